/*
 * IR device record read from the family data. Only pwr has a setter, so the power value is the one
 * field that changes in place.
 */
package cn.com.broadlink.unify.libs.ircode.db.data;

/**
 * A device the family controls by infrared codes through an IR endpoint: type 3 takes its power
 * value inverted.
 */
public class IRDeviceInfo {

    private String deviceId;
    private String name;
    private String endpointId;
    private int type;
    private int pwr;

    public String getDeviceId() {
        return deviceId;
    }

    public String getName() {
        return name;
    }

    /** The IR endpoint that sends its codes. */
    public String getEndpointId() {
        return endpointId;
    }

    public int getType() {
        return type;
    }

    public int getPwr() {
        return pwr;
    }

    /**
     * Changes only this object; saving the new value anywhere else is up to the caller.
     */
    public void setPwr(int pwr) {
        this.pwr = pwr;
    }
}

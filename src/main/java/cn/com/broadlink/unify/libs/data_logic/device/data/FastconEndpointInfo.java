/*
 * Carries the device's did, pid and pDid as a mutable Parcelable, so it can travel in Intents or
 * Bundles between screens.
 */
package cn.com.broadlink.unify.libs.data_logic.device.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A device found by a gateway's fast configuration, waiting to be added.
 */
public class FastconEndpointInfo implements Parcelable {

    private String did;
    private String pid;
    private String pDid;

    /**
     * An empty constructor for code that fills the fields through the setters.
     */
    public FastconEndpointInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them: did, pid, then pDid.
     */
    protected FastconEndpointInfo(Parcel in) {
        did = in.readString();
        pid = in.readString();
        pDid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(did);
        dest.writeString(pid);
        dest.writeString(pDid);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract; Android uses it to recreate instances and arrays when
     * unparcelling.
     */
    public static final Creator<FastconEndpointInfo> CREATOR = new Creator<FastconEndpointInfo>() {
        @Override
        public FastconEndpointInfo createFromParcel(Parcel in) {
            return new FastconEndpointInfo(in);
        }

        @Override
        public FastconEndpointInfo[] newArray(int size) {
            return new FastconEndpointInfo[size];
        }
    };

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getpDid() {
        return pDid;
    }

    public void setpDid(String pDid) {
        this.pDid = pDid;
    }
}

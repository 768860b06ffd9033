/*
 * Holds one endpoint's ids, names and attributes as a mutable bean. Gson serializes it to JSON for
 * the local DB, and it is written to Parcels between screens. Extra attributes stay as a raw
 * extend string and are parsed on demand into BLEndpointExtendInfo; the gateway id reads as empty
 * instead of null.
 */
package cn.com.broadlink.unify.libs.data_logic.device.db.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * A device (endpoint) of a family, as the cloud and the local DB keep it.
 */
public class BLEndpointInfo implements Parcelable {

    /**
     * This is the primary key of the local endpoint table, so an endpoint stored again with the
     * same id replaces the old row.
     */
    private String endpointId;
    private String gatewayId;
    private String familyId;
    private String roomId;
    private String productId;
    private String friendlyName;
    private String mac;
    private String icon;
    private String extend;
    private int type;
    private int devicetypeFlag;

    public BLEndpointInfo() {
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them, nine strings and then type
     * and devicetypeFlag; a field added to one must be added to the other at the same position.
     */
    protected BLEndpointInfo(Parcel in) {
        endpointId = in.readString();
        gatewayId = in.readString();
        familyId = in.readString();
        roomId = in.readString();
        productId = in.readString();
        friendlyName = in.readString();
        mac = in.readString();
        icon = in.readString();
        extend = in.readString();
        type = in.readInt();
        devicetypeFlag = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Raw fields are written, so a null gatewayId stays null through a parcel even though
        // getGatewayId shows it as empty.
        dest.writeString(endpointId);
        dest.writeString(gatewayId);
        dest.writeString(familyId);
        dest.writeString(roomId);
        dest.writeString(productId);
        dest.writeString(friendlyName);
        dest.writeString(mac);
        dest.writeString(icon);
        dest.writeString(extend);
        dest.writeInt(type);
        dest.writeInt(devicetypeFlag);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BLEndpointInfo> CREATOR = new Creator<BLEndpointInfo>() {
        @Override
        public BLEndpointInfo createFromParcel(Parcel in) {
            return new BLEndpointInfo(in);
        }

        @Override
        public BLEndpointInfo[] newArray(int size) {
            return new BLEndpointInfo[size];
        }
    };

    /** The extend JSON read as attributes, or null when there is none or it can't be read. */
    public BLEndpointExtendInfo getExtendInfo() {
        if (TextUtils.isEmpty(extend)) {
            return null;
        }
        try {
            // Parses anew on every call and the returned object is not linked back, so a change to
            // it persists only once it is re-serialized and passed to setExtend.
            return JSON.parseObject(extend, BLEndpointExtendInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    public String getEndpointId() {
        return endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    /** The gateway's id for a sub-device, else empty. */
    public String getGatewayId() {
        // DBEndpointHelper stores this getter's value in its gatewayId column, so endpoints
        // without a gateway are stored with an empty string while the JSON copy keeps the raw
        // null.
        return gatewayId == null ? "" : gatewayId;
    }

    public void setGatewayId(String gatewayId) {
        this.gatewayId = gatewayId;
    }

    public String getFamilyId() {
        return familyId;
    }

    /**
     * BLEndpointDataManager.addEndpointList sets this to the current family before storing, and
     * the DB's family list queries filter on it.
     */
    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getFriendlyName() {
        return friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getExtend() {
        return extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDevicetypeFlag() {
        return devicetypeFlag;
    }

    public void setDevicetypeFlag(int devicetypeFlag) {
        this.devicetypeFlag = devicetypeFlag;
    }
}

/*
 * Product record that moves between screens as a Parcelable and is stored as JSON rows by the
 * product cache. The parcel constructor reads the four strings in exactly the order writeToParcel
 * writes them. A new field must be added to both at the same position, or values shift into the
 * wrong fields.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product (device model) as the cloud describes it.
 */
public class BLProductInfo implements Parcelable {

    private String pid;
    private String name;
    private String profile;
    private String shortcuticon;

    /**
     * Leaves all fields null; used when the fields are filled through setters or during parsing.
     */
    public BLProductInfo() {
    }

    /**
     * Protected so that only CREATOR and subclasses build an instance from a parcel.
     */
    protected BLProductInfo(Parcel in) {
        pid = in.readString();
        name = in.readString();
        profile = in.readString();
        shortcuticon = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pid);
        dest.writeString(name);
        dest.writeString(profile);
        dest.writeString(shortcuticon);
    }

    @Override
    public int describeContents() {
        // 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<BLProductInfo> CREATOR = new Creator<BLProductInfo>() {
        @Override
        public BLProductInfo createFromParcel(Parcel in) {
            return new BLProductInfo(in);
        }

        @Override
        public BLProductInfo[] newArray(int size) {
            return new BLProductInfo[size];
        }
    };

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The product's device profile, a JSON text. */
    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getShortcuticon() {
        return shortcuticon;
    }

    public void setShortcuticon(String shortcuticon) {
        this.shortcuticon = shortcuticon;
    }
}

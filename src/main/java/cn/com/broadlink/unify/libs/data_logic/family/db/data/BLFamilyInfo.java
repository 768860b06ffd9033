/*
 * Holds one family's id, name, admin, address codes and extra settings, and moves it between
 * Android components as a Parcelable. The same object is saved as Gson JSON by DBFamilyHelper and
 * sent as the body of FamilyService.modifyFamily.
 */
package cn.com.broadlink.unify.libs.data_logic.family.db.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A family: its name, address codes and extra settings.
 */
public class BLFamilyInfo implements Parcelable {

    private String familyId;
    private String name;
    private String master;
    private String countryCode;
    private String provinceCode;
    private String cityCode;
    private BLFamilyExtendInfo extendInfo;

    public BLFamilyInfo() {
    }

    protected BLFamilyInfo(Parcel in) {
        // Reads the fields in exactly the order writeToParcel writes them; changing one order
        // without the other mixes the fields up.
        familyId = in.readString();
        name = in.readString();
        master = in.readString();
        countryCode = in.readString();
        provinceCode = in.readString();
        cityCode = in.readString();
        // extendInfo comes back from the JSON string that writeToParcel made; Gson writes a null
        // extendInfo as "null" and reads it back as null.
        extendInfo = new Gson().fromJson(in.readString(), BLFamilyExtendInfo.class);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(familyId);
        dest.writeString(name);
        dest.writeString(master);
        dest.writeString(countryCode);
        dest.writeString(provinceCode);
        dest.writeString(cityCode);
        dest.writeString(new Gson().toJson(extendInfo));
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android rebuilds instances from a parcel through this field, which must be public static and
     * named CREATOR.
     */
    public static final Creator<BLFamilyInfo> CREATOR = new Creator<BLFamilyInfo>() {
        @Override
        public BLFamilyInfo createFromParcel(Parcel in) {
            return new BLFamilyInfo(in);
        }

        @Override
        public BLFamilyInfo[] newArray(int size) {
            return new BLFamilyInfo[size];
        }
    };

    public String getFamilyId() {
        return familyId;
    }

    /** The user id of the family's admin. */
    public String getMaster() {
        return master;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    /** The extra settings, empty ones for a family that has none yet. */
    public BLFamilyExtendInfo getExtendInfo() {
        // The default object isn't stored, so changes made to it are lost unless passed back
        // through setExtendInfo.
        return extendInfo == null ? new BLFamilyExtendInfo() : extendInfo;
    }

    public void setExtendInfo(BLFamilyExtendInfo extendInfo) {
        this.extendInfo = extendInfo;
    }
}

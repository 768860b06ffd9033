/*
 * Carries a package's service name and URL between screens as a Parcelable;
 * IBGService.installServer passes both to the gateway.
 */
package cn.com.broadlink.unify.libs.data_logic.bwp.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A service package a gateway can install: its service name and where to fetch it.
 */
public class IBGInstallPackageInfo implements Parcelable {

    private String servicename;
    private String url;

    /**
     * Reads the fields in the order writeToParcel writes them, so a new field has to go into both
     * at the same position.
     */
    protected IBGInstallPackageInfo(Parcel in) {
        servicename = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(servicename);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild instances from a Parcel; newArray serves typed arrays.
     */
    public static final Creator<IBGInstallPackageInfo> CREATOR = new Creator<IBGInstallPackageInfo>() {
        @Override
        public IBGInstallPackageInfo createFromParcel(Parcel in) {
            return new IBGInstallPackageInfo(in);
        }

        @Override
        public IBGInstallPackageInfo[] newArray(int size) {
            return new IBGInstallPackageInfo[size];
        }
    };

    public String getServicename() {
        return servicename;
    }

    public String getUrl() {
        return url;
    }
}

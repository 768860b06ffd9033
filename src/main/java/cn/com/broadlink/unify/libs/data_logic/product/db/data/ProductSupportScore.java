/*
 * Parcelable pair of a pid and a name with public mutable fields, written and read in the same
 * order, pid first. Both start null in a new instance, and Parcel carries null strings through the
 * round trip.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product the user may score.
 */
public class ProductSupportScore implements Parcelable {

    public String mPid;
    public String mName;

    public ProductSupportScore() {
    }

    protected ProductSupportScore(Parcel in) {
        mPid = in.readString();
        mName = in.readString();
    }

    /**
     * A new field goes at the same place in both writeToParcel and the parcel constructor to keep
     * them in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPid);
        dest.writeString(mName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductSupportScore> CREATOR = new Creator<ProductSupportScore>() {
        @Override
        public ProductSupportScore createFromParcel(Parcel in) {
            return new ProductSupportScore(in);
        }

        @Override
        public ProductSupportScore[] newArray(int size) {
            return new ProductSupportScore[size];
        }
    };
}

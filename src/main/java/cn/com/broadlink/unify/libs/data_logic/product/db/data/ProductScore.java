/*
 * Parcelable pair of a pid and a score with public fields. The parcel holds mPid and then mScore,
 * and the parcel constructor must read them back in that order. A new instance holds a score of 0
 * until one is set.
 */
package cn.com.broadlink.unify.libs.data_logic.product.db.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The score the user gave a product before.
 */
public class ProductScore implements Parcelable {

    public String mPid;
    public int mScore;

    public ProductScore() {
    }

    protected ProductScore(Parcel in) {
        mPid = in.readString();
        mScore = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPid);
        dest.writeInt(mScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ProductScore> CREATOR = new Creator<ProductScore>() {
        @Override
        public ProductScore createFromParcel(Parcel in) {
            return new ProductScore(in);
        }

        @Override
        public ProductScore[] newArray(int size) {
            return new ProductScore[size];
        }
    };
}

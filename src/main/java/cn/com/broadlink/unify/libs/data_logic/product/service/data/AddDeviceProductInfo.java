/*
 * Parcelable description of how a product is added, carried into the add flow and stored by
 * ConfigMethodSwitcher. The three indicator strings and the method list are written and read in
 * the same order. The list goes through writeList and readList, and each AddDeviceConfigInfo
 * travels as a Serializable.
 */
package cn.com.broadlink.unify.libs.data_logic.product.service.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * How a product is added: the indicator tip shown before the flow and its configuration methods.
 */
public class AddDeviceProductInfo implements Parcelable {

    private String indicator_title;
    private String indicator_anothermode_title;
    private String indicator_tip;
    /**
     * Starts empty rather than null, so ConfigMethodSwitcher.isInit can call isEmpty on a new
     * instance; for the same reason setConfigmethod must not be given null.
     */
    private List<AddDeviceConfigInfo> configmethod = new ArrayList<>();

    public AddDeviceProductInfo() {
    }

    protected AddDeviceProductInfo(Parcel in) {
        indicator_title = in.readString();
        indicator_anothermode_title = in.readString();
        indicator_tip = in.readString();
        // readList appends to the empty list the field initializer has already made, so the
        // parcelled methods arrive in the order they were written.
        in.readList(configmethod, AddDeviceConfigInfo.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(indicator_title);
        dest.writeString(indicator_anothermode_title);
        dest.writeString(indicator_tip);
        dest.writeList(configmethod);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AddDeviceProductInfo> CREATOR = new Creator<AddDeviceProductInfo>() {
        @Override
        public AddDeviceProductInfo createFromParcel(Parcel in) {
            return new AddDeviceProductInfo(in);
        }

        @Override
        public AddDeviceProductInfo[] newArray(int size) {
            return new AddDeviceProductInfo[size];
        }
    };

    public String getIndicator_title() {
        return indicator_title;
    }

    public void setIndicator_title(String indicator_title) {
        this.indicator_title = indicator_title;
    }

    public String getIndicator_anothermode_title() {
        return indicator_anothermode_title;
    }

    public void setIndicator_anothermode_title(String indicator_anothermode_title) {
        this.indicator_anothermode_title = indicator_anothermode_title;
    }

    public String getIndicator_tip() {
        return indicator_tip;
    }

    public void setIndicator_tip(String indicator_tip) {
        this.indicator_tip = indicator_tip;
    }

    public List<AddDeviceConfigInfo> getConfigmethod() {
        // Returns the live list, so changes the caller makes show up in this object.
        return configmethod;
    }

    public void setConfigmethod(List<AddDeviceConfigInfo> configmethod) {
        this.configmethod = configmethod;
    }
}

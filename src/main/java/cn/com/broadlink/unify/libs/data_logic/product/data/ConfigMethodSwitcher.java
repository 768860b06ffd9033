/*
 * Process-wide singleton that holds the state of one add-device flow, so later screens can read it
 * without passing it along. init overwrites all five fields at once, and nothing here resets them,
 * so a flow's values stay until the next init. Callers check isInit before getFirstMethod, because
 * getFirstMethod reads the first config method and fails on null info or an empty list.
 */
package cn.com.broadlink.unify.libs.data_logic.product.data;

import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceProductInfo;

/**
 * The add flow under way: the product, its configuration methods in order and, for a sub-device,
 * its gateway, id and version. Set by whoever starts the flow with the product.
 */
public final class ConfigMethodSwitcher {

    public static final ConfigMethodSwitcher INSTANCE = new ConfigMethodSwitcher();

    private AddDeviceProductInfo mAddProductInfo;
    private BLProductInfo mBLProductInfo;
    private BLEndpointInfo mGatewayDevice;
    private String mSubDid;
    private String mDeviceVersion;

    private ConfigMethodSwitcher() {
    }

    /** Starts a flow; the gateway, sub-device id and version are null unless a sub-device is added. */
    public void init(AddDeviceProductInfo addProductInfo, BLProductInfo productInfo, BLEndpointInfo gatewayDevice,
                     String subDid, String deviceVersion) {
        mAddProductInfo = addProductInfo;
        mBLProductInfo = productInfo;
        mGatewayDevice = gatewayDevice;
        mSubDid = subDid;
        mDeviceVersion = deviceVersion;
    }

    public boolean isInit() {
        // False when no info was given or the info lists no methods; it assumes getConfigmethod
        // itself does not return null.
        return mAddProductInfo != null && !mAddProductInfo.getConfigmethod().isEmpty();
    }

    public int getFirstMethod() {
        // Returns the code of the first method in the list: for methods [2, 0] it returns 2.
        return mAddProductInfo.getConfigmethod().get(0).getConfigmethodname();
    }

    public AddDeviceProductInfo getAddProductInfo() {
        return mAddProductInfo;
    }

    public BLProductInfo getBLProductInfo() {
        return mBLProductInfo;
    }

    public BLEndpointInfo getGatewayDevice() {
        return mGatewayDevice;
    }

    public String getSubDid() {
        return mSubDid;
    }

    public String getDeviceVersion() {
        return mDeviceVersion;
    }
}

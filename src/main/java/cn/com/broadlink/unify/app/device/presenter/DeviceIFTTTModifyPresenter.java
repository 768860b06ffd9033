/*
 * Holds the IFTTT and endpoint managers it is given, for editing one rule. Both are final and set
 * once by the constructor.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

/**
 * Presenter for editing one of the device's IFTTT rules; so far only what its factory builds.
 */
public class DeviceIFTTTModifyPresenter {

    public final BLIFTTTManager mIFTTTManager;
    public final BLEndpointDataManager mEndpointDataManager;

    /**
     * Stores both references as passed, IFTTT manager first and endpoint manager second.
     */
    public DeviceIFTTTModifyPresenter(BLIFTTTManager iftttManager, BLEndpointDataManager endpointDataManager) {
        mIFTTTManager = iftttManager;
        mEndpointDataManager = endpointDataManager;
    }
}

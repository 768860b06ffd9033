/*
 * Holds the IFTTT manager it is given, for the device's rule list.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

/**
 * Presenter for the device's IFTTT rules; so far only what its factory builds.
 */
public class DeviceIFTTTListPresenter {

    public final BLIFTTTManager mIFTTTManager;

    /**
     * Stores the reference as passed, once, in a final field.
     */
    public DeviceIFTTTListPresenter(BLIFTTTManager iftttManager) {
        mIFTTTManager = iftttManager;
    }
}

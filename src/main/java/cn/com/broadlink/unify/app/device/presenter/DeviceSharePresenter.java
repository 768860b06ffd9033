/*
 * Holds the endpoint manager it is given, for sharing a device.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

/**
 * Presenter for sharing the device; so far only what its factory builds.
 */
public class DeviceSharePresenter {

    public final BLEndpointDataManager mEndpointDataManager;

    /**
     * Stores the reference as passed, once, in a final field.
     */
    public DeviceSharePresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }
}

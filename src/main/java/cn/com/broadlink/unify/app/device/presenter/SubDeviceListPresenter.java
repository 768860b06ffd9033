package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

/**
 * Presenter for a gateway's sub-devices; so far only what its factory builds.
 */
public class SubDeviceListPresenter {

    public final BLEndpointDataManager mEndpointDataManager;

    public SubDeviceListPresenter(BLEndpointDataManager endpointDataManager) {
        mEndpointDataManager = endpointDataManager;
    }
}

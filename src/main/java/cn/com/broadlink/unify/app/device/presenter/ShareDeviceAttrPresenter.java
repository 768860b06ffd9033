/*
 * Holds the endpoint manager and account service it is given, for editing what a shared device
 * allows.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

/**
 * Presenter for what a shared device lets others do; so far only what its factory builds.
 */
public class ShareDeviceAttrPresenter {

    public final BLEndpointDataManager mEndpointDataManager;
    public final BLAccountService mAccountService;

    /**
     * Takes the endpoint manager first and the account service second, the reverse of
     * DeviceShareInfoPresenter's constructor. The two types differ, so a swapped call does not
     * compile.
     */
    public ShareDeviceAttrPresenter(BLEndpointDataManager endpointDataManager, BLAccountService accountService) {
        mEndpointDataManager = endpointDataManager;
        mAccountService = accountService;
    }
}

/*
 * Holds the account service and endpoint manager it is given, for showing who a device is shared
 * with.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

/**
 * Presenter for who the device is shared with; so far only what its factory builds.
 */
public class DeviceShareInfoPresenter {

    public final BLAccountService mAccountService;
    public final BLEndpointDataManager mEndpointDataManager;

    /**
     * Stores both references unchanged. The fields are final, so they cannot be swapped later.
     */
    public DeviceShareInfoPresenter(BLAccountService accountService, BLEndpointDataManager endpointDataManager) {
        mAccountService = accountService;
        mEndpointDataManager = endpointDataManager;
    }
}

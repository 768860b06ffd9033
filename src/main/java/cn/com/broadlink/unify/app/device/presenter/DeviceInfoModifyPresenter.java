/*
 * Holds the endpoint manager and the name factory it is given. Both are final and set once by the
 * constructor.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

/**
 * Presenter for editing the device's name and room; so far only what its factory builds.
 */
public class DeviceInfoModifyPresenter {

    public final BLEndpointDataManager mEndpointDataManager;
    /**
     * BLEndpointNameFactory has no members, so this field only carries the instance along.
     */
    public final BLEndpointNameFactory mEndpointNameFactory;

    public DeviceInfoModifyPresenter(BLEndpointDataManager endpointDataManager, BLEndpointNameFactory endpointNameFactory) {
        mEndpointDataManager = endpointDataManager;
        mEndpointNameFactory = endpointNameFactory;
    }
}

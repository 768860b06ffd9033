/*
 * Holds the family and endpoint managers it is given, for building a device's home screen
 * shortcut.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

/**
 * Presenter for the device's home screen shortcut; so far only what its factory builds.
 */
public class DeviceShortcutPresenter {

    public final BLFamilyDataManager mFamilyDataManager;
    public final BLEndpointDataManager mEndpointDataManager;

    /**
     * Stores both references unchanged in final fields, family manager first and endpoint manager
     * second.
     */
    public DeviceShortcutPresenter(BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
        mFamilyDataManager = familyDataManager;
        mEndpointDataManager = endpointDataManager;
    }
}

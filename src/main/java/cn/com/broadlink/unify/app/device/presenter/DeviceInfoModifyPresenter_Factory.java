package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import h.a.a;

/**
 * Holds providers rather than instances, and get() fetches the data manager and name factory anew
 * for every presenter it builds.
 */
public final class DeviceInfoModifyPresenter_Factory implements a {
    public final a<BLEndpointDataManager> endpointDataManagerProvider;
    public final a<BLEndpointNameFactory> endpointNameFactoryProvider;

    public DeviceInfoModifyPresenter_Factory(a<BLEndpointDataManager> endpointDataManagerProvider, a<BLEndpointNameFactory> endpointNameFactoryProvider) {
        this.endpointDataManagerProvider = endpointDataManagerProvider;
        this.endpointNameFactoryProvider = endpointNameFactoryProvider;
    }

    public static DeviceInfoModifyPresenter_Factory create(a<BLEndpointDataManager> endpointDataManagerProvider, a<BLEndpointNameFactory> endpointNameFactoryProvider) {
        return new DeviceInfoModifyPresenter_Factory(endpointDataManagerProvider, endpointNameFactoryProvider);
    }

    /**
     * Static path for callers that already hold both dependencies; it bypasses the stored
     * providers entirely.
     */
    public static DeviceInfoModifyPresenter newDeviceInfoModifyPresenter(BLEndpointDataManager bLEndpointDataManager, BLEndpointNameFactory endpointNameFactory) {
        return new DeviceInfoModifyPresenter(bLEndpointDataManager, endpointNameFactory);
    }

    @Override
    public DeviceInfoModifyPresenter get() {
        return new DeviceInfoModifyPresenter(endpointDataManagerProvider.get(), endpointNameFactoryProvider.get());
    }
}

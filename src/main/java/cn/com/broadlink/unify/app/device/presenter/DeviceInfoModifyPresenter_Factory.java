/*
 * A javax.inject Provider that builds a new DeviceInfoModifyPresenter on each get. It holds
 * providers for the endpoint data manager and the endpoint name factory and pulls one value from
 * each at creation time. The static create and newDeviceInfoModifyPresenter methods offer the same
 * construction without an existing factory or without providers.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.app.device.common.BLEndpointNameFactory;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceInfoModifyPresenter_Factory implements Provider<DeviceInfoModifyPresenter> {
    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;
    public final Provider<BLEndpointNameFactory> endpointNameFactoryProvider;

    public DeviceInfoModifyPresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider, Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
        this.endpointDataManagerProvider = endpointDataManagerProvider;
        this.endpointNameFactoryProvider = endpointNameFactoryProvider;
    }

    public static DeviceInfoModifyPresenter_Factory create(Provider<BLEndpointDataManager> endpointDataManagerProvider, Provider<BLEndpointNameFactory> endpointNameFactoryProvider) {
        return new DeviceInfoModifyPresenter_Factory(endpointDataManagerProvider, endpointNameFactoryProvider);
    }

    public static DeviceInfoModifyPresenter newDeviceInfoModifyPresenter(BLEndpointDataManager bLEndpointDataManager, BLEndpointNameFactory endpointNameFactory) {
        return new DeviceInfoModifyPresenter(bLEndpointDataManager, endpointNameFactory);
    }

    @Override
    public DeviceInfoModifyPresenter get() {
        // Each get asks both providers again, in constructor order: the data manager, then the
        // name factory.
        return new DeviceInfoModifyPresenter(endpointDataManagerProvider.get(), endpointNameFactoryProvider.get());
    }
}

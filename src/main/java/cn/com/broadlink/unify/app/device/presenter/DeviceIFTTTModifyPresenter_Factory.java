/*
 * A javax.inject Provider that builds a new DeviceIFTTTModifyPresenter on each get. It holds one
 * provider for the IFTTT manager and one for the endpoint data manager and pulls both at creation
 * time. Whether instances are shared is decided by those providers, not here.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import javax.inject.Provider;

public final class DeviceIFTTTModifyPresenter_Factory implements Provider<DeviceIFTTTModifyPresenter> {
    public final Provider<BLIFTTTManager> bliftttManagerProvider;
    public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

    public DeviceIFTTTModifyPresenter_Factory(Provider<BLIFTTTManager> bliftttManagerProvider, Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        this.bliftttManagerProvider = bliftttManagerProvider;
        this.endpointDataManagerProvider = endpointDataManagerProvider;
    }

    public static DeviceIFTTTModifyPresenter_Factory create(Provider<BLIFTTTManager> bliftttManagerProvider, Provider<BLEndpointDataManager> endpointDataManagerProvider) {
        return new DeviceIFTTTModifyPresenter_Factory(bliftttManagerProvider, endpointDataManagerProvider);
    }

    /**
     * Builds directly from instances the caller already holds; the argument order matches the
     * constructor.
     */
    public static DeviceIFTTTModifyPresenter newDeviceIFTTTModifyPresenter(BLIFTTTManager bliftttManager, BLEndpointDataManager bLEndpointDataManager) {
        return new DeviceIFTTTModifyPresenter(bliftttManager, bLEndpointDataManager);
    }

    @Override
    public DeviceIFTTTModifyPresenter get() {
        // Both dependencies are fetched on each call, the IFTTT manager first, then the endpoint
        // data manager.
        return new DeviceIFTTTModifyPresenter(bliftttManagerProvider.get(), endpointDataManagerProvider.get());
    }
}

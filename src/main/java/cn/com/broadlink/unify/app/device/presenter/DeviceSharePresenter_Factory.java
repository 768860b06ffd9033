/*
 * Creates a new DeviceSharePresenter on each get() from the endpoint data manager its provider
 * returns. create wraps the provider, and newDeviceSharePresenter builds a presenter from a
 * manager that is already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceSharePresenter_Factory implements Provider<DeviceSharePresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public DeviceSharePresenter_Factory(Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }

  public static DeviceSharePresenter_Factory create(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceSharePresenter_Factory(blEndpointDataManagerProvider);
  }

  public static DeviceSharePresenter newDeviceSharePresenter(
      BLEndpointDataManager blEndpointDataManager) {
    return new DeviceSharePresenter(blEndpointDataManager);
  }

  @Override
  public DeviceSharePresenter get() {
    // The provider is queried on every call, so sharing of the manager depends on its scope.
    return new DeviceSharePresenter(blEndpointDataManagerProvider.get());
  }
}

/*
 * Creates a new DeviceQrSharePresenter on each get() from the endpoint data manager its provider
 * returns. create wraps the provider, and newDeviceQrSharePresenter builds a presenter from a
 * manager that is already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceQrSharePresenter_Factory implements Provider<DeviceQrSharePresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public DeviceQrSharePresenter_Factory(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }

  public static DeviceQrSharePresenter_Factory create(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceQrSharePresenter_Factory(blEndpointDataManagerProvider);
  }

  public static DeviceQrSharePresenter newDeviceQrSharePresenter(
      BLEndpointDataManager blEndpointDataManager) {
    return new DeviceQrSharePresenter(blEndpointDataManager);
  }

  @Override
  public DeviceQrSharePresenter get() {
    // The provider is queried on every call, so sharing of the manager depends on the provider's
    // scope.
    return new DeviceQrSharePresenter(blEndpointDataManagerProvider.get());
  }
}

/*
 * Creates a new SubDeviceListPresenter on each get() from the endpoint data manager its provider
 * returns. create wraps the provider, and newSubDeviceListPresenter builds a presenter from a
 * manager that is already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class SubDeviceListPresenter_Factory implements Provider<SubDeviceListPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public SubDeviceListPresenter_Factory(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  public static SubDeviceListPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new SubDeviceListPresenter_Factory(endpointDataManagerProvider);
  }

  public static SubDeviceListPresenter newSubDeviceListPresenter(
      BLEndpointDataManager endpointDataManager) {
    return new SubDeviceListPresenter(endpointDataManager);
  }

  @Override
  public SubDeviceListPresenter get() {
    // The provider is queried on every call, so sharing of the manager depends on its scope.
    return new SubDeviceListPresenter(endpointDataManagerProvider.get());
  }
}

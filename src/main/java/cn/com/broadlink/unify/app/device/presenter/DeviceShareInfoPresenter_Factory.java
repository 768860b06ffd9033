/*
 * Creates a new DeviceShareInfoPresenter on each get() by pulling an account service and an
 * endpoint data manager from their providers. create wraps the two providers, and
 * newDeviceShareInfoPresenter builds a presenter from dependencies that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class DeviceShareInfoPresenter_Factory implements Provider<DeviceShareInfoPresenter> {
  public final Provider<BLAccountService> blAccountServiceProvider;

  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public DeviceShareInfoPresenter_Factory(Provider<BLAccountService> blAccountServiceProvider,
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blAccountServiceProvider = blAccountServiceProvider;
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }

  public static DeviceShareInfoPresenter_Factory create(
      Provider<BLAccountService> blAccountServiceProvider,
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceShareInfoPresenter_Factory(blAccountServiceProvider, blEndpointDataManagerProvider);
  }

  public static DeviceShareInfoPresenter newDeviceShareInfoPresenter(
      BLAccountService blAccountService, BLEndpointDataManager blEndpointDataManager) {
    return new DeviceShareInfoPresenter(blAccountService, blEndpointDataManager);
  }

  @Override
  public DeviceShareInfoPresenter get() {
    // Both providers are queried on every call, account service first to match the constructor's
    // argument order.
    return new DeviceShareInfoPresenter(blAccountServiceProvider.get(), blEndpointDataManagerProvider.get());
  }
}

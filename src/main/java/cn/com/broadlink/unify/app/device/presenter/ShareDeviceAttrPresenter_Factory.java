/*
 * Creates a new ShareDeviceAttrPresenter on each get() by pulling an endpoint data manager and an
 * account service from their providers. create wraps the two providers, and
 * newShareDeviceAttrPresenter builds a presenter from dependencies that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import javax.inject.Provider;

public final class ShareDeviceAttrPresenter_Factory implements Provider<ShareDeviceAttrPresenter> {
  public final Provider<BLEndpointDataManager> blEndpointDataManagerProvider;

  public final Provider<BLAccountService> blAccountServiceProvider;

  public ShareDeviceAttrPresenter_Factory(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
    this.blAccountServiceProvider = blAccountServiceProvider;
  }

  public static ShareDeviceAttrPresenter_Factory create(
      Provider<BLEndpointDataManager> blEndpointDataManagerProvider,
      Provider<BLAccountService> blAccountServiceProvider) {
    return new ShareDeviceAttrPresenter_Factory(blEndpointDataManagerProvider, blAccountServiceProvider);
  }

  public static ShareDeviceAttrPresenter newShareDeviceAttrPresenter(
      BLEndpointDataManager blEndpointDataManager, BLAccountService blAccountService) {
    return new ShareDeviceAttrPresenter(blEndpointDataManager, blAccountService);
  }

  @Override
  public ShareDeviceAttrPresenter get() {
    // Both providers are queried on every call, endpoint manager first to match the constructor's
    // argument order.
    return new ShareDeviceAttrPresenter(blEndpointDataManagerProvider.get(), blAccountServiceProvider.get());
  }
}

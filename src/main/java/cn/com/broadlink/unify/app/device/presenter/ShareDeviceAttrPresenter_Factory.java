package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import h.a.a;

/**
 * Builds ShareDeviceAttrPresenter instances. get() creates a new one on every call, passing the
 * endpoint data manager first and then the account service.
 */
public final class ShareDeviceAttrPresenter_Factory implements a {
  public final a<BLEndpointDataManager> blEndpointDataManagerProvider;

  public final a<BLAccountService> blAccountServiceProvider;

  public ShareDeviceAttrPresenter_Factory(
      a<BLEndpointDataManager> blEndpointDataManagerProvider,
      a<BLAccountService> blAccountServiceProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
    this.blAccountServiceProvider = blAccountServiceProvider;
  }

  public static ShareDeviceAttrPresenter_Factory create(
      a<BLEndpointDataManager> blEndpointDataManagerProvider,
      a<BLAccountService> blAccountServiceProvider) {
    return new ShareDeviceAttrPresenter_Factory(blEndpointDataManagerProvider, blAccountServiceProvider);
  }

  /**
   * Direct construction from ready instances. The argument order matches the presenter's
   * constructor.
   */
  public static ShareDeviceAttrPresenter newShareDeviceAttrPresenter(
      BLEndpointDataManager blEndpointDataManager, BLAccountService blAccountService) {
    return new ShareDeviceAttrPresenter(blEndpointDataManager, blAccountService);
  }

  @Override
  public ShareDeviceAttrPresenter get() {
    return new ShareDeviceAttrPresenter(blEndpointDataManagerProvider.get(), blAccountServiceProvider.get());
  }
}

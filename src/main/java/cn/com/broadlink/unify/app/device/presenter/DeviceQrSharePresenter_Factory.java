package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;

import h.a.a;

/**
 * Builds DeviceQrSharePresenter instances. get() returns a new presenter on every call.
 */
public final class DeviceQrSharePresenter_Factory implements a {
  public final a<BLEndpointDataManager> blEndpointDataManagerProvider;

  public DeviceQrSharePresenter_Factory(
      a<BLEndpointDataManager> blEndpointDataManagerProvider) {
    this.blEndpointDataManagerProvider = blEndpointDataManagerProvider;
  }

  public static DeviceQrSharePresenter_Factory create(
      a<BLEndpointDataManager> blEndpointDataManagerProvider) {
    return new DeviceQrSharePresenter_Factory(blEndpointDataManagerProvider);
  }

  /**
   * Direct construction from a ready data manager, bypassing the provider.
   */
  public static DeviceQrSharePresenter newDeviceQrSharePresenter(
      BLEndpointDataManager blEndpointDataManager) {
    return new DeviceQrSharePresenter(blEndpointDataManager);
  }

  @Override
  public DeviceQrSharePresenter get() {
    return new DeviceQrSharePresenter(blEndpointDataManagerProvider.get());
  }
}

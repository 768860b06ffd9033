package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import h.a.a;

/**
 * Builds DeviceInfoPresenter instances. get() creates a new presenter on every call from the
 * current values of both providers.
 */
public final class DeviceInfoPresenter_Factory implements a {
  public final a<BLEndpointDataManager> endpointDataManagerProvider;

  public final a<BLRoomDataManager> roomDataManagerProvider;

  public DeviceInfoPresenter_Factory(a<BLEndpointDataManager> endpointDataManagerProvider,
      a<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  public static DeviceInfoPresenter_Factory create(
      a<BLEndpointDataManager> endpointDataManagerProvider,
      a<BLRoomDataManager> roomDataManagerProvider) {
    return new DeviceInfoPresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }

  /**
   * Constructs directly from ready instances, without going through the providers.
   */
  public static DeviceInfoPresenter newDeviceInfoPresenter(BLEndpointDataManager endpointDataManager,
      BLRoomDataManager roomDataManager) {
    return new DeviceInfoPresenter(endpointDataManager, roomDataManager);
  }

  @Override
  public DeviceInfoPresenter get() {
    return new DeviceInfoPresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }
}

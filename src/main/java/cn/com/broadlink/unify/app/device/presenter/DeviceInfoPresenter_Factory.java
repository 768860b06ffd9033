/*
 * Creates a new DeviceInfoPresenter on each get() by pulling an endpoint data manager and a room
 * data manager from their providers, so what is shared depends on how those providers are scoped.
 * create wraps the two providers, and newDeviceInfoPresenter builds a presenter from dependencies
 * that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;

import javax.inject.Provider;

public final class DeviceInfoPresenter_Factory implements Provider<DeviceInfoPresenter> {
  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public final Provider<BLRoomDataManager> roomDataManagerProvider;

  public DeviceInfoPresenter_Factory(Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    this.endpointDataManagerProvider = endpointDataManagerProvider;
    this.roomDataManagerProvider = roomDataManagerProvider;
  }

  public static DeviceInfoPresenter_Factory create(
      Provider<BLEndpointDataManager> endpointDataManagerProvider,
      Provider<BLRoomDataManager> roomDataManagerProvider) {
    return new DeviceInfoPresenter_Factory(endpointDataManagerProvider, roomDataManagerProvider);
  }

  public static DeviceInfoPresenter newDeviceInfoPresenter(BLEndpointDataManager endpointDataManager,
      BLRoomDataManager roomDataManager) {
    return new DeviceInfoPresenter(endpointDataManager, roomDataManager);
  }

  @Override
  public DeviceInfoPresenter get() {
    // The providers are queried on every call, in constructor argument order.
    return new DeviceInfoPresenter(endpointDataManagerProvider.get(), roomDataManagerProvider.get());
  }
}

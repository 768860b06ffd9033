/*
 * Creates a new DeviceShortcutPresenter on each get() by pulling a family data manager and an
 * endpoint data manager from their providers. create wraps the two providers, and
 * newDeviceShortcutPresenter builds a presenter from dependencies that are already resolved.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import javax.inject.Provider;

public final class DeviceShortcutPresenter_Factory implements Provider<DeviceShortcutPresenter> {
  public final Provider<BLFamilyDataManager> familyDataManagerProvider;

  public final Provider<BLEndpointDataManager> endpointDataManagerProvider;

  public DeviceShortcutPresenter_Factory(Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  public static DeviceShortcutPresenter_Factory create(
      Provider<BLFamilyDataManager> familyDataManagerProvider,
      Provider<BLEndpointDataManager> endpointDataManagerProvider) {
    return new DeviceShortcutPresenter_Factory(familyDataManagerProvider, endpointDataManagerProvider);
  }

  public static DeviceShortcutPresenter newDeviceShortcutPresenter(
      BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
    return new DeviceShortcutPresenter(familyDataManager, endpointDataManager);
  }

  @Override
  public DeviceShortcutPresenter get() {
    // Both providers are queried on every call, family manager first to match the constructor's
    // argument order.
    return new DeviceShortcutPresenter(familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }
}

package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;

import h.a.a;

/**
 * Builds DeviceShortcutPresenter instances. get() creates a new one on every call, passing the
 * family data manager first and then the endpoint data manager.
 */
public final class DeviceShortcutPresenter_Factory implements a {
  public final a<BLFamilyDataManager> familyDataManagerProvider;

  public final a<BLEndpointDataManager> endpointDataManagerProvider;

  public DeviceShortcutPresenter_Factory(a<BLFamilyDataManager> familyDataManagerProvider,
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    this.familyDataManagerProvider = familyDataManagerProvider;
    this.endpointDataManagerProvider = endpointDataManagerProvider;
  }

  public static DeviceShortcutPresenter_Factory create(
      a<BLFamilyDataManager> familyDataManagerProvider,
      a<BLEndpointDataManager> endpointDataManagerProvider) {
    return new DeviceShortcutPresenter_Factory(familyDataManagerProvider, endpointDataManagerProvider);
  }

  /**
   * Direct construction from ready instances. The argument order matches the presenter's
   * constructor.
   */
  public static DeviceShortcutPresenter newDeviceShortcutPresenter(
      BLFamilyDataManager familyDataManager, BLEndpointDataManager endpointDataManager) {
    return new DeviceShortcutPresenter(familyDataManager, endpointDataManager);
  }

  @Override
  public DeviceShortcutPresenter get() {
    return new DeviceShortcutPresenter(familyDataManagerProvider.get(), endpointDataManagerProvider.get());
  }
}

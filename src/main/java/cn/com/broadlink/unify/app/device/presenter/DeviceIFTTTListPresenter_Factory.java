package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import h.a.a;

public final class DeviceIFTTTListPresenter_Factory implements a {
    public final a<BLIFTTTManager> bliftttManagerProvider;

    public DeviceIFTTTListPresenter_Factory(a<BLIFTTTManager> bliftttManagerProvider) {
        this.bliftttManagerProvider = bliftttManagerProvider;
    }

    public static DeviceIFTTTListPresenter_Factory create(a<BLIFTTTManager> bliftttManagerProvider) {
        return new DeviceIFTTTListPresenter_Factory(bliftttManagerProvider);
    }

    public static DeviceIFTTTListPresenter newDeviceIFTTTListPresenter(BLIFTTTManager bliftttManager) {
        return new DeviceIFTTTListPresenter(bliftttManager);
    }

    /**
     * The manager is fetched from bliftttManagerProvider on each get(), not once at construction.
     * Each presenter receives whatever the provider yields at that moment.
     */
    @Override
    public DeviceIFTTTListPresenter get() {
        return new DeviceIFTTTListPresenter(bliftttManagerProvider.get());
    }
}

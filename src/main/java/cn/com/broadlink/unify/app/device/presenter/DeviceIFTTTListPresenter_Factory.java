/*
 * A javax.inject Provider that builds a new DeviceIFTTTListPresenter on each get. It takes its
 * BLIFTTTManager from the held provider at that moment, so that provider decides whether the
 * manager is shared.
 */
package cn.com.broadlink.unify.app.device.presenter;

import cn.com.broadlink.unify.libs.data_logic.ifttt.BLIFTTTManager;

import javax.inject.Provider;

public final class DeviceIFTTTListPresenter_Factory implements Provider<DeviceIFTTTListPresenter> {
    public final Provider<BLIFTTTManager> bliftttManagerProvider;

    public DeviceIFTTTListPresenter_Factory(Provider<BLIFTTTManager> bliftttManagerProvider) {
        this.bliftttManagerProvider = bliftttManagerProvider;
    }

    public static DeviceIFTTTListPresenter_Factory create(Provider<BLIFTTTManager> bliftttManagerProvider) {
        return new DeviceIFTTTListPresenter_Factory(bliftttManagerProvider);
    }

    /**
     * Builds directly from a manager the caller already holds, bypassing any provider.
     */
    public static DeviceIFTTTListPresenter newDeviceIFTTTListPresenter(BLIFTTTManager bliftttManager) {
        return new DeviceIFTTTListPresenter(bliftttManager);
    }

    @Override
    public DeviceIFTTTListPresenter get() {
        return new DeviceIFTTTListPresenter(bliftttManagerProvider.get());
    }
}

/*
 * A javax.inject Provider that creates a new DeviceH5Presenter on each get. The presenter takes no
 * dependencies, so one shared factory instance serves every caller.
 */
package cn.com.broadlink.unify.app.device.presenter;

import javax.inject.Provider;

public final class DeviceH5Presenter_Factory implements Provider<DeviceH5Presenter> {
    public static final DeviceH5Presenter_Factory INSTANCE = new DeviceH5Presenter_Factory();

    /**
     * Returns the shared INSTANCE rather than building a factory.
     */
    public static DeviceH5Presenter_Factory create() {
        return INSTANCE;
    }

    public static DeviceH5Presenter newDeviceH5Presenter() {
        return new DeviceH5Presenter();
    }

    @Override
    public DeviceH5Presenter get() {
        return new DeviceH5Presenter();
    }
}

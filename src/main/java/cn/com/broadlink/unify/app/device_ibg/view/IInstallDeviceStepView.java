/*
 * Callbacks a presenter makes as each install step ends: cloud link, server install (with the IP
 * it got), gateway install, sub-device search and device add. Each one reports whether its step
 * succeeded, and resetView returns the screen to its start.
 */
package cn.com.broadlink.unify.app.device_ibg.view;

import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGDeviceServiceInfo;

/**
 * The screen that shows each step of a gateway device service install.
 */
public interface IInstallDeviceStepView {

    void resetView();

    void onLinkCloudCompleted(boolean success);

    void onInstallServerCompleted(boolean success, String ip);

    void onInstallGatewayCompleted(boolean success);

    void onSearchSubDeviceCompleted(boolean success, IBGDeviceServiceInfo info);

    void onAddDeviceCompleted(boolean success, IBGDeviceServiceInfo info);
}

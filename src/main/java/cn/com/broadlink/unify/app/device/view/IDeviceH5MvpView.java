/*
 * Callbacks through which the device-page presenter drives the screen.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.sdk.result.controller.BLFirmwareVersionResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.libs.data_logic.device.data.BLFwVersionInfo;
import cn.com.broadlink.unify.libs.h5_bridge.data.NativeTitleInfo;

/**
 * The device page: its H5 page, title bar, UI download and firmware check.
 */
public interface IDeviceH5MvpView {

    /**
     * When noNewVersion is true the screen reads only current. Otherwise it shows both current and
     * newVersion.
     */
    void onCheckFwVersionResult(boolean noNewVersion, BLFirmwareVersionResult current, BLFwVersionInfo newVersion);

    void navBar(NativeTitleInfo titleInfo);

    void loadH5(String url);

    /**
     * The screen returns a new dialog on each call.
     */
    BLProgressDialog downLoadResProgressDialog();

    void downLoadUIResFailed();
}

/*
 * Callbacks for the time-zone step: a progress dialog while it runs, then opening the device's
 * control screen.
 */
package cn.com.broadlink.unify.app.device.view;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

public interface ISdkTimezoneView {

    void toDeviceControl(BLEndpointInfo endpointInfo);

    BLProgressDialog progressDialog();
}

package cn.com.broadlink.unify.app;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;

/**
 * The Application Robolectric starts in tests: the app, against the stand-ins.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        AppTestHost.start();
        // before the app makes its services, which take the host when made
        BLAppUtils.init(this);
        APPSettingConfig.info().setHost(AppTestHost.sCloud.url());
        super.onCreate();
    }
}

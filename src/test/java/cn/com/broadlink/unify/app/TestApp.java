package cn.com.broadlink.unify.app;

import cn.com.broadlink.unify.app.main.common.APPSettingConfig;

/**
 * The Application Robolectric starts in tests: the app, against the stand-ins.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        AppTestHost.start();
        super.onCreate();
        APPSettingConfig.info().setHost(AppTestHost.sCloud.url());
    }
}

package cn.com.broadlink.unify.app;

import android.app.Application;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;

/**
 * The app's Application: makes itself reachable through BLAppUtils.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BLAppUtils.init(this);
    }
}

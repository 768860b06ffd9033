/*
 * Prepares the process before App.onCreate runs: it resets the host state, and it seeds ARouter's
 * route cache and init flags so ARouter starts without scanning. It also points the app's host at
 * the local CloudServer. Everything must happen before super.onCreate(), which builds the app's
 * services from what was set here.
 */
package cn.com.broadlink.unify.app;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;

import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;

/**
 * The Application Robolectric starts in tests: the app, against the stand-ins.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        AppTestHost.start();
        // ARouter finds its routes by scanning the dex, which Robolectric has not: fill its route
        // cache, and clear the statics that keep the first test's Application
        String routes = "com.alibaba.android.arouter.routes.ARouter$$";
        // commit, unlike apply, writes before returning, so the cache is stored before
        // super.onCreate runs.
        getSharedPreferences("SP_AROUTER_CACHE", 0).edit().putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(
                routes + "Root$$arouterapi", routes + "Providers$$arouterapi", routes + "Root$$app", routes + "Providers$$app")))
                .putString("LAST_VERSION_NAME", "1.0").putInt("LAST_VERSION_CODE", 1).commit();
        try {
            // Both launcher classes keep a static hasInit; resetting both lets each test's
            // Application initialise ARouter again.
            for (String c : new String[]{"com.alibaba.android.arouter.launcher.ARouter", "com.alibaba.android.arouter.launcher._ARouter"}) {
                Field hasInit = Class.forName(c).getDeclaredField("hasInit");
                hasInit.setAccessible(true);
                hasInit.set(null, false);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // before the app makes its services, which take the host when made
        BLAppUtils.init(this);
        // Reads the server created by start(), so start() must run first.
        APPSettingConfig.info().setHost(AppTestHost.sCloud.url());
        super.onCreate();
    }
}

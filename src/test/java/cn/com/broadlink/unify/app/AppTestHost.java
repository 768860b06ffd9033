/*
 * start() builds the CloudServer once per JVM, loads its seed JSON every time, and resets the
 * static app state that a fresh process would begin with. The helpers sign in against that
 * server's users and families, copy out its endpoints, collect RxJava errors, make a record fail
 * on demand and pump the main looper until a condition holds. Tests call signIn before opening
 * screens. TestApp points the app at the server's url.
 */
package cn.com.broadlink.unify.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.lang.reflect.Field;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import cloud.CloudServer;
import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.BLUserInfo;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.unify.app.device.presenter.TimezoneCityCache;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * Host part of the tests: the cloud stand-in with the seed state, the app pointed at it, the
 * statics a new process would have, and sign-in.
 */
public final class AppTestHost {

    /**
     * Kept across tests in the same JVM; start() creates it only on first use but loads the seed
     * on every call.
     */
    public static CloudServer sCloud;

    /** Called by each test's Application before the app starts. */
    static void start() {
        try {
            if (sCloud == null) {
                sCloud = new CloudServer();
            }
            try (InputStream in = AppTestHost.class.getResourceAsStream("/cloud/seed.json")) {
                sCloud.load(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        try { // a new process has no subscribers from the last test's screens
            // With EventBus's default instance nulled by reflection, the next
            // EventBus.getDefault() builds a fresh bus.
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Resets the SDK controller, the RxJava hooks and the cached user, family, offset, home
        // family and opened push message, all statics that outlive one test's Application.
        BLLet.Controller.reset();
        RxJavaPlugins.reset();
        BLAccountCacheHelper.saveUserInfo(null);
        BLFamilyCacheHelper.saveCurtFamilyInfo(null);
        TimezoneCityCache.getInstance().setCurrentFamilyOffset(TimezoneCityCache.INVALID_OFFSET);
        HomeFamilyDataModel.getInstance().setFamilyInfo(null);
        PushMessagePool.getInstance().clearOpenMessage();
    }

    /** Signs the user in and makes the family (if any) current. */
    public static void signIn(String userId, String familyId) {
        // The session comes from the server's user record; an unknown userId gives a null record
        // and this line throws.
        BLAccountCacheHelper.saveUserInfo(new BLUserInfo(userId, sCloud.users.get(userId).getString("session")));
        // With no family id only the user is signed in, and the current family stays null as
        // start() left it.
        if (familyId == null) {
            return;
        }
        JSONObject family = sCloud.families.get(familyId);
        // Fills CurtFamilyInfo from the server's family record in the order id, master, country,
        // province, city.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo(familyId, family.getString("master"),
                family.getString("countryCode"), family.getString("provinceCode"), family.getString("cityCode")));
    }

    /** The endpoint as the cloud keeps it. */
    public static BLEndpointInfo endpoint(String endpointId) {
        // Round-trips through JSON text so the test gets a new BLEndpointInfo built from the
        // record's current values.
        return JSON.parseObject(sCloud.endpoints.get(endpointId).toJSONString(), BLEndpointInfo.class);
    }

    /** From here on in this test, the errors RxJava hands to no one (on a phone, a crash). */
    public static List<Throwable> crashes() {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        // Installing a handler routes undeliverable errors to the list; copy-on-write lets worker
        // threads add while the test reads.
        RxJavaPlugins.setErrorHandler(crashes::add);
        return crashes;
    }

    /** The cloud's record, once the latch opens, fails each call that reads it: the cloud drops the call. */
    public static void breakRecord(Map<String, JSONObject> records, String id, CountDownLatch until) {
        // Replaces the record with a copy whose getString blocks, then always throws, while the
        // other getters still read the copied values; start() loads the seed again for the next
        // test.
        records.put(id, new JSONObject(records.get(id)) {
            @Override
            public String getString(String key) {
                try {
                    // The result of await is ignored, so after 10 s the call throws even if the
                    // latch never opened.
                    until.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                throw new IllegalStateException("the cloud is down");
            }
        });
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    public static void waitFor(BooleanSupplier condition) {
        // Wall-clock deadline of 10 s. Each round runs the queued main-looper tasks, then sleeps
        // 10 ms so background threads can post more.
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before each round, so one that already holds returns without
        // running the looper.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}

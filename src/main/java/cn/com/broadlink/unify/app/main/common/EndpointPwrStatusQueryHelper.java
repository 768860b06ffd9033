/*
 * Keeps a shared cache of each device's power and child-lock state. The cache is filled by
 * background queries, one device after another, and read by list adapters. Each registration
 * starts its own query and later calls its listener on the main thread, but only if that listener
 * was not unregistered meanwhile. Cached values are never removed.
 */
package cn.com.broadlink.unify.app.main.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.sdk.result.controller.BLStdControlResult;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Asks the listed devices for their power and child-lock state and tells the registered
 * listeners; the last state heard of each device is kept.
 */
public class EndpointPwrStatusQueryHelper {

    private static final EndpointPwrStatusQueryHelper sInstance = new EndpointPwrStatusQueryHelper();
    /**
     * Concurrent maps because queries write on an io thread while adapters read on the main
     * thread.
     */
    private final Map<String, Integer> mPwr = new ConcurrentHashMap<>();
    private final Map<String, Integer> mChildLock = new ConcurrentHashMap<>();
    /**
     * A listener stays here after it has run, until unregistered; the per-query check below reads
     * this list.
     */
    private final List<Runnable> mListeners = new ArrayList<>();

    public static EndpointPwrStatusQueryHelper getInstance() {
        return sInstance;
    }

    /** The device's last heard power state, or null. */
    public Integer pwr(String endpointId) {
        return mPwr.get(endpointId);
    }

    /** The device's controls are locked on it. */
    public boolean childLock(String endpointId) {
        Integer lock = mChildLock.get(endpointId);
        return lock != null && lock == 1;
    }

    public void setPwr(String endpointId, int pwr) {
        mPwr.put(endpointId, pwr);
    }

    /** Queries the devices, then tells the listener while it stays registered. */
    public void registerEndpointListener(List<BLEndpointInfo> endpoints, Runnable listener) {
        // Added before the query starts, so the listener counts as registered when the result
        // arrives.
        mListeners.add(listener);
        // Copied so later changes to the caller's list do not affect the running query.
        List<BLEndpointInfo> list = new ArrayList<>(endpoints);
        Completable.fromAction(() -> {
            for (BLEndpointInfo endpoint : list) {
                BLStdControlParam param = new BLStdControlParam();
                // Both states are asked for in one call per device.
                param.getParams().add("pwr");
                param.getParams().add("childlock");
                BLStdControlResult result = BLEndpointSDKHelper.dnaCtrl(endpoint, param);
                // A failed device keeps whatever state was cached before.
                if (result.succeed()) {
                    keep(mPwr, endpoint.getEndpointId(), result.getData().get("pwr"));
                    keep(mChildLock, endpoint.getEndpointId(), result.getData().get("childlock"));
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(() -> {
            // Each registration triggers this once; unregistering before the query ends suppresses
            // the call.
            if (mListeners.contains(listener)) {
                listener.run();
            }
        });
    }

    private static void keep(Map<String, Integer> map, String endpointId, Object value) {
        // Only numeric values are kept, e.g. 1.0 becomes 1; a missing or non-numeric value leaves
        // the old entry.
        if (value instanceof Number) {
            map.put(endpointId, ((Number) value).intValue());
        }
    }

    public void unregisterEndpointListener(Runnable listener) {
        mListeners.remove(listener);
    }

    public void unregisterAllEndpointListener() {
        mListeners.clear();
    }
}

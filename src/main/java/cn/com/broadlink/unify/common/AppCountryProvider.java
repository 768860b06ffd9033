/*
 * Caches the bundled area data in a process-wide singleton. The first initData call reads it on an
 * IO thread and delivers it on the main thread; later calls answer at once from the cache.
 */
package cn.com.broadlink.unify.common;

import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * The area data, loaded once in the background and then kept.
 */
public class AppCountryProvider {

    private static final AppCountryProvider sInstance = new AppCountryProvider();
    private AreaDataCacheInfo mAreaData;

    public static AppCountryProvider getInstance() {
        return sInstance;
    }

    /** Hands the area data to the listener, loading it first if needed. */
    public void initData(AreaDataLoader.OnCountryDataLoadLister listener) {
        // On a cache hit the answer is synchronous and onStartLoadData is not called.
        if (mAreaData != null) {
            listener.onLoadSuccess(mAreaData);
            return;
        }
        listener.onStartLoadData();
        Observable.fromCallable(AreaDataLoader::load).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(data -> {
                    // The data is stored before the listener runs, so a call to initData from
                    // within onLoadSuccess is answered from the cache.
                    mAreaData = data;
                    listener.onLoadSuccess(data);
                }, e -> { });
    }
}

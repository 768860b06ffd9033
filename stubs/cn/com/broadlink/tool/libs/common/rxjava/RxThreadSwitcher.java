/* Stand-in for the maker's common tool library (not served): RxJava thread switching. */
package cn.com.broadlink.tool.libs.common.rxjava;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxThreadSwitcher {

    /** Works on the io scheduler, answers on the main thread. */
    public static <T> SingleTransformer<T, T> switchSingle() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}

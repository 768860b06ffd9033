package cn.com.broadlink.unify.app.main.presenter;

import java.util.Collections;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.main.view.IPushMsgMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Reads how many of the family's push messages are unread.
 */
public class PushMsgPresenter extends IBasePresenter<IPushMsgMvpView> {

    interface Service {
        @POST("appfront/v1/push/unread")
        Observable<BaseDataResult<Integer>> unreadCount(@Body Map<String, String> param);
    }

    public void refreshFamilyPushMsgUnreadCount(String familyId) {
        addDisposable(AppServiceFactory.create(Service.class).unreadCount(Collections.singletonMap("familyId", familyId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        PushMessagePool.getInstance().setUnreadCount(result.getData());
                        if (isViewAttached()) {
                            getMvpView().refreshNotificationUnreadView(result.getData() > 0);
                        }
                    }
                }, e -> { }));
    }
}

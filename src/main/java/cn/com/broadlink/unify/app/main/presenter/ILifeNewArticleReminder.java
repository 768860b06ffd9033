package cn.com.broadlink.unify.app.main.presenter;

import java.util.Collections;
import java.util.Map;

import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.libs.data_logic.common.AppServiceFactory;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the cloud whether the current family's country has new life articles.
 */
public class ILifeNewArticleReminder {

    private static final ILifeNewArticleReminder sInstance = new ILifeNewArticleReminder();

    public interface OnILifeNewPublishArticlesListener {
        void onGet(String countryCode, boolean isShow);
    }

    interface Service {
        @POST("appfront/v1/life/article/new")
        Observable<BaseDataResult<Integer>> newArticleCount(@Body Map<String, String> param);
    }

    public static ILifeNewArticleReminder getInstance() {
        return sInstance;
    }

    public void queryArticleIntroduceList(OnILifeNewPublishArticlesListener listener) {
        BLFamilyInfo familyInfo = HomeFamilyDataModel.getInstance().getFamilyInfo();
        if (familyInfo == null) {
            return;
        }
        String countryCode = familyInfo.getCountryCode();
        AppServiceFactory.create(Service.class).newArticleCount(Collections.singletonMap("countryCode", countryCode))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccess()) {
                        listener.onGet(countryCode, result.getData() > 0);
                    }
                }, e -> { });
    }
}

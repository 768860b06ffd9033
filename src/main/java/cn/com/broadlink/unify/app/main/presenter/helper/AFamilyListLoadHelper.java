/*
 * Downloads the user's family list, writes each family to the local DB on the IO thread, and
 * routes the outcome to the subclass on the main thread. The subclass supplies the two outcomes.
 * familyDataListDownLoad gets the non-empty list, or null when the request failed or the server
 * did not return success. toCreateFamilyActivity runs when the list is empty. The optional
 * progress dialog is shown before the request and dismissed whatever the outcome.
 */
package cn.com.broadlink.unify.app.main.presenter.helper;

import java.util.List;

import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.FamilyService;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Downloads the user's families into the local DB: with none, the user is sent to create one;
 * otherwise the list is handed on (null when the download failed).
 */
public abstract class AFamilyListLoadHelper {

    public BLFamilyDataManager mFamilyDataManager;

    public AFamilyListLoadHelper(BLFamilyDataManager familyDataManager) {
        mFamilyDataManager = familyDataManager;
    }

    /**
     * Receives null for any failure, so implementations tell a failure from data by the null
     * alone.
     */
    public abstract void familyDataListDownLoad(List<BLFamilyInfo> familyInfos);

    public abstract void toCreateFamilyActivity();

    /**
     * The subscription is registered with the presenter so it can be disposed along with it. After
     * disposal neither outcome is called, but the dialog is still dismissed.
     */
    public void loadFamilyDataList(BLProgressDialog progressDialog, IBasePresenter<?> presenter) {
        if (progressDialog != null) {
            progressDialog.show();
        }
        presenter.addDisposable(FamilyService.Creater.newService(false).familyList()
                .subscribeOn(Schedulers.io())
                .map(result -> {
                    // Turning a non-success result into an error sends it down the same path as a
                    // network failure: nothing is written and the subclass gets null.
                    if (!result.isSuccess()) {
                        throw new IllegalStateException(result.getMsg());
                    }
                    List<BLFamilyInfo> list = result.getData().getFamilyList();
                    // Families are created or updated one by one; families already stored but
                    // absent from this list are not removed here.
                    for (BLFamilyInfo familyInfo : list) {
                        mFamilyDataManager.getFamilyDBHelper().createOrUpdateFamily(familyInfo);
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doFinally(() -> {
                    // Placed after observeOn so the dismiss runs on the main thread, and runs
                    // alike on success, error and disposal.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                })
                .subscribe(list -> {
                    // An empty list wrote nothing to the DB before reaching here.
                    if (list.isEmpty()) {
                        toCreateFamilyActivity();
                    } else {
                        familyDataListDownLoad(list);
                    }
                }, e -> familyDataListDownLoad(null)));
    }
}

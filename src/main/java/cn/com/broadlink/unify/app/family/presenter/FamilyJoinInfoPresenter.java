/*
 * Backs joining a family: it loads a user's profile, the family's details and the area entry for
 * the family's address, joins by QR code, and stores family info in the local database. Remote
 * calls run on the io scheduler and report to the view on the main thread, and only while the view
 * is attached. Stream errors never reach the view, and joining shows the progress dialog from
 * subscription until completion or error.
 */
package cn.com.broadlink.unify.app.family.presenter;

import cn.com.broadlink.account.result.BLGetUserInfoResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.http.data.BaseResult;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.family.view.IFamilyJoinInfoMvpView;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppCountryProvider;
import cn.com.broadlink.unify.common.AreaDataLoader;
import cn.com.broadlink.unify.libs.data_logic.account.BLAccountService;
import cn.com.broadlink.unify.libs.data_logic.common.country.AreaDataTools;
import cn.com.broadlink.unify.libs.data_logic.common.country.data.AreaDataCacheInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.service.data.DataFamilyInfo;
import cn.com.broadlink.unify.libs.error_code.ErrorCodeAccount;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FamilyJoinInfoPresenter extends IBasePresenter<IFamilyJoinInfoMvpView> {
    public BLAccountService mAccountService;
    public BLFamilyDataManager mFamilyDataManager;

    public FamilyJoinInfoPresenter(BLAccountService bLAccountService, BLFamilyDataManager bLFamilyDataManager) {
        this.mAccountService = bLAccountService;
        this.mFamilyDataManager = bLFamilyDataManager;
    }

    /**
     * Asks for one user by wrapping the id in a one-element list and shows only the first entry
     * returned; a null or empty list shows nothing.
     */
    public void loadUserDetailInfo(String userId) {
        ArrayList<String> userIds = new ArrayList<>();
        userIds.add(userId);
        this.mAccountService.getUserInfo(userIds).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BLGetUserInfoResult>() {
            public void onSubscribe(Disposable disposable) {
            }

            public void onError(Throwable e) {
                // Errors end silently, because onComplete is empty here.
                onComplete();
            }

            public void onComplete() {
            }

            public void onNext(BLGetUserInfoResult bLGetUserInfoResult) {
                if (isViewAttached()) {
                    if (bLGetUserInfoResult.succeed()) {
                        List<BLGetUserInfoResult.UserInfo> info = bLGetUserInfoResult.getInfo();
                        if (info != null && !info.isEmpty()) {
                            getMvpView().onGetUserInfoSuccess(info.get(0));
                        }
                    } else if (ErrorCodeAccount.accountOrSessionError(bLGetUserInfoResult.getError())) {
                        getMvpView().loginSessionInval();
                    }
                }
            }
        });
    }

    public void queryFamilyAddress(final BLFamilyInfo bLFamilyInfo) {
        // Country data is loaded through AppCountryProvider, and the family's three address codes
        // are resolved against it; only onLoadSuccess reaches the view.
        AppCountryProvider.getInstance().initData(new AreaDataLoader.OnCountryDataLoadLister() {
            public void onStartLoadData() {
            }

            public void onLoadSuccess(AreaDataCacheInfo areaDataCacheInfo) {
                if (isViewAttached()) {
                    getMvpView().onCountryFindSuccess(AreaDataTools.findContryInfoByCode(areaDataCacheInfo, bLFamilyInfo.getCountryCode(), bLFamilyInfo.getProvinceCode(), bLFamilyInfo.getCityCode()));
                }
            }
        });
    }

    public void loadFamiyDetailInfo(String familyId) {
        // Fetches the family from the server and passes its BLFamilyInfo to the view; null,
        // unsuccessful or failed responses produce no view call.
        this.mFamilyDataManager.familyInfo(familyId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult<DataFamilyInfo>>() {
            public void onError(Throwable e) {
            }

            public void onSubscribe(Disposable disposable) {
            }

            public void onComplete() {
            }

            public void onNext(BaseDataResult<DataFamilyInfo> baseDataResult) {
                if (baseDataResult != null && baseDataResult.isSuccess() && isViewAttached()) {
                    DataFamilyInfo dataInfo = baseDataResult.dataInfo(DataFamilyInfo.class);
                    getMvpView().onDownFamilyDataSuccess(dataInfo.getFamilyInfo());
                }
            }
        });
    }

    public void joinFamily(String familyQRCode) {
        joinAndDownLoadFamilyData(familyQRCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseResult>() {
            // The dialog is taken from the view once, when this observer is built; unlike
            // editInfo's observer, show and dismiss here do not check that the view is still
            // attached.
            private BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            public void onError(Throwable e) {
                // Errors only close the dialog, and joinFamilySuccess is called only for a
                // non-null successful result.
                onComplete();
            }

            public void onSubscribe(Disposable disposable) {
                if (this.progressDialog != null) {
                    this.progressDialog.show();
                }
            }

            public void onNext(BaseResult baseResult) {
                if (baseResult != null && baseResult.isSuccess() && isViewAttached()) {
                    getMvpView().joinFamilySuccess();
                }
            }

            public void onComplete() {
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Wraps the blocking join call so it runs on whatever scheduler the subscriber picks;
     * joinFamily uses io, which keeps the wait off the main thread.
     */
    public Observable<BaseResult> joinAndDownLoadFamilyData(String familyQRCode) {
        return Observable.create(new ObservableOnSubscribe<BaseResult>() {
            public void subscribe(ObservableEmitter<BaseResult> observableEmitter) {
                // blockingFirst waits for the first join result; if the join stream errors or is
                // empty it throws, and Observable.create passes that exception to the observer's
                // onError.
                observableEmitter.onNext(mFamilyDataManager.joinFamilyByQrCode(familyQRCode).blockingFirst());
                observableEmitter.onComplete();
            }
        });
    }

    public void saveFamilyInfoToDB(BLFamilyInfo bLFamilyInfo) {
        // Writes on the calling thread through the family database helper, creating the family row
        // or updating an existing one.
        this.mFamilyDataManager.getFamilyDBHelper().createOrUpdateFamily(bLFamilyInfo);
    }
}

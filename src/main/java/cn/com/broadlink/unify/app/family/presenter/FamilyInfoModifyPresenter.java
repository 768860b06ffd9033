/*
 * Edits a family's name, daylight-saving flag or address and saves it to the server through the
 * family data manager, showing the view's progress dialog and calling the view's success callback.
 * Each edit changes the given BLFamilyInfo in place and then goes through editInfo. When the
 * weather feature is on, an address edit first looks up weather for the new location and caches
 * the result, or null, before saving. After a successful address save, the endpoints listed by
 * HomeFamilyDataModel are checked against the family timezone, and those that differ go to a
 * TimezoneSdkSetPresenter. Network work runs on the io scheduler, and results arrive on the
 * Android main thread.
 */
package cn.com.broadlink.unify.app.family.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.http.data.BaseDataResult;
import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.TimezoneCityCache;
import cn.com.broadlink.unify.app.device.presenter.TimezoneSdkSetPresenter;
import cn.com.broadlink.unify.app.family.view.IFamilyInfoModifyMvpView;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.base.mvp.IBasePresenter;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilyDataManager;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyExtendInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.BLWeatherManager;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

import com.google.gson.JsonParser;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class FamilyInfoModifyPresenter extends IBasePresenter<IFamilyInfoModifyMvpView> {
    public BLFamilyDataManager mBLFamilyDataManager;
    /**
     * Process-wide singleton, read after an address save to list the endpoints whose timezone is
     * checked.
     */
    public HomeFamilyDataModel mHomeFamilyDataModel;
    public BLWeatherManager mWeatherManager;
    /**
     * Created in the constructor rather than injected; it receives the endpoints chosen in
     * checkDeviceDeviceTimeZone together with the target timezone.
     */
    public TimezoneSdkSetPresenter mTimezoneSdkSetPresenter;

    public FamilyInfoModifyPresenter(BLFamilyDataManager bLFamilyDataManager, BLWeatherManager bLWeatherManager) {
        this.mBLFamilyDataManager = bLFamilyDataManager;
        this.mWeatherManager = bLWeatherManager;
        this.mHomeFamilyDataModel = HomeFamilyDataModel.getInstance();
        this.mTimezoneSdkSetPresenter = new TimezoneSdkSetPresenter();
    }

    /**
     * Saves the family remotely. isAddressChange is true only for address changes, and only then
     * are endpoint timezones checked after a successful save. The dialog is fetched once, when the
     * observer is created, so it stays null if the view was detached at that moment.
     */
    private void editInfo(final BLFamilyInfo bLFamilyInfo, final boolean isAddressChange) {
        this.mBLFamilyDataManager.modifyFamily(bLFamilyInfo).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<BaseDataResult>() {
            private BLProgressDialog progressDialog = isViewAttached() ? getMvpView().progressDialog() : null;

            // Routing errors through onComplete dismisses the progress dialog on failure too. The
            // user is told the change was not saved.
            public void onError(Throwable e) {
                BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_general_network_error));
                onComplete();
            }

            public void onSubscribe(Disposable disposable) {
                if (this.progressDialog != null && isViewAttached()) {
                    this.progressDialog.show();
                }
            }

            public void onNext(BaseDataResult baseDataResult) {
                // A null or unsuccessful result gives no callback and no message; the view only
                // sees the dialog close when onComplete runs.
                if (baseDataResult != null && baseDataResult.isSuccess() && isViewAttached()) {
                    // The timezone check runs before onModifySuccess and catches and logs its own
                    // exceptions, so it cannot stop the success callback.
                    if (isAddressChange) {
                        // 同步更新设备时区
                        checkDeviceDeviceTimeZone(mHomeFamilyDataModel.allEndpointList());
                    }

                    getMvpView().onModifySuccess();
                }
            }

            public void onComplete() {
                if (this.progressDialog != null && isViewAttached()) {
                    this.progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * The name is set on the caller's object before the request, so after a failed save that
     * object still holds the new name.
     */
    public void editName(String name, BLFamilyInfo familyInfo) {
        familyInfo.setName(name);
        this.editInfo(familyInfo, false);
    }

    /**
     * The extend info is changed and set back on the caller's object; as with editName, the change
     * stays there whether or not the save succeeds.
     */
    public void editDST(boolean dst, BLFamilyInfo familyInfo) {
        BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
        extendInfo.setDst(dst);
        familyInfo.setExtendInfo(extendInfo);
        this.editInfo(familyInfo, false);
    }

    public void editAddress(final String countryCode, String provinceCode, String cityCode, final BLFamilyInfo familyInfo) {
        // The codes are written to familyInfo before branching, so both the weather path and the
        // plain save path send the new address.
        familyInfo.setCountryCode(countryCode);
        familyInfo.setProvinceCode(provinceCode);
        familyInfo.setCityCode(cityCode);
        // With the weather feature off, the address is saved at once and the weather part of the
        // extend info stays as it was.
        if (AppFunctionConfigs.weather) {
            getMvpView().progressDialog().show();
            BLFamilyExtendInfo extendInfo = familyInfo.getExtendInfo();
            // A new Weather object replaces any earlier one; an empty province or city code is not
            // set on it at all.
            BLFamilyExtendInfo.Weather weather = new BLFamilyExtendInfo.Weather();
            weather.setCountry(countryCode);
            if (!TextUtils.isEmpty(provinceCode)) {
                weather.setProvince(provinceCode);
            }
            if (!TextUtils.isEmpty(cityCode)) {
                weather.setCity(cityCode);
            }
            extendInfo.setWeather(weather);
            familyInfo.setExtendInfo(extendInfo);
            // 根据国家、省份、城市代码获取天气
            this.mWeatherManager.getWeather(countryCode, provinceCode, cityCode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<GetWeatherResult>() {
                @Override
                public void onNext(GetWeatherResult getWeatherResult) {
                    if (isViewAttached()) {
                        // Every outcome except the two special statuses saves with isAddressChange
                        // true; a successful lookup caches the returned weather, and every other
                        // outcome caches null first.
                        if (getWeatherResult != null) {
                            if (getWeatherResult.isSuccess()) {
                                WeatherCacheHelper.getInstance().cacheWeather(familyInfo, getWeatherResult.getWeather());
                                editInfo(familyInfo, true);
                                // Returning here skips the dismiss below; editInfo's own observer
                                // shows and dismisses the view's progress dialog around the save.
                                return;
                            } else if (getWeatherResult.getStatus() == -14002 || getWeatherResult.getStatus() == -14013) {
                                BLAlertDialog dialog = BLAlertDialog.Builder(getMvpView().getContext())
                                        .setMessage(BLMultiResourceFactory.text(R.string.common_general_set_weather_not_display))
                                        .setConfimButton(BLMultiResourceFactory.text(R.string.common_general_button_confirm), new BLAlertDialog.OnBLDialogBtnListener() {
                                            @Override
                                            public void onClick(Button button) {
                                                WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                                                editInfo(familyInfo, true);
                                            }
                                        });
                                dialog.setCacelButton(BLMultiResourceFactory.text(R.string.common_general_button_cancel)).show();
                            } else {
                                WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                                editInfo(familyInfo, true);
                            }
                        } else {
                            WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                            editInfo(familyInfo, true);
                        }
                        // Reached on every branch except success, including just after the confirm
                        // dialog opens, so the progress dialog closes while the user decides.
                        getMvpView().progressDialog().dismiss();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (isViewAttached()) {
                        // A failed weather lookup does not block the address change: weather is
                        // cached as null and the save goes ahead.
                        WeatherCacheHelper.getInstance().cacheWeather(familyInfo, null);
                        editInfo(familyInfo, true);
                        getMvpView().progressDialog().dismiss();
                    }
                }

                @Override
                public void onComplete() {

                }
            });
        } else {
            this.editInfo(familyInfo, true);
        }
    }

    /**
     * The address is read from BLFamilyCacheHelper's current family, not from the familyInfo just
     * edited, and its timezone is compared with each endpoint's stored one.
     */
    private void checkDeviceDeviceTimeZone(List<BLEndpointInfo> endpointInfos) {
        try {
            String countryCode = null;
            String provinceCode = null;
            String cityCode = null;
            CurtFamilyInfo curtFamilyInfo = BLFamilyCacheHelper.curtFamilyInfo();
            // With no cached current family, all three codes stay null and are passed to
            // getFamilyTimezone as null.
            if (curtFamilyInfo != null) {
                countryCode = curtFamilyInfo.getCountryCode();
                provinceCode = curtFamilyInfo.getProvinceCode();
                cityCode = curtFamilyInfo.getCityCode();
            }

            Log.d("TIMEZONE","checkDeviceDeviceTimeZone result:"+countryCode+"-"+provinceCode+"-"+cityCode);

            String timeZone = TimezoneCityCache.getInstance().getFamilyTimezone(countryCode, provinceCode, cityCode);

            Log.d("TIMEZONE", "timeZone:" + timeZone);

            // If no timezone is found for the address, no endpoint is written.
            if (timeZone == null) {
                return;
            }

            if (endpointInfos != null) {
                ArrayList<BLEndpointInfo> needWriteTimezoneEndpointList = new ArrayList<>();
                JsonParser jsonParser = new JsonParser();
                for (BLEndpointInfo endpointInfo : endpointInfos) {
                    try {
                        // Example: with family timezone T, an extend of {"timezone":"T"} is
                        // skipped and {"timezone":"U"} is queued; an extend with no timezone key
                        // makes get() return null, so getAsString throws and the catch below
                        // queues the endpoint.
                        String endpointTimezone = jsonParser.parse(endpointInfo.getExtend()).getAsJsonObject().get("timezone").getAsString();
                        if (endpointTimezone == null || !endpointTimezone.equals(timeZone)) {
                            needWriteTimezoneEndpointList.add(endpointInfo);
                            Log.d("TIMEZONE", "need write timeZone:" + endpointInfo.getEndpointId());
                        }
                    } catch (Exception e) {
                        // Any parse failure, such as an extend that is not a JSON object, counts
                        // as needing a write rather than skipping the endpoint.
                        needWriteTimezoneEndpointList.add(endpointInfo);
                        Log.d("TIMEZONE", "need write timeZone:" + endpointInfo.getEndpointId());
                    }
                }

                // This call is made even when no endpoint differs and the list is empty.
                mTimezoneSdkSetPresenter.writeTimezoneToDevicePrivate(needWriteTimezoneEndpointList, timeZone);
            }
        } catch (Exception e) {
            // Every exception ends here and is only logged, so a lookup or write failure never
            // reaches editInfo's observer.
            Log.w("TIMEZONE", "checkDeviceDeviceTimeZone error:", e);
        }
    }
}

/*
 * Shows one room's endpoints in a RecyclerView and passes taps and power actions on to the
 * injected presenters. The presenters are attached in onViewCreated and detached in onDestroy. The
 * list presenter's result comes back through onEndpointListSuccess, which refills the shared
 * mEndpointList that the adapter reads. mIsVisible decides whether a refresh registers the
 * presenter's status listener and whether onPause tells the presenter to stop. EventBus events
 * either reload the list or just redraw it. Outside the "ID_ALL_DEVICE" room, an all-on/all-off
 * bar can act on the endpoints whose product id passes DashboardProviderPwr.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.broadlink.tool.libs.common.tools.BLToastUtils;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.presenter.TimezoneSdkSetPresenter;
import cn.com.broadlink.unify.app.device.view.ISdkTimezoneView;
import cn.com.broadlink.unify.app.main.adapter.HomeDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.common.dashboard.DashboardProviderPwr;
import cn.com.broadlink.unify.app.main.common.data.DeviceGroupInfo;
import cn.com.broadlink.unify.app.main.common.data.EventOneKeyControl;
import cn.com.broadlink.unify.app.main.presenter.DeviceGroupHelper;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointListPresenter;
import cn.com.broadlink.unify.app.main.presenter.HomeEndpointShortcutHelper;
import cn.com.broadlink.unify.app.main.view.IHomeEndpointListView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.common.BLVibratorUtils;
import cn.com.broadlink.unify.libs.data_logic.device.BLEndpointDataManager;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.ui.widget.BLAppMarketDialog;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomepageDevFragment extends HomeDevBaseFragment implements IHomeEndpointListView, ISdkTimezoneView {

    @Inject
    public HomeEndpointListPresenter mHomeEndpointListEditPresenter;

    @Inject
    public BLEndpointDataManager mBLEndpointDataManager;
    @Inject
    public TimezoneSdkSetPresenter mTimezoneSdkSetPresenter;
    /**
     * 设备列表数据源
     */
    public List<Object> mEndpointList = new ArrayList<>();
    /**
     * 设备列表适配器
     */
    public HomeDeviceListRcvAdapter mHomepageDeviceListAdapter;
    /**
     * 支持电源控制功能的设备
     */
    public       List<BLEndpointInfo> mSupportPwrEndpointInfo = new ArrayList<>();
    /**
     * Last value passed to onFragmentVisibleChange. It gates status-listener registration, the
     * reload on MessageEndpointListInfo and the stop call in onPause.
     */
    public       boolean              mIsVisible               = false;
    /**
     * Created in onViewCreated, so it must exist before any click or control callback runs.
     */
    public       IntoDeviceMainPageHelper mPageHelper;

    private void initView() {
        mLvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The last argument is true only for the "ID_ALL_DEVICE" room. onEndpointListSuccess runs
        // the same check to keep the all-control bar off for that room.
        mHomepageDeviceListAdapter = new HomeDeviceListRcvAdapter(getActivity(), mEndpointList, mBLEndpointDataManager, "ID_ALL_DEVICE".equals(mRoomInfoID));
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);

    }

    private void navigationTo(Object object) {
        // The market flag is set even when the activity is gone and navigation is skipped.
        BLAppMarketDialog.needMark(true);
        if(getActivity() != null){
            mPageHelper.navigation(object);
        }
    }

    private void refreshDeviceListView() {
        // Asks for the list of mRoomInfoID, which arrives later in onEndpointListSuccess. The
        // status listener is registered with whatever mEndpointList holds at this moment.
        mHomeEndpointListEditPresenter.initEndpointInfoList(mRoomInfoID);
        if (mIsVisible) {
            mHomeEndpointListEditPresenter.registerEndpointListStatusListener(mEndpointList);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Returns false until the base fragment's list view exists.
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }

    @Override
    public void notifyEndpointStatusChanged() {

        // Redraws every row from mEndpointList.
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public BLProgressDialog progressDialog() {
        // Builds a new dialog on each call, bound to the current activity.
        return BLProgressDialog.createDialog(getActivity());
    }

    @Override
    public void showMarketDialog() {
        isResumed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For the device page's request, a returned endpoint id removes that endpoint from the
        // local database. A null or empty id changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == IntoDeviceMainPageHelper.REQUEST_DEVICE_PAGE) {
            String eid = data.getStringExtra("intent_endpoint_id");
            if (!TextUtils.isEmpty(eid)) {
                mBLEndpointDataManager.deleteDBEndpoint(eid);
            }
        }
    }

    @Override
    public void toDeviceControl(BLEndpointInfo endpoint) {
        navigationTo(endpoint);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Injection runs here, before onViewCreated, so the presenters are set when attachView is
        // called. EventBus is registered from attach until onDestroy, so events can arrive before
        // the adapter exists, and both handlers check it for null.
        AndroidSupportInjection.inject(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        mHomeEndpointListEditPresenter.detachView();
        mTimezoneSdkSetPresenter.detachView();
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenters are attached and mPageHelper is created before setListener installs
        // callbacks that use them.
        mHomeEndpointListEditPresenter.attachView(this);
        mTimezoneSdkSetPresenter.attachView(this);
        mPageHelper = new IntoDeviceMainPageHelper(getActivity(), this);
        initView();
        setListener();
    }

    @Override
    public void onEndpointListSuccess(List<Object> data) {
        // Clearing and refilling in place keeps the adapter's reference valid; for example, a
        // result of 3 items leaves exactly those 3 rows.
        mEndpointList.clear();
        mEndpointList.addAll(data);
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        // The bar is filled only when the room-control-center setting is on and the room is not
        // "ID_ALL_DEVICE". Otherwise this method leaves its visibility unchanged.
        if (AppFunctionConfigs.setting.isRoomControlCenter() && !"ID_ALL_DEVICE".equals(mRoomInfoID)) {
            setAllControlView(data);
        }
    }

    @Subscribe
    public void onEvent(MessageEndpointListInfo event) {
        // List-change events reload only while visible and after initView has built the adapter.
        if (mIsVisible) {
            if (mHomepageDeviceListAdapter != null) {
                refreshDeviceListView();
            }
        }
    }

    @Subscribe
    public void onEvent(EventOneKeyControl oneKeyControl) {
        // Redraws whether or not the fragment is visible, because no reload happens here.
        if (mHomepageDeviceListAdapter != null) {
            mHomepageDeviceListAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        mIsVisible = isVisible;
        // The adapter is null before onViewCreated, so early visibility changes only record
        // mIsVisible. Becoming visible reloads the list and registers the listener; becoming
        // hidden hands the current list to onFragmentInVisible.
        if (mHomepageDeviceListAdapter != null) {
            if (isVisible) {
                refreshDeviceListView();
            }else{
                mHomeEndpointListEditPresenter.onFragmentInVisible(mEndpointList);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A hidden fragment was already stopped by onFragmentVisibleChange, so only a visible one
        // is stopped here.
        if (mIsVisible) {
            mHomeEndpointListEditPresenter.onFragmentInVisible(mEndpointList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list, but the listener is registered only if mIsVisible is
        // already true.
        if (mHomepageDeviceListAdapter != null) {
            refreshDeviceListView();
        }

        BLAppMarketDialog.triggerMarket(getActivity());
    }

    private void setListener() {
        mHomepageDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(final int position) {
                // Positions outside the current list, such as those from a stale row, are ignored.
                if (position >= 0 && position < mEndpointList.size()) {
                    Object object = mEndpointList.get(position);
                    // Items that are not BLEndpointInfo, and endpoints whose devicetype flag is 2,
                    // navigate at once. Every other endpoint goes to setSdkTimezoneToControl
                    // instead of navigating here.
                    if(object instanceof BLEndpointInfo){
                        BLEndpointInfo blEndpointInfo = (BLEndpointInfo) object;
                        if (blEndpointInfo.getDevicetypeFlag() != 2) { //非云端设备使用SDK优化，需判断是否需要设置时区
                            mTimezoneSdkSetPresenter.setSdkTimezoneToControl(blEndpointInfo);
                        }else{
                            navigationTo(object);
                        }
                    }else{
                        navigationTo(object);
                    }

                }
            }
        });

        mHomepageDeviceListAdapter.setOnEndpointStatusControlListener(new HomeDeviceListRcvAdapter.OnEndpointStatusControlListener() {

            @Override
            public void onAllControl(DeviceGroupInfo groupInfo, int status) {

                BLVibratorUtils.instance().vibrator(getActivity());
                // Group members are taken from the data manager's full endpoint cache, not from
                // this room's list. A null or empty group sends nothing, although the vibration
                // has already happened.
                List<BLEndpointInfo> endpointInfoAll = mBLEndpointDataManager.endpointCacheList();
                List<BLEndpointInfo> deviceGroups = DeviceGroupHelper.getInstance().groupDeviceList(endpointInfoAll, groupInfo);
                if(deviceGroups != null && deviceGroups.size() > 0){
                    mHomeEndpointListEditPresenter.devicePwrAllControl(status, deviceGroups);
                }

            }

            @Override
            public void onControl(BLEndpointInfo endpoint, int status, boolean isSupportCloud) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    return;
                }
                // An endpoint without cloud support only gets an alert and goes no further.
                if (!isSupportCloud) {

                    BLAlertDialog.Builder(activity)
                        .setMessage(BLMultiResourceFactory.text(R.string.common_device_no_support))
                        .setPositiveButton(BLMultiResourceFactory.text(R.string.common_ok), null)
                        .show();
                        return;
                }

                // Three status values are handled here: -1 opens the device page, 1001 shows a
                // toast and 1002 opens the shortcut helper. Any other value is passed to
                // devicePwrControl as the power status.
                if (status == -1) {
                    mPageHelper.navigation(endpoint);
                } else if (status == 1001) {
                    BLToastUtils.show(BLMultiResourceFactory.text(R.string.common_mainpage_chilldlock_tip));
                } else if (status == 1002) { //添加快捷方式
                    HomeEndpointShortcutHelper.getInstance().openShortcut(endpoint, activity);
                } else {
                    BLVibratorUtils.instance().vibrator(getContext());
                    mHomeEndpointListEditPresenter.devicePwrControl(endpoint, status);
                }
            }
        });

        mLLAllOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BLVibratorUtils.instance().vibrator(getActivity());
                if (mSupportPwrEndpointInfo.size() > 0) {
                    // Sends status 1 to every endpoint that supports power control. The all-off
                    // button below sends 0.
                    mHomeEndpointListEditPresenter.devicePwrAllControl(1, mSupportPwrEndpointInfo);
                }
            }
        });

        mLLAllOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                BLVibratorUtils.instance().vibrator(getActivity());
                if (mSupportPwrEndpointInfo.size() > 0) {
                    mHomeEndpointListEditPresenter.devicePwrAllControl(0, mSupportPwrEndpointInfo);
                }
            }
        });
    }

    private void setAllControlView(List<Object> endpoints) {
        // The power-capable subset is recomputed before the bar is shown, so the buttons act on
        // the latest list.
        supportPwrEndpointInfos(endpoints);

        mLLAllOn.setText(BLMultiResourceFactory.text(R.string.common_main_room_all_on));
        mLLAllOff.setText(BLMultiResourceFactory.text(R.string.common_main_room_all_off));

        mLLAllControl.setVisibility(View.VISIBLE);
    }

    private void supportPwrEndpointInfos(List<Object> endpoints) {
        // Clearing first keeps endpoints from piling up across repeated results. Items that are
        // not BLEndpointInfo are skipped.
        mSupportPwrEndpointInfo.clear();
        for (Object object : endpoints) {
            if(object instanceof  BLEndpointInfo){
                BLEndpointInfo endpointInfo = (BLEndpointInfo) object;
                if (DashboardProviderPwr.getInstance().supportDashboard(endpointInfo.getProductId())) {
                    mSupportPwrEndpointInfo.add(endpointInfo);
                }
            }
        }
    }
}

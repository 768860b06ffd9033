package cn.com.broadlink.unify.app.main.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.tools.BLAppUtils;
import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.App;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.common.data.EventNetworkStatus;
import cn.com.broadlink.unify.app.main.fragment.main.HomeDevBaseFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageDevFragment;
import cn.com.broadlink.unify.app.main.fragment.main.HomepageIrDevFragment;
import cn.com.broadlink.unify.app.main.presenter.HomePagePresenter;
import cn.com.broadlink.unify.app.main.presenter.WeatherCacheHelper;
import cn.com.broadlink.unify.libs.data_logic.family.BLFamilySwitchHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.data.MessageWeatherInfo;
import cn.com.broadlink.unify.libs.data_logic.weather.service.data.GetWeatherResult;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * The home tab: the current family with its weather (a notice while offline), its one-key buttons,
 * its rooms ("ID_ALL_DEVICE" first), each room's devices, and the family's infrared devices.
 */
public class HomepageFragment extends BaseFragment {

    public static final String ID_ALL_DEVICE = "ID_ALL_DEVICE";

    @BLViewInject(id = R.id.tv_family_name)
    public TextView mTvFamilyName;
    @BLViewInject(id = R.id.tv_no_network, textKey = R.string.home_no_network)
    public TextView mTvNoNetwork;
    @BLViewInject(id = R.id.tv_weather)
    public TextView mTvWeather;
    @BLViewInject(id = R.id.ll_scene)
    public LinearLayout mLLScene;
    @BLViewInject(id = R.id.btn_all_on, textKey = R.string.home_one_key_on)
    public Button mBtnAllOn;
    @BLViewInject(id = R.id.btn_all_off, textKey = R.string.home_one_key_off)
    public Button mBtnAllOff;
    @BLViewInject(id = R.id.ll_rooms)
    public LinearLayout mLLRooms;
    @BLViewInject(id = R.id.tv_room_edit, textKey = R.string.home_room_edit)
    public TextView mTvRoomEdit;
    public List<BLRoomInfo> mRoomList = new ArrayList<>();
    public String mCurRoomId = ID_ALL_DEVICE;
    /** A family was switched to before this tab was attached: its data is asked for once it is. */
    public boolean mQueryOnAttach;

    @Override
    public int provideLayout() {
        return R.layout.fragment_homepage;
    }

    private HomepageActivity home() {
        return (HomepageActivity) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBtnAllOn.setOnClickListener(v -> home().showFloatControlView(v, 1, mRoomList));
        mBtnAllOff.setOnClickListener(v -> home().showFloatControlView(v, 0, mRoomList));
        if (getChildFragmentManager().findFragmentByTag("IR") == null) {
            getChildFragmentManager().beginTransaction().add(R.id.fl_ir_content, new HomepageIrDevFragment(), "IR").commitNow();
        }
        refreshFamilyView();
        EventBus.getDefault().register(this);
        if (mQueryOnAttach) {
            mQueryOnAttach = false;
            home().mHomePagePresenter.downFamilyData();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventNetworkStatus event) {
        mTvNoNetwork.setVisibility(event.mIsConnected ? View.GONE : View.VISIBLE);
    }

    /** Ordered: the private data's change is posted before it is kept. */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(MessageWeatherInfo event) {
        showWeather();
    }

    public void refreshFamilyView() {
        BLFamilyInfo familyInfo = HomeFamilyDataModel.getInstance().getFamilyInfo();
        if (mTvFamilyName != null) {
            mTvFamilyName.setText(familyInfo == null ? "" : familyInfo.getName());
            showWeather();
            showRooms();
        }
    }

    /** The current family's kept weather, while the user has the weather on. */
    private void showWeather() {
        BLFamilyInfo familyInfo = HomeFamilyDataModel.getInstance().getFamilyInfo();
        GetWeatherResult.Weather weather = familyInfo == null ? null : WeatherCacheHelper.getInstance().weather(familyInfo);
        if (weather == null || !home().mHomePagePresenter.getAccountWeatherOpen()) {
            mTvWeather.setVisibility(View.GONE);
            return;
        }
        mTvWeather.setText(BLMultiResourceFactory.text(R.string.home_weather, weather.getName(), weather.getLocalTime(),
                BLMultiResourceFactory.text(weather.isDaytime() ? R.string.home_weather_day : R.string.home_weather_night)));
        mTvWeather.setVisibility(View.VISIBLE);
    }

    /** The family switched to (BLFamilySwitchHelper's) becomes the home's current one, and is shown. */
    public void queryFamilyDataRefreshView(boolean isRefresh, boolean showRooms, boolean showDevices) {
        BLFamilyInfo familyInfo = BLFamilySwitchHelper.familyInfo();
        HomeFamilyDataModel.getInstance().setFamilyInfo(familyInfo);
        BLPreferencesUtils.putString(BLAppUtils.getApp(), HomePagePresenter.KEY_FAMILY_ID, familyInfo.getFamilyId());
        if (getActivity() == null) {
            mQueryOnAttach = true;
            return;
        }
        refreshFamilyView();
        home().mHomePagePresenter.downFamilyData();
    }

    public void onFamilyDataLoadComplete(String familyId, boolean isSuccess) {
        if (!isSuccess) {
            return;
        }
        refreshFamilyView();
        home().mHomePagePresenter.checkDeviceDeviceTimeZone(HomeFamilyDataModel.getInstance().allEndpointList());
        if (!BLPreferencesUtils.getBoolean(getActivity(), "one_key_guide_shown", false)) {
            BLPreferencesUtils.putBoolean(getActivity(), "one_key_guide_shown", true);
            home().showFloatOneKeyGuideView();
        }
    }

    /** Shows all the family's devices, shared ones among them. */
    public void toShareDevPage() {
        selectRoom(ID_ALL_DEVICE);
    }

    public View getMySceneLayout() {
        return mLLScene;
    }

    private void showRooms() {
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        mRoomList.clear();
        mRoomList.add(new BLRoomInfo(ID_ALL_DEVICE, BLMultiResourceFactory.text(R.string.home_room_all)));
        if (familyId != null) {
            mRoomList.addAll(((App) getActivity().getApplication()).mRoomDataManager.roomList(familyId));
        }
        mTvRoomEdit.setVisibility(home().mHomePagePresenter.showRoomEditBtn(mRoomList) ? View.VISIBLE : View.GONE);
        mLLRooms.removeAllViews();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomepageDevFragment) {
                ft.remove(fragment);
            }
        }
        boolean found = false;
        for (BLRoomInfo room : mRoomList) {
            TextView tab = new TextView(getContext());
            tab.setText(room.getName());
            tab.setPadding(24, 16, 24, 16);
            tab.setTag(room.getRoomid());
            tab.setOnClickListener(v -> selectRoom(room.getRoomid()));
            mLLRooms.addView(tab);
            ft.add(R.id.fl_room_content, HomeDevBaseFragment.forRoom(new HomepageDevFragment(), room.getRoomid()), "ROOM_" + room.getRoomid());
            found |= room.getRoomid().equals(mCurRoomId);
        }
        ft.commitNow();
        selectRoom(found ? mCurRoomId : ID_ALL_DEVICE);
    }

    private void selectRoom(String roomId) {
        mCurRoomId = roomId;
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof HomepageDevFragment) {
                if (("ROOM_" + roomId).equals(fragment.getTag())) {
                    ft.show(fragment);
                } else {
                    ft.hide(fragment);
                }
            }
        }
        ft.commitNow();
        for (int i = 0; i < mLLRooms.getChildCount(); i++) {
            TextView tab = (TextView) mLLRooms.getChildAt(i);
            tab.setTextColor(roomId.equals(tab.getTag()) ? Color.rgb(0, 90, 200) : Color.GRAY);
        }
    }
}

/*
 * Lists IR devices supplied by HomepageIrDevPresenter and turns taps into navigation and power
 * commands. A refresh reads deviceList() straight into mEndpointList, which the adapter shares,
 * then redraws. If the fragment is visible, the refresh also registers the presenter's status
 * listener. Hiding the fragment or pausing it while visible hands the list to onFragmentInVisible.
 * Power commands go through HomeDeviceControlHelper, and type 3 devices get the inverted value.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.broadlink.uiwidget.recyclerview.adapter.BLBaseRecyclerAdapter;
import cn.com.broadlink.unify.app.main.adapter.HomeIRDeviceListRcvAdapter;
import cn.com.broadlink.unify.app.main.common.HomeDeviceControlHelper;
import cn.com.broadlink.unify.app.main.common.IntoDeviceMainPageHelper;
import cn.com.broadlink.unify.app.main.presenter.HomepageIrDevPresenter;
import cn.com.broadlink.unify.app.main.view.IHomepageIrDevView;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomepageIrDevFragment extends HomeDevBaseFragment implements IHomepageIrDevView {

    @Inject
    public HomepageIrDevPresenter mHomepageIrDevPresenter;
    /**
     * 设备列表数据源
     */
    public List<IRDeviceInfo> mEndpointList = new ArrayList<>();
    /**
     * 设备列表适配器
     */
    public HomeIRDeviceListRcvAdapter mHomepageDeviceListAdapter;

    /**
     * Set only by onFragmentVisibleChange. It gates listener registration, event reloads and the
     * stop call in onPause.
     */
    public boolean mIsVisible = false;

    public IntoDeviceMainPageHelper mPageHelper;


    private void controlIRDevicePwr(IRDeviceInfo irDeviceInfo, Integer status) {
        if (irDeviceInfo.getType() == 3) {
            // For type 3 the value is inverted: status 0 sends 1 and any other status, such as 1,
            // sends 0. All other types get status unchanged.
            int isOpen = status == 0 ? 1 : 0;
            HomeDeviceControlHelper.getInstance().controlDevicePwr(irDeviceInfo, isOpen);
        } else {
            HomeDeviceControlHelper.getInstance().controlDevicePwr(irDeviceInfo, status);
        }
        // Redraws right after the command is sent, without waiting for a status callback.
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    private void initView() {
        mLvDeviceList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mHomepageDeviceListAdapter = new HomeIRDeviceListRcvAdapter(mEndpointList);
        mLvDeviceList.setAdapter(mHomepageDeviceListAdapter);

    }

    private void refreshDeviceListView() {
        mEndpointList.clear();
        // The list is read synchronously here, so the redraw below already shows the new contents.
        mEndpointList.addAll(mHomepageIrDevPresenter.deviceList());
        mHomepageDeviceListAdapter.notifyDataSetChanged();
        if (mIsVisible) {
            mHomepageIrDevPresenter.registerEndpointListStatusListener(mEndpointList);
        }
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return mLvDeviceList != null && mLvDeviceList.canScrollVertically(direction);
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        // Injection runs before onViewCreated calls attachView. EventBus stays registered until
        // onDestroy.
        AndroidSupportInjection.inject(this);

        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        mHomepageIrDevPresenter.detachView();
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeviceStatusChanged() {
        mHomepageDeviceListAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(MessageEndpointListInfo event) {
        if (mIsVisible) {
            if (mHomepageDeviceListAdapter != null) {
                refreshDeviceListView();
            }
        }
    }

    @Override
    public void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        mIsVisible = isVisible;

        // Only hiding is handled here. Becoming visible does not reload; the list is refreshed in
        // onResume or by a MessageEndpointListInfo event.
        if (mHomepageDeviceListAdapter != null && !isVisible) {
            mHomepageIrDevPresenter.onFragmentInVisible(mEndpointList);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mIsVisible) {
            mHomepageIrDevPresenter.onFragmentInVisible(mEndpointList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHomepageDeviceListAdapter != null) {
            refreshDeviceListView();
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mHomepageIrDevPresenter.attachView(this);
        // This helper is built from the activity alone, without the fragment.
        mPageHelper = new IntoDeviceMainPageHelper(getActivity());
        initView();
        setListener();
    }

    private void setListener() {
        //Item单击事件
        mHomepageDeviceListAdapter.setOnItemClickListener(new BLBaseRecyclerAdapter.OnClickListener() {
            @Override
            public void onClick(final int position) {
                mPageHelper.navigation(mEndpointList.get(position));

            }
        });

        mHomepageDeviceListAdapter.setOnEndpointStatusControlListener(new HomeIRDeviceListRcvAdapter.OnEndpointStatusControlListener() {
            @Override
            public void onControl(IRDeviceInfo endpoint, Integer status) {
                // Only -1 opens the device page. Any other value, including null, goes to
                // controlIRDevicePwr.
                if (status != null && status.equals(-1)) {
                    mPageHelper.navigation(endpoint);
                } else {
                    controlIRDevicePwr(endpoint, status);
                }
            }
        });

    }

}

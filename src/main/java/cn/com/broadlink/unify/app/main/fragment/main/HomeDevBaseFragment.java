package cn.com.broadlink.unify.app.main.fragment.main;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * Base of a room's device list on the home page: the list, the room's all-on/all-off row, and
 * onFragmentVisibleChange as the room is shown and hidden.
 */
public abstract class HomeDevBaseFragment extends BaseFragment {

    @BLViewInject(id = R.id.rv_device_list)
    public RecyclerView mLvDeviceList;
    @BLViewInject(id = R.id.ll_all_control)
    public View mLLAllControl;
    @BLViewInject(id = R.id.tv_all_on)
    public TextView mLLAllOn;
    @BLViewInject(id = R.id.tv_all_off)
    public TextView mLLAllOff;
    public String mRoomInfoID;

    /** The fragment for the room's id. */
    public static <T extends HomeDevBaseFragment> T forRoom(T fragment, String roomId) {
        Bundle args = new Bundle();
        args.putString("INTENT_ROOM_ID", roomId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoomInfoID = getArguments() == null ? null : getArguments().getString("INTENT_ROOM_ID");
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_home_dev_list;
    }

    public boolean canScrollVertically(int direction) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!isHidden()) {
            onFragmentVisibleChange(true);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        onFragmentVisibleChange(!hidden);
    }

    public void onFragmentVisibleChange(boolean isVisible) {
    }
}

/*
 * Builds a room picker panel on a parent view and turns the user's choice into a list of
 * endpoints. It is configured by chaining create, add and listener, all of which must be set
 * before show. show uses the activity to build views, the parent to attach and later remove the
 * panel, and the listener on confirm. Each real room gets one checkbox, checked at the start.
 * Confirm removes the panel and passes on the family's endpoints whose room is checked and whose
 * product the power dashboard supports.
 */
package cn.com.broadlink.unify.app.main.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.dashboard.DashboardProviderPwr;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * A floating panel that lets the user choose rooms, then hands on the devices in them that have power.
 */
public class OneKeyControlFloatViewFactory {

    public interface OnControlListener {
        void onControl(List<BLEndpointInfo> endpoints);
    }

    private Activity mActivity;
    private ViewGroup mParent;
    private OnControlListener mListener;

    public OneKeyControlFloatViewFactory create(Activity activity) {
        mActivity = activity;
        return this;
    }

    public OneKeyControlFloatViewFactory add(ViewGroup parent) {
        mParent = parent;
        return this;
    }

    public OneKeyControlFloatViewFactory listener(OnControlListener listener) {
        mListener = listener;
        return this;
    }

    /**
     * Each call adds a new panel, so two calls before a confirm leave two panels on the parent.
     */
    public void show(View anchor, List<BLRoomInfo> rooms) {
        LinearLayout panel = new LinearLayout(mActivity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setPadding(32, 32, 32, 32);
        List<CheckBox> boxes = new ArrayList<>();
        for (BLRoomInfo room : rooms) {
            // ID_ALL_DEVICE gets no checkbox, so it can never be among the chosen room IDs.
            if (!"ID_ALL_DEVICE".equals(room.getRoomid())) {
                CheckBox box = new CheckBox(mActivity);
                box.setText(room.getName());
                // The room ID rides on the checkbox's tag, so confirm reads it back without a
                // second list.
                box.setTag(room.getRoomid());
                // Every room starts checked, so confirming straight away chooses all rooms.
                box.setChecked(true);
                boxes.add(box);
                panel.addView(box);
            }
        }
        Button confirm = new Button(mActivity);
        confirm.setText(BLMultiResourceFactory.text(R.string.common_general_button_confirm));
        confirm.setOnClickListener(v -> {
            // Removed before the endpoints are gathered, so the panel is gone even if that work or
            // the listener throws.
            mParent.removeView(panel);
            List<String> roomIds = new ArrayList<>();
            for (CheckBox box : boxes) {
                if (box.isChecked()) {
                    roomIds.add((String) box.getTag());
                }
            }
            List<BLEndpointInfo> endpoints = new ArrayList<>();
            // Endpoints are read at confirm time rather than when the panel appeared, so changes
            // in between count.
            for (BLEndpointInfo endpoint : HomeFamilyDataModel.getInstance().allEndpointList()) {
                // Example: with rooms A and B checked and C cleared, an endpoint in C is dropped.
                // One in A is kept if the power dashboard supports its product ID.
                if (roomIds.contains(endpoint.getRoomId()) && DashboardProviderPwr.getInstance().supportDashboard(endpoint.getProductId())) {
                    endpoints.add(endpoint);
                }
            }
            // An empty list is still passed on when no room is checked or no checked room holds a
            // supported device.
            mListener.onControl(endpoints);
        });
        panel.addView(confirm);
        mParent.addView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}

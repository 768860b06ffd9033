/*
 * Opens DeviceH5Activity for an endpoint or an infrared device. An infrared device opens the page
 * of its IR endpoint, which is read from the local database. When a fragment was given, the page
 * is started for result so that fragment gets request code 502; otherwise it is started plainly.
 */
package cn.com.broadlink.unify.app.main.common;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.device.view.activity.DeviceH5Activity;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.ircode.db.data.IRDeviceInfo;

/**
 * Opens a device's page (an infrared device's is its IR endpoint's); a page opened for a fragment
 * answers it with request code 502.
 */
public class IntoDeviceMainPageHelper {

    public static final int REQUEST_DEVICE_PAGE = 502;
    private final FragmentActivity mActivity;
    private final Fragment mFragment;

    public IntoDeviceMainPageHelper(FragmentActivity activity) {
        this(activity, null);
    }

    public IntoDeviceMainPageHelper(FragmentActivity activity, Fragment fragment) {
        mActivity = activity;
        mFragment = fragment;
    }

    public void navigation(Object item) {
        // An infrared device maps to its stored endpoint, an endpoint to itself, and anything else
        // to null.
        BLEndpointInfo endpoint = item instanceof IRDeviceInfo
                ? new DBEndpointHelper(AppDBHelper.class).endpointInfo(((IRDeviceInfo) item).getEndpointId())
                : item instanceof BLEndpointInfo ? (BLEndpointInfo) item : null;
        // Nothing opens for an unknown item or an endpoint missing from the database.
        if (endpoint == null) {
            return;
        }
        Intent intent = new Intent(mActivity, DeviceH5Activity.class).putExtra("INTENT_DEVICE", endpoint);
        if (mFragment != null) {
            // Started from the fragment so its onActivityResult gets the answer with
            // REQUEST_DEVICE_PAGE.
            mFragment.startActivityForResult(intent, REQUEST_DEVICE_PAGE);
        } else {
            mActivity.startActivity(intent);
        }
    }
}

/*
 * Start page for Bluetooth (BLE) configuration: the shared begin-tip layout, with its tip text
 * filled from the BLE string through view injection. getInstance returns a new fragment on each
 * call.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * Start page of the Bluetooth (BLE) configuration.
 */
public class BeginBLEConfigFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_tip, textKey = R.string.add_device_ble_tip)
    public TextView mTvTip;

    public static BeginBLEConfigFragment getInstance() {
        return new BeginBLEConfigFragment();
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_begin_tip;
    }
}

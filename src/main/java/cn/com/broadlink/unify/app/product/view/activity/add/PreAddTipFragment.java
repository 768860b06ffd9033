package cn.com.broadlink.unify.app.product.view.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceProductInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * Shows how the product's indicator should look before adding; next starts the checks of PreAddActivity.
 */
public class PreAddTipFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_tip)
    public TextView mTvTip;
    @BLViewInject(id = R.id.btn_next, textKey = R.string.add_device_ap_button)
    public Button mBtnNext;

    private AddDeviceProductInfo mProductInfo;

    public static PreAddTipFragment getInstance() {
        return new PreAddTipFragment();
    }

    public void setProductInfo(AddDeviceProductInfo productInfo) {
        mProductInfo = productInfo;
    }

    @Override
    public int provideLayout() {
        return R.layout.fragment_begin_add_device;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mProductInfo != null) {
            mTvTip.setText(mProductInfo.getIndicator_tip());
        }
        mBtnNext.setOnClickListener(v -> ((PreAddActivity) getActivity()).checkPermission2begin());
    }
}

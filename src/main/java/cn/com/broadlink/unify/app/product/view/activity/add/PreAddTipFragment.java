/*
 * First page of the pre-add screen. It shows the product's indicator tip, opens the reset help
 * page, and hands the next step to the hosting PreAddActivity. For the tip to appear when the view
 * is created, the product must be set through setProductInfo beforehand. Later, an
 * EventPreAddRefresh swaps in the add flow's current product. The fragment stays registered on the
 * EventBus from view creation to view destruction, so it hears refreshes only while its view
 * exists.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.activity.data.EventPreAddRefresh;
import cn.com.broadlink.unify.libs.data_logic.product.data.ConfigMethodSwitcher;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceProductInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * Shows how the product's indicator should look before adding, with a link to the help page on
 * resetting it; next starts the checks of PreAddActivity.
 */
public class PreAddTipFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_tip)
    public TextView mTvTip;
    @BLViewInject(id = R.id.tv_tip_more, textKey = R.string.add_device_title_reset_device)
    public TextView mTvHelp;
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
        // Without a product, the tip keeps whatever text the layout holds.
        if (mProductInfo != null) {
            mTvTip.setText(mProductInfo.getIndicator_tip());
        }
        mTvHelp.setVisibility(View.VISIBLE);
        // The host is cast to PreAddActivity, so this fragment must be shown inside it. The help
        // page is added with STACK_NAME_HELP_FRAGMENT as its name.
        mTvHelp.setOnClickListener(v -> ((PreAddActivity) getActivity()).addFragment(new PreAddHelpFragment(),
                PreAddActivity.STACK_NAME_HELP_FRAGMENT));
        mBtnNext.setOnClickListener(v -> ((PreAddActivity) getActivity()).checkPermission2begin());
        // Registered after the views are wired, and undone in onDestroyView, so a recreated view
        // registers again without a duplicate registration.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /** The add flow's product (when set) is shown again. */
    @Subscribe
    public void onEvent(EventPreAddRefresh event) {
        // A null product leaves both the stored product and the tip as they were.
        if (ConfigMethodSwitcher.INSTANCE.getAddProductInfo() != null) {
            mProductInfo = ConfigMethodSwitcher.INSTANCE.getAddProductInfo();
            mTvTip.setText(mProductInfo.getIndicator_tip());
        }
    }
}

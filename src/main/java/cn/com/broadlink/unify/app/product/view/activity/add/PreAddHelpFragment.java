/*
 * Reset help text, injected into the plain page layout. PreAddTipFragment adds this page over the
 * tip page through PreAddActivity.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * The pre-add screen's help page: how to reset the device. It is added over the tip page.
 */
public class PreAddHelpFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_page_content, textKey = R.string.add_device_reset_help)
    public TextView mTvHelp;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // covers the tip page beneath it
        view.setBackgroundColor(Color.WHITE);
        // Being clickable, the view consumes touches, so taps on it do not reach the tip page's
        // buttons underneath.
        view.setClickable(true);
    }
}

/*
 * Shows a page listing the configured account sign-in ways, one per line, and records in
 * preferences that the prompt has been shown.
 */
package cn.com.broadlink.unify.app.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Asks the user to bind one of the third-party accounts the app's sign-in offers; once shown, the
 * home page asks no more.
 */
public class BindThirdAccountActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_page_title, textKey = R.string.home_bind_third_account)
    public TextView mTvTitle;
    @BLViewInject(id = R.id.tv_page_content)
    public TextView mTvWays;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        // String.join puts each way on its own line, e.g. two ways "A" and "B" give "A\nB". An
        // empty list leaves the text empty.
        mTvWays.setText(String.join("\n", APPSettingConfig.info().getAccountWays()));
        // Written on every onCreate, including when the screen is recreated. Whatever reads the
        // flag must use this exact key string.
        BLPreferencesUtils.putBoolean(this, "show_bind_thid_account", true);
    }
}

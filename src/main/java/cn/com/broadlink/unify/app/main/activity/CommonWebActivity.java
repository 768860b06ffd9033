/*
 * Opened through the router path "/common/web". It shows the given "url" extra as text in the
 * plain page under a title bar with a back button.
 */
package cn.com.broadlink.unify.app.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Shows the web address it is given ("url").
 */
@Route(path = "/common/web")
public class CommonWebActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_page_content)
    public TextView mTvUrl;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        // A missing extra leaves the text empty.
        mTvUrl.setText(getIntent().getStringExtra("url"));
    }
}

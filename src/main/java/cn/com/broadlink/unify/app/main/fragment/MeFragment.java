package cn.com.broadlink.unify.app.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

/**
 * The "me" tab: the user's messages, marked while some are unread.
 */
public class MeFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_page_title, textKey = R.string.home_tab_me)
    public TextView mTvTitle;
    @BLViewInject(id = R.id.tv_page_content)
    public TextView mTvMessages;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshNotificationUnreadView();
    }

    public void refreshNotificationUnreadView() {
        if (mTvMessages != null) {
            int unread = PushMessagePool.getInstance().getUnreadCount();
            mTvMessages.setText(getString(R.string.home_me_messages, unread));
        }
    }
}

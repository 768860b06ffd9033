/*
 * The home page's life tab as shown here: the plain page layout with the tab's name bound as its
 * title text, and no other logic.
 */
package cn.com.broadlink.unify.app.life.fragment;

import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * The home page's tab of the same name: Articles for the family's country.
 */
public class LifeFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_page_title, textKey = R.string.home_tab_life)
    public TextView mTvTitle;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }
}

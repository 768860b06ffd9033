package cn.com.broadlink.unify.app.scene.view.fragment;

import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * The home page's tab of the same name: The family's scenes.
 */
public class SceneListFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_page_title, textKey = R.string.home_tab_scene)
    public TextView mTvTitle;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }
}

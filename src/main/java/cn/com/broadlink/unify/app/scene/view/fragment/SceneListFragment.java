/*
 * Lists the current family's scene names from the local scene table, one per line. The list is
 * rebuilt whenever a MessageSceneListInfo is posted, as AFamilyDataLoadHelper does after a family
 * download. The table is reached through the App's scene data manager, so the fragment must run
 * under that application.
 */
package cn.com.broadlink.unify.app.scene.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.unify.app.App;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.scene.data.MessageSceneListInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;
import cn.com.broadlink.unify.libs.multi_language.ui.BaseFragment;

/**
 * The home page's tab of the same name: The family's scenes.
 */
public class SceneListFragment extends BaseFragment {

    @BLViewInject(id = R.id.tv_page_title, textKey = R.string.home_tab_scene)
    public TextView mTvTitle;
    @BLViewInject(id = R.id.tv_page_content)
    public TextView mTvScenes;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showScenes();
        // Registered only while the view exists; onDestroyView unregisters, so events never reach
        // a destroyed view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the main thread even when the event is posted elsewhere, which the
     * text view update needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageSceneListInfo event) {
        showScenes();
    }

    /** The current family's scenes by name, as the local DB keeps them. */
    private void showScenes() {
        List<String> names = new ArrayList<>();
        String familyId = BLFamilyCacheHelper.curtFamilyID();
        // With no current family, the text is cleared to empty.
        if (familyId != null) {
            for (JSONObject scene : ((App) getActivity().getApplication()).mSceneDataManager.mSceneTable.list(familyId)) {
                // A scene without a name field adds null, which String.join writes as the word
                // null.
                names.add(scene.getString("name"));
            }
        }
        mTvScenes.setText(String.join("\n", names));
    }
}

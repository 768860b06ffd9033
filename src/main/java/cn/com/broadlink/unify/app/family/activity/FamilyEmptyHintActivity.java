/*
 * Plain page telling the user they belong to no family: the shared plain layout, with the title
 * text bound by the multi-language view injection and no other logic.
 */
package cn.com.broadlink.unify.app.family.activity;

import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Shown to a user who belongs to no family yet.
 */
public class FamilyEmptyHintActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_page_title, textKey = R.string.home_family_empty)
    public TextView mTvTitle;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }
}

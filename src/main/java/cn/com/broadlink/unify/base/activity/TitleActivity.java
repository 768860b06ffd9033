/*
 * Wraps each screen's layout under a bar built in code, made of a back button that stays hidden
 * until asked for and a text view showing the activity title. setContentView builds the bar,
 * inflates the given layout below it in one vertical column and hands that column to the base
 * activity. Later title changes update the bar's text.
 */
package cn.com.broadlink.unify.base.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.broadlink.unify.libs.multi_language.ui.BaseActivity;

/**
 * A screen under a title bar with a back button.
 */
public class TitleActivity extends BaseActivity {

    private TextView mTitleView;
    private Button mBackButton;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        mBackButton = new Button(this);
        mBackButton.setText("<");
        mBackButton.setVisibility(View.GONE);
        mBackButton.setOnClickListener(v -> back());
        mTitleView = new TextView(this);
        mTitleView.setTextSize(18);
        mTitleView.setText(getTitle());
        bar.addView(mBackButton);
        bar.addView(mTitleView);
        root.addView(bar);
        // With attach set to true the inflated layout becomes the column's last child, so it
        // always sits below the bar.
        getLayoutInflater().inflate(layoutResID, root, true);
        super.setContentView(root);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // The title can change before setContentView has built the bar; the view is null then, and
        // the bar takes the title from getTitle when it is built.
        if (mTitleView != null) {
            mTitleView.setText(title);
        }
    }

    /**
     * Only valid after setContentView, which creates the button; before that mBackButton is null.
     */
    public void setBackBlackVisible() {
        mBackButton.setVisibility(View.VISIBLE);
    }
}

/*
 * A TextView that adds itself to a parent just below a target view and removes itself when tapped.
 * Whether it has a parent is the only state that says if it is shown, so it can be shown again
 * after each tap.
 */
package cn.com.broadlink.unify.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * A tip laid over the screen below the one-key buttons, explaining them; a tap closes it.
 */
public class BLOneKeyControlGuideView extends TextView {

    public BLOneKeyControlGuideView(Context context) {
        super(context);
        setText(BLMultiResourceFactory.text(R.string.home_one_key_guide));
        setBackgroundColor(Color.argb(220, 0, 0, 0));
        setTextColor(Color.WHITE);
        setPadding(32, 32, 32, 32);
        // Removes itself from whichever parent it was added to, so the next showGuideView can add
        // it again.
        setOnClickListener(v -> ((ViewGroup) getParent()).removeView(this));
    }

    public boolean isShow() {
        return getParent() != null;
    }

    public void showGuideView(Activity activity, ViewGroup parent, View target) {
        // Adding a view that already has a parent would throw, so a second call while shown does
        // nothing.
        if (isShow()) {
            return;
        }
        int[] targetAt = new int[2];
        int[] parentAt = new int[2];
        target.getLocationInWindow(targetAt);
        parent.getLocationInWindow(parentAt);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Both positions are window coordinates, so their difference is the target's top inside
        // the parent; for example target y 300, parent y 100 and height 80 give a top margin of
        // 280.
        params.topMargin = targetAt[1] - parentAt[1] + target.getHeight();
        parent.addView(this, params);
    }
}

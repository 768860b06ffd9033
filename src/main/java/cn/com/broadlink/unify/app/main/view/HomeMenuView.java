/*
 * Builds a bar of tab items from a list of tag strings, each item weighted equally, and keeps them
 * in step with the chosen tab. refreshItemView rebuilds every item and stores its tag on it.
 * switchMenu colours the matching item's text and showTrackPoint shows or hides that item's dot.
 * Both find items by the stored tag, so they act only on items from the last rebuild. Taps report
 * the item's tag to the listener.
 */
package cn.com.broadlink.unify.app.main.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * The home page's tab bar: an item for each tab tag, the chosen one highlighted, each with a red
 * dot that can be shown.
 */
public class HomeMenuView extends LinearLayout {

    public interface OnMenuItemClickListener {
        /**
         * Receives the tag of the tapped item, exactly as passed to refreshItemView.
         */
        void onClick(String tag);
    }

    private OnMenuItemClickListener mListener;

    public HomeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Any tag not listed, including the home tab's, falls back to the homepage title.
     */
    private static int title(String tag) {
        switch (tag) {
            case "TAB_SCENE":
                return R.string.home_tab_scene;
            case "TAB_LINKAGE":
                return R.string.home_tab_linkage;
            case "TAB_LIFE":
                return R.string.home_tab_life;
            case "TAB_TV_GUIDE":
                return R.string.home_tab_tv_guide;
            case "TAB_ME":
                return R.string.home_tab_me;
            default:
                return R.string.home_tab_homepage;
        }
    }

    public void refreshItemView(List<String> menuTags) {
        // Old items go first, so a repeat call does not duplicate tabs. Colours and dots set
        // earlier are lost and must be applied again.
        removeAllViews();
        for (String tag : menuTags) {
            LinearLayout item = new LinearLayout(getContext());
            item.setTag(tag);
            item.setGravity(Gravity.CENTER);
            TextView text = new TextView(getContext());
            text.setText(BLMultiResourceFactory.text(title(tag)));
            text.setPadding(8, 24, 8, 24);
            item.addView(text);
            View dot = new View(getContext());
            dot.setBackgroundColor(Color.RED);
            // GONE rather than INVISIBLE, so the dot takes no space until showTrackPoint shows it.
            dot.setVisibility(GONE);
            item.addView(dot, new LayoutParams(12, 12));
            item.setOnClickListener(v -> mListener.onClick(tag));
            // Width 0 with weight 1 shares the bar's length evenly: with four tags, each item gets
            // a quarter.
            addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Every child is expected to be an item built by refreshItemView, with its text at index 0;
     * any other child would fail the cast.
     */
    public void switchMenu(String tag) {
        for (int i = 0; i < getChildCount(); i++) {
            LinearLayout item = (LinearLayout) getChildAt(i);
            ((TextView) item.getChildAt(0)).setTextColor(tag.equals(item.getTag()) ? Color.rgb(0, 90, 200) : Color.GRAY);
        }
    }

    public void showTrackPoint(String tag, boolean show) {
        // An unknown tag finds no item and the call does nothing; for a found item, index 1 is the
        // dot added after the text.
        View item = findViewWithTag(tag);
        if (item != null) {
            ((LinearLayout) item).getChildAt(1).setVisibility(show ? VISIBLE : GONE);
        }
    }
}

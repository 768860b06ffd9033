/* Stand-in for the maker's common tool library (not served): a click listener that lets one click
   through and drops the clicks that follow within half a second. */
package cn.com.broadlink.tool.libs.common.ui.listener;

import android.os.SystemClock;
import android.view.View;

public abstract class OnSingleClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long mLastClick = -INTERVAL;

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick >= INTERVAL) {
            mLastClick = now;
            doOnClick(view);
        }
    }

    public abstract void doOnClick(View view);
}

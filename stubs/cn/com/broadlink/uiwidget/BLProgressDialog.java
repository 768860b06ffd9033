/* Stand-in for the maker's UI widget library (not served): a progress dialog with a message. */
package cn.com.broadlink.uiwidget;

import android.app.Dialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BLProgressDialog extends Dialog {

    private BLProgressDialog(Context context, String message) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setPadding(40, 40, 40, 40);
        layout.addView(new ProgressBar(context));
        if (message != null) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        setContentView(layout);
        setCancelable(false);
    }

    public static BLProgressDialog createDialog(Context context) {
        return new BLProgressDialog(context, null);
    }

    public static BLProgressDialog createDialog(Context context, String message) {
        return new BLProgressDialog(context, message);
    }
}

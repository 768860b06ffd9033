/* Stand-in for the maker's UI widget library (not served): an alert dialog with a title, a
   message and cancel and confirm buttons; a button closes the dialog, then calls its listener. */
package cn.com.broadlink.uiwidget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BLAlertDialog extends Dialog {

    public interface OnBLDialogBtnListener {
        void onClick(Button button);
    }

    private final TextView mTitle;
    private final TextView mMessage;
    private final Button mCancel;
    private final Button mConfirm;

    private BLAlertDialog(Context context) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(40, 40, 40, 40);
        mTitle = addText(layout, new TextView(context));
        mMessage = addText(layout, new TextView(context));
        LinearLayout buttons = new LinearLayout(context);
        mCancel = addText(buttons, new Button(context));
        mConfirm = addText(buttons, new Button(context));
        layout.addView(buttons);
        setContentView(layout);
    }

    private static <T extends TextView> T addText(LinearLayout parent, T view) {
        view.setVisibility(View.GONE);
        parent.addView(view);
        return view;
    }

    public static BLAlertDialog Builder(Context context) {
        return new BLAlertDialog(context);
    }

    public BLAlertDialog setTitle(String title) {
        mTitle.setText(title);
        mTitle.setVisibility(View.VISIBLE);
        return this;
    }

    public BLAlertDialog setMessage(String message) {
        mMessage.setText(message);
        mMessage.setVisibility(View.VISIBLE);
        return this;
    }

    public BLAlertDialog setMessage(int resId) {
        return setMessage(getContext().getString(resId));
    }

    public BLAlertDialog setCacelButton(String text) {
        return setCacelButton(text, null);
    }

    public BLAlertDialog setCacelButton(String text, OnBLDialogBtnListener listener) {
        return button(mCancel, text, listener);
    }

    public BLAlertDialog setConfimButton(String text, OnBLDialogBtnListener listener) {
        return button(mConfirm, text, listener);
    }

    public BLAlertDialog setConfimButton(int resId, OnBLDialogBtnListener listener) {
        return setConfimButton(getContext().getString(resId), listener);
    }

    public BLAlertDialog setPositiveButton(String text, OnBLDialogBtnListener listener) {
        return setConfimButton(text, listener);
    }

    private BLAlertDialog button(Button button, String text, OnBLDialogBtnListener listener) {
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onClick(button);
            }
        });
        return this;
    }
}

/*
 * Wraps a BLAlertDialog in a DialogFragment, so the fragment manager shows the dialog and builds
 * it again through onCreateDialog after a configuration change. Its title, message and single
 * button text come from the multi-language resources.
 */
package cn.com.broadlink.unify.app.product.view.activity.smartconfig;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Tells that smart config needs 2.4 GHz Wi-Fi while the phone is on 5 GHz.
 */
public class AlertSmartConfig5GTip extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return BLAlertDialog.Builder(requireContext())
                .setTitle(BLMultiResourceFactory.text(R.string.add_device_5g_tip_title))
                .setMessage(BLMultiResourceFactory.text(R.string.add_device_5g_tip_content))
                .setConfimButton(BLMultiResourceFactory.text(R.string.add_device_5g_tip_button), null);
    }

    public void showDialog(FragmentManager fragmentManager) {
        // Shown under a fixed tag, by which callers can find it in the fragment manager.
        show(fragmentManager, "AlertSmartConfig5GTip");
    }
}

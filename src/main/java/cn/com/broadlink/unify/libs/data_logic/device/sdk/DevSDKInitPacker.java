/*
 * Installs one probe listener on the SDK that forwards each probed device id to whatever listener
 * is set at that moment, so setting or clearing the listener needs no new init.
 */
package cn.com.broadlink.unify.libs.data_logic.device.sdk;

import cn.com.broadlink.sdk.BLLet;

/**
 * Sets up the device SDK for the app and hands each device that answers its probes to the
 * listener a screen set, if any.
 */
public class DevSDKInitPacker {

    private static volatile OnTargetProbeListener sTargetProbeListener;

    public interface OnTargetProbeListener {
        void onProbe(String devId);
    }

    public static void init() {
        BLLet.Controller.setOnProbeListener(did -> {
            // The field is read once so that a listener cleared between the check and the call
            // can't lead to a call on null.
            OnTargetProbeListener listener = sTargetProbeListener;
            if (listener != null) {
                listener.onProbe(did);
            }
        });
    }

    public static void setOnTargetProbeListener(OnTargetProbeListener listener) {
        sTargetProbeListener = listener;
    }
}

/*
 * Picks out the current family's endpoints whose product id is in the app's configured list of
 * payment-speaking products, tells whether the app's accessibility service is switched on in
 * system settings, and opens the system accessibility settings so the user can switch it on. One
 * shared instance serves all callers and keeps no state.
 */
package cn.com.broadlink.unify.libs.data_logic.device.pay;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.unify.app.main.common.APPSettingConfig;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * Speaks received payments aloud through the family's devices that can, reading the payment
 * notifications through the app's accessibility service.
 */
public class PayVoiceBroadcastServicer {

    private static final PayVoiceBroadcastServicer sInstance = new PayVoiceBroadcastServicer();

    public static PayVoiceBroadcastServicer getInstance() {
        return sInstance;
    }

    /** The current family's devices that speak payments. */
    public List<BLEndpointInfo> getPayEnableList(Context context) {
        // Products [A] and endpoints with product ids A, B, A yield both A endpoints, in
        // allEndpointList's order, in a new list on each call.
        List<String> products = APPSettingConfig.info().getPayVoiceProducts();
        List<BLEndpointInfo> list = new ArrayList<>();
        for (BLEndpointInfo endpointInfo : HomeFamilyDataModel.getInstance().allEndpointList()) {
            if (products.contains(endpointInfo.getProductId())) {
                list.add(endpointInfo);
            }
        }
        return list;
    }

    public boolean isAccessibilityEnabled(Context context) {
        // The setting is a colon-separated list of enabled service components; null means none are
        // enabled.
        String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        return services != null && services.contains(context.getPackageName());
    }

    public void init(Context context) {
    }

    public void toSetAccessibilityPermission(Context context) {
        context.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
    }
}

/*
 * Screen on the shared begin-tip layout that turns on the back button and sets its localised title
 * in onCreate, after the base class setup has run.
 */
package cn.com.broadlink.unify.app.product.view.activity.smartconfig;

import android.os.Bundle;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

/**
 * Where smart config asks for the Wi-Fi the device should join.
 */
public class SmartConfigWiFiInputActivity extends TitleActivity {

    @Override
    public int provideLayout() {
        return R.layout.fragment_begin_tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.add_device_wifi_input_title));
    }
}

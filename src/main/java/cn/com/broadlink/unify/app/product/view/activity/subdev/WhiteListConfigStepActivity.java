/*
 * Reads the gateway and product parcels and the sub-device ID and value strings from the intent.
 * It shows them all in one localised tip on the begin-tip layout, with a back button and a
 * sub-device title.
 */
package cn.com.broadlink.unify.app.product.view.activity.subdev;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Adds a sub-device through its gateway's white list: shows the gateway, sub-device, version and product.
 */
public class WhiteListConfigStepActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_tip)
    public TextView mTvTip;

    @Override
    public int provideLayout() {
        return R.layout.fragment_begin_tip;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        setTitle(BLMultiResourceFactory.text(R.string.add_device_sub_device_title));
        Intent intent = getIntent();
        BLEndpointInfo gateway = intent.getParcelableExtra("INTENT_GATEWAY");
        // The product is read under the key mProductInfo, unlike the INTENT_ keys. Gateway and
        // product both have to be present, since their getters are called directly.
        BLProductInfo product = intent.getParcelableExtra("mProductInfo");
        // The string's arguments come in the order gateway name, sub-device ID, value, product
        // name.
        mTvTip.setText(BLMultiResourceFactory.text(R.string.add_device_white_list_info, gateway.getFriendlyName(),
                intent.getStringExtra("INTENT_SUB_DID"), intent.getStringExtra("INTENT_VALUE"), product.getName()));
    }
}

/*
 * Reads the gateway endpoint and the product to add from the INTENT_GATEWAY and
 * INTENT_ADD_PRODUCT_INFO extras. It shows both in one localised tip on the begin-tip layout, with
 * a back button and a sub-device title.
 */
package cn.com.broadlink.unify.app.product.view.activity.subdev;

import android.os.Bundle;
import android.widget.TextView;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceProductInfo;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Adds a sub-device through its gateway: shows the gateway and the product's indicator tip.
 */
public class CommonSubDeviceConfigStepActivity extends TitleActivity {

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
        // Both extras have to be present, since their getters are called directly below.
        BLEndpointInfo gateway = getIntent().getParcelableExtra("INTENT_GATEWAY");
        AddDeviceProductInfo product = getIntent().getParcelableExtra("INTENT_ADD_PRODUCT_INFO");
        // The gateway's friendly name and the product's indicator tip fill the string's two
        // arguments, in that order.
        mTvTip.setText(BLMultiResourceFactory.text(R.string.add_device_sub_device_info, gateway.getFriendlyName(),
                product.getIndicator_tip()));
    }
}

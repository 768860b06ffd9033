/*
 * Shows the found devices passed in the intent's deviceList extra as plain text, one device per
 * line, under an injected title.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Lists the found devices it is handed ("deviceList") for adding.
 */
@Route(path = "/product/addlist")
public class ProductAddListActivity extends TitleActivity {

    @BLViewInject(id = R.id.tv_page_title, textKey = R.string.home_add_found_devices)
    public TextView mTvTitle;
    @BLViewInject(id = R.id.tv_page_content)
    public TextView mTvDevices;

    @Override
    public int provideLayout() {
        return R.layout.fragment_plain_page;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackBlackVisible();
        List<String> lines = new ArrayList<>();
        for (FastconEndpointInfo device : getIntent().<FastconEndpointInfo>getParcelableArrayListExtra("deviceList")) {
            // Example: did d1, pid p1 and pDid g1 give the line d1 (p1) via g1.
            lines.add(device.getDid() + " (" + device.getPid() + ") via " + device.getpDid());
        }
        // An empty list shows empty text.
        mTvDevices.setText(String.join("\n", lines));
    }
}

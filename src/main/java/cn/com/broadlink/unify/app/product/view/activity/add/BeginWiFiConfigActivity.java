/*
 * Picks the first setup page from the first method number held by ConfigMethodSwitcher. It sets
 * the matching title and puts the matching start fragment into the common fragment container. When
 * the switcher is not initialised, or the number has no case, the container stays empty.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.base.activity.TitleActivity;
import cn.com.broadlink.unify.libs.data_logic.product.data.ConfigMethodSwitcher;
import cn.com.broadlink.unify.libs.multi_language.BLMultiResourceFactory;

public class BeginWiFiConfigActivity extends TitleActivity {

    public FragmentManager mFragmentManager;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_fragment_container);
        // Assigned before initData so that addFragment can begin transactions on it.
        mFragmentManager = getSupportFragmentManager();
        setBackBlackVisible();
        addListener();
        initData();
    }

    private void addListener() {
    }

    private void initData() {
        beginConfig();
    }

    private void beginConfig() {
        ConfigMethodSwitcher switcher = ConfigMethodSwitcher.INSTANCE;
        if(switcher.isInit()) {
            int firstMethod = switcher.getFirstMethod();
            // Methods 1 and 6 share the AP fragment. Method 0 uses the BLE fragment under the same
            // AP title, and method 2 uses the smart-config fragment. Any other number leaves the
            // title unchanged and shows no fragment.
            switch (firstMethod){
                case 1:
                case 6:
                    setTitle(BLMultiResourceFactory.text(R.string.add_device_ap_title));
                    addFragment(BeginAPConfigFragment.getInstance());
                    break;
                case 0:
                    setTitle(BLMultiResourceFactory.text(R.string.add_device_ap_title));
                    addFragment(BeginBLEConfigFragment.getInstance());
                    break;
                case 2:
                    setTitle(BLMultiResourceFactory.text(R.string.add_device_smart_title));
                    addFragment(BeginSmartConfigFragment.getInstance());
                    break;
            }
        }
    }

    private void addFragment(Fragment fragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // replace means a recreated activity swaps any restored fragment for the new one instead
        // of stacking a second copy. No back stack entry is recorded.
        transaction.replace(R.id.fragment_container, fragment);
        transaction.commit();
    }
}

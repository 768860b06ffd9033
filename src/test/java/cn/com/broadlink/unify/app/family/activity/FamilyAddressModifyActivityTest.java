/*
 * Exercises the family edit screen: saving the name, toggling summer time, and saving an address.
 * Each save is written to the fake cloud's f-home record. setUp signs in, opens the preferences
 * file the screen caches weather into, and starts the screen with a BLFamilyInfo converted from
 * the cloud's f-home JSON by Gson. family reads the live cloud record, so assertions see what the
 * screen saved. address fills the three address fields and presses save, and button finds a dialog
 * button by its text.
 */
package cn.com.broadlink.unify.app.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.uiwidget.dialog.BLAlertDialog;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

@RunWith(RobolectricTestRunner.class)
public class FamilyAddressModifyActivityTest {

    private FamilyAddressModifyActivity mActivity;
    /**
     * Preferences file "weather", keyed by family id, holding the chosen city's weather JSON.
     */
    private SharedPreferences mWeather;

    @Before
    public void setUp() {
        AppTestHost.signIn("u-admin", "f-home");
        mWeather = RuntimeEnvironment.getApplication().getSharedPreferences("weather", Context.MODE_PRIVATE);
        // Round-tripping the cloud JSON through Gson hands the screen the family exactly as the
        // cloud now holds it.
        BLFamilyInfo family = new Gson().fromJson(family().toJSONString(), BLFamilyInfo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyAddressModifyActivity.class).putExtra("INTENT_FAMILY", family);
        mActivity = Robolectric.buildActivity(FamilyAddressModifyActivity.class, intent).setup().get();
    }

    private static JSONObject family() {
        return AppTestHost.sCloud.families.get("f-home");
    }

    private String status() {
        return ((TextView) mActivity.findViewById(R.id.tv_status)).getText().toString();
    }

    private void address(String country, String province, String city) {
        ((EditText) mActivity.findViewById(R.id.et_country)).setText(country);
        ((EditText) mActivity.findViewById(R.id.et_province)).setText(province);
        ((EditText) mActivity.findViewById(R.id.et_city)).setText(city);
        mActivity.findViewById(R.id.btn_save_address).performClick();
    }

    /**
     * Depth-first search: returns the view itself if it is a Button with exactly this text,
     * otherwise the first match among its children in order, or null if there is none.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && ((Button) view).getText().toString().equals(text)) {
            return (Button) view;
        }
        // The instanceof test in the loop condition makes a view that is not a group skip the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void nameAndSummerTimeAreSaved() {
        ((EditText) mActivity.findViewById(R.id.et_name)).setText("Cottage");
        mActivity.findViewById(R.id.btn_save_name).performClick();
        // The status reads Saved only after the cloud write returns.
        AppTestHost.waitFor(() -> status().equals("Saved"));
        assertEquals("Cottage", family().getString("name"));
        // Clicking the summer-time box saves at once, adding extendInfo with dst set to true.
        mActivity.findViewById(R.id.cb_dst).performClick();
        AppTestHost.waitFor(() -> family().containsKey("extendInfo"));
        assertTrue(family().getJSONObject("extendInfo").getBooleanValue("dst"));

        // a save the cloud drops is told
        AppTestHost.breakRecord(AppTestHost.sCloud.families, "f-home", new CountDownLatch(0));
        mActivity.findViewById(R.id.btn_save_name).performClick();
        AppTestHost.waitFor(() -> "Network error, please try again".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addressCachesTheWeatherAndWritesTheZoneToDevicesThatDiffer() {
        // Two devices are put in the local DB: the lamp already set to New York's zone, and the
        // plug with no zone.
        DBEndpointHelper db = new DBEndpointHelper(AppDBHelper.class);
        BLEndpointInfo lamp = AppTestHost.endpoint("e-lamp");
        lamp.setExtend("{\"timezone\":\"America/New_York\"}");
        db.updateEndpointInfo(lamp);
        db.updateEndpointInfo(AppTestHost.endpoint("e-plug"));
        address("US", "US-NY", "US-NY-NYC");
        // Only the plug's private data is awaited, since it is written after the family is saved.
        AppTestHost.waitFor(() -> AppTestHost.sCloud.privateData.containsKey("e-plug"));
        assertEquals("Saved", status());
        assertEquals("US-NY-NYC", family().getString("cityCode"));
        assertEquals("New York City", JSONObject.parseObject(mWeather.getString("f-home", null)).getString("name"));
        assertEquals("America/New_York", AppTestHost.sCloud.privateData.get("e-plug").getJSONObject("dev_manage").getString("timezone"));
        // The lamp already had the matching zone, so no zone is written for it.
        assertFalse(AppTestHost.sCloud.privateData.containsKey("e-lamp"));
    }

    @Test
    public void anAreaWithoutWeatherAsksBeforeSavingWithNoWeather() {
        // A cached weather entry is stored first, so the test can see it removed.
        mWeather.edit().putString("f-home", "{}").commit();
        // For a city with no weather, the screen shows an alert dialog instead of saving.
        address("CN", "CN-XJ", "CN-XJ-UR");
        AppTestHost.waitFor(() -> ShadowDialog.getLatestDialog() instanceof BLAlertDialog);
        // Until OK is pressed, the cloud still holds the old city code.
        assertEquals("AU-NSW-SYD", family().getString("cityCode"));
        button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "OK").performClick();
        AppTestHost.waitFor(() -> status().equals("Saved"));
        assertEquals("CN-XJ-UR", family().getString("cityCode"));
        // Saving with no weather removes the family's cached weather entry.
        assertNull(mWeather.getString("f-home", null));
    }
}

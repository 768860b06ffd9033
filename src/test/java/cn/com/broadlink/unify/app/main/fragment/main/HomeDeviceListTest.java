/*
 * Robolectric tests of the home page's device list. setUp signs in, seeds device status and
 * firmware through BLLet.Controller, opens family f-home and waits for "Bed lamp", so each test
 * starts with the list already drawn. The tests find rows by their text with the helpers from
 * HomepageActivityTest and click them. They check the result in the started intent, the toast, the
 * dialog or the pinned shortcut, or by reading the device's data back with dnaControl. row, state
 * and the waits all depend on the mActivity that setUp opens.
 */
package cn.com.broadlink.unify.app.main.fragment.main;

import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.find;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.intent;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.open;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.started;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.texts;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.view.View;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.device.view.activity.DeviceH5Activity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.MessageEndpointListInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;

/**
 * The w400dp-h1400dp qualifier gives every test the same screen size to find rows in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomeDeviceListTest {

    /**
     * This field is opened fresh in setUp for each test, and row and state read their views from
     * its mHomepageFragment.
     */
    private HomepageActivity mActivity;

    /**
     * Builds a map with one entry, in the form setDeviceStatus takes; for example status("pwr", 0)
     * gives {pwr=0}.
     */
    private static Map<String, Object> status(String key, int value) {
        Map<String, Object> status = new HashMap<>();
        status.put(key, value);
        return status;
    }

    @Before
    public void setUp() {
        AppTestHost.signIn("u-admin", null);
        // All three powered devices start at pwr 0, so the later waits for pwr 1 can only pass if
        // a click really changed the state.
        for (String id : new String[]{"e-lamp", "e-bedlamp", "e-heater"}) {
            BLLet.Controller.setDeviceStatus(id, status("pwr", 0));
        }
        // The plug gets childlock 1 and no pwr; the test later expects its power button to give
        // the child-lock toast instead of switching.
        BLLet.Controller.setDeviceStatus("e-plug", status("childlock", 1));
        // The hub starts with an empty status, which the infrared test relies on when it waits for
        // exactly two keys after switching the TV and the fan.
        BLLet.Controller.setDeviceStatus("e-hub", new HashMap<>());
        BLLet.Controller.setDeviceFirmware("e-lamp", "57300");
        mActivity = open("f-home", intent()).get();
        // Waiting for "Bed lamp" ensures the list has loaded before any test looks for a row.
        waitForText(mActivity, "Bed lamp");
    }

    /** The list row with the text, in the room shown. */
    private View row(String text) {
        // find returns the view that shows the text, and its parent is taken as the row; find
        // gives null for a text that is not shown, so row then throws a NullPointerException.
        return (View) find(mActivity.mHomepageFragment.getView(), text).getParent();
    }

    private String state(String text) {
        // Reads the row's tv_state text, such as "On" or "Off", which the infrared test compares.
        return ((TextView) row(text).findViewById(R.id.tv_state)).getText().toString();
    }

    private static Map<String, Object> device(String endpointId) {
        // Sends dnaControl with an empty BLStdControlParam and uses the returned data as the
        // device's status map, for example get("pwr").
        return BLLet.Controller.dnaControl(endpointId, new BLStdControlParam()).getData();
    }

    @Test
    public void devicesOpenSwitchAndAnswerTheirState() {
        // a click opens the page once the SDK has the family's time zone
        row("Lamp").performClick();
        Intent page = started(mActivity, DeviceH5Activity.class);
        // The device page receives the endpoint as the parcelable extra INTENT_DEVICE.
        assertEquals("e-lamp", page.<BLEndpointInfo>getParcelableExtra("INTENT_DEVICE").getEndpointId());

        row("Lamp").findViewById(R.id.btn_pwr).performClick();
        // waitFor polls until the lamp's pwr reads 1, because the switch is not seen at once.
        AppTestHost.waitFor(() -> Integer.valueOf(1).equals(device("e-lamp").get("pwr")));
        row("Plug").findViewById(R.id.btn_pwr).performClick();
        // The child-locked plug is not switched; the child-lock tip is shown as a toast instead.
        assertEquals(mActivity.getString(R.string.common_mainpage_chilldlock_tip), ShadowToast.getTextOfLatestToast());
        row("Heater").findViewById(R.id.btn_pwr).performClick();
        // The heater's power click opens a dialog whose text includes common_device_no_support.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(mActivity.getString(R.string.common_device_no_support)));
        row("Lamp").performLongClick();
        // A long click pins a shortcut whose id is the endpoint id.
        assertEquals("e-lamp", mActivity.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getId());

        // the group of both lamps, by the product's name, switches both
        waitForText(mActivity, "Lamp (2)");
        row("Lamp (2)").findViewById(R.id.btn_pwr).performClick();
        // The group's button also switches e-bedlamp, which was still at 0 from setUp.
        AppTestHost.waitFor(() -> Integer.valueOf(1).equals(device("e-bedlamp").get("pwr")));

        // the room's all off switches its devices with power
        find(mActivity.mHomepageFragment.getView(), "Bedroom").performClick();
        find(mActivity.mHomepageFragment.getView(), "All off").performClick();
        AppTestHost.waitFor(() -> Integer.valueOf(0).equals(device("e-bedlamp").get("pwr")));
        // e-lamp, switched on earlier, keeps 1, so All off in Bedroom changed only the bedroom
        // lamp.
        assertEquals(1, device("e-lamp").get("pwr"));

        // a device page that deleted its device answers 502; a list event shows the change
        HomepageDevFragment all = (HomepageDevFragment) mActivity.mHomepageFragment.getChildFragmentManager().findFragmentByTag("ROOM_ID_ALL_DEVICE");
        // The all-devices fragment's onActivityResult is called directly, with the result code and
        // endpoint extra that a device page would return.
        all.onActivityResult(502, Activity.RESULT_OK, new Intent().putExtra("intent_endpoint_id", "e-lamp"));
        // The endpoint leaves the database at once, but the list redraws only after a
        // MessageEndpointListInfo event, which is why the test posts one and then waits.
        assertNull(new DBEndpointHelper(AppDBHelper.class).endpointInfo("e-lamp"));
        find(mActivity.mHomepageFragment.getView(), "All devices").performClick();
        EventBus.getDefault().post(new MessageEndpointListInfo());
        AppTestHost.waitFor(() -> find(mActivity.mHomepageFragment.getView(), "Lamp") == null);
        // With e-lamp gone, the group "Lamp (2)" is no longer shown.
        assertFalse(texts(mActivity.mHomepageFragment.getView()).contains("Lamp (2)"));
    }

    @Test
    public void infraredDevicesOpenAndSwitchTypeThreeInverted() {
        // A click on the state text alone opens the page, and the page is given the hub e-hub
        // rather than the infrared device.
        row("TV").findViewById(R.id.tv_state).performClick();
        Intent page = started(mActivity, DeviceH5Activity.class);
        assertEquals("e-hub", page.<BLEndpointInfo>getParcelableExtra("INTENT_DEVICE").getEndpointId());

        row("TV").findViewById(R.id.btn_pwr).performClick();
        row("Fan").findViewById(R.id.btn_pwr).performClick();
        // type 3 keeps 0 as on: the fan was on, is sent off, then on again
        AppTestHost.waitFor(() -> device("e-hub").size() == 2 && state("Fan").equals("Off"));
        // The infrared devices' power is kept on the hub under the keys ir_<id>_pwr, and waiting
        // for exactly two keys ensures both clicks reached the hub.
        assertEquals(1, device("e-hub").get("ir_ir-tv_pwr"));
        assertEquals(1, device("e-hub").get("ir_ir-fan_pwr"));
        row("Fan").findViewById(R.id.btn_pwr).performClick();
        // The second click sends 0, which the type 3 fan shows as On.
        AppTestHost.waitFor(() -> Integer.valueOf(0).equals(device("e-hub").get("ir_ir-fan_pwr")) && state("Fan").equals("On"));
    }
}

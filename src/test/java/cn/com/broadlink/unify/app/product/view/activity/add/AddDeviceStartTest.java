/*
 * Robolectric tests of the first steps of adding a device: the pre-add tip page with its back
 * stack, its location checks and its routing by config method, the Wi-Fi start page picked by
 * method code, and the stop before smart config on 5 GHz. flow seeds the shared
 * ConfigMethodSwitcher with mProduct and a lamp behind e-lamp, and the activities read it when
 * they start, so flow must run first. Calling flow again while a page is open changes where its
 * Next leads. Screens are checked as one string of shown texts, and started activities are taken
 * with next, which idles the main looper first.
 */
package cn.com.broadlink.unify.app.product.view.activity.add;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;

import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.product.view.activity.smartconfig.SmartConfigWiFiInputActivity;
import cn.com.broadlink.unify.app.product.view.activity.subdev.CommonSubDeviceConfigStepActivity;
import cn.com.broadlink.unify.app.product.view.activity.subdev.WhiteListConfigStepActivity;
import cn.com.broadlink.unify.libs.data_logic.product.data.ConfigMethodSwitcher;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceConfigInfo;
import cn.com.broadlink.unify.libs.data_logic.product.service.data.AddDeviceProductInfo;
import cn.com.broadlink.unify.libs.permission.BLAppPermissionUtils;

@RunWith(RobolectricTestRunner.class)
public class AddDeviceStartTest {

    private final Application mApp = RuntimeEnvironment.getApplication();
    /**
     * mProduct is kept as a field so a test can edit it after flow, as the tip change before
     * onNewIntent does.
     */
    private final AddDeviceProductInfo mProduct = new AddDeviceProductInfo();

    /** Adds a lamp behind gateway e-lamp, by the method code first. */
    private void flow(int code) {
        // Each call rewrites the texts and the method list: the given code with the hint "2.4 GHz
        // only", then code 2. init then stores it with a product named Lamp, endpoint e-lamp,
        // sub-device sub-7 and version 57241, which the sub-device pages show.
        mProduct.setIndicator_title("Blinks fast?");
        mProduct.setIndicator_anothermode_title("Reset it");
        mProduct.setIndicator_tip("Hold 5 s");
        mProduct.setConfigmethod(Arrays.asList(new AddDeviceConfigInfo(code, "2.4 GHz only"), new AddDeviceConfigInfo(2, null)));
        BLProductInfo product = new BLProductInfo();
        product.setName("Lamp");
        ConfigMethodSwitcher.INSTANCE.init(mProduct, product, AppTestHost.endpoint("e-lamp"), "sub-7", "57241");
    }

    private void gps(boolean on) {
        // Turns the GPS provider of the shadow LocationManager on or off.
        shadowOf(mApp.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    /** The texts shown, each followed by '|'. */
    private static String texts(View view) {
        // Walks the tree depth first and adds "text|" for each shown TextView that is not empty,
        // so Next plus a title reads "Next|"; hidden or empty texts add nothing.
        String all = "";
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all += texts(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0) {
            all = ((TextView) view).getText() + "|";
        }
        return all;
    }

    private static String shown(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    private static String dialog() {
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent next() {
        // Idles first so that intents posted to the main looper are started; the result is null
        // when nothing was started, which the tests assert after a refusal.
        idle();
        return shadowOf(mApp).getNextStartedActivity();
    }

    /** Answers the permission screen the app started. */
    private void answer(boolean grant) {
        // Builds the permission screen from the intent the app started; the check at index 1 ties
        // the request to location.
        Activity screen = start(BLAppPermissionUtils.PermissionActivity.class, next());
        PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals("android.permission.ACCESS_COARSE_LOCATION", asked.requestedPermissions[1]);
        if (grant) {
            // Granting adds every requested permission to the app.
            shadowOf(mApp).grantPermissions(asked.requestedPermissions);
        }
        // Clearing the started activities lets the next call to next see only what this result
        // leads to.
        shadowOf(mApp).clearNextStartedActivities();
        // Both answers pass new int[2], whose zeros equal Android's PERMISSION_GRANTED, yet a
        // refusal still shows Allow location, so the outcome follows the permissions granted to
        // the app.
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[2]);
    }

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setClass replaces whatever component the intent named, so a started intent can be opened
        // as the given type; setup runs the activity through to resume.
        return Robolectric.buildActivity(type, intent.setClass(mApp, type)).setup().get();
    }

    @Test
    public void preAddTitlesFollowTheBackStack() {
        flow(1);
        // recreated, as after a rotation, it shows its tip once
        PreAddActivity activity = Robolectric.buildActivity(PreAddActivity.class, new Intent(mApp, PreAddActivity.class)
                .putExtra("mProductInfo", mProduct)).setup().recreate().get();
        // The activity is recreated as after a configuration change, and the tip must still appear
        // exactly once.
        assertEquals("<|Blinks fast?|Hold 5 s|Reset the device|Next|", shown(activity));
        // a new intent shows the tip of the product the add flow now holds
        mProduct.setIndicator_tip("Hold 10 s");
        // An empty new intent makes the page read the switcher again, so the edited tip "Hold 10
        // s" shows.
        activity.onNewIntent(new Intent());
        assertEquals("<|Blinks fast?|Hold 10 s|Reset the device|Next|", shown(activity));

        // The tip-more link opens a reset step titled with the product's other-mode title. Each
        // back press goes one step back and restores the title and the texts; the last one
        // finishes the activity.
        activity.findViewById(R.id.tv_tip_more).performClick();
        idle();
        assertEquals("Reset it", activity.getTitle());
        assertTrue(shown(activity).contains(activity.getString(R.string.add_device_reset_help)));
        activity.onBackPressed();
        idle();
        assertEquals("Blinks fast?", activity.getTitle());
        assertEquals("<|Blinks fast?|Hold 10 s|Reset the device|Next|", shown(activity));
        activity.onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void preAddChecksLocationPermissionThenRoutes() {
        flow(1);
        // The page gets no extras here and takes the product from the switcher.
        View next = start(PreAddActivity.class, new Intent()).findViewById(R.id.btn_next);
        gps(false);
        next.performClick();
        // With GPS off, Next shows the location-services dialog and starts nothing.
        assertTrue(dialog().startsWith("Turn on location services|"));
        assertNull(next());

        gps(true);
        next.performClick();
        answer(false);
        // A refused permission shows Allow location and again starts nothing.
        assertTrue(dialog().startsWith("Allow location|"));
        assertNull(next());

        next.performClick();
        answer(true);
        // Once granted, method 1 leads to BeginWiFiConfigActivity.
        assertEquals(BeginWiFiConfigActivity.class.getName(), next().getComponent().getClassName());

        // Re-running flow while the page is open reroutes Next: code 3 to the white-list step and
        // code 4 to the common sub-device step, each showing the switcher's gateway, sub-device,
        // version or tip.
        flow(3);
        next.performClick();
        assertEquals("<|Add a sub-device|Gateway: Lamp\nSub-device: sub-7\nVersion: 57241\nProduct: Lamp|",
                shown(start(WhiteListConfigStepActivity.class, next())));
        flow(4);
        next.performClick();
        assertEquals("<|Add a sub-device|Gateway: Lamp\nHold 5 s|", shown(start(CommonSubDeviceConfigStepActivity.class, next())));
    }

    @Test
    public void beginWiFiConfigShowsFirstMethodPage() {
        // Indexed by method code: codes 0, 1, 2 and 6 expect the BLE, AP, smart-config and AP
        // fragments, and the nulls only fill codes 3 to 5.
        Object[] pages = {BeginBLEConfigFragment.class, BeginAPConfigFragment.class, BeginSmartConfigFragment.class, null, null, null,
                BeginAPConfigFragment.class};
        for (int code : new int[]{0, 1, 2, 6}) {
            flow(code);
            BeginWiFiConfigActivity activity = start(BeginWiFiConfigActivity.class, new Intent());
            assertEquals(pages[code], activity.mFragmentManager.findFragmentById(R.id.fragment_container).getClass());
            // Only code 2 gets the title Quick connect.
            assertEquals(code == 2 ? "Quick connect" : "Connect the device", activity.getTitle());
        }
        ConfigMethodSwitcher.INSTANCE.init(null, null, null, null, null);
        // With the switcher reset to nulls, the page still starts but puts no fragment in the
        // container.
        assertNull(start(BeginWiFiConfigActivity.class, new Intent()).mFragmentManager.findFragmentById(R.id.fragment_container));
    }

    @Test
    public void smartConfigNextFollowsWiFiAndStopsOn5G() {
        flow(2);
        BeginWiFiConfigActivity activity = start(BeginWiFiConfigActivity.class, new Intent());
        assertTrue(shown(activity).contains("|2.4 GHz only|Next|"));
        View next = activity.findViewById(R.id.btn_next);
        // A mobile network disables Next even at 2437 MHz, while Wi-Fi enables it even at 5180
        // MHz, where the click then stops at the 5 GHz dialog.
        wifi(ConnectivityManager.TYPE_MOBILE, 2437);
        assertFalse(next.isEnabled());
        wifi(ConnectivityManager.TYPE_WIFI, 5180);
        assertTrue(next.isEnabled());

        next.performClick();
        idle();
        assertTrue(dialog().startsWith("5 GHz Wi-Fi|"));
        assertNull(next());

        wifi(ConnectivityManager.TYPE_WIFI, 2437);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        next.performClick();
        answer(true);
        assertEquals(SmartConfigWiFiInputActivity.class.getName(), next().getComponent().getClassName());
    }

    /**
     * Sets the type of the active network and the Wi-Fi frequency in MHz, then broadcasts
     * CONNECTIVITY_ACTION and idles so the page has handled the change before the test reads Next.
     */
    private void wifi(int type, int frequency) {
        shadowOf(mApp.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(null, type, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setFrequency(frequency);
        shadowOf(mApp.getSystemService(WifiManager.class)).setConnectionInfo(info);
        mApp.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }
}

/*
 * Drives the device web-page screen under Robolectric against the AppTestHost fake cloud. The
 * first test checks that the device UI is downloaded and loaded into the web view, that the action
 * and parameter extras choose which local page opens, and that an unknown product reports a
 * download failure. The second test checks that the firmware check shows an error toast, then a
 * newer version. setUp signs in and fetches the heater endpoint both tests use. start builds the
 * screen from that endpoint, and loaded reads the last URL the web view was asked to load.
 * tearDown undoes any RxJava scheduler hooks a test installs.
 */
package cn.com.broadlink.unify.app.device.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.device.utils.EndpointResPathProvider;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class DeviceH5ActivityTest {

    /**
     * The first test changes this endpoint's product id, and setUp assigns it again before every
     * test.
     */
    private BLEndpointInfo mHeater;

    @Before
    public void setUp() {
        AppTestHost.signIn("u-admin", "f-home");
        mHeater = AppTestHost.endpoint("e-heater");
    }

    @After
    public void tearDown() {
        // Clears the computation and io scheduler handlers the firmware test installs, so later
        // tests get real schedulers.
        RxJavaPlugins.reset();
    }

    private DeviceH5Activity start(int action, String param) {
        // setup() runs create, start and resume, so the screen has already begun its asynchronous
        // work when it is returned. The parameter extra may be null.
        return Robolectric.buildActivity(DeviceH5Activity.class, new Intent(RuntimeEnvironment.getApplication(), DeviceH5Activity.class)
                .putExtra("INTENT_DEVICE", mHeater).putExtra("INTENT_ACTION", action).putExtra("INTENT_PARAM", param)).setup().get();
    }

    private static String loaded(DeviceH5Activity activity) {
        // Stays null until the screen has loaded a page, which is why the tests poll on it.
        return shadowOf((WebView) activity.findViewById(R.id.web_device)).getLastLoadedUrl();
    }

    @Test
    public void downloadsTheUiThenLoadsThePageByAction() {
        DeviceH5Activity activity = start(0, null);
        // The page loads only after an asynchronous download, so the test waits for it instead of
        // asserting at once.
        AppTestHost.waitFor(() -> loaded(activity) != null);
        assertEquals("file:///" + EndpointResPathProvider.h5IndexPath("p-heater"), loaded(activity));
        assertEquals("Heater panel", activity.getTitle().toString());
        // The shared UI folder must hold a cordova.js of real size, and the product's UI version
        // must be recorded.
        assertTrue(new File(EndpointResPathProvider.uiBaseFolder(), "cordova.js").length() > 1000);
        assertEquals("2.0.1", EndpointResPathProvider.uiVersion("p-heater"));

        // The product is removed from the fake cloud, yet action 1 still opens its param page from
        // the files the first start left on disk. The parameter string is appended to the file
        // path as given.
        AppTestHost.sCloud.products.remove("p-heater");
        assertEquals("file:///" + EndpointResPathProvider.deviceParamPath("p-heater") + "?key=pwr", loaded(start(1, "?key=pwr")));

        // A product id the cloud does not know makes the download fail, and the state text reports
        // it instead of showing a page.
        mHeater.setProductId("p-none");
        DeviceH5Activity failed = start(0, null);
        TextView state = failed.findViewById(R.id.tv_h5_state);
        AppTestHost.waitFor(() -> "Could not download the device page".equals(state.getText().toString()));
    }

    @Test
    public void firmwareCheckPollsTheDeviceThenAsksTheCloud() {
        // Firmware polling runs on the computation scheduler, so a TestScheduler lets the test
        // move its time by hand.
        TestScheduler time = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        BLEndpointSDKHelper.addDevToNetWorkInit(Arrays.asList(mHeater));
        DeviceH5Activity activity = start(0, null);
        // This handler is set only after start, so the page download above still ran on the real
        // io scheduler. From here on, io work runs inline.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        TextView firmware = activity.findViewById(R.id.tv_firmware);

        activity.findViewById(R.id.btn_check_firmware).performClick();
        // Ten seconds pass with no firmware reported by the device. This ends the first check with
        // the network toast and leaves the firmware text empty.
        time.advanceTimeBy(10, TimeUnit.SECONDS);
        AppTestHost.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Network error, please try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", firmware.getText().toString());

        // Second check: one second passes and the main looper is idled, then the device reports
        // 57300. The next second's poll sees that version, and the cloud answers with 57500.
        activity.findViewById(R.id.btn_check_firmware).performClick();
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        BLLet.Controller.setDeviceFirmware("e-heater", "57300");
        time.advanceTimeBy(1, TimeUnit.SECONDS);
        AppTestHost.waitFor(() -> firmware.getText().length() > 0);
        assertEquals("New firmware 57500 (now 57300)", firmware.getText().toString());
    }
}

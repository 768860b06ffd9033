/*
 * Runs the gateway service install screen through its steps: link cloud, install server, install
 * gateway, search sub-devices, add device. Each step is a label ending in its state. The
 * computation scheduler is replaced by a TestScheduler, and waitForStep moves it together with
 * Robolectric's clock, so timed polling advances without real waiting. setUp signs in and
 * registers the hub with the SDK helper. start builds the screen with hub, product, install
 * package, address and an empty value map. Tests cover a full success, a device that never
 * answers, and destroying the screen while it polls.
 */
package cn.com.broadlink.unify.app.device_ibg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import cn.com.broadlink.sdk.BLGatewayDevice;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.bwp.data.IBGInstallPackageInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.BLProductInfo;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

// instrumented so that the presenter's clock is Robolectric's, which the test moves with the scheduler
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "cn.com.broadlink.unify.app.device_ibg")
public class InstallDeviceStepActivityTest {

    /**
     * Every computation-scheduler subscription lands here through the handler set in setUp. Its
     * time moves only when a test advances it.
     */
    private final TestScheduler mScheduler = new TestScheduler();
    /**
     * Set by start, so step reads the views of the screen started last.
     */
    private InstallDeviceStepActivity mActivity;

    @Before
    public void setUp() {
        // The handler must be in place before start, so the screen's timers are created on the
        // test scheduler.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> mScheduler);
        AppTestHost.signIn("u-admin", "f-home");
        BLEndpointSDKHelper.addDevToNetWorkInit(Arrays.asList(AppTestHost.endpoint("e-hub")));
    }

    @After
    public void tearDown() {
        // Puts the real schedulers back for later tests.
        RxJavaPlugins.reset();
    }

    private ActivityController<InstallDeviceStepActivity> start() {
        // Only the pid is set on the product. The install package holds just a service name,
        // parsed with Gson.
        BLProductInfo product = new BLProductInfo();
        product.setPid("p-cam");
        // The address extra is the same string the tests pass to handDevice.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InstallDeviceStepActivity.class)
                .putExtra("INTENT_DEVICE", AppTestHost.endpoint("e-hub")).putExtra("INTENT_PRODUCT", product)
                .putExtra("INTENT_PACKAGE", new Gson().fromJson("{\"servicename\":\"cam\"}", IBGInstallPackageInfo.class))
                .putExtra("INTENT_IP", "10.0.0.7").putExtra("INTENT_VALUE", new HashMap<String, String>());
        ActivityController<InstallDeviceStepActivity> controller = Robolectric.buildActivity(InstallDeviceStepActivity.class, intent).setup();
        mActivity = controller.get();
        return controller;
    }

    private String step(int id) {
        return ((TextView) mActivity.findViewById(id)).getText().toString();
    }

    /** Waits for the step's state, moving the scheduler and the clock on a second each turn. */
    private void waitForStep(int id, String state) {
        // Each turn adds one second to both the scheduler and the clock. A sixty-second limit is
        // therefore reached after about sixty turns.
        AppTestHost.waitFor(() -> {
            mScheduler.advanceTimeBy(1, TimeUnit.SECONDS);
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            return step(id).endsWith(state);
        });
    }

    @Test
    public void installsTheServiceAndAddsItsSubDevicesToTheGatewaysRoom() {
        // Before the screen starts, the gateway is handed one sub-device for the install address,
        // so the search step has a device to find.
        BLGatewayDevice.of("e-hub").handDevice("10.0.0.7",
                JSON.parseArray("[{\"did\":\"e-door\",\"pid\":\"p-sensor\",\"name\":\"Front door\",\"mac\":\"b4:43:0d:00:00:09\"}]"));
        start();
        waitForStep(R.id.tv_add_device, "done");
        // Every earlier step must also have ended done.
        for (int id : new int[]{R.id.tv_link_cloud, R.id.tv_install_server, R.id.tv_install_gateway, R.id.tv_search_sub_device}) {
            assertTrue(step(id).endsWith("done"));
        }
        // The door was added to the cloud in the signed-in family and room r-living, under the
        // hub. It keeps its given name and gets an icon path built from its pid.
        JSONObject door = AppTestHost.sCloud.endpoints.get("e-door");
        assertEquals("f-home", door.getString("familyId"));
        assertEquals("r-living", door.getString("roomId"));
        assertEquals("e-hub", door.getString("gatewayId"));
        assertEquals("Front door", door.getString("friendlyName"));
        assertEquals("icon/p-sensor.png", door.getString("icon"));
        // The device's private data arrives after the endpoint record, so it is awaited before its
        // timezone is read.
        AppTestHost.waitFor(() -> AppTestHost.sCloud.privateData.containsKey("e-door"));
        assertEquals("Australia/Sydney", AppTestHost.sCloud.privateData.get("e-door").getJSONObject("dev_manage").getString("timezone"));
    }

    @Test
    public void aDeviceThatNeverAnswersEndsTheFlowAfterSixtySeconds() {
        // No device is handed to the gateway here, so the search never gets an answer.
        start();
        waitForStep(R.id.tv_search_sub_device, "failed");
        // The search must have failed only after at least sixty seconds of scheduler time.
        assertTrue(mScheduler.now(TimeUnit.SECONDS) >= 60);
        assertTrue(step(R.id.tv_install_gateway).endsWith("done"));
        // The add step is never reached, and the retry button is shown.
        assertEquals("Add them to the family: waiting", step(R.id.tv_add_device));
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void closingTheScreenStopsThePolling() throws InterruptedException {
        List<Throwable> crashes = AppTestHost.crashes();
        ActivityController<InstallDeviceStepActivity> controller = start();
        // The screen is destroyed once the gateway step is done, while the search is polling.
        waitForStep(R.id.tv_install_gateway, "done");
        controller.destroy();
        // the gateway finds the device only now, with no screen left to tell
        BLGatewayDevice.of("e-hub").handDevice("10.0.0.7", new JSONArray());
        // Each of five turns sleeps, moves the scheduler a second and idles the main looper. This
        // gives any leftover poll the chance to run and post to the destroyed screen, and crashes
        // must stay empty.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(10);
            mScheduler.advanceTimeBy(1, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Collections.emptyList(), crashes);
    }
}

/*
 * Runs the diagnosis screen twice on e-lamp. With no Wi-Fi, step one fails and the log holds no
 * device lines. With a connected Wi-Fi network, all three steps pass and the log holds the
 * expected app, device and network lines. RxJava's computation scheduler is replaced by a
 * TestScheduler, so timed steps move only when the test advances virtual time.
 */
package cn.com.broadlink.unify.app.device.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.Request;

@RunWith(RobolectricTestRunner.class)
public class DeviceDiagnosisActivityTest {

    @After
    public void tearDown() {
        // Restores RxJava's scheduler hooks so the TestScheduler does not reach later tests.
        RxJavaPlugins.reset();
    }

    @Test
    public void stepsRunInTurnAndFillTheLog() {
        TestScheduler time = new TestScheduler();
        // Every computation-scheduler lookup returns this one scheduler, so delays and timeouts
        // wait for advanceTimeBy.
        RxJavaPlugins.setComputationSchedulerHandler(s -> time);
        AppTestHost.signIn("u-admin", "f-home");
        BLEndpointInfo lamp = AppTestHost.endpoint("e-lamp");
        // The device is in the local DB, has an empty status in the controller and is online in
        // the cloud record, which the later log lines report.
        new DBEndpointHelper(AppDBHelper.class).updateEndpointInfo(lamp);
        BLLet.Controller.setDeviceStatus("e-lamp", new HashMap<>());
        AppTestHost.sCloud.endpoints.get("e-lamp").put("online", true);
        Context app = RuntimeEnvironment.getApplication();
        DeviceDiagnosisActivity activity = Robolectric.buildActivity(DeviceDiagnosisActivity.class,
                new Intent(app, DeviceDiagnosisActivity.class).putExtra("INTENT_DEVICE", lamp)).setup().get();
        // the outside site, on loopback (it has no such page): nothing leaves the machine
        activity.mPresenter.mHttpRequest = new Request.Builder().url(AppTestHost.sCloud.url() + "outside").build();
        TextView step1 = activity.findViewById(R.id.tv_step1);
        TextView step2 = activity.findViewById(R.id.tv_step2);
        TextView step3 = activity.findViewById(R.id.tv_step3);

        activity.findViewById(R.id.btn_diagnosis_start).performClick();
        // Step one's text is already set when the click returns.
        assertEquals("Phone Wi-Fi: failed", step1.getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        // Running the looper first lets posted work finish; a failed first step must not have
        // written device lines.
        assertFalse(activity.mPresenter.getLogcat().contains("DID"));

        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo
                .newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Wi-Fi is reported as connected and DHCP info is present before the second click.
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        activity.findViewById(R.id.btn_diagnosis_start).performClick();
        assertEquals("Phone Wi-Fi: OK", step1.getText().toString());
        AppTestHost.waitFor(() -> activity.mPresenter.getLogcat().contains("NetType: WIFI"));
        // Both devices answer a probe before virtual time moves, and the 60 s advance runs every
        // timed step to its end at once.
        BLLet.Controller.probe("e-plug");
        BLLet.Controller.probe("e-lamp");
        time.advanceTimeBy(60, TimeUnit.SECONDS);
        AppTestHost.waitFor(() -> step3.getText().length() > 0);
        assertEquals("Device on the local network: OK", step2.getText().toString());
        assertEquals("Network and device: OK", step3.getText().toString());
        String log = ((TextView) activity.findViewById(R.id.tv_log)).getText().toString();
        for (String line : new String[]{"AppName: Unify", "DID: e-lamp", "Device name: Lamp", "Device Probe Time: 1",
                "App API Domain request status: NORMAL-0", "Device Online Status: REMOTE", "3.Device Auth Info: 0"}) {
            assertTrue(line, log.contains(line));
        }
        // split gives one more piece than there are matches, so 4 pieces mean three error lines,
        // as long as the log does not end with that text.
        assertEquals(3, log.split("Network Connection status: ERROR").length - 1);
    }
}

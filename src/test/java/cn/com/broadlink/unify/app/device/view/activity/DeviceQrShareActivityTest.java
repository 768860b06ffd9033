package cn.com.broadlink.unify.app.device.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceQrShareActivityTest {

    @Test
    public void sharesTheGatewayWithItsSubDevices() throws InterruptedException {
        AppTestHost.signIn("u-admin", "f-home");
        // The sensor stored in the local DB is what puts it into the share as a sub-device of
        // e-hub, carrying that gatewayId.
        new DBEndpointHelper(AppDBHelper.class).updateEndpointInfo(AppTestHost.endpoint("e-sensor"));
        DeviceQrShareActivity activity = Robolectric.buildActivity(DeviceQrShareActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeviceQrShareActivity.class).putExtra("INTENT_DEVICE", AppTestHost.endpoint("e-hub"))).setup().get();
        TextView code = activity.findViewById(R.id.tv_share_code);
        AppTestHost.waitFor(() -> code.getText().toString().startsWith("deviceShare://"));
        JSONArray shared = AppTestHost.sCloud.shares.get(code.getText().toString().substring(14)).getJSONArray("endpoints");
        assertEquals("[{\"endpointId\":\"e-hub\"},{\"endpointId\":\"e-sensor\",\"gatewayId\":\"e-hub\"}]", shared.toJSONString());

        // With the sensor gone from the cloud, the refreshed share cannot be built.
        AppTestHost.sCloud.endpoints.remove("e-sensor");
        activity.findViewById(R.id.btn_share_refresh).performClick();
        AppTestHost.waitFor(() -> code.getText().toString().equals("Could not create the code"));
        // The count is still one: the failed refresh stored nothing.
        assertEquals(1, AppTestHost.sCloud.shares.size());

        // a request that fails after the screen has closed reaches no screen
        List<Throwable> crashes = AppTestHost.crashes();
        // Reusing the first screen's intent opens a second screen for the same gateway.
        Intent intent = activity.getIntent();
        CountDownLatch closed = new CountDownLatch(1);
        AppTestHost.breakRecord(AppTestHost.sCloud.endpoints, "e-hub", closed);
        Robolectric.buildActivity(DeviceQrShareActivity.class, intent).setup().destroy();
        // The latch is opened only after the second screen is destroyed, so the request it holds
        // ends with no screen left.
        closed.countDown();
        // The sleep gives the background request time to end, and idling the main looper runs
        // anything it posted.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Collections.emptyList(), crashes);
    }
}

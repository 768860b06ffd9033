/*
 * Checks the device info screen for a sensor that sits under a hub. Gateway and room come from
 * local data, while firmware, IR versions and server are filled asynchronously. The test seeds the
 * local endpoint DB with the hub, the room table with one room, and the fake SDK with firmware and
 * status values. It then starts the screen for each endpoint and reads its labels through text.
 * Later parts cover an endpoint with no server and one the cloud no longer knows.
 */
package cn.com.broadlink.unify.app.device.view.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import cn.com.broadlink.unify.libs.data_logic.room.BLRoomDataManager;
import cn.com.broadlink.unify.libs.data_logic.room.db.data.BLRoomInfo;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    /**
     * The endpoint is the only extra, and setup() runs the screen up to resume.
     */
    private static DeviceInfoActivity start(BLEndpointInfo endpoint) {
        return Robolectric.buildActivity(DeviceInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                DeviceInfoActivity.class).putExtra("INTENT_DEVICE", endpoint)).setup().get();
    }

    private static String text(DeviceInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsVersionsServerGatewayAndRoom() {
        AppTestHost.signIn("u-member", "f-home");
        BLEndpointInfo sensor = AppTestHost.endpoint("e-sensor");
        // The hub must be in the local endpoint DB for the sensor's gateway line to read Hub.
        new DBEndpointHelper(AppDBHelper.class).updateEndpointInfo(AppTestHost.endpoint("e-hub"));
        // Replaces the rooms of f-home with the single room r-living, parsed from JSON into a
        // BLRoomInfo.
        new BLRoomDataManager().mRoomTable.replaceFamily("f-home", java.util.Collections.singletonMap("r-living",
                com.alibaba.fastjson.JSON.parseObject("{\"roomid\":\"r-living\",\"name\":\"Living room\"}", BLRoomInfo.class)));
        // Registers the sensor with the SDK helper before the firmware and status below are set
        // for it.
        BLEndpointSDKHelper.addDevToNetWorkInit(Arrays.asList(sensor));
        BLLet.Controller.setDeviceFirmware("e-sensor", "57010");
        Map<String, Object> status = new HashMap<>();
        // These two status values are shown together on the IR versions line, separated by a
        // slash.
        status.put("irserve_version", "3.2");
        status.put("matchtree_version", "17");
        BLLet.Controller.setDeviceStatus("e-sensor", status);

        DeviceInfoActivity activity = start(sensor);
        // Gateway and room are asserted without waiting, so they are already filled by the end of
        // setup. The other three lines are awaited.
        assertEquals("Gateway: Hub", text(activity, R.id.tv_info_gateway));
        assertEquals("Room: Living room", text(activity, R.id.tv_info_room));
        AppTestHost.waitFor(() -> text(activity, R.id.tv_info_service).length() > 0 && text(activity, R.id.tv_info_ir).length() > 0
                && text(activity, R.id.tv_info_firmware).length() > 0);
        assertEquals("Firmware: 57010", text(activity, R.id.tv_info_firmware));
        assertEquals("IR versions: 3.2 / 17", text(activity, R.id.tv_info_ir));
        assertEquals("Server: 192.0.2.10 (Europe)", text(activity, R.id.tv_info_service));

        // -4000: no server; not found: the type-prefixed hosts (unresolved here)
        DeviceInfoActivity lamp = start(AppTestHost.endpoint("e-lamp"));
        AppTestHost.waitFor(() -> text(lamp, R.id.tv_info_service).length() > 0);
        assertEquals("Server: none", text(lamp, R.id.tv_info_service));
        // The plug is removed from the fake cloud and rebuilt locally with only its id, so nothing
        // else about it is known.
        AppTestHost.sCloud.endpoints.remove("e-plug");
        BLEndpointInfo plug = new BLEndpointInfo();
        plug.setEndpointId("e-plug");
        DeviceInfoActivity unknown = start(plug);
        AppTestHost.waitFor(() -> text(unknown, R.id.tv_info_service).length() > 0);
        // With nothing known, the address part is empty, the region reads General, and firmware
        // reports failure.
        assertEquals("Server:  (General)", text(unknown, R.id.tv_info_service));
        assertEquals("Firmware: Failed to get the firmware version", text(unknown, R.id.tv_info_firmware));
    }
}

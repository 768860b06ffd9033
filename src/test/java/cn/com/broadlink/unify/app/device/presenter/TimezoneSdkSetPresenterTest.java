/*
 * Drives TimezoneSdkSetPresenter with the seed's admin signed in to f-home, a real progress
 * dialog, and a view that records which endpoint it was asked to open. setSdkTimezoneToControl
 * must set the controller's UTC offset, showing the dialog while it works, and then open the
 * device. writeTimezoneToDevicePrivate must save the zone to the cloud and the DB, for an admin
 * only. The firmware set on the BLLet controller picks the path: 57300 and 57400 use the cloud
 * offset, 57100 the plain local offset.
 */
package cn.com.broadlink.unify.app.device.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.Arrays;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.tool.libs.common.data_manager.BLFamilyCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.CurtFamilyInfo;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.uiwidget.BLProgressDialog;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.device.view.ISdkTimezoneView;
import cn.com.broadlink.unify.common.AppFunctionConfigs;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.device.db.data.BLEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.sdk.BLEndpointSDKHelper;

@RunWith(RobolectricTestRunner.class)
public class TimezoneSdkSetPresenterTest {

    /**
     * The expected offsets below are computed from this zone, which the tests treat as f-home's
     * zone.
     */
    private final TimeZone mSydney = TimeZone.getTimeZone("Australia/Sydney");
    private BLEndpointInfo mOpened;
    private BLProgressDialog mDialog;
    private TimezoneSdkSetPresenter mPresenter;

    @Before
    public void setUp() {
        AppTestHost.signIn("u-admin", "f-home");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        mDialog = BLProgressDialog.createDialog(activity);
        // Built through the generated factory, the way dependency injection builds it.
        mPresenter = TimezoneSdkSetPresenter_Factory.create().get();
        mPresenter.attachView(new ISdkTimezoneView() {
            @Override
            public void toDeviceControl(BLEndpointInfo endpointInfo) {
                mOpened = endpointInfo;
            }

            @Override
            public BLProgressDialog progressDialog() {
                return mDialog;
            }
        });
        // Turned on for every test; withoutSummerTimeTheDeviceOpensAtOnce switches it off.
        AppFunctionConfigs.summerTime = true;
    }

    /**
     * Puts the endpoint on the SDK's network list and sets the firmware the controller reports for
     * it.
     */
    private BLEndpointInfo onlineDevice(String endpointId, String firmware) {
        BLEndpointInfo endpoint = AppTestHost.endpoint(endpointId);
        BLEndpointSDKHelper.addDevToNetWorkInit(Arrays.asList(endpoint));
        BLLet.Controller.setDeviceFirmware(endpointId, firmware);
        return endpoint;
    }

    private void open(BLEndpointInfo endpoint) {
        mPresenter.setSdkTimezoneToControl(endpoint);
        // Just after the call, either the dialog is up or the device has already opened. The wait
        // then needs this very endpoint opened and the dialog gone.
        assertTrue(mDialog.isShowing() || mOpened != null);
        AppTestHost.waitFor(() -> mOpened == endpoint && !mDialog.isShowing());
    }

    @Test
    public void cachedNewFirmwareAddsTheCloudOffsetOnce() {
        open(onlineDevice("e-plug", "57300"));
        // the local offset plus the cloud's offset gives the zone's standard hours
        assertEquals(mSydney.getRawOffset() / 3600000, BLLet.Controller.getUtcTimeZone());
        // Raw minus current offset is 0 outside daylight saving and -1 during it (10 minus 11), so
        // the check fits whichever season the test runs in.
        int cloudOffset = (mSydney.getRawOffset() - mSydney.getOffset(System.currentTimeMillis())) / 3600000;
        assertEquals(cloudOffset, TimezoneCityCache.getInstance().getCurrentFamilyOffset());
    }

    @Test
    public void queriedNewFirmwareIsWrittenToTheCloudAndDb() {
        open(onlineDevice("e-lamp", "57400"));
        assertEquals(mSydney.getRawOffset() / 3600000, BLLet.Controller.getUtcTimeZone());
        // the DB keeps it once the cloud took it (the last test's write of e-lamp may land in the DB first)
        AppTestHost.waitFor(() -> new DBEndpointHelper(AppDBHelper.class).endpointInfo("e-lamp") != null
                && new DBEndpointHelper(AppDBHelper.class).endpointInfo("e-lamp").getExtendInfo().getFwversion() == 57400);
        // The cloud's endpoint record also carries the firmware the device reported.
        assertEquals(57400, AppTestHost.endpoint("e-lamp").getExtendInfo().getFwversion());
    }

    @Test
    public void unsupportedFirmwareSetsThePlainLocalOffset() {
        open(onlineDevice("e-lamp", "57100"));
        // On this path the controller gets the current offset, daylight saving included, and the
        // family offset stays invalid.
        assertEquals(mSydney.getOffset(System.currentTimeMillis()) / 3600000, BLLet.Controller.getUtcTimeZone());
        assertEquals(TimezoneCityCache.INVALID_OFFSET, TimezoneCityCache.getInstance().getCurrentFamilyOffset());
    }

    @Test
    public void aDeviceThatCantBeAskedOrAFamilyWithNoZoneStillOpens() {
        // No firmware is set on the controller here, yet the device must still open.
        BLEndpointInfo lamp = AppTestHost.endpoint("e-lamp");
        BLEndpointSDKHelper.addDevToNetWorkInit(Arrays.asList(lamp));
        open(lamp);
        // A family with a country but a null province and city gives nothing to look up, and
        // opening must still finish.
        BLFamilyCacheHelper.saveCurtFamilyInfo(new CurtFamilyInfo("f-home", "u-admin", "AU", null, null));
        open(onlineDevice("e-plug", "57300"));
    }

    @Test
    public void withoutSummerTimeTheDeviceOpensAtOnce() {
        AppFunctionConfigs.summerTime = false;
        // Set beforehand so the check below shows that the presenter left the controller's offset
        // alone.
        BLLet.Controller.setUtcTimeZone(99);
        BLEndpointInfo endpoint = onlineDevice("e-lamp", "57400");
        mPresenter.setSdkTimezoneToControl(endpoint);
        // With summer time off, the view is called before setSdkTimezoneToControl returns, with no
        // wait.
        assertEquals(endpoint, mOpened);
        assertEquals(99, BLLet.Controller.getUtcTimeZone());
    }

    @Test
    public void adminWritesTheZoneToEachDevicesPrivateDataAndExtend() {
        // Each of the two endpoints must end up with the zone in the cloud's private data under
        // dev_manage, in its cloud record's extend info and in the local DB.
        mPresenter.writeTimezoneToDevicePrivate(Arrays.asList(AppTestHost.endpoint("e-lamp"), AppTestHost.endpoint("e-plug")), "Australia/Sydney");
        AppTestHost.waitFor(() -> new DBEndpointHelper(AppDBHelper.class).endpointInfo("e-plug") != null
                && new DBEndpointHelper(AppDBHelper.class).endpointInfo("e-lamp") != null);
        for (String id : new String[]{"e-lamp", "e-plug"}) {
            assertEquals("Australia/Sydney", AppTestHost.sCloud.privateData.get(id).getJSONObject("dev_manage").getString("timezone"));
            assertEquals("Australia/Sydney", AppTestHost.endpoint(id).getExtendInfo().getTimezone());
            assertEquals("Australia/Sydney", new DBEndpointHelper(AppDBHelper.class).endpointInfo(id).getExtendInfo().getTimezone());
        }
    }

    @Test
    public void nonAdminWritesNothing() throws InterruptedException {
        AppTestHost.signIn("u-member", "f-home");
        mPresenter.writeTimezoneToDevicePrivate(Arrays.asList(AppTestHost.endpoint("e-lamp")), "Australia/Sydney");
        // There is no completion to wait for, so the test sleeps to give any background write time
        // to land before checking that neither the cloud nor the DB has it.
        Thread.sleep(300);
        AppTestHost.waitFor(() -> true);
        assertTrue(AppTestHost.sCloud.privateData.isEmpty());
        assertNull(new DBEndpointHelper(AppDBHelper.class).endpointInfo("e-lamp"));
    }
}

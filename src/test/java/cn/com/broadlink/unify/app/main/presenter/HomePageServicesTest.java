/*
 * Robolectric tests of the services the home page runs beside its list: one-key control after its
 * guide, pages opened from push messages held in PushMessagePool, and weather, network, unread
 * dots, scores, account binding, back handling and the accessibility prompt. Each test first signs
 * in and seeds what it needs: the SDK's device status, the app database, AppTestHost's in-memory
 * cloud or the push pool. Only then does it open HomepageActivity, which reads that state while
 * starting. Results are checked on dialogs found by text with dialogWith, on started intents and
 * toasts, and on device power read back with pwr.
 */
package cn.com.broadlink.unify.app.main.presenter;

import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.find;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.intent;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.open;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.started;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.texts;
import static cn.com.broadlink.unify.app.main.activity.HomepageActivityTest.waitForText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import cn.com.broadlink.sdk.BLLet;
import cn.com.broadlink.sdk.param.controller.BLStdControlParam;
import cn.com.broadlink.tool.libs.common.db.AppDBHelper;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.app.account.activity.BindThirdAccountActivity;
import cn.com.broadlink.unify.app.main.activity.CommonWebActivity;
import cn.com.broadlink.unify.app.main.activity.HomepageActivity;
import cn.com.broadlink.unify.app.main.fragment.HomepageFragment;
import cn.com.broadlink.unify.app.product.view.activity.add.ProductAddListActivity;
import cn.com.broadlink.unify.libs.data_logic.device.data.FastconEndpointInfo;
import cn.com.broadlink.unify.libs.data_logic.device.db.DBEndpointHelper;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.ProductScore;
import cn.com.broadlink.unify.libs.data_logic.product.db.data.ProductSupportScore;
import cn.com.broadlink.unify.libs.notification.model.message.PushFastconDeviceInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageInfo;
import cn.com.broadlink.unify.libs.notification.model.message.PushMessageType;
import cn.com.broadlink.unify.libs.notification.tools.PushMessagePool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomePageServicesTest {

    /**
     * Returns the first dialog shown so far that is still showing and contains the text, so a
     * dismissed dialog with the same text is skipped. When there is none it throws an
     * AssertionError instead of returning null, which makes a bare call, as in the score check, an
     * assertion.
     */
    private static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog.getWindow().getDecorView()).contains(text)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog with " + text);
    }

    /**
     * Reads pwr from the data returned by dnaControl with an empty BLStdControlParam.
     * assertEquals(1, pwr(...)) compares boxed objects, so it passes only if that value is an
     * Integer.
     */
    private static Object pwr(String endpointId) {
        return BLLet.Controller.dnaControl(endpointId, new BLStdControlParam()).getData().get("pwr");
    }

    @Test
    public void oneKeyControlSwitchesTheChosenRoomsAfterItsGuide() {
        AppTestHost.signIn("u-admin", null);
        // All three devices start at 0, so the one-key switch shows up as a change to 1.
        for (String id : new String[]{"e-lamp", "e-bedlamp", "e-heater"}) {
            Map<String, Object> status = new HashMap<>();
            status.put("pwr", 0);
            BLLet.Controller.setDeviceStatus(id, status);
        }
        HomepageActivity activity = open("f-home", intent()).get();
        waitForText(activity, "Bed lamp");
        // The guide appears only after the list loads, so the test waits for hasGuidView before
        // clicking the guide text, which must dismiss it.
        AppTestHost.waitFor(activity::hasGuidView);
        find(activity.mHomepageContent, activity.getString(R.string.home_one_key_guide)).performClick();
        assertFalse(activity.hasGuidView());

        find(activity.mHomepageFragment.getView(), "Rooms on").performClick();
        // The panel opened by Rooms on is taken as the last child of mHomepageContent, so it must
        // be read right after the click.
        ViewGroup panel = (ViewGroup) activity.mHomepageContent.getChildAt(activity.mHomepageContent.getChildCount() - 1);
        ((CheckBox) find(panel, "Bedroom")).setChecked(false);
        // Bedroom is unchecked before OK, so afterwards e-lamp should be 1 while e-bedlamp stays
        // 0.
        find(panel, "OK").performClick();
        // the one-key event shows the new state in the lists
        AppTestHost.waitFor(() -> "On".equals(((TextView) ((View) find(activity.mHomepageFragment.getView(), "Lamp").getParent())
                .findViewById(R.id.tv_state)).getText().toString()));
        assertEquals(1, pwr("e-lamp"));
        assertEquals(0, pwr("e-bedlamp"));
        // a product without power is left as it is
        assertEquals(0, pwr("e-heater"));
    }

    @Test
    public void openedPushMessagesLeadToTheirPages() {
        AppTestHost.signIn("u-admin", null);
        // The opened message is put in the pool before the activity starts, so the activity shows
        // its dialog while starting, and Got it opens CommonWebActivity with the message's link as
        // the url extra.
        PushMessagePool.getInstance().setOpenMessageInfo(new PushMessageInfo(PushMessageType.WEB_URL, "https://help.example/lamp", "Read the lamp guide", true));
        HomepageActivity activity = open("f-home", intent()).get();
        find(dialogWith("Read the lamp guide").getWindow().getDecorView(), "Got it").performClick();
        Intent web = started(activity, CommonWebActivity.class);
        assertEquals("https://help.example/lamp", web.getStringExtra("url"));

        // devices found in another stored family: that family becomes current, then they are listed for adding
        PushMessagePool.getInstance().setOpenMessageInfo(new PushMessageInfo(PushMessageType.FASTCON_CONFIG,
                new PushFastconDeviceInfo("f-cabin", "e-speaker", new PushFastconDeviceInfo.ClientInfo("d-new", "p-lamp")), "", false));
        // onNewIntent makes the running activity read the pool again, which now holds a
        // FASTCON_CONFIG message for family f-cabin.
        activity.onNewIntent(intent());
        Intent add = started(activity, ProductAddListActivity.class);
        // The pushed endpoint arrives as the first FastconEndpointInfo of the deviceList extra.
        assertEquals("e-speaker", add.<FastconEndpointInfo>getParcelableArrayListExtra("deviceList").get(0).getpDid());
        // Deck is awaited so that the list has switched families before the family name is read.
        waitForText(activity, "Deck");
        assertEquals("Cabin", activity.mHomepageFragment.mTvFamilyName.getText().toString());
    }

    /**
     * Broadcasts CONNECTIVITY_ACTION with a Wi-Fi NetworkInfo in the given state. The
     * DetailedState is looked up by the same name as the State, CONNECTED or DISCONNECTED, which
     * both enums have.
     */
    private static void network(boolean connected) {
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).putExtra(
                ConnectivityManager.EXTRA_NETWORK_INFO, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()),
                        ConnectivityManager.TYPE_WIFI, 0, true, state)));
    }

    @Test
    public void homeKeepsNetworkSettingsAccountsDotsScoresAndBack() {
        AppTestHost.signIn("u-admin", null);
        // the cloud answers the weather only once the home has settled, after the switch's own refresh
        CountDownLatch settled = new CountDownLatch(1);
        // The Sydney record is replaced by a JSONObject built from it whose getString waits on
        // settled for up to ten seconds. This holds back any weather answer that reads the area
        // through getString; after the timeout the value is returned anyway.
        AppTestHost.sCloud.areas.put("AU-NSW-SYD", new JSONObject(AppTestHost.sCloud.areas.get("AU-NSW-SYD")) {
            @Override
            public String getString(String key) {
                try {
                    settled.await(10, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                return super.getString(key);
            }
        });
        ActivityController<HomepageActivity> controller = open("f-home", intent());
        HomepageActivity activity = controller.get();
        HomepageFragment home = activity.mHomepageFragment;
        // the bind prompt shows once: a second start asks no more
        Robolectric.buildActivity(BindThirdAccountActivity.class, started(activity, BindThirdAccountActivity.class)).setup();
        // The bind screen that was started is set up, and the presenter's query then runs a second
        // time; the loop at the end checks that this starts no second bind screen.
        activity.mHomePagePresenter.query3rdAccountBoundInfo();
        // the current family's weather while the user has it on, shown once it is kept
        shadowOf(Looper.getMainLooper()).idle();
        // Idling the main looper before countDown shows that the weather stays hidden while the
        // cloud holds back its answer.
        assertFalse(home.mTvWeather.isShown());
        settled.countDown();
        AppTestHost.waitFor(() -> home.mTvWeather.isShown());
        assertTrue(home.mTvWeather.getText().toString().startsWith("Sydney "));

        network(false);
        // The no-network text appears when offline and disappears when back online; each change is
        // awaited with waitFor.
        AppTestHost.waitFor(() -> home.mTvNoNetwork.isShown());
        network(true);
        AppTestHost.waitFor(() -> !home.mTvNoNetwork.isShown());

        // the unread messages and new articles, asked for once switching has settled
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The main looper's clock is moved on by 600 ms so that delayed tasks run, after which the
        // second child of the TAB_ME and TAB_LIFE tabs must be shown.
        AppTestHost.waitFor(() -> ((ViewGroup) activity.mLLMenu.findViewWithTag("TAB_ME")).getChildAt(1).isShown()
                && ((ViewGroup) activity.mLLMenu.findViewWithTag("TAB_LIFE")).getChildAt(1).isShown());

        ProductSupportScore support = new ProductSupportScore();
        support.mName = "Lamp";
        ProductScore score = new ProductScore();
        score.mScore = 4;
        // The result carries a product and a past score; dialogWith fails unless a dialog naming
        // the product and the earlier 4 is showing.
        activity.onActivityResult(10024, Activity.RESULT_OK, new Intent().putExtra("INTENT_SUPPORT_PRODUCT", support).putExtra("INTENT_HISTORY_SCORE", score));
        dialogWith("Score Lamp (you gave 4 before)");

        AppTestHost.sCloud.users.get("u-admin").put("privateData", "{\"weather\":false}");
        // With weather turned off in the user's privateData in the cloud, a pause and resume must
        // hide it, so the setting is read again on resume.
        controller.pause().resume();
        AppTestHost.waitFor(() -> !home.mTvWeather.isShown());

        activity.onBackPressed();
        // The first back press only shows the press-again toast; the second starts an intent with
        // CATEGORY_HOME.
        assertEquals(activity.getString(R.string.home_exit_press_again), ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // Drains every started intent that remains and fails if any of them opens
        // BindThirdAccountActivity.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(next.getComponent() != null && next.getComponent().getClassName().equals(BindThirdAccountActivity.class.getName()));
        }
    }

    @Test
    public void payVoiceDevicesAskForTheAccessibilityService() {
        AppTestHost.signIn("u-admin", "f-cabin");
        // The endpoint e-speaker of f-cabin is saved to the database before the activity is built,
        // so the home finds that device while starting.
        new DBEndpointHelper(AppDBHelper.class).updateEndpointInfo(AppTestHost.endpoint("e-speaker"));
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        find(dialogWith(activity.getString(R.string.common_open_barrier_free_service)).getWindow().getDecorView(), "Settings").performClick();
        // The intent started by Settings is checked by its action, ACTION_ACCESSIBILITY_SETTINGS,
        // not by its class.
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, started(activity, null).getAction());
    }
}

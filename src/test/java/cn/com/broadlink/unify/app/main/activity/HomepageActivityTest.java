/*
 * Tests the main screen: opening the saved family with its rooms and devices, and sending a user
 * with no family to the empty-family screen. It also covers switching family by event bus message
 * and by new intent, and switching tabs that survive recreation. The helpers are public static and
 * walk the window's view tree. texts collects shown non-empty texts, find returns the first shown
 * text view with an exact text, and waitForText polls for it. open saves the family id in
 * preferences and waits for the rooms. started drains the recorded activity starts to find one.
 */
package cn.com.broadlink.unify.app.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.tool.libs.common.tools.BLPreferencesUtils;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.family.activity.FamilyAddressModifyActivity;
import cn.com.broadlink.unify.app.family.activity.FamilyEmptyHintActivity;
import cn.com.broadlink.unify.app.main.fragment.HomeFamilyDataModel;
import cn.com.broadlink.unify.app.main.fragment.MeFragment;
import cn.com.broadlink.unify.app.scene.view.fragment.SceneListFragment;
import cn.com.broadlink.unify.libs.data_logic.family.data.MessageFamilyInfo;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;
import cn.com.broadlink.unify.libs.data_logic.family.db.data.BLFamilyInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HomepageActivityTest {

    /** The texts of the shown views under the view, in order. */
    public static List<String> texts(View view) {
        // Pre-order walk, so texts come in layout order. isShown is false under any hidden
        // ancestor, so a hidden group contributes no texts.
        List<String> texts = new ArrayList<>();
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The shown view with the text. */
    public static View find(View view, String text) {
        // Returns the first match in depth-first order, or null when no shown view has the text.
        if (view.isShown() && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void waitForText(HomepageActivity activity, String text) {
        AppTestHost.waitFor(() -> find(activity.getWindow().getDecorView(), text) != null);
    }

    /** Opens the home page of the signed-in user with the family saved as last shown, and waits for its devices. */
    public static ActivityController<HomepageActivity> open(String familyId, Intent intent) {
        // The home page opens the family whose id is saved under KEY_FAMILY_ID.
        BLPreferencesUtils.putString(RuntimeEnvironment.getApplication(), "KEY_FAMILY_ID", familyId);
        ActivityController<HomepageActivity> controller = Robolectric.buildActivity(HomepageActivity.class, intent).setup();
        // Waits until the fragment exists and its room list holds more than one entry.
        AppTestHost.waitFor(() -> controller.get().mHomepageFragment != null && controller.get().mHomepageFragment.mRoomList.size() > 1);
        return controller;
    }

    /** The newest activity started of the class (of none: with no class named), waiting for it. */
    public static Intent started(Activity activity, Class<?> type) {
        // A one-element array lets the lambda hand its match back out.
        Intent[] found = new Intent[1];
        AppTestHost.waitFor(() -> {
            // Each pass drains every recorded start and keeps the last match, so the newest is
            // returned. A null type matches only intents without a component.
            for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
                if (type == null ? next.getComponent() == null
                        : next.getComponent() != null && next.getComponent().getClassName().equals(type.getName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    public static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), HomepageActivity.class);
    }

    @Test
    public void opensTheSavedFamilyWithItsRoomsAndDevices() {
        AppTestHost.signIn("u-admin", null);
        HomepageActivity activity = open("f-home", intent()).get();
        waitForText(activity, "Bed lamp");
        assertEquals("f-home", HomeFamilyDataModel.getInstance().getFamilyInfo().getFamilyId());
        assertTrue(texts(activity.getWindow().getDecorView()).containsAll(List.of("Home", "All devices", "Living room",
                "Bedroom", "Lamp", "Bed lamp", "Plug", "TV", "Fan", "Edit rooms")));
        // Both of the admin's families are stored in the local DB once the page has loaded.
        assertEquals(2, new DBFamilyHelper().getFamilyList().size());

        // the next start begins with the families kept in the DB
        HomeFamilyDataModel.getInstance().setFamilyInfo(null);
        // The model's family is cleared, yet the second open still shows the bed lamp, starting
        // from the families stored in the DB.
        waitForText(open("f-home", intent()).get(), "Bed lamp");
    }

    @Test
    public void withoutFamilyTheEmptyScreenOpens() {
        AppTestHost.signIn("u-new", null);
        // With no family, the page starts FamilyEmptyHintActivity and finishes itself.
        HomepageActivity activity = Robolectric.buildActivity(HomepageActivity.class).setup().get();
        started(activity, FamilyEmptyHintActivity.class);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void switchesFamilyByEventAndIntentAskingForTheLocationOnce() {
        AppTestHost.signIn("u-admin", null);
        HomepageActivity activity = open("f-home", intent()).get();
        // the location tip of the first switch: an admin goes on to the address screen
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Set it").performClick();
        Intent address = started(activity, FamilyAddressModifyActivity.class);
        // The address screen receives the current family as a parcelable extra.
        assertEquals("f-home", address.<BLFamilyInfo>getParcelableExtra("INTENT_FAMILY").getFamilyId());

        // A bare MessageFamilyInfo switches to f-cabin, whose room Deck then appears. The location
        // dialog is not showing afterwards.
        EventBus.getDefault().post(new MessageFamilyInfo());
        waitForText(activity, "Deck");
        assertEquals("f-cabin", HomeFamilyDataModel.getInstance().getFamilyInfo().getFamilyId());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A new intent with a family id switches back. The share-page flag makes the all-devices
        // entry the current room.
        activity.onNewIntent(intent().putExtra("INTENT_ID", "f-home").putExtra("SHARE_DEVICE_PAGE", true));
        waitForText(activity, "Bedroom");
        assertEquals("f-home", HomeFamilyDataModel.getInstance().getFamilyInfo().getFamilyId());
        assertEquals("ID_ALL_DEVICE", activity.mHomepageFragment.mCurRoomId);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tabsSwitchByMenuAndIntentAndSurviveRecreation() {
        AppTestHost.signIn("u-admin", null);
        // The INTENT_TAG extra picks the Me tab at start.
        ActivityController<HomepageActivity> controller = open("f-home", intent().putExtra("INTENT_TAG", "TAB_ME"));
        assertTrue(controller.get().getCurrentFragment() instanceof MeFragment);
        // Menu items are found by tag. Idling the main looper runs the fragment change the click
        // queues.
        controller.get().mLLMenu.findViewWithTag("TAB_SCENE").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SceneListFragment scene = controller.get().mSceneListFragment;
        assertSame(scene, controller.get().getCurrentFragment());
        assertTrue(scene.isVisible() && !controller.get().mMeFragment.isVisible());
        // the family's scenes, and the next family's once it is switched to
        assertEquals("Night", scene.mTvScenes.getText().toString());
        EventBus.getDefault().post(new MessageFamilyInfo());
        AppTestHost.waitFor(() -> scene.mTvScenes.getText().toString().equals("Sunset"));

        // After recreation, the scene fragment must be the one found under its tag, and it must be
        // the only one, not added a second time.
        controller.recreate();
        HomepageActivity recreated = controller.get();
        assertNotNull(recreated.mSceneListFragment);
        assertSame(recreated.mSceneListFragment, recreated.getSupportFragmentManager().findFragmentByTag("TAB_SCENE"));
        long scenes = recreated.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SceneListFragment).count();
        assertEquals(1, scenes);
    }
}

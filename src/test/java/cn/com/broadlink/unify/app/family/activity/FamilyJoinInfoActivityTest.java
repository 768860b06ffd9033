/*
 * Tests the screen shown for a family invitation. It loads the invited family and the inviter from
 * the fake cloud, joins on the button, then finishes with a toast. start passes the QR id, family
 * id and inviter id as extras. The second test replaces the cached session with an expired one,
 * for which the screen finishes with an expiry toast instead.
 */
package cn.com.broadlink.unify.app.family.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.com.broadlink.tool.libs.common.data_manager.BLAccountCacheHelper;
import cn.com.broadlink.tool.libs.common.data_manager.data.BLUserInfo;
import cn.com.broadlink.unify.app.AppTestHost;
import cn.com.broadlink.unify.app.R;
import cn.com.broadlink.unify.libs.data_logic.family.db.DBFamilyHelper;

@RunWith(RobolectricTestRunner.class)
public class FamilyJoinInfoActivityTest {

    @Before
    public void setUp() {
        // Both tests sign in as a user who is not yet a member of f-office.
        AppTestHost.signIn("u-member", "f-home");
    }

    private static FamilyJoinInfoActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FamilyJoinInfoActivity.class)
                .putExtra("INTENT_QR", "q-office").putExtra("INTENT_ID", "f-office").putExtra("INTENT_USER_ID", "u-carl");
        return Robolectric.buildActivity(FamilyJoinInfoActivity.class, intent).setup().get();
    }

    private static String text(FamilyJoinInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInvitationThenJoinsAndKeepsTheFamily() {
        FamilyJoinInfoActivity activity = start();
        // Address and inviter are filled asynchronously, so both are awaited before the texts are
        // read.
        AppTestHost.waitFor(() -> !text(activity, R.id.tv_address).isEmpty() && !text(activity, R.id.tv_inviter).isEmpty());
        assertEquals("Carl invites you", text(activity, R.id.tv_inviter));
        assertEquals("Office", text(activity, R.id.tv_family_name));
        assertEquals("China / Guangdong / Shenzhen", text(activity, R.id.tv_address));
        activity.findViewById(R.id.btn_join).performClick();
        // The screen finishing is the sign that the join request has returned.
        AppTestHost.waitFor(activity::isFinishing);
        assertEquals("You joined Office", ShadowToast.getTextOfLatestToast());
        assertTrue(AppTestHost.sCloud.families.get("f-office").getJSONArray("members").contains("u-member"));
        // The joined family is also stored in the local DB with its city code.
        assertEquals("CN-GD-SZ", new DBFamilyHelper().getFamily("f-office").getCityCode());
    }

    @Test
    public void anExpiredSessionIsReported() {
        // Replaces the cached user info with session s-expired before the screen starts, so its
        // first request already uses it.
        BLAccountCacheHelper.saveUserInfo(new BLUserInfo("u-member", "s-expired"));
        FamilyJoinInfoActivity activity = start();
        AppTestHost.waitFor(activity::isFinishing);
        assertEquals("Your sign-in has expired", ShadowToast.getTextOfLatestToast());
    }
}

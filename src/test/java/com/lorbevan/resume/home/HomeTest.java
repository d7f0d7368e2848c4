/*
 * Drives the home dashboard under Robolectric against the server from ServerTestBase, with a user
 * whose resume went up to the server and came back through a second login. setUp must run its
 * calls in order: the update needs the first login's uid and token, and only the later login
 * returns the updated resume for DbUtils to store. Every test first calls openHome, which polls
 * until the nine-cell module grid has unlocked its first cell. The tests then check the tabs,
 * percent and score, the lock dialog, the guide launch, the score screen's server average, upload
 * of an edited resume and the double-back exit.
 */
package com.lorbevan.resume.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.customviews.AnimModuleView;
import com.lorbevan.resume.customviews.dialogs.GuideDialog;
import com.lorbevan.resume.customviews.dialogs.LockAlertDialog;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.modules.guide.BasicGuideActivity;
import com.lorbevan.resume.server.ServerTestBase;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Home (J9, J11-J14, J56) against the stand-in server, with a user logged in as LoginCallback does. */
public class HomeTest extends ServerTestBase {
    /**
     * Read from prefs after saveUserAndResume; rate and the resume fetch put it in their paths, so
     * an empty value would send both to the wrong path.
     */
    private String uid;

    @Before
    public void setUp() throws Exception {
        // The server already holds a resume at 35 percent, with the app's total of 0.1 for it (2 on
        // the 0-100 scale); logging in brings it into the app.
        JSONObject first = login(account("home-test", "Tester"));
        // The update is signed with the first login's uid and token; it sets score 0.1 and
        // complete 35 on the server, which the next login returns.
        call(ApiUrls.updateResumeUrl(), "{\"uid\":\"" + first.getString("uid") + "\",\"token\":\""
                + first.getString("token") + "\",\"resume\":{},\"score\":0.1,\"complete\":35}");
        // This second login's response carries the resume just updated; saveUserAndResume stores
        // it and writes the user id into prefs, which the next line reads.
        DbUtils.saveUserAndResume(ctx, call(ApiUrls.loginUrl(), account("home-test", "Tester")).json);
        uid = SharedPrefs.getInstance(ctx).getString("pref_key_user_id", "");
        // Readies the base class's upload service, which the edited-resume test needs to get its
        // change onto the server.
        provideUploadService();
    }

    @Test
    public void homeShowsThreeTabsAndStoredPercent() throws Exception {
        Activity home = openHome();
        View resumeTab = home.findViewById(R.id.resumeTab);
        assertTrue(resumeTab.isSelected());
        // The pager behind the three tabs holds one page per tab.
        assertEquals(3, ((ViewPager) home.findViewById(R.id.viewPager)).getAdapter().getCount());
        // 35 comes from the complete value sent in setUp.
        assertTrue(text(home, R.id.percentText).contains("35%"));
        // An empty resume gets the first-run coach mark.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GuideDialog);
    }

    @Test
    public void lockedModuleShowsLockDialogAndOpenModuleStartsGuide() throws Exception {
        Activity home = openHome();
        GridView grid = (GridView) home.findViewById(R.id.gridView);
        // Cell 1 stays locked because the stored resume has nothing that unlocks it; only cell 0
        // opens at first.
        TextView avatarText = (TextView) grid.getChildAt(1).findViewById(R.id.moduleText);
        assertEquals("Locked", avatarText.getText().toString());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LockAlertDialog);
        // The lock dialog names the module that has to be filled first.
        assertEquals("Basic info", ((TextView) dialog.findViewById(R.id.lockModule)).getText().toString());

        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(BasicGuideActivity.class.getName(), started.intent.getComponent().getClassName());
        // A fragment's request code reaches the activity with extra bits above the low 16, so
        // masking with 0xffff leaves the code the guide was started with, 111.
        assertEquals(111, started.requestCode & 0xffff);
    }

    @Test
    public void scoreOpensScoreDescWithServerAverage() throws Exception {
        // Two ratings on the server average (80 + 91) / 2 = 85.5, which the score screen shows
        // rounded as 86.
        rate(80);
        rate(91);
        Activity home = openHome();
        home.findViewById(R.id.scoreView).performClick();
        // The score view starts the next screen only after a delay, so the looper is moved 600 ms
        // on before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoreDescActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is the user's own score on the 0-100 scale, derived from setUp's total.
        assertEquals(2, intent.getIntExtra("intent_key_initial_value", -1));

        // Built from the captured intent so the screen gets the same initial value extra.
        final Activity desc = Robolectric.buildActivity(ScoreDescActivity.class, intent).setup().get();
        // The remote layout turns visible only once the server's average has arrived, so the test
        // polls instead of asserting at once.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return desc.findViewById(R.id.remoteLayout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("86", text(desc, R.id.avgValueText));
        // The evaluation sentence embeds the user's own score, 2, with a space on each side.
        assertTrue(text(desc, R.id.evaluateText).contains(" 2 "));
    }

    @Test
    public void editedResumeIsUploadedAndItsPercentShown() throws Exception {
        final Activity home = openHome();
        GridView grid = (GridView) home.findViewById(R.id.gridView);
        // Starting the first module records the for-result intent; receiveResult answers it once
        // the edit is saved.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();

        // What the basic-info editor saves before it returns.
        DbUtils.updateResumeIfChanged(ctx, LorbeVanApplication.getInstance().getDaoSession(),
                JsonHelper.parseResume("{\"basic\":{\"name\":\"Ada Lovelace\",\"sex\":\"female\","
                        + "\"birthday\":\"1990-12-10\"},\"contact\":{\"mobile\":\"13800000000\","
                        + "\"email\":\"ada@example.com\"},\"photoUrl\":\"" + base + "media/ada.png\"}"));
        // RESULT_OK with the result flag true is what makes home reload the stored resume and send
        // it up.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_result_value", true));

        // 22% is the completion the app computes for the edited resume; polled because the reload
        // does not finish inside receiveResult.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text(home, R.id.percentText).contains("22%");
            }
        });
        // The score rises with it, on 0-100: 22 % and a photo make a total of 0.3, shown as 6.
        waitFor(() -> text(home, R.id.scoreView).equals("6"));
        // The server's public resume page for this uid must now contain the new name, which shows
        // the upload reached the server.
        assertTrue(http("r/" + uid, null).contains("Ada Lovelace"));
    }

    @Test
    public void backTwiceWithinTwoSecondsFinishesHome() throws Exception {
        Activity home = openHome();
        home.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        // 2100 ms passes the two-second window, so the next press counts as a first press again
        // and only shows the toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    private Activity openHome() throws Exception {
        // setup() runs create, start and resume, so the grid has begun loading when polling
        // starts.
        final Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Every module starts locked; the dashboard is ready once the stored resume has unlocked the
        // first one and its unlock animation (which ignores taps) is over.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                GridView grid = (GridView) home.findViewById(R.id.gridView);
                // All nine cells must exist, cell 0 must read Basic info and its unlock animation
                // must be over before taps are accepted.
                return grid.getChildCount() == 9 && text(grid.getChildAt(0), R.id.moduleText).equals("Basic info")
                        && !((AnimModuleView) grid.getChildAt(0).findViewById(R.id.moduleView)).isUnlocking();
            }
        });
        return home;
    }

    /**
     * Accepts an Activity or a View; any other root fails with a ClassCastException, as does an id
     * that is not a TextView.
     */
    private static String text(Object root, int id) {
        View view = root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    private void rate(int score) throws Exception {
        // Sends the score as a form body to the server's rate path for this user; each call adds
        // one rating to the average.
        http("rate/" + uid, "score=" + score);
    }
}

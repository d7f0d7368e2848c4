/*
 * Runs the message tab of the home screen end to end against the server the base class talks to.
 * Each test first posts messages through the admin endpoint. It then opens HomeActivity and moves
 * to the message tab, where it drives the list fragments with simulated pull gestures, clicks,
 * scroll states and push intents, and waits on the main looper until adapters and views settle.
 * The helpers find the added MessageFragment among Home's fragments and take the page it shows
 * from its child fragment manager. The push test resets the lifecycle tracker singleton so that it
 * follows only this test's activities.
 */
package com.lorbevan.resume.home.message;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;
import com.lorbevan.resume.AppLifecycleTracker;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.R;
import com.lorbevan.resume.SplashActivity;
import com.lorbevan.resume.customviews.pull.PullToRefreshListView;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.home.HomeActivity;
import com.lorbevan.resume.home.MessageFragment;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.push.JPushReceiver;
import com.lorbevan.resume.server.ServerTestBase;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.NotificationUtils;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.StorageUtil;
import cn.jpush.android.api.JPushInterface;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

/** Messages (J36-J44) against the stand-in server, with a user logged in as LoginActivity does. */
public class MessagesTest extends ServerTestBase {

    @Before
    public void setUp() throws Exception {
        // Before every test, the user and resume from a login reply are stored, because the
        // message lists load for the logged-in user.
        DbUtils.saveUserAndResume(ctx, call(ApiUrls.loginUrl(), account("messages-test", "Tester")).json);
    }

    @Test
    public void pullFillsEachListNewestFirstAndPagesOnScroll() throws Exception {
        post(3, "Old job", "2026-01-01 09:00:00", null);
        post(1, "Welcome", "2026-01-02 09:00:00", null);
        post(2, "Reply", "2026-01-03 09:00:00", null);
        // Twenty-two more type 3 messages, "Job 10" to "Job 31", each created later than the one
        // before. With "Old job" that makes 23 jobs, so a first page of 20 runs from Job 31 down
        // to Job 12, and the next page adds Job 11, Job 10 and Old job.
        for (int i = 10; i < 32; i++) {
            // The day is i - 5, which runs from 5 to 26, so the zero-padded strings sort in the
            // same order as the times.
            post(3, "Job " + i, String.format("2026-02-%02d 10:00:00", i - 5), null);
        }
        // Sets the unread flag so the test can check that a successful pull clears it.
        SharedPrefs.getInstance(ctx).putBoolean("pref_key_unread_msg", true);
        MessageFragment messages = openMessages();
        BaseMessageListFragment jobs = current(messages);
        assertTrue(jobs instanceof JobRecommendFragment);
        pull(jobs);
        waitFor(() -> jobs.adapter.getCount() == 20);
        assertEquals("Job 31", title(jobs, 0));
        assertEquals("Job 12", title(jobs, 19));
        // The default passed here is true, so only a stored false passes this check.
        assertFalse(SharedPrefs.getInstance(ctx).getBoolean("pref_key_unread_msg", true));
        ListView list = jobs.listView.getRefreshableView();
        // Selects the last loaded row, lets the layout run, then reports an idle scroll state
        // directly, which is what asks for the next page.
        list.setSelection(19);
        idle(100);
        jobs.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> jobs.adapter.getCount() == 23);
        assertEquals("Old job", title(jobs, 22));
        messages.getView().findViewById(R.id.notificationTab).performClick();
        waitFor(() -> current(messages) instanceof NotificationListFragment);
        BaseMessageListFragment notes = current(messages);
        // The new page's adapter can still be null just after the tab switch, so the wait checks
        // for null first.
        waitFor(() -> notes.adapter != null && notes.adapter.getCount() == 2);
        assertEquals("Reply", title(notes, 0));
        assertEquals("Welcome", title(notes, 1));
        // A tap while the cursor still slides brings it under the tapped tab all the same.
        View cursor = messages.getView().findViewById(R.id.cursor);
        float underNotifications = cursor.getX();
        assertTrue(underNotifications > 0);
        messages.getView().findViewById(R.id.recommendTab).performClick();
        messages.getView().findViewById(R.id.notificationTab).performClick();
        // Lets the cursor's slide finish before its position is compared, allowing one pixel of
        // difference.
        idle(500);
        assertEquals(underNotifications, cursor.getX(), 1);
    }

    @Test
    public void tapOpensDetailAndLongPressDeletes() throws Exception {
        // Only this message carries a detail object, and the detail screen shows its title and
        // content.
        post(1, "Welcome", "2026-01-02 09:00:00", new JSONObject().put("title", "Hello").put("content", "From the server"));
        post(1, "Second", "2026-01-03 09:00:00", null);
        MessageFragment messages = openMessages();
        // Selects the notification page by index rather than by clicking its tab.
        messages.onIndexSelected(1);
        waitFor(() -> current(messages) instanceof NotificationListFragment);
        BaseMessageListFragment notes = current(messages);
        waitFor(() -> notes.adapter != null);
        pull(notes);
        waitFor(() -> notes.adapter.getCount() == 2);
        // Posted after the first pull, so the second pull must bring the count from 2 to 3.
        post(1, "Third", "2026-01-04 09:00:00", null);
        pull(notes);
        waitFor(() -> notes.adapter.getCount() == 3);
        ListView list = notes.listView.getRefreshableView();
        // The list is newest first (Third, Second, Welcome), so position 2 is Welcome, the message
        // with the detail.
        list.performItemClick(null, 2, 2);
        Activity details = openStarted(messages.getActivity());
        waitFor(() -> text(details, R.id.description).equals("From the server"));
        assertEquals("Hello", text(details, R.id.title));
        // Long-presses row 0, which is Third, and confirms the delete dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        waitFor(() -> notes.adapter.getCount() == 2);
        // Later refreshes ask from the newest id, which a single flag file holds: Third stays gone.
        pull(notes);
        pull(notes);
        idle(200);
        assertEquals("Second", title(notes, 0));
        // Exactly one file starting with "notification-" is allowed in the flags directory after
        // the repeated pulls.
        assertEquals(1, new File(StorageUtil.getFlagsDir()).list((dir, name) -> name.startsWith("notification-")).length);
        assertEquals(2, NotificationUtils.countNotifications(LorbeVanApplication.getInstance().getDaoSession(), new int[]{1, 2}));
    }

    @Test
    public void deliverMailsTheResumeLinkOnlyForJobsWithAnEmail() throws Exception {
        JSONObject job = new JSONObject().put("job_name", "Tester").put("company", "ACME")
                .put("tag", new JSONArray().put("Java")).put("description", "Tests apps");
        post(3, "No mail", "2026-01-01 09:00:00", job);
        // The job is copied through toString so that adding the email leaves the first job's
        // object without one.
        post(3, "Mail", "2026-01-02 09:00:00", new JSONObject(job.toString()).put("email", "jobs@acme.test"));
        MessageFragment messages = openMessages();
        BaseMessageListFragment jobs = current(messages);
        pull(jobs);
        ListView list = jobs.listView.getRefreshableView();
        // Position 1 is "No mail", since the list is newest first.
        list.performItemClick(null, 1, 1);
        Activity plain = openStarted(messages.getActivity());
        waitFor(() -> text(plain, R.id.job_company).equals("ACME"));
        assertEquals(View.GONE, plain.findViewById(R.id.deliver).getVisibility());
        list.performItemClick(null, 0, 0);
        Activity mail = openStarted(messages.getActivity());
        waitFor(() -> text(mail, R.id.job_company).equals("ACME"));
        mail.findViewById(R.id.deliver).performClick();
        waitFor(() -> shadowOf(mail).peekNextStartedActivity() != null);
        // The started intent wraps the mail intent under EXTRA_INTENT, as a chooser does.
        Intent email = shadowOf(mail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("jobs@acme.test", email.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The mail body must hold the server base, then "r/", then the stored user id.
        assertTrue(email.getStringExtra(Intent.EXTRA_TEXT).contains(base + "r/" + SharedPrefs.getInstance(ctx).getString("pref_key_user_id", "")));
    }

    @Test
    public void pushRaisesTheUnreadBadgeAndOpensTheAppOnlyFromTheBackground() throws Exception {
        // A fresh process: the tracker follows this application's activities.
        Field tracker = AppLifecycleTracker.class.getDeclaredField("instance");
        // Clears the static instance and creates a new one, so the tracker registers only against
        // this test's application.
        tracker.setAccessible(true);
        tracker.set(null, null);
        AppLifecycleTracker.getInstance(ctx);
        SharedPrefs.getInstance(ctx).putBoolean("pref_key_unread_msg", false);
        ActivityController<HomeActivity> home = openHome();
        View badge = home.get().findViewById(R.id.messageTab).findViewById(R.id.badgeView);
        assertEquals(View.GONE, badge.getVisibility());
        // Builds the message list first, then leaves for the resume tab so the push arrives while
        // the list is not shown.
        openMessages(home.get());
        home.get().findViewById(R.id.resumeTab).performClick();
        new JPushReceiver().onReceive(ctx, new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED));
        idle(100);
        assertTrue(SharedPrefs.getInstance(ctx).getBoolean("pref_key_unread_msg", false));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Back on the messages tab the list refreshes, which clears the badge on Home.
        home.get().findViewById(R.id.messageTab).performClick();
        waitFor(() -> badge.getVisibility() == View.GONE);
        Intent opened = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED);
        new JPushReceiver().onReceive(ctx, opened);
        // While Home is in the foreground, an opened notification starts nothing.
        assertNull(shadowOf(ctx).getNextStartedActivity());
        // Pausing Home and letting more than a second pass on the main looper sends the app to the
        // background; the same intent must then launch SplashActivity.
        home.pause();
        idle(1100);
        new JPushReceiver().onReceive(ctx, opened);
        assertEquals(SplashActivity.class.getName(), shadowOf(ctx).getNextStartedActivity().getComponent().getClassName());
    }

    private ActivityController<HomeActivity> openHome() {
        // Calls the base class's provideUploadService before setup() takes Home through create,
        // start and resume.
        provideUploadService();
        return Robolectric.buildActivity(HomeActivity.class).setup();
    }

    /** Home's message tab, once its list has loaded. */
    private MessageFragment openMessages() throws Exception {
        return openMessages(openHome().get());
    }

    private MessageFragment openMessages(HomeActivity home) throws Exception {
        home.findViewById(R.id.messageTab).performClick();
        // Waits until the fragment is added, has a child page and that page has an adapter.
        waitFor(() -> messages(home) != null && current(messages(home)) != null && current(messages(home)).adapter != null);
        return messages(home);
    }

    private static MessageFragment messages(HomeActivity home) {
        // Only an added MessageFragment counts; null is returned when there is none yet.
        return (MessageFragment) home.getSupportFragmentManager().getFragments().stream()
                .filter(page -> page instanceof MessageFragment && ((MessageFragment) page).isAdded()).findFirst().orElse(null);
    }

    private static BaseMessageListFragment current(MessageFragment messages) {
        java.util.List fragments = messages.getChildFragmentManager().getFragments();
        // The first child fragment is taken as the shown page; null is returned while the child
        // manager holds none.
        return fragments == null || fragments.isEmpty() ? null : (BaseMessageListFragment) fragments.get(0);
    }

    private void pull(BaseMessageListFragment list) throws Exception {
        PullToRefreshListView view = list.listView;
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then moves to 60 and 300, then up, all at x 50 with one timestamp. This
        // drag of 290 pixels is expected to start a refresh, which is asserted before the helper
        // waits for the refresh to end.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_UP, 300}};
        for (int[] move : moves) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], 50, move[1], 0));
        }
        assertTrue(view.isRefreshing());
        waitFor(() -> !view.isRefreshing());
    }

    private static Activity openStarted(Activity from) throws Exception {
        // Takes the next intent the activity started and builds that activity class with it, run
        // through setup.
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private static String title(BaseMessageListFragment list, int position) {
        return ((NotificationBean) list.adapter.getItem(position)).getTitle();
    }

    private static String text(Activity activity, int id) {
        // Returns an empty string while the view is absent, so waitFor conditions can poll before
        // the layout exists.
        return activity.findViewById(id) == null ? "" : ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock and runs tasks that fall due in that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Each message has a type, a title, content made of the title plus " text", and a creation
     * time; the optional detail is added before the JSON is sent to admin/message.
     */
    private void post(int type, String title, String createdAt, JSONObject detail) throws Exception {
        JSONObject message = new JSONObject().put("message_type", type).put("title", title)
                .put("content", title + " text").put("created_at", createdAt);
        http("admin/message", (detail == null ? message : message.put("detail", detail)).toString());
    }
}

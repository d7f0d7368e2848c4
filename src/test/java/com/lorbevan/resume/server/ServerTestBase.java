/*
 * Gives server tests a fresh StubServer for each test, rooted in a JUnit temporary folder, with
 * the app's host preference and ApiUrls pointed at it. Subclasses reach it in three ways. call
 * runs a request through the app's own HttpRequestThread and waits for its callback. login does
 * that for the login URL and stores the returned uid and token under the keys the app reads. http
 * is plain HttpURLConnection access for paths outside the app's API.
 */
package com.lorbevan.resume.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.lorbevan.resume.AppTestBase;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.error.ResultCallback;
import com.lorbevan.resume.home.UploadService;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import server.StubServer;

/** Shared setup: the stand-in server on port 0 in a temp folder, pref_key_host pointing at it. */
public abstract class ServerTestBase extends AppTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    protected StubServer server;
    /** The server's address, ending in "/". */
    protected String base;
    /**
     * The Robolectric application, used as the context for preferences, requests and services.
     */
    protected Application ctx;

    @Before
    public void startServer() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        server = new StubServer(folder.getRoot());
        // The port is the value start returns, so base always carries the port actually in use.
        base = "http://127.0.0.1:" + server.start(0) + "/";
        SharedPrefs.getInstance(ctx).commitString("pref_key_host", base);
        // ApiUrls reloads after the write, so every URL helper used afterwards builds on this
        // test's base.
        ApiUrls.loadBaseUrl(ctx);
    }

    @After
    public void stopServer() {
        // Runs after every test, so no server outlives its temporary folder.
        server.stop();
    }

    /** The upload service, created and started as startService would, for the app to bind. */
    protected void provideUploadService() {
        // startCommand(0, 1) passes flags 0 and start id 1 to onStartCommand after create.
        UploadService service = Robolectric.buildService(UploadService.class).create().startCommand(0, 1).get();
        // Registers the service's binder so a later bindService for UploadService connects to this
        // same instance.
        shadowOf(ctx).setComponentNameAndServiceForBindService(
                new ComponentName(ctx, UploadService.class), service.onBind(null));
    }

    /** The login body SocialLoginHelper sends for a Weibo account. */
    protected static String account(String openId, String nickname) throws Exception {
        // The avatar is sent as an empty string.
        return new JSONObject().put("platform", "SOCIAL_LOGIN_MODE_WEIBO").put("openid", openId)
                .put("nickname", nickname).put("avatar", "").toString();
    }

    /** Records what HttpRequestThread hands the caller's callback. */
    protected static class Reply implements ResultCallback {
        /**
         * Handed to HttpRequestThread through getRequestBody as the request body.
         */
        final String body;
        public String json;
        public ErrorMode mode;
        public int code;
        /**
         * Set by onError or onFinish; call polls it to know the request is over.
         */
        boolean done;

        Reply(String body) {
            this.body = body;
        }

        public void onStart() {
        }

        public void onResponse(String json) {
            // Storing the body does not end the wait; only onFinish or onError does.
            this.json = json;
        }

        public void onError(ErrorMode mode, int code, String message) {
            this.mode = mode;
            this.code = code;
            // An error also ends the wait, so call returns even if no onFinish follows the error.
            done = true;
        }

        public void onFinish() {
            done = true;
        }

        public String getRequestBody() {
            return body;
        }
    }

    /** One call through the app's HttpRequestThread, run to its end. */
    protected Reply call(String url, String body) throws Exception {
        final Reply reply = new Reply(body);
        // The Reply is both the request body source and the callback that records the outcome.
        new HttpRequestThread(ctx, url).execute(reply);
        waitFor(() -> reply.done);
        return reply;
    }

    /** Logs in with the given body and stores uid and token as the app does; returns the reply. */
    protected JSONObject login(String account) throws Exception {
        // json stays null if the call ended in onError, so this parse fails instead of returning a
        // user.
        JSONObject user = new JSONObject(call(ApiUrls.loginUrl(), account).json);
        SharedPrefs.getInstance(ctx).commitString("pref_key_user_id", user.getString("uid"));
        SharedPrefs.getInstance(ctx).commitString("pref_key_access_token", user.getString("token"));
        return user;
    }

    /** Plain HTTP to the server (its admin input, its pages): GET, or POST when body is given. */
    protected String http(String path, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(base + path).openConnection();
        // A non-null body turns the request into a POST; with null it stays a GET.
        if (body != null) {
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.getBytes("UTF-8"));
        }
        // Codes of 400 and above are read from the error stream, so the body of an error page is
        // still returned.
        InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
        // An absent stream yields the empty string rather than null.
        return in == null ? "" : new String(in.readAllBytes(), "UTF-8");
    }
}

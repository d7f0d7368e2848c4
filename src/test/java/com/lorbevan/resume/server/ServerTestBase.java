package com.lorbevan.resume.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.error.ResultCallback;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import server.StubServer;

/** Starts the stand-in server on port 0 in a temp folder and points pref_key_host at it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class ServerTestBase {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    StubServer server;
    String base;
    Context ctx;

    @Before
    public void startServer() throws Exception {
        ctx = RuntimeEnvironment.getApplication();
        server = new StubServer(folder.getRoot());
        base = "http://127.0.0.1:" + server.start(0) + "/";
        SharedPrefs.getInstance(ctx).putString2("pref_key_host", base);
        ApiUrls.loadBaseUrl(ctx);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until done, at most 10 s. */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no answer within 10 s");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Records what HttpRequestThread hands the caller's callback. */
    static class Reply implements ResultCallback {
        final String body;
        String json;
        ErrorMode mode;
        int code;
        boolean done;

        Reply(String body) {
            this.body = body;
        }

        public void onStart() {
        }

        public void onResponse(String json) {
            this.json = json;
        }

        public void onError(ErrorMode mode, int code, String message) {
            this.mode = mode;
            this.code = code;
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
    Reply call(String url, String body) throws Exception {
        final Reply reply = new Reply(body);
        new HttpRequestThread(ctx, url).execute(reply);
        await(() -> reply.done);
        return reply;
    }

    /** Logs in with the body LoginActivity sends and stores uid and token as the app does. */
    JSONObject login(String account) throws Exception {
        JSONObject user = new JSONObject(call(ApiUrls.loginUrl(), account).json);
        SharedPrefs.getInstance(ctx).putString2("pref_key_user_id", user.getString("uid"));
        SharedPrefs.getInstance(ctx).putString2("pref_key_access_token", user.getString("token"));
        return user;
    }

    /** Plain HTTP to the server (its admin input, its pages); returns status and body. */
    static String[] http(String method, String url, String type, String body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod(method);
        if (body != null) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", type);
            conn.getOutputStream().write(body.getBytes("UTF-8"));
        }
        int status = conn.getResponseCode();
        InputStream in = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        return new String[]{String.valueOf(status), in == null ? "" : new String(in.readAllBytes(), "ISO-8859-1")};
    }
}

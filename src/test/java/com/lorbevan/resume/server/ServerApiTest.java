/*
 * Checks that logging in twice with the same account leaves the first token stale, and that a
 * resume-link load made with that token reports ErrorMode.ERROR_MODE_LORBEVAN and code 10004 to
 * the callback's onError.
 */
package com.lorbevan.resume.server;

import static org.junit.Assert.assertEquals;

import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.task.LoadCallback;
import com.lorbevan.resume.task.ResumeLinkLoader;
import com.lorbevan.resume.util.SharedPrefs;

import org.json.JSONObject;
import org.junit.Test;

/** The server's encrypted error reply reaches the app caller's error handler with its code. */
public class ServerApiTest extends ServerTestBase {

    @Test
    public void staleTokenReachesTheLoadersErrorHandlerAs10004() throws Exception {
        JSONObject first = login(account("wx1", "Ann"));
        // The second login overwrites the stored token, so the first one is put back afterwards.
        login(account("wx1", "Ann"));
        SharedPrefs.getInstance(ctx).commitString("pref_key_access_token", first.getString("token"));
        // The callback fills these two slots; the wait polls the code slot, which onError fills
        // last.
        final Object[] got = new Object[2];
        new ResumeLinkLoader(ctx).load(new LoadCallback() {
            public void onError(ErrorMode mode, int code, String msg) {
                got[0] = mode;
                got[1] = code;
            }

            public void onResult(Object link, boolean stop) {
            }
        });
        waitFor(() -> got[1] != null);
        assertEquals(ErrorMode.ERROR_MODE_LORBEVAN, got[0]);
        assertEquals(10004, got[1]);
    }
}

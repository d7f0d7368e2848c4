package com.lorbevan.resume.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.stream.JsonReader;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.HttpHelper;
import com.lorbevan.resume.model2.AppVersionInfo;
import com.lorbevan.resume.model2.ScoreSummary;
import com.lorbevan.resume.task.LoadCallback;
import com.lorbevan.resume.task.ResumeLinkLoader;
import com.lorbevan.resume.util.AesCipher;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.NetUtils;
import com.lorbevan.resume.util.SharedPrefs;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;

public class ServerApiTest extends ServerTestBase {

    private final Object[] got = new Object[3];

    private final LoadCallback linkCallback = new LoadCallback() {
        public void onError(ErrorMode mode, int code, String msg) {
            got[0] = mode;
            got[1] = code;
        }

        public void onResult(Object link, boolean stop) {
            got[2] = link;
        }
    };

    private String auth(JSONObject user, String more) throws Exception {
        return more + "\"uid\":\"" + user.getString("uid") + "\",\"token\":\"" + user.getString("token") + "\"}";
    }

    @Test
    public void loginFindsTheAccountAndAnOldTokenReachesTheErrorHandlerAs10004() throws Exception {
        JSONObject first = login("{\"openid\":\"wx1\",\"nickname\":\"Ann\"}");
        JSONObject again = login("{\"openid\":\"wx1\",\"nickname\":\"Ann\"}");
        assertEquals(first.getString("uid"), again.getString("uid"));
        assertNotEquals(first.getString("uid"), login("{\"openid\":\"wx2\"}").getString("uid"));

        login("{\"openid\":\"wx1\"}");
        SharedPrefs.getInstance(ctx).putString2("pref_key_access_token", first.getString("token"));
        new ResumeLinkLoader(ctx).load(linkCallback);
        await(() -> got[1] != null);
        assertEquals(ErrorMode.ERROR_MODE_LORBEVAN, got[0]);
        assertEquals(10004, got[1]);
    }

    @Test
    public void resumeUploadIsScoredAndComesBackAtLogin() throws Exception {
        JSONObject user = login("{\"openid\":\"wx1\"}");
        Reply reply = call(ApiUrls.updateResumeUrl(),
                auth(user, "{\"resume\":{\"introduction\":\"Hello\"},\"score\":72.5,\"complete\":60,"));
        ScoreSummary summary = new ScoreSummary();
        summary.parseFromJson(new JsonReader(new StringReader(reply.json)));
        assertEquals(60, summary.getPercent());
        assertEquals(72.5f, summary.getScore(), 0.01f);

        JSONObject again = login("{\"openid\":\"wx1\"}");
        assertEquals("Hello", again.getJSONObject("resume").getString("introduction"));
        assertEquals(60, again.getInt("percent"));
    }

    @Test
    public void discoverChecksAuthAndListsFindableResumesOnly() throws Exception {
        JSONObject bob = login("{\"openid\":\"bob\",\"nickname\":\"Bob\"}");
        JSONObject ann = login("{\"openid\":\"ann\",\"nickname\":\"Ann\"}");
        String bobPage = base + "r/" + bob.getString("uid");
        assertTrue(discover(ann).contains(bobPage));
        assertTrue(discover(ann).contains(base + "rate/" + bob.getString("uid")));

        assertEquals(null, call(ApiUrls.writeSettingUrl(), auth(bob, "{\"notify\":1,\"findable\":0,")).mode);
        assertFalse(discover(ann).contains(bobPage));
        assertEquals("401", discover(new JSONObject().put("uid", "1").put("token", "x")));
    }

    private String discover(JSONObject user) throws Exception {
        final String[] page = new String[1];
        HttpHelper.get(ctx, ApiUrls.discoverUrl(),
                Collections.singletonMap("auth", new AesCipher().encryptString(user.getString("uid") + user.getString("token"))),
                new TextHttpResponseHandler() {
                    public void onSuccess(int status, Header[] headers, String body) {
                        page[0] = body;
                    }

                    public void onFailure(int status, Header[] headers, String body, Throwable error) {
                        page[0] = String.valueOf(status);
                    }
                });
        await(() -> page[0] != null);
        return page[0];
    }

    @Test
    public void messagesComeNewestFirstAfterLastIdWithTheirContent() throws Exception {
        JSONObject user = login("{\"openid\":\"wx1\"}");
        http("POST", base + "admin/message", "application/json", "{\"title\":\"Welcome\"}");
        http("POST", base + "admin/message", "application/json", "{\"uid\":\"999\",\"title\":\"Other\"}");
        http("POST", base + "admin/message", "application/json",
                "{\"title\":\"Job\",\"message_type\":3,\"detail\":{\"company\":\"Acme\"}}");

        JSONArray list = new JSONArray(call(ApiUrls.messageListUrl(), auth(user, "{\"type\":0,\"limit\":90,")).json);
        assertEquals(2, list.length());
        assertEquals(3, list.getJSONObject(0).getInt("id"));
        assertEquals(1, list.getJSONObject(1).getInt("id"));
        assertEquals(1, new JSONArray(call(ApiUrls.messageListUrl(), auth(user, "{\"last_id\":1,\"limit\":90,")).json).length());

        Reply content = call(ApiUrls.messageContentUrl(), auth(user, "{\"id\":3,"));
        assertEquals("Acme", new JSONObject(new JSONObject(content.json).getString("content")).getString("company"));
        assertEquals(10006, call(ApiUrls.messageContentUrl(), auth(user, "{\"id\":2,")).code);
    }

    @Test
    public void resumeLinkOpensThePageWhoseRatingsAreAveraged() throws Exception {
        JSONObject user = login("{\"openid\":\"wx1\",\"nickname\":\"Ann\"}");
        new ResumeLinkLoader(ctx).load(linkCallback);
        await(() -> got[2] != null);
        assertTrue(http("GET", ApiUrls.resolveSiteUrl((String) got[2]), null, null)[1].contains("Ann"));

        String rate = base + "rate/" + user.getString("uid");
        http("POST", rate, "application/x-www-form-urlencoded", "score=80");
        http("POST", rate, "application/x-www-form-urlencoded", "score=61");
        JSONObject result = new JSONObject(call(ApiUrls.rateResultUrl(),
                JsonHelper.buildEvaluateJson(user.getString("token"), user.getString("uid"))).json);
        assertEquals(71, result.getInt("avg"));
        assertEquals(2, result.getInt("count"));
    }

    @Test
    public void feedbackIsStored() throws Exception {
        login("{\"openid\":\"wx1\"}");
        assertEquals(null, call(ApiUrls.feedbackUrl(), NetUtils.buildFeedbackBody(ctx, "Great app")).mode);
        assertTrue(new String(Files.readAllBytes(new File(folder.getRoot(), "feedback.txt").toPath()), "UTF-8")
                .contains("Great app"));
    }

    @Test
    public void versionAndChangedDataFilesComeFromTheDataFolder() throws Exception {
        Files.write(new File(folder.getRoot(), "version.json").toPath(),
                "{\"appNewestAndroid\":\"2.0\",\"appRequireAndroid\":\"1.0\",\"appTag\":3,\"appIndustry\":1,\"appCert\":1}".getBytes());
        Files.write(new File(folder.getRoot(), "tags_lorbevan.txt").toPath(), "{\"hobby\":[\"Chess\"]}".getBytes());
        AppVersionInfo remote = new AppVersionInfo();
        remote.readJson(new JsonReader(new StringReader(call(ApiUrls.checkVersionUrl(), "").json)));
        assertEquals("2.0", remote.getAppNewestAndroid());

        AppVersionInfo local = new AppVersionInfo();
        local.readJson(new JsonReader(new StringReader("{\"appTag\":2,\"appIndustry\":1,\"appCert\":1}")));
        JSONObject data = new JSONObject(call(ApiUrls.resumeTagUrl(), remote.buildDiffJson(local)).json);
        assertEquals("Chess", data.getJSONObject("tag").getJSONArray("hobby").getString(0));
        assertFalse(data.has("industry"));
    }

    @Test
    public void uploadedImageIsServedBackAlsoScaled() throws Exception {
        File png = folder.newFile("a.png");
        ImageIO.write(new BufferedImage(8, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        RequestParams params = new RequestParams();
        params.put("policy", NetUtils.buildCacheParams("/port/a/1_port_u.png", 1L << 40, "media", null));
        params.put("file", png);
        final String[] url = new String[1];
        new SyncHttpClient().post(base + "media/upload", params, new JsonHttpResponseHandler() {
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                url[0] = response.optString("url");
            }
        });
        assertEquals(base + "media/port/a/1_port_u.png", url[0]);
        assertEquals(png.length(), http("GET", url[0], null, null)[1].length());
        byte[] small = http("GET", url[0] + "!2", null, null)[1].getBytes("ISO-8859-1");
        assertEquals(2, ImageIO.read(new ByteArrayInputStream(small)).getWidth());
    }

    @Test
    public void wechatCodeGivesTokenAndProfile() throws Exception {
        final JSONObject[] got = new JSONObject[1];
        JsonHttpResponseHandler handler = new JsonHttpResponseHandler() {
            public void onSuccess(int status, Header[] headers, JSONObject response) {
                got[0] = response;
            }
        };
        HttpHelper.get(ctx, ApiUrls.weChatTokenUrl("code1"), handler);
        await(() -> got[0] != null);
        String openId = got[0].getString("openid");
        String token = got[0].getString("access_token");
        got[0] = null;
        HttpHelper.get(ctx, ApiUrls.weChatUserInfoUrl(token, openId), handler);
        await(() -> got[0] != null);
        assertEquals(openId, got[0].getString("openid"));
        assertTrue(got[0].getString("nickname").length() > 0);
    }
}

// Stand-in backend: a small working replacement for the server the app talks to (calls: see
// util/ApiUrls). Plain JDK HttpServer on 127.0.0.1; accounts, resumes, messages and ratings live
// in memory. The folder given at start holds version.json (AppVersionInfo fields), the data files
// under the app's names (tags_lorbevan.txt, industries.txt, certs.txt) and optionally
// messages.json (loaded at start); feedback.txt and media/ are written there.
// Start alone: server.StubServer PORT FOLDER (PORT 0 = any free port).
package server;

import com.lorbevan.resume.util.AesCipher;
import com.lorbevan.resume.util.Base64Codec;
import com.lorbevan.resume.util.NetUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {

    static final Charset UTF8 = Charset.forName("UTF-8");
    static final Charset RAW = Charset.forName("ISO-8859-1");
    static final long TOKEN_LIFE = 30L * 24 * 3600 * 1000;
    static final String[][] DATA_FILES = {{"tag", "tags_lorbevan.txt"}, {"industry", "industries.txt"},
            {"certification", "certs.txt"}};
    static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"");
    static final Pattern SIZED = Pattern.compile("(.*)!(\\d+)");

    /** An app error: replied as an encrypted {error_code, error_info} with HTTP 200. */
    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String info) {
            super(info);
            this.code = code;
        }
    }

    private final File folder;
    private HttpServer http;
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> accounts = new HashMap<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final Map<String, String> wechatTokens = new HashMap<>();
    private final Set<String> usedCodes = new HashSet<>();
    private final SecureRandom random = new SecureRandom();

    public StubServer(File folder) {
        this.folder = folder;
    }

    /** Loads FOLDER/messages.json (an array of messages) if present, then listens; returns the port. */
    public int start(int port) throws Exception {
        File input = new File(folder, "messages.json");
        if (input.isFile()) {
            JSONArray list = new JSONArray(read(input));
            for (int i = 0; i < list.length(); i++) {
                addMessage(list.getJSONObject(i));
            }
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws Exception {
        // A plain JVM lacks AesCipher's "AES/CBC/PKCS7Padding"; BouncyCastle (on the class path) has it.
        Security.addProvider((Provider) Class.forName("org.bouncycastle.jce.provider.BouncyCastleProvider").newInstance());
        File folder = new File(args.length > 1 ? args[1] : "server-data");
        folder.mkdirs();
        int port = new StubServer(folder).start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at http://127.0.0.1:" + port + "/ data in " + folder);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else if (path.startsWith("/admin/")) {
                admin(ex, path.substring(7), new JSONObject(new String(readAll(ex.getRequestBody()), UTF8)));
            } else if (path.equals("/discover")) {
                discover(ex);
            } else if (path.startsWith("/r/")) {
                resumePage(ex, users.get(path.substring(3)));
            } else if (path.startsWith("/rate/")) {
                ratePage(ex, users.get(path.substring(6)));
            } else if (path.startsWith("/media/")) {
                media(ex, path.substring(6));
            } else if (path.startsWith("/sns/")) {
                wechat(ex, path.substring(5), query(ex));
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (Throwable t) {
            send(ex, 500, "text/plain", String.valueOf(t));
        }
    }

    // ---- encrypted API -------------------------------------------------------------------

    private void api(HttpExchange ex, String call) throws Exception {
        Object reply;
        try {
            String text;
            try {
                text = new AesCipher().decryptString(new String(readAll(ex.getRequestBody()), UTF8));
            } catch (Throwable e) {
                throw new ApiError(10001, "request can not be read");
            }
            JSONObject req = text.trim().startsWith("{") ? new JSONObject(text) : new JSONObject();
            if (call.equals("login")) {
                reply = login(req);
            } else if (call.equals("version")) {
                reply = new JSONTokener(read(new File(folder, "version.json"))).nextValue();
            } else if (call.equals("data")) {
                reply = data(req);
            } else {
                reply = userCall(call, auth(req.optString("uid"), req.optString("token")), req);
            }
        } catch (ApiError e) {
            reply = error(ex, e.code, e.getMessage());
        } catch (JSONException e) {
            reply = error(ex, 10001, "bad request: " + e.getMessage());
        }
        send(ex, 200, "text/plain", new AesCipher().encryptString(reply.toString()));
    }

    private static JSONObject error(HttpExchange ex, int code, String info) throws JSONException {
        return new JSONObject().put("request_url", ex.getRequestURI().getPath())
                .put("error_code", code).put("error_info", info);
    }

    private JSONObject auth(String uid, String token) throws JSONException {
        JSONObject user = users.get(uid);
        if (user == null || !token.equals(user.optString("token"))
                || user.getLong("expires") < System.currentTimeMillis()) {
            throw new ApiError(10004, "token expired");
        }
        if (user.optBoolean("blocked")) {
            throw new ApiError(10007, "account blocked");
        }
        return user;
    }

    /** {platform, openid, nickname, avatar}: finds or creates the user of the social account, and issues a new token. */
    private JSONObject login(JSONObject profile) throws JSONException {
        String openId = profile.optString("openid");
        if (openId.isEmpty()) {
            throw new ApiError(10001, "no account");
        }
        String key = profile.optString("platform") + ":" + openId;
        String name = profile.optString("nickname", null);
        String uid = accounts.get(key);
        if (uid == null) {
            uid = String.valueOf(100001 + users.size());
            accounts.put(key, uid);
            users.put(uid, new JSONObject().put("uid", uid).put("name", name == null ? "User " + uid : name)
                    .put("notify", 1).put("findable", 1).put("resume", new JSONObject())
                    .put("score", 0).put("percent", 0).put("ratings", new JSONArray()));
        }
        JSONObject user = users.get(uid);
        if (user.optBoolean("blocked")) {
            throw new ApiError(10007, "account blocked");
        }
        long expires = System.currentTimeMillis() + TOKEN_LIFE;
        user.put("token", new BigInteger(128, random).toString(16)).put("expires", expires);
        return new JSONObject().put("uid", uid).put("token", user.get("token"))
                .put("expires_time", expires / 1000).put("percent", user.get("percent"))
                .put("score", user.get("score")).put("resume", user.get("resume"))
                .put("notify", user.get("notify")).put("findable", user.get("findable"));
    }

    private Object userCall(String call, JSONObject user, JSONObject req) throws Exception {
        if (call.equals("resume/update")) {
            // The app sends its total (0 to 5.0); the score it shows is on 0-100.
            user.put("resume", req.getJSONObject("resume")).put("score", req.optDouble("score", 0) * 20)
                    .put("percent", req.optInt("complete"));
            return new JSONObject().put("percent", user.get("percent")).put("score", user.get("score"));
        } else if (call.equals("setting")) {
            user.put("notify", req.optInt("notify", user.getInt("notify")))
                    .put("findable", req.optInt("findable", user.getInt("findable")));
            return new JSONObject();
        } else if (call.equals("message/list")) {
            JSONArray list = new JSONArray();
            long lastId = req.optLong("last_id", 0);
            for (int i = messages.size() - 1; i >= 0 && list.length() < req.optInt("limit", 90); i--) {
                JSONObject m = messages.get(i);
                if (m.getLong("id") > lastId && visible(m, user)) {
                    list.put(new JSONObject().put("id", m.get("id")).put("title", m.get("title"))
                            .put("content", m.get("content")).put("created_at", m.get("created_at"))
                            .put("message_type", m.get("message_type")));
                }
            }
            return list;
        } else if (call.equals("message/content")) {
            for (JSONObject m : messages) {
                if (m.getLong("id") == req.optLong("id", -1) && visible(m, user)) {
                    return new JSONObject().put("content", m.getJSONObject("detail").toString());
                }
            }
            throw new ApiError(10006, "message not found");
        } else if (call.equals("resume/link")) {
            return new JSONObject().put("link", "r/" + user.getString("uid"));
        } else if (call.equals("rate/result")) {
            JSONArray ratings = user.getJSONArray("ratings");
            int sum = 0;
            for (int i = 0; i < ratings.length(); i++) {
                sum += ratings.getInt(i);
            }
            return new JSONObject().put("avg", ratings.length() == 0 ? 0 : Math.round((float) sum / ratings.length()))
                    .put("count", ratings.length());
        } else if (call.equals("feedback")) {
            String line = new JSONObject().put("uid", user.get("uid")).put("content", req.optString("content"))
                    .put("time", now()) + "\n";
            try (OutputStream out = new FileOutputStream(new File(folder, "feedback.txt"), true)) {
                out.write(line.getBytes(UTF8));
            }
            return new JSONObject();
        }
        throw new ApiError(10001, "unknown call " + call);
    }

    /** The requested keys of {"tag":1,"industry":1,"certification":1}, from the app's data file names. */
    private JSONObject data(JSONObject req) throws Exception {
        JSONObject reply = new JSONObject();
        for (String[] file : DATA_FILES) {
            if (req.optInt(file[0]) != 0) {
                reply.put(file[0], new JSONTokener(read(new File(folder, file[1]))).nextValue());
            }
        }
        if (reply.length() == 0) {
            throw new ApiError(10001, "no data requested");
        }
        return reply;
    }

    private boolean visible(JSONObject message, JSONObject user) throws JSONException {
        String to = message.optString("uid");
        return to.isEmpty() || to.equals(user.getString("uid"));
    }

    // ---- input of the server's own: messages, blocking ----------------------------------

    /**
     * POST /admin/message {uid (none = everyone), title, content, message_type, detail{...}}
     * replies {id}; POST /admin/block {uid} blocks an account (10007).
     */
    private void admin(HttpExchange ex, String call, JSONObject in) throws Exception {
        if (call.equals("message")) {
            send(ex, 200, "application/json", addMessage(in).toString());
        } else if (call.equals("block") && users.containsKey(in.optString("uid"))) {
            users.get(in.optString("uid")).put("blocked", true);
            send(ex, 200, "application/json", "{}");
        } else {
            send(ex, 404, "text/plain", "not found");
        }
    }

    private JSONObject addMessage(JSONObject in) throws JSONException {
        long id = messages.size() + 1;
        JSONObject detail = in.optJSONObject("detail");
        messages.add(new JSONObject().put("id", id).put("uid", in.optString("uid"))
                .put("title", in.optString("title")).put("content", in.optString("content"))
                .put("message_type", in.optInt("message_type", 1))
                .put("created_at", in.optString("created_at", now()))
                .put("detail", detail != null ? detail
                        : new JSONObject().put("title", in.optString("title")).put("content", in.optString("content"))));
        return new JSONObject().put("id", id);
    }

    // ---- pages -----------------------------------------------------------------------------

    /** Lists the findable resumes; the "auth" header must be the encrypted uid + token. */
    private void discover(HttpExchange ex) throws Exception {
        String auth = ex.getRequestHeaders().getFirst("auth");
        String plain = null;
        try {
            plain = new AesCipher().decryptString(auth);
        } catch (Throwable e) {
            plain = null;
        }
        JSONObject me = null;
        for (JSONObject user : users.values()) {
            if (plain != null && plain.equals(user.getString("uid") + user.optString("token"))) {
                me = user;
            }
        }
        try {
            auth(me == null ? "" : me.getString("uid"), me == null ? "" : me.optString("token"));
        } catch (ApiError e) {
            send(ex, 401, "text/plain", "unauthorized");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>Discover</h1><ul>");
        for (JSONObject user : users.values()) {
            if (user.getInt("findable") != 0) {
                String uid = user.getString("uid");
                html.append("<li><a href=\"").append(base(ex)).append("r/").append(uid).append("\">")
                        .append(escape(user.getString("name"))).append("</a> <a href=\"").append(base(ex))
                        .append("rate/").append(uid).append("\">Rate</a></li>");
            }
        }
        send(ex, 200, "text/html; charset=UTF-8", html.append("</ul></body></html>").toString());
    }

    private void resumePage(HttpExchange ex, JSONObject user) throws Exception {
        if (user == null) {
            send(ex, 404, "text/plain", "no such resume");
            return;
        }
        StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(user.getString("name"))).append("</h1>");
        JSONObject resume = user.getJSONObject("resume");
        for (java.util.Iterator<String> keys = resume.keys(); keys.hasNext(); ) {
            String key = keys.next();
            html.append("<h3>").append(escape(key)).append("</h3><p>")
                    .append(escape(String.valueOf(resume.get(key)))).append("</p>");
        }
        send(ex, 200, "text/html; charset=UTF-8", html.append("</body></html>").toString());
    }

    /**
     * GET shows the rating form, and a button for the résumé's intro video if it has one; POST
     * score=1..100 stores a rating. Page script calls the app's "mowei" bridge.
     */
    private void ratePage(HttpExchange ex, JSONObject user) throws Exception {
        if (user == null) {
            send(ex, 404, "text/plain", "no such resume");
            return;
        }
        String script;
        String introButton = "";
        if (ex.getRequestMethod().equals("POST")) {
            String form = new String(readAll(ex.getRequestBody()), UTF8);
            int score = Integer.parseInt(URLDecoder.decode(form.replaceAll(".*score=([^&]*).*", "$1"), "UTF-8").trim());
            if (score < 1 || score > 100) {
                send(ex, 400, "text/plain", "score must be 1..100");
                return;
            }
            user.getJSONArray("ratings").put(score);
            script = "if(window.mowei)mowei.giveRating();";
        } else {
            JSONObject resume = user.getJSONObject("resume");
            script = "if(window.mowei)mowei.initialize(" + JSONObject.quote(resume.optString("videoAvatarUrl"))
                    + "," + JSONObject.quote(resume.optString("theme")) + ");";
            if (!resume.optString("videoIntroUrl").isEmpty()) {
                introButton = "<button type=\"button\" onclick=\"mowei.playIntroVideo("
                        + escape(JSONObject.quote(resume.optString("videoIntroUrl"))) + ")\">Intro video</button>";
            }
        }
        send(ex, 200, "text/html; charset=UTF-8", "<html><body><h1>" + escape(user.getString("name"))
                + "</h1>" + introButton + "<form method=\"post\"><input name=\"score\" type=\"number\" min=\"1\" max=\"100\">"
                + "<button>Rate</button></form><script>" + script + "</script></body></html>");
    }

    // ---- media storage ----------------------------------------------------------------------

    /**
     * POST /media/upload, multipart: "policy" (NetUtils.buildCacheParams, holds save-key) and
     * "file"; replies {code, message, url}. GET /media/SAVE-KEY serves it; "!WIDTH" scales images.
     */
    private void media(HttpExchange ex, String key) throws Exception {
        if (ex.getRequestMethod().equals("POST")) {
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
            Map<String, String> parts = new HashMap<>();
            for (String part : new String(readAll(ex.getRequestBody()), RAW).split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                Matcher name = PART_NAME.matcher(head < 0 ? "" : part.substring(0, head));
                if (name.find()) {
                    parts.put(name.group(1), part.substring(head + 4, part.length() - 2));
                }
            }
            String saveKey = new JSONObject(Base64Codec.decodeToString(parts.get("policy").trim())).getString("save-key");
            if (saveKey.contains("..") || !parts.containsKey("file")) {
                send(ex, 400, "application/json", "{\"code\":400,\"message\":\"bad upload\"}");
                return;
            }
            File file = new File(folder, "media" + saveKey);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), parts.get("file").getBytes(RAW));
            send(ex, 200, "application/json", new JSONObject().put("code", 200).put("message", "ok")
                    .put("url", base(ex) + "media" + saveKey).toString());
            return;
        }
        Matcher sized = SIZED.matcher(key);
        File file = new File(folder, "media" + (sized.matches() ? sized.group(1) : key));
        if (key.contains("..") || !file.isFile()) {
            send(ex, 404, "text/plain", "not found");
            return;
        }
        String type = file.getName().endsWith(".mp4") ? "video/mp4" : "image/png";
        BufferedImage image = sized.matches() && type.startsWith("image") ? ImageIO.read(file) : null;
        int width = sized.matches() ? Integer.parseInt(sized.group(2)) : 0;
        if (image != null && width > 0 && width < image.getWidth()) {
            int height = Math.max(1, image.getHeight() * width / image.getWidth());
            BufferedImage small = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            small.getGraphics().drawImage(image.getScaledInstance(width, height, Image.SCALE_SMOOTH), 0, 0, null);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(small, "png", out);
            send(ex, 200, type, out.toByteArray());
        } else {
            send(ex, 200, type, Files.readAllBytes(file.toPath()));
        }
    }

    // ---- WeChat sign-in stand-in ------------------------------------------------------------

    private void wechat(HttpExchange ex, String call, Map<String, String> q) throws Exception {
        JSONObject reply;
        // A code is "ACCOUNT.NONCE" (the WeChat stand-in's device account) and buys one token only.
        if (call.equals("oauth2/access_token") && q.containsKey("code") && usedCodes.add(q.get("code"))) {
            String token = new BigInteger(96, random).toString(16);
            String openId = "wx" + NetUtils.md5(q.get("code").split("\\.")[0]).substring(0, 16);
            // Tokens stay in this map for the server's lifetime and never expire here, unlike
            // WeChat's, which lapse after a set time.
            wechatTokens.put(token, openId);
            reply = new JSONObject().put("access_token", token).put("openid", openId);
        } else if (call.equals("userinfo") && q.get("openid") != null
                && q.get("openid").equals(wechatTokens.get(q.get("access_token")))) {
            String openId = q.get("openid");
            reply = new JSONObject().put("openid", openId)
                    .put("nickname", "WeChat " + openId.substring(2, 8)).put("headimgurl", "");
        } else {
            // WeChat reports a failed call as HTTP 200 with an errcode and errmsg body; here it is
            // a 401 with an empty object.
            send(ex, 401, "application/json", "{}");
            return;
        }
        send(ex, 200, "application/json", reply.toString());
    }

    // ---- helpers ------------------------------------------------------------------------------

    private static String base(HttpExchange ex) {
        return "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
    }

    private static Map<String, String> query(HttpExchange ex) throws IOException {
        Map<String, String> map = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private String read(File file) throws Exception {
        if (!file.isFile()) {
            throw new ApiError(10006, "missing data file " + file.getName());
        }
        return new String(Files.readAllBytes(file.toPath()), UTF8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        send(ex, status, type, body.getBytes(UTF8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

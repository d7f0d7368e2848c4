/*
 * Builds request pieces: a JSON feedback body carrying the stored user id and token, an MD5 hex
 * digest, a JSON upload policy encoded by Base64Codec, and default headers with a user agent made
 * from device details. The feedback and policy builders report bad input or write failures as
 * ResponseException.
 */
package com.lorbevan.resume.util;

import android.content.Context;
import android.os.Build;

import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.exception.ResponseException;

import java.io.IOException;
import java.io.StringWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class NetUtils {

    public static String buildFeedbackBody(Context context, String feedbackContent)
            throws ResponseException {
        String accessToken =
                SharedPrefs.getInstance(context).getString("pref_key_access_token", "");
        String userId = SharedPrefs.getInstance(context).getString("pref_key_user_id", "");
        // Both stored values must pass ValidUtils.isValidString before any JSON is written.
        if (!ValidUtils.isValidString(accessToken) || !ValidUtils.isValidString(userId)) {
            throw new ResponseException("AccessToken or userId is null");
        }

        StringWriter writer = new StringWriter();
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = new JsonWriter(writer);
            // Writes an object with uid, token and content in that order; flush pushes the output
            // into the StringWriter before toString reads it.
            jsonWriter.beginObject();
            jsonWriter.name("uid").value(userId);
            jsonWriter.name("token").value(accessToken);
            jsonWriter.name("content").value(feedbackContent);
            jsonWriter.endObject();
            jsonWriter.flush();
        } catch (IOException e) {
            throw new ResponseException("Write feedback body failed");
        } finally {
            // Close errors are only logged, so a body that was already written is still returned.
            if (jsonWriter != null) {
                try {
                    jsonWriter.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
        return writer.toString();
    }

    public static String md5(String data) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            digest.reset();
            // getBytes uses the platform default charset, so the digest of non-ASCII input depends
            // on that charset.
            digest.update(data.getBytes());
            byte[] bytes = digest.digest();
            int len = bytes.length;
            StringBuffer buf = new StringBuffer(len << 1);
            for (int i = 0; i < len; i++) {
                int value = bytes[i];
                // Masking turns the signed byte into the range 0 to 255; for example, byte -1
                // becomes 255 and prints as ff.
                value &= 0xff;
                String text = Integer.toHexString(value);
                // A single-digit value gets a leading zero, so 10 prints as 0a; each byte then
                // gives two characters, 32 in all for the 16-byte MD5 digest.
                if (text.length() == 1) {
                    buf.append('0');
                }
                buf.append(text);
            }
            return (buf.toString());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, so callers can receive null.
        return null;
    }

    public static String buildUploadPolicy(String key, long expires, String bucketName,
                                          HashMap params) throws ResponseException {
        if (!ValidUtils.isValidString(key)) {
            throw new ResponseException("miss param saveKey");
        }
        // Only zero counts as missing; negative values pass this check.
        if (expires == 0) {
            throw new ResponseException("miss param expiration");
        }
        if (!ValidUtils.isValidString(bucketName)) {
            throw new ResponseException("miss param bucket");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("save-key", key);
            jsonObject.put("expiration", expires);
            jsonObject.put("bucket", bucketName);
            if (params != null) {
                // Extra params are written after the fixed fields, and JSONObject.put replaces an
                // existing key, so a param named bucket overrides bucketName. The keys are cast to
                // String.
                for (String paramKey : (Set<String>) params.keySet()) {
                    jsonObject.put(paramKey, params.get(paramKey));
                }
            }
        } catch (JSONException e) {
            throw new ResponseException(e.getMessage());
        }
        return Base64Codec.encodeToString(jsonObject.toString());
    }

    public static Map buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("User-Agent", buildUserAgent());
        // Every request built with these headers carries encrypt set to 1.
        headers.put("encrypt","1");
        return headers;
    }

    public static String buildUserAgent() {
        StringBuilder sb = new StringBuilder();
        // For manufacturer Maker, model X5, SDK 23 and locale en_US, this yields
        // xmResume/1.0(MakerX5;23;en_US); the manufacturer and model are joined without a
        // separator.
        sb.append("xmResume").append("").append("/").append("1.0");
        sb.append("(");
        sb.append(Build.MANUFACTURER.toString()).append(Build.MODEL.toString()).append(";");
        sb.append(Build.VERSION.SDK_INT).append(";");
        sb.append(Locale.getDefault().toString());
        sb.append(")");
        return sb.toString();
    }
}

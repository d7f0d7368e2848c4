/*
 * Converts the resume model, login replies and local data to and from JSON text. It uses Gson's
 * streaming reader and writer for the model and org.json for small objects. Failures become a
 * ResponseException with a fixed message, so callers handle one checked type. It also decides
 * whether each editing section shows its guide, recording the answer in preferences as a side
 * effect. Finally, it saves custom tags and downloaded reference data over local files.
 */
package com.lorbevan.resume.util;

import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.error.JsonSerializable;
import com.lorbevan.resume.model3.ResumeExtras;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import android.content.Context;
import com.lorbevan.resume.exception.ResponseException;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON building and parsing for the resume, the user, the server's requests and replies, and the
 * local data files.
 */
public class JsonHelper {

    /**
     * Writes the user's custom tag list as a JSON array of strings to the custom tags file.
     */
    public static void saveCustomList(java.util.List list) throws ResponseException {
        com.google.gson.stream.JsonWriter writer = null;
        try {
            // FileOutputStream truncates the file, so the new array replaces any earlier list; the
            // text is encoded as UTF-8.
            writer = new com.google.gson.stream.JsonWriter(new java.io.OutputStreamWriter(
                    new java.io.FileOutputStream(StorageUtil.getCustomTagsPath()), "UTF-8"));
            writer.beginArray();
            // A null list writes an empty array []; every element is cast to String, so the list
            // must hold only strings.
            if (list != null) {
                for (Object item : list) {
                    writer.value((String) item);
                }
            }
            writer.endArray();
        } catch (java.io.IOException e) {
            // The IOException is replaced by a ResponseException with a fixed message, and its
            // detail is not kept.
            throw new ResponseException("Save custom list failed");
        } finally {
            // Closing flushes the buffered writer into the file; a failure to close is logged
            // rather than thrown.
            if (writer != null) {
                try {
                    writer.close();
                } catch (java.io.IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
    }

    /**
     * {uid, token} from the stored login, or null when either is missing.
     */
    public static String buildAuthJson(Context context) {
        String token = SharedPrefs.getInstance(context).getString("pref_key_access_token", "");
        String uid = SharedPrefs.getInstance(context).getString("pref_key_user_id", "");
        // Both values are needed: a stored uid without a token, or a token without a uid, gives
        // null.
        if (!ValidUtils.isValidString(token) || !ValidUtils.isValidString(uid)) {
            return null;
        }
        try {
            // The arguments go in the order token, then uid.
            return buildEvaluateJson(token, uid);
        } catch (ResponseException e) {
            ToastUtils.printError(e);
            return null;
        }
    }

    public static String buildEvaluateJson(String token, String uid) throws ResponseException {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("token", token);
            return json.toString();
        } catch (JSONException e) {
            throw new ResponseException("Build auth json failed");
        }
    }

    /**
     * The login reply: {uid, token, expires_time, percent, score, resume, notify, findable}.
     */
    public static com.lorbevan.resume.model2.UserResumeInfo parseUserInfo(String response)
            throws ResponseException {
        com.lorbevan.resume.model2.UserResumeInfo info = new com.lorbevan.resume.model2.UserResumeInfo();
        try {
            info.readFrom(new com.google.gson.stream.JsonReader(new java.io.StringReader(response)));
        } catch (java.io.IOException | RuntimeException e) {
            throw new ResponseException("Parse user info failed");
        }
        return info;
    }

    /**
     * The only writer of the session (pref_key_user_id, pref_key_access_token); also keeps the
     * reply's percent, score and the two settings switches.
     */
    public static void saveUserInfo(Context context, com.lorbevan.resume.model2.UserResumeInfo info) {
        SharedPrefs prefs = SharedPrefs.getInstance(context);
        // These two keys are the ones buildAuthJson reads back.
        prefs.commitString("pref_key_user_id", info.getUid());
        prefs.commitString("pref_key_access_token", info.getToken());
        prefs.commitInt("pref_key_resume_percent", info.getPercent());
        prefs.commitFloat("pref_key_resume_score", info.getScore());
        prefs.commitBoolean("pref_key_setting_agree_receive_push", info.isNotify());
        prefs.commitBoolean("pref_key_setting_agree_resume_foundable", info.isFindable());
    }

    /**
     * Reads a resume from its stored or received JSON text.
     */
    public static com.lorbevan.resume.model2.Resume parseResume(String json) throws ResponseException {
        com.lorbevan.resume.model2.Resume resume = new com.lorbevan.resume.model2.Resume();
        try {
            resume.parseFromJson(new com.google.gson.stream.JsonReader(new java.io.StringReader(json)));
        } catch (java.io.IOException | IllegalStateException e) {
            throw new ResponseException("Parse resume failed");
        }
        return resume;
    }

    /**
     * The resume as JSON text; the mode decides which items are kept (see WriteMode).
     */
    public static String resumeToJson(com.lorbevan.resume.model2.Resume resume,
            com.lorbevan.resume.model2.WriteMode mode) throws ResponseException {
        java.io.StringWriter out = new java.io.StringWriter();
        try {
            // The mode is passed on to Resume.writeTo, which decides item by item; this method
            // only collects the text.
            resume.writeTo(new com.google.gson.stream.JsonWriter(out), mode);
        } catch (java.io.IOException e) {
            throw new ResponseException("Write resume failed");
        }
        return out.toString();
    }

    /**
     * The request body of a queued upload, as its writeBody produces it.
     */
    public static String uploadEntityToJson(com.lorbevan.resume.model2.UploadRequest request)
            throws ResponseException {
        java.io.StringWriter out = new java.io.StringWriter();
        try {
            request.writeBody(new com.google.gson.stream.JsonWriter(out));
        } catch (java.io.IOException e) {
            throw new ResponseException("Write upload body failed");
        }
        return out.toString();
    }

    /**
     * The {percent, score} reply of a resume upload.
     */
    public static com.lorbevan.resume.model2.ScoreSummary parsePercentScore(String response)
            throws ResponseException {
        com.lorbevan.resume.model2.ScoreSummary summary = new com.lorbevan.resume.model2.ScoreSummary();
        try {
            summary.parseFromJson(new com.google.gson.stream.JsonReader(new java.io.StringReader(response)));
        } catch (java.io.IOException | IllegalStateException e) {
            throw new ResponseException("Parse score failed");
        }
        return summary;
    }

    /**
     * Preview themes cycle default -> dark -> formal -> default; an unknown name restarts at default.
     */
    public static String nextTheme(String theme) {
        // Example: "formal" goes back to "default", and null or an unknown name also gives
        // "default".
        if ("default".equals(theme)) {
            return "dark";
        } else if ("dark".equals(theme)) {
            return "formal";
        }
        return "default";
    }

    /**
     * A section needs its guide while the item lacks what its score counts. The answer is kept
     * under the section's pref_key_is_*_guide flag, which BaseGuideActivity reads back on the next
     * visit to lock the timeline on its first item.
     */
    private static boolean needGuide(Context context, String key, boolean filled) {
        // Each call overwrites the flag, even when the answer is unchanged, so the stored value
        // always reflects the most recent check.
        SharedPrefs.getInstance(context).putBoolean(key, !filled);
        return !filled;
    }

    public static boolean needBasicGuide(Context context, com.lorbevan.resume.model2.Resume resume) {
        // If either section fails its isValid, the guide stays on.
        return needGuide(context, "pref_key_is_basic_guide",
                resume.getBasic().isValid() && resume.getContact().isValid());
    }

    public static boolean needAvatarGuide(Context context, com.lorbevan.resume.model2.Resume resume) {
        // A photo or a video avatar is enough; the guide stays on only when both URLs fail
        // isValidString.
        return needGuide(context, "pref_key_is_avatar_guide", ValidUtils.isValidString(resume.getPhotoUrl())
                || ValidUtils.isValidString(resume.getVideoAvatarUrl()));
    }

    public static boolean needIntroGuide(Context context, com.lorbevan.resume.model2.Resume resume) {
        // Filled means a written introduction of at least 30 characters or a video intro. A
        // 20-character text with no video stores true and returns true.
        return needGuide(context, "pref_key_is_intro_guide", (ValidUtils.isValidString(resume.getIntroduction())
                && resume.getIntroduction().length() >= 30) || ValidUtils.isValidString(resume.getVideoIntroUrl()));
    }

    public static boolean needEduGuide(Context context, com.lorbevan.resume.model2.Education item) {
        return needGuide(context, "pref_key_is_edu_guide", item.hasRequiredFields());
    }

    public static boolean needExpGuide(Context context, com.lorbevan.resume.model2.WorkExperience item) {
        return needGuide(context, "pref_key_is_exp_guide", item.hasRequiredFields());
    }

    public static boolean needHonorGuide(Context context, com.lorbevan.resume.model2.Award item) {
        return needGuide(context, "pref_key_is_honor_guide", item.hasTitle());
    }

    public static boolean needSkillGuide(Context context, com.lorbevan.resume.model2.Skill item) {
        return needGuide(context, "pref_key_is_skill_guide", item.isValid());
    }

    /**
     * Certificates share the skill screen; its flag follows the skills alone.
     */
    public static boolean needCertGuide(Context context, com.lorbevan.resume.model2.CertInfo item) {
        // Returns the answer without calling needGuide, so no preference is written.
        return !item.isValid();
    }

    /**
     * Writes each downloaded data part that has content over its local data file.
     */
    public static void saveCheckResult(ResumeExtras resumeExtras) throws ResponseException {
        // Each part is written only when it is present and non-empty, so an update without tags
        // keeps the tags file already on disk.
        if (resumeExtras.getTags() != null && resumeExtras.getTags().hasTagGroups()) {
            // A failure on one part throws at once, and the parts after it are not written.
            writeJsonToFile(resumeExtras.getTags(), resumeExtras.getTags().getFilePath());
        }
        if (resumeExtras.getIndustries() != null && resumeExtras.getIndustries().hasIndustries()) {
            writeJsonToFile(resumeExtras.getIndustries(), resumeExtras.getIndustries().getFilePath());
        }
        if (resumeExtras.getCertifications() != null && resumeExtras.getCertifications().hasEntries()) {
            writeJsonToFile(resumeExtras.getCertifications(), resumeExtras.getCertifications().getFilePath());
        }
    }

    /**
     * Replaces the file at filePath with the object's JSON.
     */
    public static void writeJsonToFile(JsonSerializable object, String filePath) throws ResponseException {
        JsonWriter writer = null;
        try {
            // Opening the stream truncates the file before any JSON is written.
            writer = new JsonWriter(new OutputStreamWriter(new FileOutputStream(filePath), "UTF-8"));
            object.writeJson(writer);
        } catch (IOException e) {
            // The message names the path of the file that failed.
            throw new ResponseException("Write json file failed ---- " + filePath);
        } finally {
            if (writer != null) {
                try {
                    // Closing flushes the UTF-8 writer so the JSON reaches the file; close errors
                    // are logged, not thrown.
                    writer.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
    }
}

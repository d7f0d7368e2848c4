/*
 * Fetches and displays a resume's evaluation score for ScoreDescActivity. onStart reads the access
 * token and user id from SharedPrefs, and getRequestBody builds the request JSON from them, so
 * onStart must run first or the body is built from nulls. onResponse streams the JSON and keeps
 * only avg and count in fields. onFinish hands those two fields to the activity. Errors are
 * forwarded to the activity unless it is finishing.
 */
package com.lorbevan.resume.home;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.error.ErrorMode;
import com.lorbevan.resume.error.ResultCallback;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.NumberParser;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;

import java.io.IOException;
import java.io.StringReader;

class ScoreCallback implements ResultCallback {
    /**
     * count and avg start at 0 and keep that value when the response omits them.
     */
    private int count;
    private int avg;
    private String accessToken;
    private String userId;

    final ScoreDescActivity activity;

    ScoreCallback(ScoreDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        // A missing preference yields an empty string, not null, for both the token and the user
        // id.
        accessToken = SharedPrefs.getInstance(activity).getString("pref_key_access_token", "");
        userId = SharedPrefs.getInstance(activity).getString("pref_key_user_id", "");
    }

    @Override
    public void onError(ErrorMode errorMode, int code, String message) {
        if (!this.activity.isFinishing()) {
            this.activity.onError(errorMode, code, message);
        }
    }

    @Override
    public void onResponse(String response) throws ResponseException {
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new StringReader(response));
            // A top-level value that is not an object is skipped whole, leaving avg and count
            // unchanged.
            if (jsonReader.peek() == JsonToken.BEGIN_OBJECT) {
                jsonReader.beginObject();
                while (jsonReader.hasNext()) {
                    String nextName = jsonReader.nextName();
                    if (nextName.equals("avg")) {
                        JsonToken avgToken = jsonReader.peek();
                        // Accepts the value either as a JSON string or as a number: "avg":"85" and
                        // "avg":85 both set avg to 85.
                        if (avgToken == JsonToken.STRING) {
                            this.avg = NumberParser.parseInt(jsonReader.nextString());
                        } else if (avgToken == JsonToken.NUMBER) {
                            this.avg = jsonReader.nextInt();
                        } else {
                            // Any other token, such as null, is skipped so the reader stays
                            // positioned at the next name.
                            jsonReader.skipValue();
                        }
                    } else if (nextName.equals("count")) {
                        JsonToken countToken = jsonReader.peek();
                        if (countToken == JsonToken.STRING) {
                            this.count = NumberParser.parseInt(jsonReader.nextString());
                        } else if (countToken == JsonToken.NUMBER) {
                            this.count = jsonReader.nextInt();
                        } else {
                            jsonReader.skipValue();
                        }
                    } else {
                        // Unknown keys are skipped value and all, so the loop can read the next
                        // name safely.
                        jsonReader.skipValue();
                    }
                }
                jsonReader.endObject();
            } else {
                jsonReader.skipValue();
            }
        } catch (IOException e) {
            // Gson reports malformed JSON as an IOException, so bad input also surfaces here as a
            // ResponseException.
            throw new ResponseException("Parse evaluate response failed");
        } finally {
            // The reader is closed on every path, including after a parse failure; a close failure
            // is only logged.
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
    }

    @Override
    public String getRequestBody() throws ResponseException {
        return JsonHelper.buildEvaluateJson(accessToken, userId);
    }

    @Override
    public void onFinish() {
        // The score is shown only while the activity is alive, using whatever values parsing left
        // in avg and count.
        if (!activity.isFinishing()) {
            activity.showScore(avg, count);
        }
    }
}

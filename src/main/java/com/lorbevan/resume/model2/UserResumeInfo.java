/*
 * Parses an account response object field by field, accepting numbers given either as JSON numbers
 * or as strings, and keeps the results for the getters. The nested resume is parsed into a Resume
 * and then serialized again in local write mode, so the stored string is whatever JsonHelper
 * produces rather than the response's own text. A non-object input is skipped and leaves every
 * field as it was.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.NumberParser;

import java.io.IOException;

/**
 * Holds account data parsed from a response. The resume is stored as a JSON string, not as a
 * Resume object. readFrom never sets rowId; only the constructor or setRowId does.
 */
public class UserResumeInfo {
    /**
     * A wrapper Long, so unlike the primitive fields it can be null until a row id is given.
     */
    private Long rowId;
    private String uid;
    private String resume;
    private String token;
    /**
     * Read from "expires_time" as a long, in whatever unit the response uses; it stays 0 until
     * that key is read.
     */
    private long expiresTime;
    private int percent;
    private float score;
    private boolean notify;
    private boolean findable;

    public UserResumeInfo() {
    }

    /**
     * Sets only the row id, uid and resume; the numeric and flag fields stay at 0 and false.
     */
    public UserResumeInfo(Long rowId, String uid, String resume) {
        this.rowId = rowId;
        this.uid = uid;
        this.resume = resume;
    }

    public Long getRowId() {
        return rowId;
    }

    /**
     * Each known key accepts only the token types it handles; other types and unknown keys are
     * skipped with skipValue, so the reader stays aligned on the next name. A key absent from the
     * input leaves its field unchanged, so reading two objects into one instance merges them.
     */
    public void readFrom(JsonReader reader) throws ResponseException, IOException {
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("uid")) {
                    if (reader.peek() == JsonToken.STRING) {
                        this.uid = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("token")) {
                    if (reader.peek() == JsonToken.STRING) {
                        this.token = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("expires_time")) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        this.expiresTime = NumberParser.parseLong(reader.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        this.expiresTime = reader.nextLong();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("percent")) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        this.percent = NumberParser.parseInt(reader.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        this.percent = reader.nextInt();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("score")) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        this.score = NumberParser.parseFloat(reader.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        // JSON numbers are read as double and narrowed to float, so a value such
                        // as 4.35 is stored as the nearest float.
                        this.score = (float) reader.nextDouble();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("resume")) {
                    Resume tmp = new Resume();
                    tmp.parseFromJson(reader);
                    this.resume = JsonHelper.resumeToJson(tmp, WriteMode.WRITE_MODE_LOCAL);
                } else if (name.equals("notify")) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        this.notify = NumberParser.parseInt(reader.nextString()) != 0;
                    } else if (token == JsonToken.NUMBER) {
                        this.notify = reader.nextInt() != 0;
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("findable")) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        this.findable = NumberParser.parseInt(reader.nextString()) != 0;
                    } else if (token == JsonToken.NUMBER) {
                        this.findable = reader.nextInt() != 0;
                    } else {
                        reader.skipValue();
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    /**
     * Getter: uid
     *
     * @return String
     */
    public String getUid() {
        return uid;
    }

    /**
     * Getter: resume
     *
     * @return String
     */
    public String getResume() {
        return resume;
    }

    /**
     * Getter: token
     *
     * @return String
     */
    public String getToken() {
        return token;
    }

    /**
     * Getter: expiresTime
     *
     * @return long
     */
    public long getExpiresTime() {
        return expiresTime;
    }

    /**
     * Getter: percent
     *
     * @return int
     */
    public int getPercent() {
        return percent;
    }

    /**
     * Getter: score
     *
     * @return float
     */
    public float getScore() {
        return score;
    }

    /**
     * Getter: notify
     *
     * @return boolean
     */
    public boolean isNotify() {
        return notify;
    }

    /**
     * Getter: findable
     *
     * @return boolean
     */
    public boolean isFindable() {
        return findable;
    }
}

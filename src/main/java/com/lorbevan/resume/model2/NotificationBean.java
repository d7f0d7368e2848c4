/*
 * Holds one notification record, fills it from a streamed JSON object, merges another record into
 * it, and can set itself up as a built-in system notification from string resources. parseFromJson
 * reads fields one at a time. It accepts ids and message types sent either as strings or as
 * numbers, and it skips any value of an unexpected type. updateFrom copies over only values that
 * look set, so a partial record can refresh a fuller one without blanking it. The read flag is
 * never set by parsing; only the full constructor or updateFrom change it.
 */
package com.lorbevan.resume.model2;

import android.content.Context;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.R;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.NumberParser;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBean {

    /**
     * Not read by parseFromJson; set only through the constructors, setRowId or updateFrom.
     */
    private Long rowId;
    private Long id = null;
    private String title;
    private String content;
    private String createdAt;
    private Integer messageType;
    private String detailJson;
    /**
     * Stays null unless the full constructor supplies it or updateFrom copies a true value; once
     * true, updateFrom cannot clear it.
     */
    private Boolean read;

    public NotificationBean(){}

    public NotificationBean(Long rowId) {
        this.rowId = rowId;
    }

    public NotificationBean(Long rowId, Long id,
                            String title, String content,
                            String createdAt, Integer messageType,
                            String detailJson, Boolean read) {
        this.rowId = rowId;
        this.id = id;
        this.title = title;
        this.content = content;
        this.createdAt = createdAt;
        this.messageType = messageType;
        this.detailJson = detailJson;
        this.read = read;
    }

    public Long getRowId() {
        return this.rowId;
    }

    /**
     * The raw createdAt string is passed on as is, and it may be null when the JSON had no string
     * created_at.
     */
    public String formatCreatedAt(Context context) {
        return DateUtils.formatRelativeDate(context, this.createdAt);
    }

    /**
     * When the current token is not an object, it is skipped so the reader stays aligned for the
     * caller, and nothing changes. Keys absent from the object leave their fields at their
     * previous values.
     */
    public void parseFromJson(JsonReader rd)
            throws ResponseException {
        try {
            if (rd.peek() != JsonToken.BEGIN_OBJECT) {
                rd.skipValue();
                return;
            }

            rd.beginObject();
            while (rd.hasNext()) {
                String name = rd.nextName();
                if (name.equals("id")) {
                    // Accepts the id quoted or numeric: "42" goes through NumberParser and 42
                    // through nextLong. A null or any other token is skipped, and id keeps its
                    // value.
                    JsonToken token = rd.peek();
                    if (token == JsonToken.STRING) {
                        this.id = NumberParser.parseLong(rd.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        this.id = rd.nextLong();
                    } else {
                        rd.skipValue();
                    }
                } else if (name.equals("title")) {
                    if (rd.peek() == JsonToken.STRING) {
                        this.title = rd.nextString();
                    } else {
                        rd.skipValue();
                    }
                } else if (name.equals("content")) {
                    if (rd.peek() == JsonToken.STRING) {
                        this.content = rd.nextString();
                    } else {
                        rd.skipValue();
                    }
                } else if (name.equals("created_at")) {
                    if (rd.peek() == JsonToken.STRING) {
                        this.createdAt = rd.nextString();
                    } else {
                        rd.skipValue();
                    }
                } else if (name.equals("message_type")) {
                    JsonToken token = rd.peek();
                    if (token == JsonToken.STRING) {
                        this.messageType = NumberParser.parseInt(rd.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        this.messageType = rd.nextInt();
                    } else {
                        rd.skipValue();
                    }
                } else if (name.equals("detail_json")) {
                    if (rd.peek() == JsonToken.STRING) {
                        this.detailJson = rd.nextString();
                    } else {
                        rd.skipValue();
                    }
                } else {
                    // Unknown keys are skipped, so extra keys in the object do not break the read.
                    rd.skipValue();
                }
            }
            rd.endObject();
        } catch (IOException e) {
            ToastUtils.printError(e);
            throw new ResponseException("Parse notification bean failed");
        }
    }

    /**
     * Each field is copied from other only when it holds a usable value, so nulls, non-positive
     * numbers and strings rejected by isValidString leave this bean's value in place. For example,
     * a bean set up by initSystemNotification with id 0 never overwrites an existing id. other
     * must not be null.
     */
    public void updateFrom(NotificationBean other) {
        if (other.rowId != null && other.rowId > 0) {
            this.rowId = other.rowId;
        }
        if (other.id != null && other.id > 0) {
            this.id = other.id;
        }
        if (ValidUtils.isValidString(other.title)) {
            this.title = other.title;
        }
        if (ValidUtils.isValidString(other.content)) {
            this.content = other.content;
        }
        if (other.messageType != null && other.messageType > 0) {
            this.messageType = other.messageType;
        }
        if (ValidUtils.isValidString(other.createdAt)) {
            this.createdAt = other.createdAt;
        }
        if (ValidUtils.isValidString(other.detailJson)) {
            this.detailJson = other.detailJson;
        }
        // read is copied only when true, so a merge can mark a notification read but never unread.
        if (other.read != null && other.read) {
            this.read = other.read;
        }
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public Long getId() {
        return this.id;
    }

    /**
     * Sets a fixed system notification: id 0, the title from resources, message type 1, and a
     * detailJson object holding title and content. The content field itself is not assigned; the
     * resource content appears only inside detailJson.
     */
    public void initSystemNotification(Context context) {
        String title = context.getResources().getString(R.string.notification_init_title);
        String content = context.getResources().getString(R.string.notification_init_content);
        this.id = 0L;
        this.title = title;

        JSONObject json = new JSONObject();
        try {
            json.put("title", title);
            json.put("content", content);
        } catch (JSONException e) {
            ToastUtils.printError(e);
            ToastUtils.logDebug("Generate init system notification failed");
        }
        this.detailJson = json.toString();
        this.messageType = 1;
    }

    public void setDetailJson(String detailJson) {
        this.detailJson = detailJson;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public Integer getMessageType() {
        return this.messageType;
    }

    public String getDetailJson() {
        return this.detailJson;
    }

    public Boolean isRead() {
        return this.read;
    }
}

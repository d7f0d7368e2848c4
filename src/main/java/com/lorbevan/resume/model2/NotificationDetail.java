/*
 * Carries the body of a notification for display and is built in two steps. parseFromJson fills
 * the content fields (title, content, image, job fields, tags and the rest) from a JSON object.
 * fromNotification copies the message type, title and creation time from a NotificationBean. The
 * two steps write disjoint fields, so they may run in either order. Unknown keys and values of
 * unexpected types are skipped rather than failing the read.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NotificationDetail implements Serializable {
    private String title;
    private String content;
    private String image;
    private String origin;
    private String reply;
    /**
     * Filled only by fromNotification; the JSON parser never reads a message type, so it stays 0
     * until then.
     */
    private int messageType;

    private String jobName;
    private String company;
    private String description;
    private String email;
    /**
     * Null until a tag array is parsed; after that it holds only the string entries that passed
     * isValidString.
     */
    private List tags;

    //regarding notification
    private String notificationTitle;
    private String notificationCreatedAt;

    public int getMessageType() {
        return messageType;
    }

    /**
     * Unlike NotificationBean.parseFromJson, an IOException propagates to the caller unwrapped. A
     * non-object value is skipped and leaves every field untouched.
     */
    public void parseFromJson(JsonReader rd)
            throws IOException {
        if (rd.peek() != JsonToken.BEGIN_OBJECT) {
            rd.skipValue();
            return;
        }

        rd.beginObject();
        while (rd.hasNext()) {
            String name = rd.nextName();
            if (name.equals("title")) {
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
            } else if (name.equals("image")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.image = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("origin")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.origin = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("reply")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.reply = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("job_name")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.jobName = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("tag")) {
                // tag must be an array, and each occurrence replaces tags with a fresh list, so a
                // repeated key keeps only the last array. For ["java", 5, null], the 5 and the
                // null are skipped as non-string tokens, and "java" is kept only if isValidString
                // accepts it.
                if (rd.peek() == JsonToken.BEGIN_ARRAY) {
                    this.tags = new ArrayList<>();
                    rd.beginArray();
                    while (rd.hasNext()) {
                        if (rd.peek() == JsonToken.STRING) {
                            String tag = rd.nextString();
                            if (ValidUtils.isValidString(tag)) {
                                this.tags.add(tag);
                            }
                        } else {
                            rd.skipValue();
                        }
                    }
                    rd.endArray();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("company")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.company = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("description")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.description = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("email")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.email = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else {
                rd.skipValue();
            }
        }
        rd.endObject();
    }

    /**
     * getMessageType() returns an Integer that is unboxed into the int field, so the bean's
     * message type must be non-null here.
     */
    public void fromNotification(NotificationBean notification) {
        this.messageType = notification.getMessageType();
        this.notificationTitle = notification.getTitle();
        this.notificationCreatedAt = notification.getCreatedAt();
    }

    public String getNotificationTitle() {
        return this.notificationTitle;
    }

    public String getNotificationCreatedAt() {
        return notificationCreatedAt;
    }

    public String getTitle() {
        return this.title;
    }

    public String getContent() {
        return this.content;
    }

    public String getImage() {
        return this.image;
    }

    public String getOrigin() {
        return this.origin;
    }

    public String getReply() {
        return this.reply;
    }

    public String getJobName() {
        return this.jobName;
    }

    /**
     * Raw list holding String entries from parsing; it may be null if no tag array was read.
     */
    public List getTags() {
        return this.tags;
    }

    public String getCompany() {
        return this.company;
    }

    public String getDescription() {
        return this.description;
    }

    public String getEmail() {
        return this.email;
    }
}

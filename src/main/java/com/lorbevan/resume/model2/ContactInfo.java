/*
 * Holds the contact section of a resume and streams it to and from JSON with Gson. parseFromJson
 * reads a positioned object into the seven fields, and writeTo emits every field under fixed keys.
 * isValid checks only that mobile and e-mail are present; their formats are not checked here.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;

/**
 * Mobile, e-mail, QQ, Weibo, WeChat, address and website, all strings starting as "". Written
 * under its own "contact" key.
 */
public class ContactInfo {

    /**
     * All fields start as "", so a section read from JSON that lacks some keys still returns ""
     * for them.
     */
    private String mobile = "";
    private String email = "";
    private String qq = "";
    private String weibo = "";
    private String wechat = "";
    private String address = "";
    private String website = "";

    /**
     * Only string values are read; other values and unknown keys are skipped.
     */
    public void parseFromJson(JsonReader rd) throws IOException {
        rd.beginObject();
        while (rd.hasNext()) {
            String key = rd.nextName();
            // Checked before the key, so a known key with a non-string value, such as null or a
            // number, is skipped and keeps its current value.
            if (rd.peek() != JsonToken.STRING) {
                rd.skipValue();
            } else if (key.equals("mobile")) {
                this.mobile = rd.nextString();
            } else if (key.equals("email")) {
                this.email = rd.nextString();
            } else if (key.equals("qq")) {
                this.qq = rd.nextString();
            } else if (key.equals("weibo")) {
                this.weibo = rd.nextString();
            } else if (key.equals("wechat")) {
                this.wechat = rd.nextString();
            } else if (key.equals("address")) {
                this.address = rd.nextString();
            } else if (key.equals("website")) {
                this.website = rd.nextString();
            } else {
                rd.skipValue();
            }
        }
        // Leaves the reader just past this object, so the enclosing parse can go on.
        rd.endObject();
    }

    /**
     * Writes the "contact" name itself, so the caller must be inside an open object.
     */
    public void writeTo(JsonWriter wr) throws IOException {
        wr.name("contact");
        wr.beginObject();
        wr.name("mobile");
        // Values that isValidString rejects are written as "", so every key is always present and
        // a later parse sees all seven fields.
        wr.value(ValidUtils.isValidString(this.mobile) ? this.mobile : "");
        wr.name("email");
        wr.value(ValidUtils.isValidString(this.email) ? this.email : "");
        wr.name("qq");
        wr.value(ValidUtils.isValidString(this.qq) ? this.qq : "");
        wr.name("weibo");
        wr.value(ValidUtils.isValidString(this.weibo) ? this.weibo : "");
        wr.name("wechat");
        wr.value(ValidUtils.isValidString(this.wechat) ? this.wechat : "");
        wr.name("address");
        wr.value(ValidUtils.isValidString(this.address) ? this.address : "");
        wr.name("website");
        wr.value(ValidUtils.isValidString(this.website) ? this.website : "");
        wr.endObject();
    }

    /**
     * Mobile and e-mail are required; the others are optional.
     */
    public boolean isValid() {
        // Checks presence only: isValidString decides, and format checks such as those in
        // InputValidators are not applied here.
        return ValidUtils.isValidString(this.mobile) && ValidUtils.isValidString(this.email);
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return this.email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getQq() {
        return this.qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeibo() {
        return this.weibo;
    }

    public void setWeibo(String weibo) {
        this.weibo = weibo;
    }

    public String getWechat() {
        return this.wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    /**
     * Address and website have getters only; in this class parseFromJson is the only way they
     * change.
     */
    public String getAddress() {
        return this.address;
    }

    public String getWebsite() {
        return this.website;
    }
}

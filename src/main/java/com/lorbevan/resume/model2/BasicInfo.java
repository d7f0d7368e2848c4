/*
 * Holds the basic section of a resume and moves it to and from JSON with Gson's streaming reader
 * and writer. parseFromJson fills the fields from an object the reader is positioned at. writeTo
 * emits them with a fixed key order, and isValid decides whether the section counts as filled.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;

/**
 * Name, sex, birthday and hometown, all strings starting as "". Written under its own "basic"
 * key.
 */
public class BasicInfo {

    /**
     * Fields start as "" rather than null, so getters return "" for anything never set or parsed.
     */
    private String name = "";
    private String sex = "";
    private String birthday = "";
    private String hometown = "";

    /**
     * Only string values are read; other values and unknown keys are skipped.
     */
    public void parseFromJson(JsonReader rd) throws IOException {
        rd.beginObject();
        while (rd.hasNext()) {
            String key = rd.nextName();
            // The value type is checked before the key, so a known key holding a number, null or
            // an object keeps its current value instead of failing in nextString.
            if (rd.peek() != JsonToken.STRING) {
                rd.skipValue();
            } else if (key.equals("name")) {
                this.name = rd.nextString();
            } else if (key.equals("sex")) {
                this.sex = rd.nextString();
            } else if (key.equals("birthday")) {
                this.birthday = rd.nextString();
            } else if (key.equals("hometown")) {
                this.hometown = rd.nextString();
            } else {
                rd.skipValue();
            }
        }
        // Consumes the closing brace, so the caller's reader continues at the next member.
        rd.endObject();
    }

    /**
     * Writes the "basic" name itself, so the caller must be inside an open object.
     */
    public void writeTo(JsonWriter wr) throws IOException {
        wr.name("basic");
        wr.beginObject();
        wr.name("name");
        // A value that isValidString rejects is written as "", so all four keys are always
        // written.
        wr.value(ValidUtils.isValidString(this.name) ? this.name : "");
        wr.name("sex");
        wr.value(ValidUtils.isValidString(this.sex) ? this.sex : "");
        wr.name("birthday");
        wr.value(ValidUtils.isValidString(this.birthday) ? this.birthday : "");
        wr.name("hometown");
        wr.value(ValidUtils.isValidString(this.hometown) ? this.hometown : "");
        wr.endObject();
    }

    /**
     * Name, sex and birthday are required; hometown is optional.
     */
    public boolean isValid() {
        return ValidUtils.isValidString(this.name) && ValidUtils.isValidString(this.sex)
                && ValidUtils.isValidString(this.birthday);
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return this.sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getHometown() {
        return this.hometown;
    }

    public void setHometown(String hometown) {
        this.hometown = hometown;
    }
}

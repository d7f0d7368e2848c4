/*
 * Models one certificate in the resume's certificate list as a single title. It reads and writes
 * that title as a one-member JSON object and hands out copies through getValue for editing. It
 * compares by title, so duplicate certificates can be found in collections.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;

/**
 * One certificate entry: a title, starting as "".
 */
public class CertInfo implements Evaluable {

    private String title;

    public CertInfo() {
        this.title = "";
    }

    @Override
    public Object getValue() {
        // Returns a copy, so callers editing the value do not change this certificate.
        return copy();
    }

    public CertInfo copy() {
        CertInfo cert = new CertInfo();
        // Only the title is carried over; Strings are immutable, so the copy shares nothing that
        // can change.
        cert.title = this.title;
        return cert;
    }

    /**
     * The caller must position the reader at an object, as with Skill.parseFromJson.
     */
    public void parseFromJson(JsonReader rd) throws IOException {
        rd.beginObject();
        while (rd.hasNext()) {
            String name = rd.nextName();
            // Both the key and the value type must match; a non-string title is skipped and the
            // old title stays.
            if (name.equals("title") && rd.peek() == JsonToken.STRING) {
                this.title = rd.nextString();
            } else {
                rd.skipValue();
            }
        }
        rd.endObject();
    }

    public void writeTo(JsonWriter wr, WriteMode writeMode) throws IOException {
        // In remote mode a certificate without a valid title writes nothing at all.
        if (writeMode == WriteMode.WRITE_MODE_REMOTE && !this.isValid()) {
            return;
        }

        wr.beginObject();
        wr.name("title");
        // In local mode an empty or invalid title is still written, as "".
        wr.value(ValidUtils.isValidString(this.title) ? this.title : "");
        wr.endObject();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * True only when the title fails isValidString, matching Skill.isEmpty.
     */
    @Override
    public boolean isEmpty() {
        return !ValidUtils.isValidString(this.title);
    }

    public boolean isValid() {
        return ValidUtils.isValidString(this.title);
    }

    /**
     * Equality compares titles, so the timeline can refuse a certificate listed twice.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CertInfo)) {
            return false;
        }
        String other = ((CertInfo) o).title;
        // Null-aware: two certificates whose titles are both null are equal.
        return this.title == null ? other == null : this.title.equals(other);
    }

    @Override
    public int hashCode() {
        // Equal titles give equal hashes, which keeps hash sets and maps consistent with equals; a
        // null title adds 0.
        return getClass().hashCode() + (this.title != null ? this.title.hashCode() : 0);
    }
}

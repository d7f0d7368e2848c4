/*
 * Holds one award as three strings (title, description, date) that default to empty, reads and
 * writes it as a flat JSON object with Gson's streaming API, and orders awards for display.
 * compare backs compareTo, and dates are parsed with DateUtils.parseYear only after both sides
 * pass ValidUtils.isValidString. equals and hashCode use the same three fields, and getValue
 * returns a copy rather than this instance.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;
import java.util.Calendar;

public class Award implements Evaluable, Comparable {
    private String title = "";
    private String description = "";
    private String date = "";

    // Latest date first, then title and description; empty values sort last.
    public int compare(Award award) {
        // A failing date on this side returns 1 before the other side is looked at, so when both
        // dates fail the result is still 1; the title and description checks below follow the same
        // pattern.
        if (!ValidUtils.isValidString(this.date)) {
            return 1;
        }

        if (!ValidUtils.isValidString(award.date)) {
            return -1;
        }

        // Dates reach the parser only after both passed the checks above; when they parse to equal
        // Calendars, titles decide, e.g. titles "A" and "B" give a negative result.
        Calendar thisTime = DateUtils.parseYear(this.date);
        Calendar thatTime = DateUtils.parseYear(award.date);

        if (thisTime.after(thatTime)) {
            return -1;
        }

        if (thisTime.before(thatTime)) {
            return 1;
        }

        int result;
        if (!ValidUtils.isValidString(this.title)) {
            return 1;
        }

        if (!ValidUtils.isValidString(award.title)) {
            return -1;
        }

        result = this.title.compareTo(award.title);
        if (result != 0) {
            return result;
        }

        if (!ValidUtils.isValidString(this.description)) {
            return 1;
        }

        if (!ValidUtils.isValidString(award.description)) {
            return -1;
        }

        return this.description.compareTo(award.description);
    }

    /**
     * Copies the field references; Strings are immutable, so setter calls on the copy never change
     * this award.
     */
    public Award copy() {
        Award award = new Award();
        award.title = this.title;
        award.description = this.description;
        award.date = this.date;
        return award;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        Award a = (Award) obj;
        // A field matches when both sides are null or both hold equal strings, so a null field
        // never equals an empty one.
        return ((a.date == null && this.date == null)
                || (a.date != null && this.date != null
                && a.date.equals(this.date)))
                && ((a.title == null && this.title == null)
                || (a.title != null && this.title != null
                && a.title.equals(this.title)))
                && ((a.description == null && this.description == null)
                || (a.description != null && this.description != null
                && a.description.equals(this.description)));
    }

    @Override
    public Object getValue() {
        return copy();
    }

    @Override
    public int hashCode() {
        // Adds each non-null field hash to the class hash, covering the same fields as equals, so
        // equal awards always hash alike.
        int hashValue = this.getClass().hashCode();
        if (this.date != null) {
            hashValue += date.hashCode();
        }

        if (this.title != null) {
            hashValue += title.hashCode();
        }

        if (this.description != null) {
            hashValue += description.hashCode();
        }

        return hashValue;
    }

    public void readFromJson(JsonReader reader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("title")) {
                // Only string tokens are taken; a number, boolean, null or nested value is skipped
                // and the field keeps its value, so {"date": 2019} leaves date unchanged.
                if (reader.peek() == JsonToken.STRING) {
                    this.title = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("description")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.description = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("date")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.date = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        }

        reader.endObject();
    }

    public void writeToJson(JsonWriter writer, WriteMode mode) throws IOException {
        // In remote mode an award without a valid title writes nothing, not even null, so an
        // enclosing array simply gets one element fewer.
        if (mode == WriteMode.WRITE_MODE_REMOTE && !this.hasTitle()) {
            return;
        }

        writer.beginObject();
        writer.name("title");
        // Invalid values are written as empty strings, so every written object carries all three
        // names.
        writer.value(ValidUtils.isValidString(this.title) ? this.title : "");
        writer.name("description");
        writer.value(ValidUtils.isValidString(this.description) ? this.description : "");
        writer.name("date");
        writer.value(ValidUtils.isValidString(this.date) ? this.date : "");
        writer.endObject();
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDate(final String date) {
        this.date = date;
    }

    // True only when both date and title are empty.
    @Override
    public boolean isEmpty() {
        return !ValidUtils.isValidString(this.date) && !ValidUtils.isValidString(this.title);
    }

    @Override
    public int compareTo(Object object) {
        return this.compare((Award) object);
    }

    public String getDate() {
        return this.date;
    }

    public boolean hasTitle() {
        return ValidUtils.isValidString(title);
    }

    /**
     * Stricter than the remote write check, which needs only the title.
     */
    public boolean hasTitleAndDate() {
        return hasTitle() && ValidUtils.isValidString(date);
    }
}

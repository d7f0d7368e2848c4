/*
 * Holds one experience entry as five strings that default to empty, and reads, writes, compares
 * and copies it like the other entry types in this package. compare puts entries whose end date is
 * "至今" ahead of dated ones, then orders by end date, start date, type, title and description.
 * hasRequiredFields accepts either date plus a title and a type and decides whether remote writing
 * emits the entry, and isFullyFilled additionally needs a description. equals and hashCode use all
 * five fields, and getValue returns a copy.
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

public class WorkExperience implements Evaluable, Comparable {
    private String title = "";
    private String description = "";
    private String type = "";
    private String dateBegin = "";
    private String dateEnd = "";

    // Ongoing entries ("至今") first, then latest end date, latest start date and the text fields.
    public int compare(WorkExperience experience) {
        // The validity checks come before the "至今" test, so an end date failing
        // ValidUtils.isValidString sorts after everything, and two failing end dates give 1.
        if (!ValidUtils.isValidString(this.dateEnd)) {
            return 1;
        }

        if (!ValidUtils.isValidString(experience.dateEnd)) {
            return -1;
        }

        Calendar thisEnd;
        Calendar thatEnd;
        // Three cases: only this side ongoing gives -1, only the other side ongoing gives 1, and
        // neither ongoing parses both end dates. When both are "至今", no end comparison is made, so
        // parseYearMonth never receives "至今" from an end date here and the tie falls to the start
        // dates.
        if (this.dateEnd.equals("至今") && !experience.dateEnd.equals("至今")) {
            return -1;
        } else if (experience.dateEnd.equals("至今") && !this.dateEnd.equals("至今")) {
            return 1;
        } else if (!(this.dateEnd.equals("至今") || experience.dateEnd.equals("至今"))) {
            thisEnd = DateUtils.parseYearMonth(this.dateEnd);
            thatEnd = DateUtils.parseYearMonth(experience.dateEnd);
            if (thisEnd.after(thatEnd)) {
                return -1;
            }

            if (thisEnd.before(thatEnd)) {
                return 1;
            }
        }

        if (!ValidUtils.isValidString(this.dateBegin)) {
            return 1;
        }

        if (!ValidUtils.isValidString(experience.dateBegin)) {
            return -1;
        }

        // thisEnd and thatEnd are reused for the parsed start dates; a later start sorts first, so
        // two ongoing entries are ordered only by when they began.
        thisEnd = DateUtils.parseYearMonth(this.dateBegin);
        thatEnd = DateUtils.parseYearMonth(experience.dateBegin);
        if (thisEnd.after(thatEnd)) {
            return -1;
        }

        if (thisEnd.before(thatEnd)) {
            return 1;
        }

        int result;
        // Text ties are broken by type, then title, then description, each with String.compareTo;
        // a failing value on this side returns 1 before the other side is checked.
        if (!ValidUtils.isValidString(this.type)) {
            return 1;
        }

        if (!ValidUtils.isValidString(experience.type)) {
            return -1;
        }

        result = this.type.compareTo(experience.type);
        if (result != 0) {
            return result;
        }

        if (!ValidUtils.isValidString(this.title)) {
            return 1;
        }

        if (!ValidUtils.isValidString(experience.title)) {
            return -1;
        }

        result = this.title.compareTo(experience.title);
        if (result != 0) {
            return result;
        }

        if (!ValidUtils.isValidString(this.description)) {
            return 1;
        }

        if (!ValidUtils.isValidString(experience.description)) {
            return -1;
        }

        return this.description.compareTo(experience.description);
    }

    /**
     * Copies the five String references; Strings are immutable, so setters on the copy leave this
     * entry unchanged.
     */
    public WorkExperience copy() {
        WorkExperience experience = new WorkExperience();
        experience.title = this.title;
        experience.description = this.description;
        experience.type = this.type;
        experience.dateBegin = this.dateBegin;
        experience.dateEnd = this.dateEnd;
        return experience;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        // A field matches when both sides are null or both hold equal strings, so a null field
        // never equals an empty one.
        WorkExperience e = (WorkExperience) obj;
        return ((e.dateBegin == null && this.dateBegin == null)
                || (e.dateBegin != null && this.dateBegin != null
                && e.dateBegin.equals(this.dateBegin)))
                && ((e.dateEnd == null && this.dateEnd == null)
                || (e.dateEnd != null && this.dateEnd != null
                && e.dateEnd.equals(this.dateEnd)))
                && ((e.title == null && this.title == null)
                || (e.title != null && this.title != null
                && e.title.equals(this.title)))
                && ((e.type == null && this.type == null)
                || (e.type != null && this.type != null
                && e.type.equals(this.type)))
                && ((e.description == null && this.description == null)
                || (e.description != null && this.description != null
                && e.description.equals(this.description)));
    }

    @Override
    public Object getValue() {
        return copy();
    }

    @Override
    public int hashCode() {
        // Adds each non-null field hash to the class hash over the same five fields equals checks,
        // so equal entries always hash alike.
        int hashValue = this.getClass().hashCode();
        if (this.dateBegin != null) {
            hashValue += dateBegin.hashCode();
        }

        if (this.dateEnd != null) {
            hashValue += dateEnd.hashCode();
        }

        if (this.title != null) {
            hashValue += title.hashCode();
        }

        if (this.type != null) {
            hashValue += type.hashCode();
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
                // Each known name takes only a string token; any other token is skipped and the
                // field keeps its value, and unknown names are skipped so the reader stays
                // aligned.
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
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.type = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("dateBegin")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.dateBegin = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("dateEnd")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.dateEnd = reader.nextString();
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
        // In remote mode an entry failing hasRequiredFields writes nothing; otherwise all five
        // names are written in the order title, type, description, dateBegin, dateEnd, with empty
        // strings for invalid values.
        if (mode == WriteMode.WRITE_MODE_REMOTE && !hasRequiredFields()) {
            return;
        }

        writer.beginObject();
        writer.name("title");
        writer.value(ValidUtils.isValidString(this.title) ? this.title : "");
        writer.name("type");
        writer.value(ValidUtils.isValidString(this.type) ? this.type : "");
        writer.name("description");
        writer.value(ValidUtils.isValidString(this.description) ? this.description : "");
        writer.name("dateBegin");
        writer.value(ValidUtils.isValidString(this.dateBegin) ? this.dateBegin : "");
        writer.name("dateEnd");
        writer.value(ValidUtils.isValidString(this.dateEnd) ? this.dateEnd : "");
        writer.endObject();
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    public void setDescription(final String description) {
        this.description = description;
    }

    public void setType(final String type) {
        this.type = type;
    }

    // True only when every field is empty.
    @Override
    public boolean isEmpty() {
        return !ValidUtils.isValidString(this.dateBegin)
                && !ValidUtils.isValidString(this.dateEnd)
                && !ValidUtils.isValidString(this.title)
                && !ValidUtils.isValidString(this.description)
                && !ValidUtils.isValidString(this.type);
    }

    @Override
    public int compareTo(Object object) {
        return this.compare((WorkExperience) object);
    }

    public String getDescription() {
        return this.description;
    }

    public void setDateBegin(final String dateBegin) {
        this.dateBegin = dateBegin;
    }

    public String getType() {
        return this.type;
    }

    public void setDateEnd(final String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getDateBegin() {
        return this.dateBegin;
    }

    public String getDateEnd() {
        return this.dateEnd;
    }

    public boolean hasRequiredFields() {
        // Either date is enough, so an entry with a valid dateEnd and an empty dateBegin qualifies
        // as long as title and type both pass.
        return (ValidUtils.isValidString(dateBegin) || ValidUtils.isValidString(dateEnd))
                && ValidUtils.isValidString(title)
                && ValidUtils.isValidString(type);
    }

    public boolean isFullyFilled() {
        // Description is the only field added to the required set; one of the two dates still
        // suffices.
        return hasRequiredFields()
                && ValidUtils.isValidString(description);
    }
}

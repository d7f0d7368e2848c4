/*
 * Holds one education entry as seven strings that default to empty, with the same read, write,
 * compare and copy contract as the other entry types in this package. compare orders entries by
 * end date, then start date, then university, major, degree, school and gpa, parsing dates with
 * DateUtils.parseYearMonth only after ValidUtils.isValidString accepts both sides.
 * hasRequiredFields decides whether remote writing emits the entry and isFullyFilled builds on it,
 * while isEmpty checks the opposite extreme. equals and hashCode cover all seven fields, and
 * getValue returns a copy.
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

public class Education implements Evaluable, Comparable {
    private String university = "";
    private String school = "";
    private String major = "";
    private String degree = "";
    private String gpa = "";
    private String dateBegin = "";
    private String dateEnd = "";

    // Latest end date first, then latest start date, then the text fields; empty values sort last.
    public int compare(Education education) {
        // Checks run in pairs: a failing value on this side returns 1 first, so two failing values
        // also give 1, and a failing value only on the other side gives -1.
        if (!ValidUtils.isValidString(this.dateEnd)) {
            return 1;
        }

        if (!ValidUtils.isValidString(education.dateEnd)) {
            return -1;
        }

        // Later end dates sort first, since after() yields -1; end dates that parse to equal
        // Calendars fall through to the start dates.
        Calendar thisTime = DateUtils.parseYearMonth(this.dateEnd);
        Calendar thatTime = DateUtils.parseYearMonth(education.dateEnd);

        if (thisTime.after(thatTime)) {
            return -1;
        }

        if (thisTime.before(thatTime)) {
            return 1;
        }

        if (!ValidUtils.isValidString(this.dateBegin)) {
            return 1;
        }

        if (!ValidUtils.isValidString(education.dateBegin)) {
            return -1;
        }

        // Start dates break ties on end date: of two entries with equal end dates, the one that
        // began later gets -1 and sorts first.
        Calendar thisBegin = DateUtils.parseYearMonth(this.dateBegin);
        Calendar thatBegin = DateUtils.parseYearMonth(education.dateBegin);

        if (thisBegin.after(thatBegin)) {
            return -1;
        } else if (thisBegin.before(thatBegin)) {
            return 1;
        }

        int result;
        // Text tie-breakers run in the order university, major, degree, school, gpa, which differs
        // from the field declaration order; String.compareTo orders by UTF-16 code unit, so
        // "Alpha" sorts before "alpha".
        if (!ValidUtils.isValidString(this.university)) {
            return 1;
        }

        if (!ValidUtils.isValidString(education.university)) {
            return -1;
        }

        result = this.university.compareTo(education.university);
        if (result != 0) {
            return result;
        }

        if (!ValidUtils.isValidString(this.major)) {
            return 1;
        }

        if (!ValidUtils.isValidString(education.major)) {
            return -1;
        }

        result = this.major.compareTo(education.major);
        if (result != 0) {
            return result;
        }

        if (!ValidUtils.isValidString(this.degree)) {
            return 1;
        }

        if (!ValidUtils.isValidString(education.degree)) {
            return -1;
        }

        result = this.degree.compareTo(education.degree);
        if (result != 0) {
            return result;
        }

        if (!ValidUtils.isValidString(this.school)) {
            return 1;
        }

        if (!ValidUtils.isValidString(education.school)) {
            return -1;
        }

        result = this.school.compareTo(education.school);
        if (result != 0) {
            return result;
        }

        if (!ValidUtils.isValidString(this.gpa)) {
            return 1;
        }

        if (!ValidUtils.isValidString(education.gpa)) {
            return -1;
        }

        // gpa is compared as text, not as a number: "3.10" sorts before "3.9" because '1' precedes
        // '9'.
        return this.gpa.compareTo(education.gpa);
    }

    /**
     * Copies all seven String references; because Strings are immutable, later setter calls on
     * either object leave the other unchanged.
     */
    public Education copy() {
        Education education = new Education();
        education.university = this.university;
        education.school = this.school;
        education.major = this.major;
        education.degree = this.degree;
        education.gpa = this.gpa;
        education.dateBegin = this.dateBegin;
        education.dateEnd = this.dateEnd;
        return education;
    }

    @Override
    public boolean equals(Object obj) {
        // instanceof also rejects null; each field then matches only when both sides are null or
        // both hold equal strings.
        if (!(obj instanceof Education)) {
            return false;
        }

        Education e = (Education) obj;
        return ((e.dateBegin == null && this.dateBegin == null)
                || (e.dateBegin != null && this.dateBegin != null
                && e.dateBegin.equals(this.dateBegin)))
                && ((e.dateEnd == null && this.dateEnd == null)
                || (e.dateEnd != null && this.dateEnd != null
                && e.dateEnd.equals(this.dateEnd)))
                && ((e.university == null && this.university == null)
                || (e.university != null && this.university != null
                && e.university.equals(this.university)))
                && ((e.school == null && this.school == null)
                || (e.school != null && this.school != null
                && e.school.equals(this.school)))
                && ((e.major == null && this.major == null)
                || (e.major != null && this.major != null
                && e.major.equals(this.major)))
                && ((e.degree == null && this.degree == null)
                || (e.degree != null && this.degree != null
                && e.degree.equals(this.degree)))
                && ((e.gpa == null && this.gpa == null)
                || (e.gpa != null && this.gpa != null && e.gpa.equals(this.gpa)));
    }

    @Override
    public Object getValue() {
        return copy();
    }

    @Override
    public int hashCode() {
        // The sum does not depend on field order, so swapping dateBegin and dateEnd gives the same
        // hash while equals tells the two apart, which the hashCode contract permits.
        int hash = this.getClass().hashCode();
        if (this.dateBegin != null) {
            hash += dateBegin.hashCode();
        }

        if (this.dateEnd != null) {
            hash += dateEnd.hashCode();
        }

        if (this.university != null) {
            hash += university.hashCode();
        }

        if (this.school != null) {
            hash += school.hashCode();
        }

        if (this.major != null) {
            hash += major.hashCode();
        }

        if (this.degree != null) {
            hash += degree.hashCode();
        }

        if (this.gpa != null) {
            hash += gpa.hashCode();
        }

        return hash;
    }

    public void readFromJson(JsonReader reader) throws IOException {
        reader.beginObject();

        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("university")) {
                // Each known field is read only from a string token; a numeric gpa such as 3.8 is
                // skipped and gpa keeps its prior value.
                if (reader.peek() == JsonToken.STRING) {
                    this.university = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("school")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.school = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("major")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.major = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("degree")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.degree = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("gpa")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.gpa = reader.nextString();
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
                // Unknown names are skipped so the reader stays aligned; a known name repeated in
                // the input overwrites the earlier value.
                reader.skipValue();
            }
        }

        reader.endObject();
    }

    public void writeToJson(JsonWriter writer, WriteMode mode) throws IOException {
        // Remote output omits the whole entry unless hasRequiredFields holds; any other mode
        // writes all seven names, with empty strings for invalid values.
        if (mode == WriteMode.WRITE_MODE_REMOTE && !hasRequiredFields()) {
            return;
        }

        writer.beginObject();
        writer.name("university");
        writer.value(ValidUtils.isValidString(this.university) ? this.university : "");
        writer.name("school");
        writer.value(ValidUtils.isValidString(this.school) ? this.school : "");
        writer.name("major");
        writer.value(ValidUtils.isValidString(this.major) ? this.major : "");
        writer.name("degree");
        writer.value(ValidUtils.isValidString(this.degree) ? this.degree : "");
        writer.name("gpa");
        writer.value(ValidUtils.isValidString(this.gpa) ? this.gpa : "");
        writer.name("dateBegin");
        writer.value(ValidUtils.isValidString(this.dateBegin) ? this.dateBegin : "");
        writer.name("dateEnd");
        writer.value(ValidUtils.isValidString(this.dateEnd) ? this.dateEnd : "");
        writer.endObject();
    }

    public void setUniversity(final String university) {
        this.university = university;
    }

    public String getUniversity() {
        return this.university;
    }

    public void setSchool(final String school) {
        this.school = school;
    }

    public void setMajor(final String major) {
        this.major = major;
    }

    // True only when every field is empty.
    @Override
    public boolean isEmpty() {
        return !ValidUtils.isValidString(this.dateBegin)
                && !ValidUtils.isValidString(this.dateEnd)
                && !ValidUtils.isValidString(this.university)
                && !ValidUtils.isValidString(this.school)
                && !ValidUtils.isValidString(this.major)
                && !ValidUtils.isValidString(this.degree)
                && !ValidUtils.isValidString(this.gpa);
    }

    @Override
    public int compareTo(Object object) {
        return this.compare((Education) object);
    }

    public String getSchool() {
        return this.school;
    }

    public void setDegree(final String degree) {
        this.degree = degree;
    }

    public String getMajor() {
        return this.major;
    }

    public void setGpa(final String gpa) {
        this.gpa = gpa;
    }

    public String getDegree() {
        return this.degree;
    }

    public void setDateBegin(final String dateBegin) {
        this.dateBegin = dateBegin;
    }

    public void setDateEnd(final String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public String getGpa() {
        return this.gpa;
    }

    public String getDateBegin() {
        return this.dateBegin;
    }

    public String getDateEnd() {
        return this.dateEnd;
    }

    // A major is not required for the "高中" (high school) degree.
    public boolean hasRequiredFields() {
        // The degree test is an exact equals, so any degree text other than exactly "高中" still
        // needs a valid major alongside both dates, university and degree.
        return ValidUtils.isValidString(dateBegin)
                && ValidUtils.isValidString(dateEnd)
                && ValidUtils.isValidString(university)
                && ValidUtils.isValidString(degree)
                && ("高中".equals(degree) || ValidUtils.isValidString(major));
    }

    public boolean isFullyFilled() {
        // Adds gpa and school on top of the required set, so an entry can be written remotely
        // while not being fully filled.
        return hasRequiredFields()
                && ValidUtils.isValidString(gpa)
                && ValidUtils.isValidString(school);
    }
}

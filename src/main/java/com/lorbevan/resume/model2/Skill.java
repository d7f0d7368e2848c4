/*
 * Represents one skill as a title and an integer rank, read from and written to JSON and compared
 * by title. A skill counts as complete when its title passes isValidString and its rank is above
 * 0. Remote writes omit incomplete skills, while local writes keep them.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.model.base.Evaluable;
import com.lorbevan.resume.util.NumberParser;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;

public class Skill implements Evaluable {

    private String title;
    private int rank;

    public Skill() {
        this.title = "";
        this.rank = 0;
    }

    /**
     * Returns a copy, so changes made by the caller do not reach this skill.
     */
    @Override
    public Object getValue() {
        return copy();
    }

    public Skill copy() {
        Skill skill = new Skill();
        skill.title = this.title;
        skill.rank = this.rank;
        return skill;
    }

    public void setRank(int val) {
        this.rank = val;
    }

    /**
     * The reader must sit at the start of an object; unlike the other parsers here, other tokens
     * are not skipped. rank may be quoted, e.g. "3", or numeric.
     */
    public void parseFromJson(JsonReader rd)
            throws IOException {
        rd.beginObject();
        while (rd.hasNext()) {
            String name = rd.nextName();
            if (name.equals("title")) {
                if (rd.peek() == JsonToken.STRING) {
                    this.title = rd.nextString();
                } else {
                    rd.skipValue();
                }
            } else if (name.equals("rank")) {
                JsonToken token = rd.peek();
                if (token == JsonToken.STRING) {
                    this.rank = NumberParser.parseInt(rd.nextString());
                } else if (token == JsonToken.NUMBER) {
                    this.rank = rd.nextInt();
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
     * Rank is written as a string, e.g. 3 becomes "3", which parseFromJson accepts back.
     */
    public void writeTo(JsonWriter wr, WriteMode writeMode)
            throws IOException {
        if (writeMode == WriteMode.WRITE_MODE_REMOTE && !this.hasTitleAndRank()) {
            return;
        }

        wr.beginObject();
        wr.name("title");
        wr.value(ValidUtils.isValidString(this.title) ? this.title : "");
        wr.name("rank");
        wr.value(String.valueOf(this.rank));
        wr.endObject();
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * Empty only when both parts are unset. A titled skill with rank 0, or an untitled one with
     * rank 2, is neither empty nor complete.
     */
    @Override
    public boolean isEmpty() {
        return (!ValidUtils.isValidString(this.title)
                && this.rank == 0);
    }

    public int getRank() {
        return this.rank;
    }

    public boolean hasTitleAndRank() {
        return (ValidUtils.isValidString(this.title) && this.rank > 0);
    }

    /**
     * Equality looks only at title, and two null titles count as equal. Rank is ignored, matching
     * hashCode, which also uses only the title.
     */
    @Override
    public boolean equals(Object o) {
        boolean ret = false;
        if (o == null) {
            return ret;
        }

        Skill skill = (Skill) o;

        if ((skill.title == null && this.title != null)
                || (skill.title != null && this.title == null)
                || (skill.title != null && this.title != null && (!skill.title.equals(this.title)))) {
            return ret;
        }

        ret = true;
        return ret;
    }

    @Override
    public int hashCode() {
        int hash = getClass().hashCode();
        if (this.title != null) {
            hash += this.title.hashCode();
        }
        return hash;
    }

    public boolean isValid() {
        return hasTitleAndRank();
    }

}

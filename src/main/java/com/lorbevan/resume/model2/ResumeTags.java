/*
 * Keeps three lists of tag strings (personality, hobby and default), fills them from a JSON object
 * and writes them back as a named "tag" object. Reading replaces a list only when its key holds an
 * array, so keys missing from the input leave the existing lists unchanged. count and isEmpty add
 * up the sizes of all three lists through ValidUtils.collectionSize.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ResumeTags {

    /**
     * Raw Lists: writeTo casts each element to String, so any other object stored through a setter
     * throws ClassCastException on write.
     */
    private List personality = new ArrayList();
    private List hobby = new ArrayList();
    private List defaultTags = new ArrayList();

    /**
     * Getter: personality
     *
     * @return List
     */
    public List getPersonality() {
        return personality;
    }

    /**
     * Unlike the other readers here, this calls beginObject without peeking first, so input that
     * is not an object makes Gson throw IllegalStateException. Within each array only string
     * elements are kept; numbers, nulls and nested values are skipped, so ["calm", 3, "kind"]
     * gives a list of two.
     */
    public void readFrom(JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("personality")) {
                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                    // A fresh list is made before filling, so a list passed in through
                    // setPersonality is replaced, not appended to.
                    personality = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        if (reader.peek() == JsonToken.STRING) {
                            personality.add(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("hobby")) {
                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                    hobby = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        if (reader.peek() == JsonToken.STRING) {
                            hobby.add(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("default")) {
                if (reader.peek() == JsonToken.BEGIN_ARRAY) {
                    defaultTags = new ArrayList();
                    reader.beginArray();
                    while (reader.hasNext()) {
                        if (reader.peek() == JsonToken.STRING) {
                            defaultTags.add(reader.nextString());
                        } else {
                            reader.skipValue();
                        }
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Writes a name and then its value, so the caller must already have an object open on the
     * writer. All three arrays are always written, empty ones as [], and each list must be
     * non-null here because the loops iterate it directly.
     */
    public void writeTo(JsonWriter writer) throws IOException {
        writer.name("tag");
        writer.beginObject();
        writer.name("personality");
        writer.beginArray();
        for (Object item : personality) {
            writer.value((String) item);
        }
        writer.endArray();
        writer.name("hobby");
        writer.beginArray();
        for (Object item : hobby) {
            writer.value((String) item);
        }
        writer.endArray();
        writer.name("default");
        writer.beginArray();
        for (Object item : defaultTags) {
            writer.value((String) item);
        }
        writer.endArray();
        writer.endObject();
    }

    /**
     * Setter: personality
     *
     * @param personality List
     */
    public void setPersonality(List personality) {
        this.personality = personality;
    }

    /**
     * Getter: hobby
     *
     * @return List
     */
    public List getHobby() {
        return hobby;
    }

    /**
     * Setter: hobby
     *
     * @param hobby List
     */
    public void setHobby(List hobby) {
        this.hobby = hobby;
    }

    public List getDefaultTags() {
        return defaultTags;
    }

    public void setDefaultTags(List defaultTags) {
        this.defaultTags = defaultTags;
    }

    public boolean isEmpty() {
        return count() == 0;
    }

    /**
     * For example, two personality tags, one hobby and no defaults give 3, and isEmpty is then
     * false.
     */
    public int count() {
        return ValidUtils.collectionSize(personality)
                + ValidUtils.collectionSize(hobby)
                + ValidUtils.collectionSize(defaultTags);
    }
}

/*
 * Holds three lists of strings (job types, locations and industries) and moves them to and from a
 * JSON object named "expectation" with Gson's streaming API. readFromJson replaces each list whose
 * key appears, and writeToJson emits all three arrays, so a read followed by a write keeps only
 * string elements. The getters and setters pass the list objects themselves, so the caller and
 * this object share the same lists.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Expectation {
    private List jobTypes = new ArrayList();
    private List locations = new ArrayList();
    private List industries = new ArrayList();


    public List getJobTypes() {
        return this.jobTypes;
    }

    public void readFromJson(JsonReader jsonReader) throws IOException {
        jsonReader.beginObject();
        while (jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName.equals("jobType")) {
                // The list is replaced before the value's type is checked, so a non-array value
                // such as "jobType": null leaves an empty list rather than the previous one;
                // non-string array elements are dropped.
                this.jobTypes = new ArrayList();
                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        if (jsonReader.peek() == JsonToken.STRING) {
                            this.jobTypes.add(jsonReader.nextString());
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.skipValue();
                }
            } else if (nextName.equals("location")) {
                this.locations = new ArrayList();
                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        if (jsonReader.peek() == JsonToken.STRING) {
                            this.locations.add(jsonReader.nextString());
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.skipValue();
                }
            } else if (nextName.equals("industry")) {
                this.industries = new ArrayList();
                if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        if (jsonReader.peek() == JsonToken.STRING) {
                            this.industries.add(jsonReader.nextString());
                        } else {
                            jsonReader.skipValue();
                        }
                    }
                    jsonReader.endArray();
                } else {
                    jsonReader.skipValue();
                }
            } else {
                jsonReader.skipValue();
            }
        }
        jsonReader.endObject();
    }

    public void writeToJson(JsonWriter jsonWriter) throws IOException {
        // The "expectation" name is written before the object, so this must be called while the
        // writer is inside an enclosing object that the caller opened and will close.
        jsonWriter.name("expectation");
        jsonWriter.beginObject();
        jsonWriter.name("jobType");
        jsonWriter.beginArray();
        // Each element is cast to String, so a list set through a setter holding other types
        // throws ClassCastException here, and a null list throws NullPointerException.
        for (Object jobType : this.jobTypes) {
            jsonWriter.value((String) jobType);
        }
        jsonWriter.endArray();
        jsonWriter.name("location");
        jsonWriter.beginArray();
        for (Object location : this.locations) {
            jsonWriter.value((String) location);
        }
        jsonWriter.endArray();
        jsonWriter.name("industry");
        jsonWriter.beginArray();
        for (Object industry : this.industries) {
            jsonWriter.value((String) industry);
        }
        jsonWriter.endArray();
        jsonWriter.endObject();
    }

    /**
     * Stores the given list without copying; later changes the caller makes to it show up in the
     * next writeToJson.
     */
    public void setJobTypes(final List list) {
        this.jobTypes = list;
    }

    public List getLocations() {
        return this.locations;
    }

    public void setLocations(final List list) {
        this.locations = list;
    }

    public List getIndustries() {
        return this.industries;
    }

    public void setIndustries(final List list) {
        this.industries = list;
    }
}

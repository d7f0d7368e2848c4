/*
 * Contract for objects that read themselves from a Gson JsonReader and write themselves to a
 * JsonWriter. BaseRequestHandler fills its parser through readJson.
 */
package com.lorbevan.resume.error;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Description: 可序列化成json
 */
public interface JsonSerializable{

    public void readJson(JsonReader reader) throws IOException;

    public void writeJson(JsonWriter writer) throws IOException;

}

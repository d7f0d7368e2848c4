/*
 * Parses an error payload from a Gson JsonReader into a request URL, a numeric code and a message,
 * keeping the defaults (empty strings, code 0) for anything absent or of the wrong type.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.util.NumberParser;

import java.io.IOException;

public class ErrorResponse {
    private String requestUrl = "";
    private int errorCode = 0;
    private String errorInfo = "";
    public int getErrorCode() {
        return errorCode;
    }
    public void readFromJson(JsonReader reader) throws IOException {
        // A payload that is not an object is consumed whole and ignored, leaving errorCode at 0.
        if (reader.peek() != JsonToken.BEGIN_OBJECT) {
            reader.skipValue();
            return;
        }
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("request_url")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.requestUrl = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("error_code")) {
                // The code is taken from a JSON number through nextInt, which throws on values
                // such as 1.5, or from a string passed to NumberParser.parseInt.
                JsonToken token = reader.peek();
                if (token == JsonToken.STRING) {
                    this.errorCode = NumberParser.parseInt(reader.nextString());
                } else if (token == JsonToken.NUMBER) {
                    this.errorCode = reader.nextInt();
                } else {
                    reader.skipValue();
                }
            } else if (name.equals("error_info")) {
                if (reader.peek() == JsonToken.STRING) {
                    this.errorInfo = reader.nextString();
                } else {
                    reader.skipValue();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    public String getErrorInfo() {
        return errorInfo;
    }
}

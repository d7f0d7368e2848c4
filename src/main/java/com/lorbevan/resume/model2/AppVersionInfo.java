/*
 * Holds app version strings and three integer counters, reads them from a JSON object whose values
 * may be strings or numbers, and writes the counters back. buildDiffJson treats this instance as
 * the newer data, compares it with an older one, and reports only the counters that grew.
 * writeJson emits only appTag, appIndustry and appCert, so the two Android strings read by
 * readJson are not written back out.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.error.JsonSerializable;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.util.NumberParser;
import com.lorbevan.resume.util.ToastUtils;

import java.io.IOException;
import java.io.StringWriter;

public class AppVersionInfo implements JsonSerializable {
    private int appCert;
    private String appNewestAndroid;
    private int appTag;
    private String appRequireAndroid;
    private int appIndustry;

    /**
     * Returns a JSON object with the value 1 under "tag", "industry" or "certification", in that
     * key order, for each counter where the argument is smaller than this instance. For example,
     * this with appTag 3 and appCert 1 against that with appTag 2 and appCert 0, industry equal,
     * gives {"tag":1,"certification":1}. An empty string means nothing to send, both for a null
     * argument and when no counter grew. A counter that went down or stayed equal is left out.
     */
    public String buildDiffJson(AppVersionInfo that) throws ResponseException {
        if (that == null) {
            return "";
        }    // Not need to generate json diff

        StringWriter stringWriter = new StringWriter();
        JsonWriter jsonWriter = null;
        try {
            jsonWriter = new JsonWriter(stringWriter);
            jsonWriter.beginObject();
            boolean changed = false;
            if (that.appTag < this.appTag) {
                jsonWriter.name("tag");
                jsonWriter.value(1);
                changed = true;
            }
            if (that.appIndustry < this.appIndustry) {
                jsonWriter.name("industry");
                jsonWriter.value(1);
                changed = true;
            }
            if (that.appCert < this.appCert) {
                jsonWriter.name("certification");
                jsonWriter.value(1);
                changed = true;
            }
            jsonWriter.endObject();
            // The string is taken after endObject, so it includes the closing brace; the finally
            // block closes the writer after this value is computed.
            return changed ? stringWriter.toString() : "";
        } catch (IOException e) {
            ToastUtils.printError(e);
            throw new ResponseException("Generate update data body failed");
        } finally {
            if (jsonWriter != null) {
                try {
                    jsonWriter.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
    }

    /**
     * Reads only when the next token starts an object; any other value is skipped whole and the
     * fields keep their previous values. Unknown keys and values of an unexpected type are also
     * skipped, which keeps the reader positioned on the next name.
     */
    @Override
    public void readJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                if (name.equals("appNewestAndroid")) {
                    if (reader.peek() == JsonToken.STRING) {
                        this.appNewestAndroid = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("appRequireAndroid")) {
                    if (reader.peek() == JsonToken.STRING) {
                        this.appRequireAndroid = reader.nextString();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("appTag")) {
                    JsonToken token = reader.peek();
                    // Counters accept a quoted string, converted by NumberParser, or a raw JSON
                    // number; anything else is skipped.
                    if (token == JsonToken.STRING) {
                        this.appTag = NumberParser.parseInt(reader.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        this.appTag = reader.nextInt();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("appIndustry")) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        this.appIndustry = NumberParser.parseInt(reader.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        this.appIndustry = reader.nextInt();
                    } else {
                        reader.skipValue();
                    }
                } else if (name.equals("appCert")) {
                    JsonToken token = reader.peek();
                    if (token == JsonToken.STRING) {
                        this.appCert = NumberParser.parseInt(reader.nextString());
                    } else if (token == JsonToken.NUMBER) {
                        this.appCert = reader.nextInt();
                    } else {
                        reader.skipValue();
                    }
                } else {
                    reader.skipValue();
                }
            }
            reader.endObject();
        } else {
            reader.skipValue();
        }
    }

    @Override
    public void writeJson(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("appTag");
        writer.value(this.appTag);
        writer.name("appIndustry");
        writer.value(this.appIndustry);
        writer.name("appCert");
        writer.value(this.appCert);
        writer.endObject();
    }

    /**
     * Getter: appNewestAndroid
     *
     * @return String
     */
    public String getAppNewestAndroid() {
        return appNewestAndroid;
    }

    /**
     * Getter: appRequireAndroid
     *
     * @return String
     */
    public String getAppRequireAndroid() {
        return appRequireAndroid;
    }
}

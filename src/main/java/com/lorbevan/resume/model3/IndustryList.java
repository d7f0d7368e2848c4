/*
 * Reads and writes a JSON array of industry names, keeping only string elements; getIndustryNames
 * returns the list itself.
 */
package com.lorbevan.resume.model3;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.error.JsonSerializable;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class IndustryList implements JsonSerializable {
	private List industryNames;

	public List getIndustryNames() {
		return industryNames;
	}

	@Override
	public void readJson(final JsonReader reader) throws IOException {
		// A value that is not an array is skipped and leaves industryNames unchanged, which is
		// null if nothing was read. An array replaces it with a fresh list.
		if (reader.peek() == JsonToken.BEGIN_ARRAY) {
			industryNames = new ArrayList();
			reader.beginArray();
			while (reader.hasNext()) {
				if (reader.peek() == JsonToken.STRING) {
					industryNames.add(reader.nextString());
				} else {
					reader.skipValue();
				}
			}
			reader.endArray();
		} else {
			reader.skipValue();
		}
	}

	@Override
	public void writeJson(final JsonWriter writer) throws IOException {
		// Requires industryNames to be set, meaning an earlier readJson found an array.
		writer.beginArray();
		for (Object object : industryNames) {
			writer.value((String) object);
		}
		writer.endArray();
	}

	public boolean hasIndustries() {
		return ValidUtils.isValidCollection(industryNames);
	}

	public String getFilePath() {
		return StorageUtil.getFilePath("industries.txt");
	}
}

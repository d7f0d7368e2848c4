/*
 * Holds certification entries grouped by name, with each name mapping to a list of
 * CertificationItem objects, and converts them to and from a JSON object of arrays. The
 * LinkedHashMap keeps keys in the order they were first read, so writeJson emits them in that
 * order.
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
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CertificationList implements JsonSerializable {
	private Map entries = new LinkedHashMap();

	public Map getEntries() {
		return entries;
	}

	@Override
	public void readJson(final JsonReader reader) throws IOException {
		// A null value keeps its key with a null list. A value that is neither an array nor null
		// is skipped, and its key is not added. Array elements that are not objects are dropped.
		// Entries are never cleared, so a second read merges into the first, and a repeated key
		// replaces its list.
		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject();
			while (reader.hasNext()) {
				String key = reader.nextName();
				JsonToken token = reader.peek();
				if (token == JsonToken.NULL) {
					entries.put(key, null);
					reader.skipValue();
				} else if (token == JsonToken.BEGIN_ARRAY) {
					reader.beginArray();
					List values = new ArrayList();
					while (reader.hasNext()) {
						if (reader.peek() == JsonToken.BEGIN_OBJECT) {
							CertificationItem cert = new CertificationItem();
							cert.readJson(reader);
							values.add(cert);
						} else {
							reader.skipValue();
						}
					}
					reader.endArray();
					entries.put(key, values);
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
	public void writeJson(final JsonWriter writer) throws IOException {
		writer.beginObject();
		// A list that ValidUtils.isValidCollection rejects is written as an empty array. Every
		// element is cast to CertificationItem.
		Set<String> keys = entries.keySet();
		for (String key : keys) {
			writer.name(key);
			writer.beginArray();
			List values = (List) entries.get(key);
			if (ValidUtils.isValidCollection(values)) {
				for (Object value : values) {
					((CertificationItem) value).writeJson(writer);
				}
			}
			writer.endArray();
		}
		writer.endObject();
	}

	public boolean hasEntries() {
		return entries != null ? ValidUtils.isValidCollection(entries.keySet()) : false;
	}

	public String getFilePath() {
		return StorageUtil.getFilePath("certs.txt");
	}
}

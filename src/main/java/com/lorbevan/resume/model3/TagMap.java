/*
 * Holds named tag groups, each a list of strings, and reads them from and writes them to a JSON
 * object of string arrays. The LinkedHashMap keeps groups in the order read, and writeJson emits
 * them in that order.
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

public class TagMap implements JsonSerializable {
	private Map tagGroups;

	public Map getTagGroups() {
		return tagGroups;
	}

	@Override
	public void readJson(final JsonReader reader) throws IOException {
		// The map is created only when the value is an object; otherwise tagGroups keeps its
		// value, which is null if nothing was read, and hasTagGroups checks for that. A null group
		// keeps its name with a null list. A group that is not an array drops its name, and tags
		// that are not strings are dropped.
		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			tagGroups = new LinkedHashMap();
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();

				JsonToken token = reader.peek();
				if (token == JsonToken.NULL) {
					tagGroups.put(name, null);
					reader.skipValue();
				} else if (token == JsonToken.BEGIN_ARRAY) {
					List groupList = new ArrayList();
					reader.beginArray();
					while (reader.hasNext()) {
						token = reader.peek();
						if (token == JsonToken.STRING) {
							groupList.add(reader.nextString());
						} else {
							reader.skipValue();
						}
					}
					reader.endArray();
					tagGroups.put(name, groupList);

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
		// Requires tagGroups to have been set by readJson. A group that
		// ValidUtils.isValidCollection rejects is written as an empty array.
		writer.beginObject();
		Set<String> keys = tagGroups.keySet();
		for (String key : keys) {
			writer.name(key);
			writer.beginArray();
			List values = (List) tagGroups.get(key);
			if (ValidUtils.isValidCollection(values)) {
				for (Object value : values) {
					writer.value((String) value);
				}
			}
			writer.endArray();
		}
		writer.endObject();
	}

	public boolean hasTagGroups() {
		return tagGroups != null ? ValidUtils.isValidCollection(tagGroups.keySet()) : false;
	}

	public String getFilePath() {
		return StorageUtil.getFilePath("tags_lorbevan.txt");
	}
}

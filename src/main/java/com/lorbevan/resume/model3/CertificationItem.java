/*
 * Holds one certification entry, read from JSON as a title and a content string, and can interpret
 * the content as a numeric range or a list. Only title and content are read and written. The
 * certType, range and list fields stay unset until parseContent runs after readJson.
 */
package com.lorbevan.resume.model3;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.util.NumberParser;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CertificationItem {
	private String                title     = "";
	private String                content   = "";
	private CertType              certType;
	private int                   rangeStart;
	private int                   rangeEnd;
	private List                  listValues;

	public String getTitle() {
		return title;
	}

	/**
	 * Takes only string values for title and content. Any other value or key is skipped, and the
	 * field keeps its previous value, which is empty at first.
	 */
	public void readJson(final JsonReader reader) throws IOException {
		reader.beginObject();
		while (reader.hasNext()) {
			String name = reader.nextName();
			if (name.equals("title")) {
				if (reader.peek() == JsonToken.STRING) {
					title = reader.nextString();
				} else {
					reader.skipValue();
				}
			} else if (name.equals("content")) {
				if (reader.peek() == JsonToken.STRING) {
					content = reader.nextString();
				} else {
					reader.skipValue();
				}
			} else {
				reader.skipValue();
			}
		}
		reader.endObject();
	}

	public void writeJson(final JsonWriter writer) throws IOException {
		writer.beginObject();

		writer.name("title");
		// Values that ValidUtils rejects are written as empty strings, so both keys always appear
		// in the output.
		writer.value(ValidUtils.isValidString(title) ? title : "");

		writer.name("content");
		writer.value(ValidUtils.isValidString(content) ? content : "");

		writer.endObject();
	}

	public String getContent() {
		return content;
	}

	public CertType getCertType() {
		return certType;
	}

	public int getRangeStart() {
		return rangeStart;
	}

	public int getRangeEnd() {
		return rangeEnd;
	}

	public List getListValues() {
		return listValues;
	}

	// Content is either a range like "[start-end]" or a "/"-separated list of values.
	public void parseContent() {
		// Empty content leaves the range and list fields as they were.
		if (!ValidUtils.isValidString(content)) {
			certType = CertType.CERT_TYPE_NONE;
			return;
		}

		// Any "[" marks a range: the brackets are stripped and the rest is split on "-". For
		// example, "[3-8]" gives a start of 3 and an end of 8, "[5]" sets only the end, and
		// "[1-2-3]" takes the first and last parts.
		if (content.contains("[")) {
			certType = CertType.CERT_TYPE_RANGE;
			String[] values = content.replace("[", "").replace("]", "").split("-");
			if (values.length == 1) {
				rangeEnd = NumberParser.parseInt(values[0]);
			} else if (values.length == 2) {
				rangeStart = NumberParser.parseInt(values[0]);
				rangeEnd = NumberParser.parseInt(values[1]);
			} else {
				rangeStart = NumberParser.parseInt(values[0]);
				rangeEnd = NumberParser.parseInt(values[values.length - 1]);
			}
		} else {
			// For example, "A/B/C" gives a three-element list backed by the split array, so the
			// list cannot grow or shrink.
			String[] values = content.split("/");
			certType = CertType.CERT_TYPE_LIST;
			listValues = Arrays.asList(values);
		}
	}
}

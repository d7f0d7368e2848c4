/*
 * Reads the extra resume data object and hands its "tag", "industry" and "certification" members
 * to TagMap, IndustryList and CertificationList.
 */
package com.lorbevan.resume.model3;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.error.JsonSerializable;

import java.io.IOException;

public class ResumeExtras implements JsonSerializable {
	private TagMap tags;
	private IndustryList industries;
	private CertificationList certifications;

	public TagMap getTags() {
		return tags;
	}

	@Override
	public void readJson(final JsonReader reader) throws IOException {
		// Each recognised key creates a new holder, so a repeated key keeps only its last value.
		// An absent key leaves its field null, other keys are ignored, and input that is not an
		// object is skipped whole.
		if (reader.peek() == JsonToken.BEGIN_OBJECT) {
			reader.beginObject();
			while (reader.hasNext()) {
				String name = reader.nextName();
				if (name.equals("tag")) {
					tags = new TagMap();
					tags.readJson(reader);
				} else if (name.equals("industry")) {
					industries = new IndustryList();
					industries.readJson(reader);
				} else if (name.equals("certification")) {
					certifications = new CertificationList();
					certifications.readJson(reader);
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
	public void writeJson(final JsonWriter writer) {
	}

	public IndustryList getIndustries() {
		return industries;
	}

	public CertificationList getCertifications() {
		return certifications;
	}
}

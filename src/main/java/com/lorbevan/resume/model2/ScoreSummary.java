/*
 * Holds a percentage and a score read from a JSON object. Both start at 0 and keep that value when
 * their keys are missing or hold other token types.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.util.NumberParser;

import java.io.IOException;
import java.io.Serializable;

public class ScoreSummary implements Serializable {
	
	private int percent;
	private float score;
	
	public ScoreSummary(){
		this.percent = 0;
		this.score = 0.0f;
	}
	
	public int getPercent() {
		return this.percent;
	}

	/**
	 * A non-object value is skipped with no change.
	 */
	public void parseFromJson(JsonReader rd) 
			throws IOException {
		if(rd.peek() != JsonToken.BEGIN_OBJECT) {
			rd.skipValue();
			return;
		}
		rd.beginObject();
		while(rd.hasNext()) {
			String name = rd.nextName();
			if(name.equals("percent")) {
				// percent may arrive quoted, e.g. "80", or as a number.
				JsonToken token = rd.peek();
				if(token == JsonToken.STRING) {
					this.percent = NumberParser.parseInt(rd.nextString());
				}else if (token == JsonToken.NUMBER) {
					this.percent = rd.nextInt();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("score")) {
				// A numeric score is read as a double and narrowed to float; a quoted one goes
				// through NumberParser.
				JsonToken token = rd.peek();
				if(token == JsonToken.STRING) {
					this.score = NumberParser.parseFloat(rd.nextString());
				}else if (token == JsonToken.NUMBER) {
					this.score = (float)rd.nextDouble();
				}else {
					rd.skipValue();
				}
			}else {
				rd.skipValue();
			}
		}
		rd.endObject();
	}

	public float getScore() {
		return this.score;
	}
	
}

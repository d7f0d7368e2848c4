/*
 * Models a whole resume: theme, version, nested basic, contact, tag and expectation objects, media
 * URLs, an introduction and five lists of entries. parseFromJson walks one JSON object and hands
 * each nested object, or each array element, to that type's own reader. writeTo emits the same
 * keys back and passes a WriteMode down to the list entries, so remote output can drop incomplete
 * ones. The count methods report how many list entries pass each type's completeness test. The
 * constructor's non-null defaults are what let the parser fill nested objects and lists in place.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.util.NumberParser;
import com.lorbevan.resume.util.ValidUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Resume{

	private String theme;
	private double version;
	private BasicInfo basic;
	private ContactInfo contact;
	private String photoUrl;
	private String videoAvatarPosterUrl;
	private String videoAvatarUrl;
	private ResumeTags tag;
	private String introduction;
	private String videoIntroPosterUrl;
	private String videoIntroUrl;
	private Expectation expectation;
	/**
	 * Raw lists. Each must hold only its matching type (Skill, CertInfo, Education, Award,
	 * WorkExperience), because the count methods and writeTo cast every element.
	 */
	private List skills;
	private List certifications;
	private List educations;
	private List honors;
	private List experiences;

	
	/**
	 * Every nested object and list starts non-null and every string starts empty. parseFromJson
	 * reads into these existing objects and appends to these lists, and writeTo calls into them
	 * without null checks. The setters accept any value, including null, so anything swapped in
	 * must be non-null before parsing or writing.
	 */
	public Resume() {
		this.version = 1.0;
		this.theme = "default";
		this.basic = new BasicInfo();
		this.contact = new ContactInfo();
		this.photoUrl = "";
		this.videoAvatarPosterUrl = "";
		this.videoAvatarUrl = "";
		this.tag = new ResumeTags();
		this.introduction = "";
		this.videoIntroPosterUrl = "";
		this.videoIntroUrl = "";
		this.expectation = new Expectation();
		this.educations = new ArrayList();
		this.experiences = new ArrayList();
		this.honors = new ArrayList();
		this.skills = new ArrayList();
		this.certifications = new ArrayList();
	}

	/**
	 * Counts skills that are non-null with both a title and a positive rank; a list rejected by
	 * isValidCollection gives 0.
	 */
	private int countValidSkills() {
		int count = 0;
		if (! ValidUtils.isValidCollection(this.skills)) {
			return count;
		}

		Iterator it = this.skills.iterator();
		while (it.hasNext()) {
			Skill skill = (Skill) it.next();
			if (skill != null && skill.hasTitleAndRank()) {
				count ++;
			}
		}
		return count;
	}

	private int countValidCertifications() {
		int count = 0;
		if (! ValidUtils.isValidCollection(this.certifications)) {
			return count;
		}

		Iterator it = this.certifications.iterator();
		while (it.hasNext()) {
			CertInfo cert = (CertInfo) it.next();
			if (cert != null && cert.isValid()) {
				count ++;
			}
		}
		return count;
	}

	public String getTheme() {
		return this.theme;
	}

	/**
	 * A non-object value is skipped and leaves the resume unchanged. Lists are appended to and
	 * never cleared, so parsing twice into the same instance gives each entry twice.
	 */
	public void parseFromJson(JsonReader rd) throws IOException {
		if(rd.peek() != JsonToken.BEGIN_OBJECT) {
			rd.skipValue();
			return;
		}
		rd.beginObject();
		while(rd.hasNext()) {
			String name = rd.nextName();
			if(name.equals("version")) {
				// version may be quoted or numeric, which matches writeTo writing it as a string:
				// 1.0 is written as "1.0" and read back through NumberParser.
				JsonToken token = rd.peek();
				if(token == JsonToken.STRING) {
					this.version = NumberParser.parseDouble(rd.nextString());
				}else if(token == JsonToken.NUMBER) {
					this.version = rd.nextDouble();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("theme")) {
				if(rd.peek() == JsonToken.STRING) {
					this.theme = rd.nextString();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("basic")) {
				// Reads into the basic object created by the constructor rather than a new one, so
				// it must be non-null here.
				if(rd.peek() == JsonToken.BEGIN_OBJECT) {
					this.basic.parseFromJson(rd);
				}else {
					rd.skipValue();
				}
			}else if(name.equals("contact")) {
				if(rd.peek() == JsonToken.BEGIN_OBJECT) {
					this.contact.parseFromJson(rd);
				}else {
					rd.skipValue();
				}
			}else if(name.equals("photoUrl")) {
				if(rd.peek() == JsonToken.STRING) {
					this.photoUrl = rd.nextString();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("videoAvatarPosterUrl")) {
				if(rd.peek() == JsonToken.STRING) {
					this.videoAvatarPosterUrl = rd.nextString();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("videoAvatarUrl")) {
				if(rd.peek() == JsonToken.STRING) {
					this.videoAvatarUrl = rd.nextString();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("tag")) {
				if(rd.peek() == JsonToken.BEGIN_OBJECT) {
					this.tag.readFrom(rd);
				}else {
					rd.skipValue();
				}
			}else if(name.equals("introduction")) {
				if(rd.peek() == JsonToken.STRING) {
					this.introduction = rd.nextString();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("videoIntroPosterUrl")) {
				if(rd.peek() == JsonToken.STRING) {
					this.videoIntroPosterUrl = rd.nextString();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("videoIntroUrl")) {
				if(rd.peek() == JsonToken.STRING) {
					this.videoIntroUrl = rd.nextString();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("expectation")) {
				if(rd.peek() == JsonToken.BEGIN_OBJECT) {
					this.expectation.readFromJson(rd);
				}else {
					rd.skipValue();
				}
			}else if(name.equals("education")) {
				// Each array element becomes a new entry appended to the list. The element reader
				// must consume exactly one value, or the hasNext loop loses its place in the
				// array.
				if(rd.peek() == JsonToken.BEGIN_ARRAY) {
					rd.beginArray();
					while(rd.hasNext()) {
						Education education = new Education();
						education.readFromJson(rd);
						this.educations.add(education);
					}
					rd.endArray();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("experience")) {
				if(rd.peek() == JsonToken.BEGIN_ARRAY) {
					rd.beginArray();
					while(rd.hasNext()) {
						WorkExperience experience = new WorkExperience();
						experience.readFromJson(rd);
						this.experiences.add(experience);
					}
					rd.endArray();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("honor")) {
				if(rd.peek() == JsonToken.BEGIN_ARRAY) {
					rd.beginArray();
					while(rd.hasNext()) {
						Award honor = new Award();
						honor.readFromJson(rd);
						this.honors.add(honor);
					}
					rd.endArray();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("skill")) {
				if(rd.peek() == JsonToken.BEGIN_ARRAY) {
					rd.beginArray();
					while(rd.hasNext()) {
						Skill skill = new Skill();
						skill.parseFromJson(rd);
						this.skills.add(skill);
					}
					rd.endArray();
				}else {
					rd.skipValue();
				}
			}else if(name.equals("certification")) {
				if(rd.peek() == JsonToken.BEGIN_ARRAY) {
					rd.beginArray();
					while(rd.hasNext()) {
						CertInfo cert = new CertInfo();
						cert.parseFromJson(rd);
						this.certifications.add(cert);
					}
					rd.endArray();
				}else {
					rd.skipValue();
				}
			}else {
				// Unknown keys are skipped.
				rd.skipValue();			
			}
		}
		rd.endObject();
	}

	/**
	 * Defaults to remote mode, in which Skill.writeTo omits skills lacking a title or a positive
	 * rank.
	 */
	public void writeTo(JsonWriter wr) throws IOException {
		writeTo(wr, WriteMode.WRITE_MODE_REMOTE);
	}

	/**
	 * Writes the keys that parseFromJson reads, so the output can be parsed back. Strings rejected
	 * by isValidString are written as "" rather than null. Every list key is always written, as an
	 * empty array when its list is empty.
	 */
	public void writeTo(JsonWriter wr, WriteMode mode) throws IOException {
		wr.beginObject();
		wr.name("version");
		wr.value(String.valueOf(this.version));
		wr.name("theme");
		wr.value(ValidUtils.isValidString(this.theme) ? this.theme : "");
		
		// JsonWriter needs a name before each value inside an object, and none is written here, so
		// the nested writers must emit their own keys.
		this.basic.writeTo(wr);
		this.contact.writeTo(wr);
		
		wr.name("photoUrl");
		wr.value(ValidUtils.isValidString(this.photoUrl) ? this.photoUrl : "");
		
		wr.name("videoAvatarPosterUrl");
		wr.value(ValidUtils.isValidString(this.videoAvatarPosterUrl) ? this.videoAvatarPosterUrl : "");
		
		wr.name("videoAvatarUrl");
		wr.value(ValidUtils.isValidString(this.videoAvatarUrl) ? this.videoAvatarUrl : "");
		
		this.tag.writeTo(wr);
		
		wr.name("introduction");
		wr.value(ValidUtils.isValidString(this.introduction) ? this.introduction : "");
		
		wr.name("videoIntroPosterUrl");
		wr.value(ValidUtils.isValidString(this.videoIntroPosterUrl) ? this.videoIntroPosterUrl : "");
		
		wr.name("videoIntroUrl");
		wr.value(ValidUtils.isValidString(this.videoIntroUrl) ? this.videoIntroUrl : "");
		
		this.expectation.writeToJson(wr);
		
		wr.name("education");
		wr.beginArray();
		// mode is passed to each entry writer, which decides per mode what to emit.
		Iterator it = this.educations.iterator();
		while(it.hasNext()) {
			Education education = (Education) it.next();
			education.writeToJson(wr, mode);
		}
		wr.endArray();

		wr.name("experience");
		wr.beginArray();
		it = this.experiences.iterator();
		while(it.hasNext()) {
			WorkExperience experience = (WorkExperience) it.next();
			experience.writeToJson(wr, mode);
		}
		wr.endArray();
		
		wr.name("honor");
		wr.beginArray();
		it = this.honors.iterator();
		while(it.hasNext()) {
			Award honor = (Award) it.next();
			honor.writeToJson(wr, mode);
		}
		wr.endArray();

		wr.name("skill");
		wr.beginArray();
		// Skill entries may write nothing: a list of ("Java", 3) and ("", 0) gives one array entry
		// in remote mode and two in local mode.
		it = this.skills.iterator();
		while(it.hasNext()) {
			Skill skill = (Skill) it.next();
			skill.writeTo(wr, mode);
		}
		wr.endArray();
		
		wr.name("certification");
		wr.beginArray();
		it = this.certifications.iterator();
		while(it.hasNext()) {
			CertInfo cert = (CertInfo) it.next();
			cert.writeTo(wr, mode);
		}
		wr.endArray();
		wr.endObject();
	}

	public void setBasic(BasicInfo basic) {
		this.basic = basic;
	}
	
	public void setContact(ContactInfo contact) {
		this.contact = contact;
	}
	
	public void setTag(ResumeTags tag) {
		this.tag = tag;
	}
	
	public void setTheme(String theme) {
		this.theme = theme;
	}

	public void setEducations(List educations) {
		this.educations = educations;
	}

	public BasicInfo getBasic() {
		return this.basic;
	}
	
	public void setSkills(List skills) {
		this.skills = skills;
	}

	public void setVideoAvatarPosterUrl(String videoAvatarPosterUrl) {
		this.videoAvatarPosterUrl = videoAvatarPosterUrl;
	}

	public String getVideoAvatarPosterUrl() {
		return this.videoAvatarPosterUrl;
	}
	
	public void setCertifications(List certifications) {
		this.certifications = certifications;
	}

	public void setVideoIntroPosterUrl(String videoIntroPosterUrl) {
		this.videoIntroPosterUrl = videoIntroPosterUrl;
	}

	public String getVideoIntroPosterUrl() {
		return this.videoIntroPosterUrl;
	}

	public void setHonors(List honors) {
		this.honors = honors;
	}
	
	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getIntroduction() {
		return this.introduction;
	}

	public void setExperiences(List experiences) {
		this.experiences = experiences;
	}

	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	
	public void setVideoAvatarUrl(String videoAvatarUrl) {
		this.videoAvatarUrl = videoAvatarUrl;
	}
	
	public ContactInfo getContact() {
		return this.contact;
	}
	
	public void setVideoIntroUrl(String videoIntroUrl) {
		this.videoIntroUrl = videoIntroUrl;
	}

	public Expectation getExpectation() {
		return this.expectation;
	}
	
	public List getEducations() {
		return this.educations;
	}
	
	public List getSkills() {
		return this.skills;
	}

	public List getCertifications() {
		return this.certifications;
	}	
	
	public List getHonors() {
		return this.honors;
	}

	public List getExperiences() {
		return this.experiences;
	}

	public ResumeTags getTag() {
		return this.tag;
	}

	public String getPhotoUrl() {
		return this.photoUrl;
	}

	public String getVideoAvatarUrl() {
		return this.videoAvatarUrl;
	}
	
	public String getVideoIntroUrl() {
		return this.videoIntroUrl;
	}

	/**
	 * Counts educations that are non-null and pass hasRequiredFields; a list rejected by
	 * isValidCollection gives 0.
	 */
	public int countEducations() {
		int count = 0;
		if (! ValidUtils.isValidCollection(this.educations)) {
			return count;
		}

		Iterator it = this.educations.iterator();
		while (it.hasNext()) {
			Education education = (Education) it.next();
			if (education != null && education.hasRequiredFields()) {
				count ++;
			}
		}
		return count;
	}

	/**
	 * Sum of complete skills and valid certifications: two skills with title and rank plus one
	 * valid certification gives 3.
	 */
	public int countValidItems() {
		return countValidSkills() + countValidCertifications();
	}
	
	/**
	 * Counts honors that have a title; null entries are skipped.
	 */
	public int countHonors() {
		int count = 0;
		if (! ValidUtils.isValidCollection(this.honors)) {
			return count;
		}

		Iterator it = this.honors.iterator();
		while (it.hasNext()) {
			Award honor = (Award) it.next();
			if (honor != null && honor.hasTitle()) {
				count ++;
			}
		}
		return count;
	}

	/**
	 * Counts experiences that are non-null and pass hasRequiredFields.
	 */
	public int countExperiences() {
		int count = 0;
		if (! ValidUtils.isValidCollection(this.experiences)) {
			return count;
		}

		Iterator it = this.experiences.iterator();

		while (it.hasNext()) {
			WorkExperience experience = (WorkExperience) it.next();
			if (experience != null && experience.hasRequiredFields()) {
				count ++;
			}
		}
		return count;
	}

}

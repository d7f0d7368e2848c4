/*
 * Scores the last stage, whose commit does not chain on and whose nextStage is null. Valid items,
 * honors and experiences each add fixed points plus a bonus based on their count.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;

public class ExperienceScore extends ScoreItem {
	public ExperienceScore() {
		module = ResumeSection.RESUME_EXPERIENCE;
	}

	/**
	 * Gives 0.2 per item, capped at four items: 3 items give 0.6, and 7 give 0.8.
	 */
	private float scoreByCount(final int count) {
		int capped = count > 4 ? 4 : count;
		return capped * .2f;
	}

	/**
	 * Gives 0.2 each for 1 to 3 experiences, 0.6 for 4, and 0.4 for more than 4.
	 */
	private float scoreByLevel(final int count) {
		if (count > 4) {
			return .4f;
		}
		int capped = count > 3 ? 3 : count;
		return capped * .2f;
	}

	@Override
	public ScoreItem nextStage() {
		return null;
	}

	@Override
	public void evaluate(final Resume resume) {
		int count = resume.countValidItems();
		if (count > 0) {
			points += 8;
			ratio += scoreByCount(count);
		}

		count = resume.countHonors();
		if (count > 0) {
			points += 8;
			ratio += scoreByCount(count);
		}

		count = resume.countExperiences();
		if (count > 0) {
			points += 10;
			ratio += scoreByLevel(count);
		}
	}

	@Override
	public void commit(final Resume resume) {
		evaluate(resume);
		score.addPoints(points);
		score.addBonus(ratio);
	}
}

/*
 * Scores the introduction stage from the length of the text and from a video intro; the inherited
 * commit moves on to expectations if any points were earned.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.util.ValidUtils;

public class IntroScore extends ScoreItem {
	public IntroScore() {
		module = ResumeSection.RESUME_INTRO;
	}

	@Override
	public ScoreItem nextStage() {
		return ResumeScore.expectation;
	}

	@Override
	public void evaluate(final Resume resume) {
		if (ValidUtils.isValidString(resume.getIntroduction())) {
			// Text shorter than 30 characters earns nothing here. From 30 to 59 characters gives 3
			// points and 0.1, and 60 or more adds a further 0.1.
			if (resume.getIntroduction().length() >= 30) {
				points += 3;
				ratio += .1f;
			}
			if (resume.getIntroduction().length() >= 60) {
				ratio += .1f;
			}
		}

		if (ValidUtils.isValidString(resume.getVideoIntroUrl())) {
			points += 7;
			ratio += .5f;
		}
	}
}

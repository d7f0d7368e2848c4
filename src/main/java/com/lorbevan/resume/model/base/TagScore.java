/*
 * Scores the tag stage: any tag gives 5 points and three or more add a 0.2 bonus, after which the
 * inherited commit moves on to the intro stage.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;

public class TagScore extends ScoreItem {
	public TagScore() {
		module = ResumeSection.RESUME_TAG;
	}

	@Override
	public ScoreItem nextStage() {
		return ResumeScore.intro;
	}

	@Override
	public void evaluate(final Resume resume) {
		int n = resume.getTag().count();
		if (n > 0) {
			points += 5;
		}
		if (n >= 3) {
			ratio += .2;
		}
	}
}

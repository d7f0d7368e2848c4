/*
 * Scores the education stage: any education entry gives 10 points and a 0.3 bonus, after which the
 * inherited commit moves on to the experience stage.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;

public class EducationScore extends ScoreItem {
	public EducationScore() {
		module = ResumeSection.RESUME_EDUCATION;
	}

	@Override
	public ScoreItem nextStage() {
		return ResumeScore.experience;
	}

	@Override
	public void evaluate(final Resume resume) {
		if (resume.countEducations() > 0) {
			points += 10;
			ratio += .3;
		}
	}
}

/*
 * Scores the job-expectation stage and decides whether the chain goes on to education. Unlike the
 * default commit, continuing depends on the ratio rather than on points. The ratio stays zero
 * unless job types, locations and industries are all present, so partial expectations still add
 * their points but stop the chain.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.util.ValidUtils;

public class ExpectationScore extends ScoreItem {
	public ExpectationScore() {
		module = ResumeSection.RESUME_EXPECTATION;
	}

	@Override
	public ScoreItem nextStage() {
		return ResumeScore.education;
	}

	@Override
	public void evaluate(final Resume resume) {
		if (resume.getExpectation() != null) {
			// Job types, locations and industries are each scored (2, 3, 3 points). The 0.2 bonus needs all
			// three.
			boolean complete = true;
			if (ValidUtils.isValidCollection(resume.getExpectation().getJobTypes())) {
				points += 2;
			} else {
				complete = false;
			}
			if (ValidUtils.isValidCollection(resume.getExpectation().getLocations())) {
				points += 3;
			} else {
				complete = false;
			}
			if (ValidUtils.isValidCollection(resume.getExpectation().getIndustries())) {
				points += 3;
			} else {
				complete = false;
			}
			if (complete) {
				ratio += .2f;
			}
		}
	}

	@Override
	public void commit(final Resume resume) {
		evaluate(resume);
		score.addPoints(points);
		// For example, job types and locations without industries give 5 points and a ratio of 0,
		// so those points count but education and the later stages are never evaluated.
		if (ratio > 0) {
			score.addBonus(ratio);
			score.setStage(nextStage());
			score.evaluate(resume);
		}
	}
}

/*
 * Totals a resume's points and bonus by running a chain of seven static stage objects, from basic
 * info to experience. The evaluate method commits the current stage, which adds its totals here
 * and, if its condition holds, sets the next stage and calls evaluate again. As a result, one call
 * walks as far as the chain allows. Because the stages are static, every ResumeScore shares their
 * counters.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;

public class ResumeScore {
	public static final BasicInfoScore basicInfo = new BasicInfoScore();
	public static final AvatarScore avatar = new AvatarScore();
	public static final TagScore tag = new TagScore();
	public static final IntroScore intro = new IntroScore();
	public static final ExpectationScore expectation = new ExpectationScore();
	public static final EducationScore education = new EducationScore();
	public static final ExperienceScore experience = new ExperienceScore();

	private int points = 0;
	private float bonus = 0;

	private ScoreItem stage = basicInfo;

	public ResumeScore() {
		stage.setScore(this);
	}

	/**
	 * The stages' points sum to at most 100 in one pass, so a fully filled resume gives 1.
	 */
	public float getProgress() {
		return (1.f * points) / 100;
	}

	public void addBonus(final float bonus) {
		this.bonus += bonus;
	}

	public void addPoints(final int points) {
		this.points += points;
	}

	public void setStage(final ScoreItem stage) {
		this.stage = stage;
		this.stage.setScore(this);
	}

	public void evaluate(final Resume resume) {
		stage.commit(resume);
	}

	public boolean isStageBefore(final ResumeSection module) {
		return stage.isBefore(module);
	}

	public int getPoints() {
		return points;
	}

	/**
	 * Progress adds 0.1 at each of 0.2, 0.4 and 0.6, then 0.2 at 0.8 and another 0.2 at exactly 1,
	 * so at most 0.7 comes before the bonus. For example, 65 points gives 0.3 plus the bonus.
	 */
	public float getTotalScore() {
		float score = 0;
		float progress = getProgress();
		if (progress >= .2) {
			score += .1f;
		}
		if (progress >= .4) {
			score += .1f;
		}
		if (progress >= .6) {
			score += .1f;
		}
		if (progress >= .8) {
			score += .2f;
		}
		if (progress == 1) {
			score += .2f;
		}
		score += bonus;
		return score;
	}

	/**
	 * Clears only the stage counters; this object's points, bonus and current stage keep their
	 * values.
	 */
	public void reset() {
		basicInfo.reset();
		avatar.reset();
		tag.reset();
		intro.reset();
		expectation.reset();
		education.reset();
		experience.reset();
	}
}

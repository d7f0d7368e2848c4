/*
 * Scores the avatar stage: a photo URL gives 3 points and a 0.2 bonus, and a video avatar URL
 * gives 7 points and 0.5. The inherited commit moves on to the tag stage if either URL is present.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.util.ValidUtils;

public class AvatarScore extends ScoreItem {
	public AvatarScore() {
		module = ResumeSection.RESUME_AVATAR;
	}

	@Override
	public ScoreItem nextStage() {
		return ResumeScore.tag;
	}

	@Override
	public void evaluate(final Resume resume) {
		if (ValidUtils.isValidString(resume.getPhotoUrl())) {
			points += 3;
			ratio += .2f;
		}

		if (ValidUtils.isValidString(resume.getVideoAvatarUrl())) {
			points += 7;
			ratio += .5f;
		}
	}
}

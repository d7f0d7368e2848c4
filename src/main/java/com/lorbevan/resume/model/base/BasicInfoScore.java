/*
 * Scores the first stage of the chain by adding fixed points for each filled field in the basic
 * and contact blocks. Name, sex, birthday, mobile and email are required, and commit hands the
 * resume to the avatar stage only when none of them is missing. Hometown, address, website and
 * wechat only add points. No ratio is earned here.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.util.ValidUtils;

public class BasicInfoScore extends ScoreItem {
	/**
	 * Any missing required field clears this flag, and evaluate never sets it back, so reset must
	 * restore it to true before a new pass.
	 */
	private boolean basicComplete = true;

	public BasicInfoScore() {
		module = ResumeSection.RESUME_BASIC_INFO;
	}

	@Override
	public ScoreItem nextStage() {
		return ResumeScore.avatar;
	}

	@Override
	public void evaluate(final Resume resume) {
		// When the basic or contact block is null, its checks are skipped: it adds no points and
		// does not clear basicComplete.
		if (resume.getBasic() != null) {
			if (ValidUtils.isValidString(resume.getBasic().getName())) {
				points += 4;
			} else {
				basicComplete = false;
			}
			if (ValidUtils.isValidString(resume.getBasic().getSex())) {
				points += 2;
			} else {
				basicComplete = false;
			}
			if (ValidUtils.isValidString(resume.getBasic().getBirthday())) {
				points += 3;
			} else {
				basicComplete = false;
			}
			if (ValidUtils.isValidString(resume.getBasic().getHometown())) {
				points += 3;
			}
		}
		if (resume.getContact() != null) {
			if (ValidUtils.isValidString(resume.getContact().getMobile())) {
				points += 5;
			} else {
				basicComplete = false;
			}
			if (ValidUtils.isValidString(resume.getContact().getEmail())) {
				points += 5;
			} else {
				basicComplete = false;
			}
			if (ValidUtils.isValidString(resume.getContact().getAddress())) {
				points += 3;
			}
			if (ValidUtils.isValidString(resume.getContact().getWebsite())) {
				points += 3;
			}
			if (ValidUtils.isValidString(resume.getContact().getWechat())) {
				points += 3;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		basicComplete = true;
	}

	@Override
	public void commit(final Resume resume) {
		evaluate(resume);
		score.addPoints(points);
		score.addBonus(ratio);
		if (basicComplete) {
			score.setStage(nextStage());
			score.evaluate(resume);
		}
	}
}

/*
 * Base for the stages of the resume score chain. Each stage adds to its points and ratio in
 * evaluate, and commit pushes them into the owning ResumeScore. ResumeScore sets that score
 * reference through setScore when it makes a stage current.
 */
package com.lorbevan.resume.model.base;

import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;

import java.lang.ref.WeakReference;

public abstract class ScoreItem {
    protected ResumeSection module;
    protected int points = 0;
    protected float ratio = 0f;

    protected ResumeScore score;

    public abstract ScoreItem nextStage();

    public void setScore(final ResumeScore score) {
        this.score = new WeakReference<>(score).get();
    }

    public abstract void evaluate(Resume resume);

    /**
     * Compares the declaration order of the sections, so a stage is before every section declared
     * after its own.
     */
    public boolean isBefore(final ResumeSection newModule) {
        return module.ordinal() < newModule.ordinal();
    }

    /**
     * The evaluate method only adds to these fields, so they must be reset before scoring again.
     */
    public void reset() {
        points = 0;
        ratio = 0f;
    }

    // Scores this stage and, if it earned any points, passes the resume on to the next stage.
    public void commit(final Resume resume) {
        evaluate(resume);
        if (points > 0) {
            score.addPoints(points);
            score.addBonus(ratio);
            score.setStage(nextStage());
            score.evaluate(resume);
        }
    }
}

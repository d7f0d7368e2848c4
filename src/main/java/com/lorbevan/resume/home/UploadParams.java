/*
 * Values for one upload request, filled by one of two constructors: score and completion for a
 * resume upload, or the two consent flags for a settings upload. Fields the chosen constructor
 * does not set keep their Java defaults of false or zero.
 */
package com.lorbevan.resume.home;

public class UploadParams {

    private boolean agreeReceivePush;

    private boolean agreeResumeFoundable;

    private float score;

    private int completion;

    public UploadParams(float score, int completion) {
        this.score = score;
        this.completion = completion;
    }

    public UploadParams(boolean agreeReceivePush, boolean agreeResumeFoundable) {
        this.agreeReceivePush = agreeReceivePush;
        this.agreeResumeFoundable = agreeResumeFoundable;
    }

    public float getScore() {
        return score;
    }

    public int getCompletion() {
        return completion;
    }

    public boolean isAgreeReceivePush() {
        return agreeReceivePush;
    }

    public boolean isAgreeResumeFoundable() {
        return agreeResumeFoundable;
    }
}

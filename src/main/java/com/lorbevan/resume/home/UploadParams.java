package com.lorbevan.resume.home;

/**
 * The constructors fill separate fields, and the rest keep their defaults of false, 0.0f and 0.
 * SettingActivity uses the boolean form for a settings upload.
 */
public class UploadParams {

    private boolean agreeReceivePush;

    private boolean agreeResumeFoundable;

    private float ratio;

    private int templateId;

    public UploadParams(float ratio, int templateId) {
        this.ratio = ratio;
        this.templateId = templateId;
    }

    public UploadParams(boolean agreeReceivePush, boolean agreeResumeFoundable) {
        this.agreeReceivePush = agreeReceivePush;
        this.agreeResumeFoundable = agreeResumeFoundable;
    }

    public float getRatio() {
        return ratio;
    }

    public int getTemplateId() {
        return templateId;
    }

    public boolean isAgreeReceivePush() {
        return agreeReceivePush;
    }

    public boolean isAgreeResumeFoundable() {
        return agreeResumeFoundable;
    }
}

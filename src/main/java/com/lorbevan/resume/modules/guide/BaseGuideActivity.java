/*
 * Base screen for guided editing of one resume section; subclasses supply the title text and icon,
 * the section, the preference key and the load and save hooks. initData reads guideLocked from
 * preferences and then hands a new ResumeTask a ResumeLoadCallbackImpl, which stores the result in
 * resume and calls onResumeLoaded. The back key, the back icon and the save icon all go through
 * handleBack: with a resume held it calls prepareSave and then saveResume, whose
 * ResumeSaveCallbackImpl sets the result and finishes; with none it just finishes. Each onResume
 * passes the page's section to trackSection.
 */
package com.lorbevan.resume.modules.guide;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.g;
import com.lorbevan.resume.R;
import com.lorbevan.resume.base.BaseActivity;
import com.lorbevan.resume.model.ResumeSection;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.task.ResumeTask;
import com.lorbevan.resume.util.SharedPrefs;

public abstract class BaseGuideActivity extends BaseActivity {
    protected ImageView backIcon;
    protected ImageView saveIcon;
    protected TextView titleView;
    protected Resume resume;
    /**
     * Set in initData from preferences; setGuideLocked changes only this field and writes nothing
     * back to preferences.
     */
    protected boolean guideLocked;
    private RelativeLayout rootLayout;

    /**
     * One instance serves both the back and the save icon, so both take the same path.
     */
    private View.OnClickListener backClickListener = new GuideClickListener(this);
    private View.OnClickListener rootClickListener = new RootClickListener(this);

    // Reports a page event for the section this guide edits
    private void trackSection() {
        // Each listed section passes a fixed string to g.a; any section without a case here makes
        // no call.
        switch (this.getSection()) {
            case RESUME_BASIC_INFO:
                g.a(this, "info");
                break;
            case RESUME_AVATAR:
                g.a(this, "portrait");
                break;
            case RESUME_TAG:
                g.a(this, "tag");
                break;
            case RESUME_INTRO:
                g.a(this, "introduction");
                break;
            case RESUME_EXPECTATION:
                g.a(this, "target");
                break;
            case RESUME_EDUCATION:
                g.a(this, "education");
                break;
            case RESUME_HONOR:
                g.a(this, "honor");
                break;
            case RESUME_SKILL:
                g.a(this, "skill");
                break;
            case RESUME_EXPERIENCE:
                g.a(this, "experience");
                break;
        }

    }

    /**
     * Used as the default for guideLocked only when the preference holds no value under
     * getGuideFlagKey().
     */
    protected boolean isGuideLockedByDefault() {
        return false;
    }

    /**
     * Does nothing unless a subclass overrides it; RootClickListener calls it for taps on
     * rootLayout.
     */
    protected void onRootClicked() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Read from preferences under getGuideFlagKey(). If no value is stored, the default is
        // isGuideLockedByDefault(), which is false unless a subclass overrides it.
        this.guideLocked = SharedPrefs.getInstance(this).getBoolean(this.getGuideFlagKey(), this.isGuideLockedByDefault());
        // guideLocked is assigned before the load starts, so it is already set by the time
        // onResumeLoaded runs.
        this.loadResume();
    }

    public void setGuideLocked(boolean value) {
        this.guideLocked = value;
    }

    @Override
    protected void initViews() {
        // The layout must contain rootLayout, backIcon, saveIcon and moduleHeader, or the
        // setOnClickListener and setText calls below throw NullPointerException.
        this.rootLayout = (RelativeLayout) this.findViewById(R.id.rootLayout);
        this.rootLayout.setOnClickListener(this.rootClickListener);
        this.backIcon = (ImageView) this.findViewById(R.id.backIcon);
        this.backIcon.setOnClickListener(this.backClickListener);
        this.saveIcon = (ImageView) this.findViewById(R.id.saveIcon);
        this.saveIcon.setOnClickListener(this.backClickListener);
        this.titleView = (TextView) this.findViewById(R.id.moduleHeader);
        // The int from getTitleRes() is used as the title text resource, and the int from
        // getTitleIconRes() as the drawable drawn above it.
        this.titleView.setText(this.getTitleRes());
        Drawable drawable = this.getResources().getDrawable(this.getTitleIconRes());
        // setCompoundDrawables draws nothing without bounds, so the intrinsic size is used; a
        // 48x48 icon gets bounds (0, 0, 48, 48).
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        this.titleView.setCompoundDrawables(null, drawable, null, null);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish() so the closing animation applies to this screen leaving.
        this.overridePendingTransition(R.anim.keep_original_page, R.anim.slide_out_to_bottom);
    }

    protected abstract int getTitleRes();

    protected abstract int getTitleIconRes();

    protected void loadResume() {
        new ResumeTask(this).setLoadCallback(new ResumeLoadCallbackImpl(this));

    }

    @Override
    public void onBackPressed() {
        // The back key does not finish the screen directly; it saves first through handleBack when
        // a resume has been loaded.
        this.handleBack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, not only on the first show.
        this.trackSection();
    }

    protected void saveResume() {
        // ResumeSaveCallbackImpl finishes the activity on both success and failure.
        new ResumeTask(this, this.resume).setDeleteCallback(new ResumeSaveCallbackImpl(this));
    }

    protected void handleBack() {
        // resume stays null until the load callback has run, so leaving before then finishes
        // without calling prepareSave or saving.
        if (this.resume != null) {
            this.prepareSave();
            this.saveResume();
        } else {
            this.finish();
        }
    }

    /**
     * Checked by ResumeSaveCallbackImpl after a successful save; onSaved runs only when this
     * returns true, so the default skips it.
     */
    protected boolean needsSave() {
        return false;
    }

    /**
     * ResumeSaveCallbackImpl ignores the boolean this returns.
     */
    protected abstract boolean onSaved();

    protected abstract ResumeSection getSection();

    /**
     * Called by handleBack right before saveResume, and only when resume is not null.
     */
    protected abstract void prepareSave();

    /**
     * Called from ResumeLoadCallbackImpl after resume is assigned, and only while the activity is
     * not finishing.
     */
    protected abstract void onResumeLoaded();

    /**
     * Preference key under which guideLocked is read in initData.
     */
    protected abstract String getGuideFlagKey();
}

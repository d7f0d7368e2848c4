/*
 * Loads or saves the single resume record on a worker thread, chosen by constructor, and posts the
 * outcome to the main thread; busy is true from construction until a delivery runnable clears it,
 * which isBusy exposes.
 */
package com.lorbevan.resume.task;

import android.content.Context;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.util.ToastUtils;

public class ResumeTask extends ResumeTaskBase {
    private Context context;
    boolean busy = false;
    Resume resume;

    public ResumeTask(Context context) {
        super(TaskMode.PROCESS_MODE_LOAD);
        this.context = context;
        busy = true;
    }

    public ResumeTask(Context context, Resume resume) {
        super(TaskMode.PROCESS_MODE_SAVE);
        this.context = context;
        this.resume = resume;
        busy = true;
    }

    @Override
    public void load() {
        try {
            // On failure resume keeps its earlier value, which is null in load mode, so
            // DeliverResumeTask reports an error.
            this.resume = DbUtils.getResume(context,
                    LorbeVanApplication.getInstance().getDaoSession());
        } catch (ResponseException e) {
            ToastUtils.printError(e);
        }

        mainHandler.post(new DeliverResumeTask(this));
    }

    @Override
    public void loadList() {

    }

    @Override
    public void delete() {

    }

    @Override
    public void save() {
        try {
            // rt is whatever updateResumeIfChanged returns and is passed on to
            // flagCallback.onResult.
            boolean rt = DbUtils.updateResumeIfChanged(context,
                    LorbeVanApplication.getInstance().getDaoSession(), resume);
            mainHandler.post(new DeliverBoolTask(this, rt));
        } catch (ResponseException e) {
            ToastUtils.printError(e);
            mainHandler.post(new DeliverSaveFailureTask(this));
        }
    }

    /**
     * Callers can poll this; it turns false only when a main-thread delivery runnable runs.
     */
    public boolean isBusy() {
        return busy;
    }
}

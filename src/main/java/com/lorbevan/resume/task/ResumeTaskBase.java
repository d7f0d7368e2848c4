/*
 * Worker thread that runs one of load, loadList, delete or save, chosen by the mode given at
 * construction. Each setter stores its callback and then starts the thread, so the callback is in
 * place before work begins; since a Thread starts only once, call one setter per instance.
 */
package com.lorbevan.resume.task;

import android.os.Handler;
import android.os.Looper;

public abstract class ResumeTaskBase extends Thread {
    protected LoadCallback loadCallback;
    protected LoadCallback listCallback;
    protected FlagCallback flagCallback;
    /**
     * Bound to the main looper so subclasses deliver results on the main thread.
     */
    protected Handler mainHandler;
    protected TaskMode mode;

    public ResumeTaskBase(TaskMode mode) {
        super();
        this.mode = mode;
        mainHandler = new Handler(Looper.getMainLooper());
    }

    public abstract void load();

    public void setLoadCallback(LoadCallback callback) {
        this.loadCallback = callback;
        start();
    }

    public void setFlagCallback(FlagCallback callback) {
        this.flagCallback = callback;
        start();
    }

    public abstract void loadList();

    public void setListCallback(LoadCallback callback) {
        this.listCallback = callback;
        start();
    }

    /**
     * Shares flagCallback with setFlagCallback; the two differ only in name.
     */
    public void setDeleteCallback(FlagCallback callback) {
        this.flagCallback = callback;
        start();
    }

    public abstract void delete();

    public abstract void save();

    @Override
    public void run() {
        // The mode is not checked against the setter used; a load-mode task started with
        // setListCallback still runs load, which reports to loadCallback.
        switch (mode) {
            case PROCESS_MODE_LOAD:
                load();
                break;
            case PROCESS_MODE_LOADLIST:
                loadList();
                break;

            case PROCESS_MODE_DELETE:
                delete();
                break;

            case PROCESS_MODE_SAVE:
                save();
                break;

            default:
                break;

        }
    }
}

/*
 * Bound service that runs uploads one at a time from a queue of UploadRequest tasks. Resume
 * uploads are queued after ResumeTask loads the resume, and setting uploads are queued directly.
 * Each add calls processNextUpload, which starts an HttpRequestThread for the head of the queue
 * only when no upload is running. When an upload finishes, UploadTaskCallback records the outcome
 * through handleUploadResult and then calls finishIfIdle, which either starts the next task or
 * stops the services once quit was requested and nothing is left. Token expiry or a blocked
 * account clears the queue and stops the services.
 */
package com.lorbevan.resume.home;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.ScoreSummary;
import com.lorbevan.resume.model2.SettingsUpload;
import com.lorbevan.resume.model2.UploadRequest;
import com.lorbevan.resume.model2.UploadType;
import com.lorbevan.resume.task.ResumeTask;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UploadService extends Service {

    public static boolean running = false;

    /**
     * Static so UploadBinder can set it; onStartCommand resets it to false on every start.
     */
    static boolean quitRequested = false;

    /**
     * The current upload thread: null until the first upload starts, then replaced for each task.
     */
    private HttpRequestThread uploader;

    Queue<UploadRequest> uploadQueue = new ConcurrentLinkedQueue<UploadRequest>();

    @Override
    public IBinder onBind(Intent intent) {
        ToastUtils.logError("UploadService   onBind");
        return new UploadBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.logError("UploadService   onCreate");
        running = true;
    }

    @Override
    public void onDestroy() {
        ToastUtils.logError("UploadService   onDestroy");
        super.onDestroy();
        running = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ToastUtils.logError("UploadService   onStartCommand");
        quitRequested = false;
        // Not sticky, so if the system kills the service it is not restarted with a null intent.
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        ToastUtils.logError("UploadService   onUnbind");
        return super.onUnbind(intent);
    }

    private String resolveEndpoint(UploadType type) {
          switch (type) {
            case UPLOAD_TYPE_RESUME:
                return ApiUrls.updateResumeUrl();
            case UPLOAD_TYPE_SETTING:
                return ApiUrls.writeSettingUrl();
            default:
                return "";
        }
    }

    private void broadcastRating(ScoreSummary scoreSummary) {
        Intent intent = new Intent("broadcast_action_refresh_percent");
        intent.putExtra("intent_key_resume_rating", scoreSummary);
        // Sent through LocalBroadcastManager, so only receivers inside this app get the new
        // rating.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

     /**
      * Only resume uploads have a response to read: the score summary is parsed and broadcast, and
      * a parse failure propagates as ResponseException out of UploadTaskCallback.onResponse.
      */
     void parseAndBroadcast(UploadRequest task, String response) throws ResponseException {
        switch (task.getType()) {
            case UPLOAD_TYPE_RESUME:
                final ScoreSummary scoreSummary = JsonHelper.parsePercentScore(response);
                broadcastRating(scoreSummary);
                break;
            case UPLOAD_TYPE_SETTING:
                //No need to parse
                break;
        }
    }

     /**
      * A failed upload changes no preference, so the settings screen keeps showing the old switch
      * values next time. After a successful setting upload, the stored consent values become the
      * new baseline that SettingActivity loads.
      */
     void handleUploadResult(UploadRequest task, boolean success) {
        ToastUtils.logDebug("onUploadFinished     success: " + success);
        if (!success) {
            return;
        }

        switch (task.getType()) {
            case UPLOAD_TYPE_RESUME:
                //No need to handle
                break;
            case UPLOAD_TYPE_SETTING:
                // Exactly one alias flag is reset to false: the set-alias flag when push is on,
                // the clear-alias flag when it is off.
                if (task.getProfile().isAgreeReceivePush()) {
                    SharedPrefs.getInstance(this).commitBoolean("pref_key_flag_set_alias", false);
                } else {
                    SharedPrefs.getInstance(this).commitBoolean("pref_key_flag_clear_alias", false);
                }

                SharedPrefs.getInstance(this).commitBoolean("pref_key_setting_agree_receive_push",
                        task.getProfile().isAgreeReceivePush());

                SharedPrefs.getInstance(this).commitBoolean("pref_key_setting_agree_resume_foundable",
                        task.getProfile().isAgreeResumeFoundable());

                break;
        }
    }

    void queueResumeLoad(UploadParams config) {
        // The upload itself is queued later, in ResumeLoadCallback.onResumeLoaded.
        new ResumeTask(this).setLoadCallback(new ResumeLoadCallback(this, config));
    }

     final void enqueueSettingUpload(UploadParams config) {
        // The token and user id are read from preferences now, when the task is queued, not when
        // its request is sent.
        SettingsUpload uploadSetting = new SettingsUpload(config, getAccessToken(), getLoginUserId());
        uploadQueue.add(uploadSetting);
        processNextUpload();
    }

    private boolean isQueueEmpty() {
        return uploadQueue.size() == 0;
    }

    private boolean isBusy() {
        // Busy means tasks are waiting or an upload is still running; finishIfIdle uses it to
        // decide whether quitting may stop the services.
        return !isQueueEmpty() || (uploader != null && uploader.isRunning());
    }

    private boolean hasNothingToStart() {
        // True when the queue is empty or an upload is running, which keeps at most one upload in
        // flight.
        return isQueueEmpty() || (uploader != null && uploader.isRunning());
    }

     final String getAccessToken() {
        return SharedPrefs.getInstance(this).getString("pref_key_access_token", "");
    }

     final String getLoginUserId() {
        return SharedPrefs.getInstance(this).getString("pref_key_user_id", "");
    }

     final void finishIfIdle() {
        // Example: with quit requested, an empty queue and the last upload finished, the services
        // are stopped with true. With quit requested and two tasks waiting, the next task starts
        // instead, and the check repeats when it finishes.
        if (!isBusy() && quitRequested) {
            LorbeVanApplication.getInstance().stopServices(true);
        } else {
            processNextUpload();
        }
    }

     final void processNextUpload() {
        if (hasNothingToStart()) {
            return;
        }

        // Not null here: hasNothingToStart returned false, so the queue was non-empty.
        final UploadRequest task = uploadQueue.poll();
        // Each task gets its own HttpRequestThread for its type's endpoint; the field keeps that
        // thread so hasNothingToStart can see it running.
        uploader = new HttpRequestThread(this, resolveEndpoint(task.getType()));
        uploader.execute(new UploadTaskCallback(this, task));
    }

     final void cancelAllUploads() {
        // The flag is set and the queue emptied before the stop call, so a later finishIfIdle from
        // the running upload's finish finds no queued work and quit set.
        quitRequested = true;
        uploadQueue.clear();
        LorbeVanApplication.getInstance().stopServices(false);
    }
}

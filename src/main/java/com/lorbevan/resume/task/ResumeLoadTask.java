/*
 * Runs on its own thread and reads notifications from the local database, falling back to the
 * network for a detail that is not stored yet. Results reach the main thread as runnables posted
 * on mainHandler: load reports to loadCallback, loadList to listCallback, delete to flagCallback.
 * A missing detail is fetched with ResumeSyncCallback, which saves the response and calls load
 * again so the stored copy is parsed and delivered.
 */
package com.lorbevan.resume.task;

import android.content.Context;

import com.lorbevan.resume.R;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.model2.NotificationDetail;
import com.lorbevan.resume.error.HttpRequestThread;
import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.NotificationUtils;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.ValidUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification tasks: load one by id, load a page of the given types, or delete one, with the mode chosen by
 * the constructor.
 */
public class ResumeLoadTask extends ResumeTaskBase {
    private Context context;
    private int[] types;
    private NotificationBean notification;
    long notificationId;
    /**
     * Read by the load error runnables and passed to HttpRequestThread; the delete constructor
     * leaves it and context unset.
     */
    String errorMessage;
    /**
     * Start of the requested page; DeliverResumeListTask treats the list as complete when offset +
     * 20 reaches the total, e.g. offset 40 with 55 rows gives 60 >= 55, so stop is true.
     */
    int offset;

    public ResumeLoadTask(Context context, long notificationId) {
        this(context, TaskMode.PROCESS_MODE_LOAD);
        this.notificationId = notificationId;
    }

    /**
     * Accepts any mode and resolves errorMessage from resources, so context must be non-null.
     */
    public ResumeLoadTask(Context context, TaskMode mode) {
        super(mode);
        this.context = context;
        errorMessage = context.getResources().getString(R.string.notification_load_failed);
    }

    public ResumeLoadTask(Context context, int[] types, int offset) {
        this(context, TaskMode.PROCESS_MODE_LOADLIST);
        this.types = types;
        this.offset = offset;
    }

    public ResumeLoadTask(NotificationBean notification) {
        super(TaskMode.PROCESS_MODE_DELETE);
        this.notification = notification;
    }

    private String buildRequestBody() {
        String authToken = SharedPrefs.getInstance(context).getString("pref_key_access_token", "");
        String uid = SharedPrefs.getInstance(context).getString("pref_key_user_id", "");

        String body = null;
        JSONObject json = new JSONObject();
        try {
            json.put("uid", uid);
            json.put("token", authToken);
            json.put("id", notificationId);
            body = json.toString();
        } catch (JSONException e) {
            ToastUtils.printError(e);
        }

        // null when the JSON could not be built; fetchDetail treats that as a load failure.
        return body;
    }

    private void fetchDetail() {
        String data = buildRequestBody();
        // Without a body no request is sent and loadCallback gets code 19999.
        if (!ValidUtils.isValidString(data)) {
            notifyLoadFailed();
            return;
        }

        HttpRequestThread request = new HttpRequestThread(context, ApiUrls.messageContentUrl());
        request.setErrorMessage(errorMessage);
        request.execute(new ResumeSyncCallback(this, data));
    }

    private void notifyLoadFailed() {
        mainHandler.post(new DeliverLoadErrorTask(this));
    }

    @Override
    public void load() {
        try {
            NotificationBean bean = NotificationUtils.queryNotification(
                    LorbeVanApplication.getInstance().getDaoSession(), notificationId);
            // No stored row for the id ends the load as a failure; no network request is made.
            if (bean == null) {
                notifyLoadFailed();
                return;
            }

            // A stored detail JSON is parsed and merged with the row's fields; an empty one
            // triggers the network fetch.
            if (ValidUtils.isValidString(bean.getDetailJson())) {
                NotificationDetail detail = NotificationUtils.parseNotificationDetail(bean.getDetailJson());
                detail.fromNotification(bean);
                mainHandler.post(new DeliverResumeLoadedTask(this, detail));
            } else {
                fetchDetail();
            }
        } catch (ResponseException e) {
            ToastUtils.logDebug(e.getMessage());
            notifyLoadFailed();
        }
    }

    @Override
    public void loadList() {
        try {
            // The count covers every stored notification of the given types, not just this page,
            // so DeliverResumeListTask can tell whether more pages remain.
            long total = NotificationUtils.countNotifications(
                    LorbeVanApplication.getInstance().getDaoSession(), types);
            List list = NotificationUtils.listNotifications(
                    LorbeVanApplication.getInstance().getDaoSession(), types, offset);

            mainHandler.post(new DeliverResumeListTask(this, list, total));
        } catch (ResponseException e) {
            ToastUtils.logDebug(e.getMessage());
            // Errors reach listCallback, not loadCallback, since this is list mode.
            mainHandler.post(new DeliverLoadFailureTask(this));
        }
    }

    @Override
    public void delete() {
        try {
            // Removes the bean given to the delete constructor from the database session.
            DbUtils.deleteObject(LorbeVanApplication.getInstance().getDaoSession(), notification);
            mainHandler.post(new DeliverDeleteSuccessTask(this));
        } catch (ResponseException e) {
            ToastUtils.logDebug(e.getMessage());
            mainHandler.post(new DeliverDeleteFailureTask(this));
        }
    }

    /**
     * Running in save mode does nothing and posts no result.
     */
    @Override
    public void save() {

    }
}

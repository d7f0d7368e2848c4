/*
 * Runs one multipart POST on a new thread for each upload call and reports back through an
 * UploadListener. upload fires onStart on the caller's thread. send streams the file while
 * postProgress queues percentages to the main looper. finish always posts exactly one closing
 * callback there. The cancelled, connection and uploading fields are volatile so that writes from
 * the worker or from cancel are seen on other threads.
 */
package com.lorbevan.resume.error;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorbevan.resume.util.ApiUrls;
import com.lorbevan.resume.util.NetUtils;
import com.lorbevan.resume.util.StorageUtil;
import com.lorbevan.resume.util.ToastUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Uploads one media file to the server's media store: POST {base}media/upload, multipart "policy"
 * (NetUtils.buildUploadPolicy around the remote name from StorageUtil.getMediaPath) and "file".
 * The listener hears: onStart, onProgress(percent) while sending,
 * onSuccess(url) off the UI thread (to cache the file under the URL), then onComplete(url) on
 * the UI thread as the final success; onFailure on a failure, onCancel after cancel.
 */
public class UploadTask {

    private static final String BUCKET = "lorbevan-resume";
    private static final String BOUNDARY = "----LorbeVanUpload";

    private final Context context;
    private final String localPath;
    private final String uuid;
    private final MediaType type;
    /**
     * Bound to the main looper, so every progress and closing callback runs on the UI thread
     * whichever thread posted it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Replaced on each upload call; posted runnables read it when they run, not when they were
     * posted.
     */
    private UploadListener listener;
    private volatile boolean uploading;
    private volatile boolean cancelled;
    /**
     * Set by send once the connection is open, so cancel can disconnect a transfer that is blocked
     * in a write or read.
     */
    private volatile HttpURLConnection connection;

    public UploadTask(Context context, String localPath, String uuid, MediaType type) {
        this.context = context;
        this.localPath = localPath;
        this.uuid = uuid;
        this.type = type;
    }

    public void upload(UploadListener listener) {
        this.listener = listener;
        uploading = true;
        // Clears a cancel left from an earlier run, so the same task can be started again.
        cancelled = false;
        listener.onStart();
        new Thread() {
            @Override
            public void run() {
                String url = null;
                try {
                    url = send();
                    // A cancel that lands after send has returned still skips onSuccess, and
                    // finish then reports onCancel.
                    if (url != null && !cancelled) {
                        UploadTask.this.listener.onSuccess(url);
                    }
                } catch (Exception e) {
                    // Every failure ends here with url still null, including the exceptions that a
                    // disconnect from cancel causes, so finish reports onFailure or onCancel.
                    ToastUtils.printError(e);
                }
                finish(url);
            }
        }.start();
    }

    public boolean isUploading() {
        return uploading;
    }

    /** Stops the transfer; the listener then hears onCancel only. */
    public void cancel() {
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn != null) {
            conn.disconnect();
        }
    }

    /** Returns the stored file's URL, or null when the server refused it. */
    private String send() throws Exception {
        File file = new File(localPath);
        String saveKey = StorageUtil.getMediaPath(type, uuid);
        // Unix seconds ten minutes ahead: a clock reading 1,000,000 s gives 1,000,600.
        long expiration = System.currentTimeMillis() / 1000L + 600;
        String policy = NetUtils.buildUploadPolicy(saveKey, expiration, BUCKET, null);
        String head = "--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"policy\"\r\n\r\n"
                + policy + "\r\n--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n";
        String tail = "\r\n--" + BOUNDARY + "--\r\n";
        long total = file.length();

        HttpURLConnection conn = (HttpURLConnection) new URL(ApiUrls.getBaseUrl() + "media/upload").openConnection();
        connection = conn;
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(30000);
        conn.setRequestProperty("User-Agent", NetUtils.buildUserAgent());
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // The length must be exact. The head and tail are counted in chars, which equal their
        // bytes because ISO-8859-1 writes one byte per character, and the file adds its own
        // length.
        conn.setFixedLengthStreamingMode(head.length() + total + tail.length());
        OutputStream out = conn.getOutputStream();
        InputStream in = new FileInputStream(file);
        try {
            out.write(head.getBytes("ISO-8859-1"));
            byte[] buffer = new byte[8192];
            long sent = 0;
            int lastPercent = -1;
            // Stops early on cancel. A read returning 0 or -1 ends the loop, so an empty file
            // posts no progress.
            for (int n; !cancelled && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
                sent += n;
                // Example: a 20,000-byte file sent in 8192-byte reads posts 40, 81 and then 100.
                // Math.max keeps a zero length from dividing by zero.
                int percent = (int) (sent * 100 / Math.max(total, 1));
                // Posts only when the whole percent changes, so even a large file queues at most
                // 101 updates.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
            out.write(tail.getBytes("ISO-8859-1"));
        } finally {
            in.close();
            out.close();
        }
        int status = conn.getResponseCode();
        // Replies of 400 and above come from the error stream, which may be null, hence the check
        // below.
        InputStream body = status < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream reply = new ByteArrayOutputStream();
        if (body != null) {
            byte[] buffer = new byte[4096];
            for (int n; (n = body.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            body.close();
        }
        conn.disconnect();
        ToastUtils.logDebug("upload " + status + " " + reply.toString("UTF-8"));
        // Any status other than 200, even another 2xx, is treated as a refusal.
        if (status != 200) {
            return null;
        }
        // A reply that is not JSON throws here and is caught in upload's thread; a missing or
        // empty url also yields null.
        String url = new JSONObject(reply.toString("UTF-8")).optString("url", "");
        return url.length() > 0 ? url : null;
    }

    private void postProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Progress queued before a cancel is dropped once cancelled is set.
                if (!cancelled) {
                    listener.onProgress(percent);
                }
            }
        });
    }

    private void finish(final String url) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Cleared on the UI thread just before the closing callback, so isUploading stays
                // true until then.
                uploading = false;
                // Cancel wins over a result, so a transfer that finished but was cancelled before
                // this runs still reports onCancel.
                if (cancelled) {
                    listener.onCancel();
                } else if (url != null) {
                    listener.onComplete(url);
                } else {
                    listener.onFailure();
                }
            }
        });
    }
}

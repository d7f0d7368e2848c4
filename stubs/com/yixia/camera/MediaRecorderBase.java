// Stand-in for the Yixia SDK's segment recorder (com.yixia.camera.MediaRecorderBase). There is no
// camera here: it times the parts held down and, when encoding, hands back a solid-colour video of
// that length made by ffmpeg (lavfi colour source). Only the members the app calls.
package com.yixia.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.yixia.camera.model.MediaObject;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import java.util.List;
import java.util.Locale;

public abstract class MediaRecorderBase {

    public interface OnErrorListener {
        void onVideoError(int what, int extra);

        void onAudioError(int what, String message);
    }

    public interface OnPreparedListener {
        void onPrepared();
    }

    public interface OnEncodeListener {
        void onEncodeStart();

        void onEncodeProgress(int progress);

        void onEncodeComplete();

        void onEncodeError();
    }

    protected final Handler mainHandler = new Handler(Looper.getMainLooper());
    protected OnErrorListener onErrorListener;
    protected OnPreparedListener onPreparedListener;
    protected OnEncodeListener onEncodeListener;
    protected MediaObject mediaObject;
    protected MediaObject.MediaPart currentPart;
    protected boolean prepared;

    public static boolean isSupportFrontCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnEncodeListener(OnEncodeListener listener) {
        onEncodeListener = listener;
    }

    /** A new take keyed by key, its files in path. */
    public MediaObject setOutputDirectory(String key, String path) {
        mediaObject = new MediaObject(key, path);
        return mediaObject;
    }

    /** No camera preview to draw. */
    public void setSurfaceHolder(SurfaceHolder holder) {
    }

    /** Ready at once: reports onPrepared. */
    public void prepare() {
        prepared = true;
        if (onPreparedListener != null) {
            onPreparedListener.onPrepared();
        }
    }

    /** No camera to switch. */
    public void switchCamera() {
    }

    /** Starts a part; null when not prepared or no take is set. */
    public MediaObject.MediaPart startRecord() {
        if (!prepared || mediaObject == null) {
            return null;
        }
        currentPart = mediaObject.buildPart();
        return currentPart;
    }

    public void stopRecord() {
        if (currentPart != null) {
            currentPart.stop();
            currentPart = null;
        }
    }

    /** Nothing to focus: reports success on the main thread. */
    public boolean manualFocus(final Camera.AutoFocusCallback callback, List<Camera.Area> areas) {
        if (!prepared) {
            return false;
        }
        mainHandler.post(new Runnable() {
            public void run() {
                // The callback gets a null Camera here, whereas Android hands autofocus callbacks
                // the camera that focused.
                callback.onAutoFocus(true, null);
            }
        });
        return true;
    }

    /**
     * Writes the take's video (a square frame when square is true, else 3:4) as long as the kept
     * parts, in the background; the listener hears start, progress and the end on the main thread.
     */
    public void startEncoding(boolean square) {
        stopRecord();
        final MediaObject object = mediaObject;
        if (object == null) {
            return;
        }
        if (onEncodeListener != null) {
            onEncodeListener.onEncodeStart();
        }
        final String command = String.format(Locale.US,
                "ffmpeg -f lavfi -i color=c=gray:s=%s:r=10:d=%.3f -pix_fmt yuv420p \"%s\"",
                square ? "120x120" : "120x160", Math.max(object.getDuration(), 100) / 1000f,
                object.getOutputTempVideoPath());
        new Thread() {
            public void run() {
                final boolean done = UtilityAdapter.FFmpegRun("", command) == 0;
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (onEncodeListener == null) {
                            return;
                        }
                        if (done) {
                            onEncodeListener.onEncodeProgress(100);
                            onEncodeListener.onEncodeComplete();
                        } else {
                            onEncodeListener.onEncodeError();
                        }
                    }
                });
            }
        }.start();
    }

    public void release() {
        stopRecord();
        prepared = false;
    }
}

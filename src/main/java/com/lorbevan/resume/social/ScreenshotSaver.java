/*
 * Scales a screenshot to at most 640 pixels wide, then either hands the bitmap back or writes it
 * as a JPEG file. startSave chooses the path. A bitmap that is narrow enough and not being saved
 * is returned at once on the calling thread. Otherwise this thread does the scaling and saving in
 * the background. Results return through SaveResultHandler on the main looper, which reads
 * filePath, scaledBitmap and callback from this object.
 */
package com.lorbevan.resume.social;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.lorbevan.resume.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScreenshotSaver extends Thread {

    private Bitmap bitmap;
    private boolean saveToFile;
    String filePath;
    Bitmap scaledBitmap;
    ScreenshotSaveCallback callback;

    /**
     * Bound to the main looper, so callbacks run on the main thread even though run executes on
     * this worker thread.
     */
    private Handler handler = new SaveResultHandler(this, Looper.getMainLooper());

    public ScreenshotSaver(Bitmap bitmap, boolean saveToFile, String filePath) {
        this.bitmap = bitmap;
        this.saveToFile = saveToFile;
        this.filePath = filePath;
    }

    private void scaleBitmap() {
        if (bitmap.getWidth() > 640) {
            int newWidth = 640;
            // Keeps the aspect ratio. For a 1080 by 1920 bitmap: 640 times 1920 is 1228800,
            // divided by 1080 gives about 1137.78, which truncates to a height of 1137.
            int newHeight = (int) (newWidth * bitmap.getHeight() * 1.0f / bitmap.getWidth());
            scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            // The original is recycled once a scaled copy exists, so the caller must not use the
            // bitmap it passed in after a save that scales it.
            bitmap.recycle();
        } else {
            scaledBitmap = bitmap;
        }
    }

    public void startSave(ScreenshotSaveCallback callback) {
        this.callback = callback;

        if (bitmap != null) {
            if (bitmap.getWidth() > 640 || saveToFile) {
                if (this.callback != null) {
                    this.callback.onSaving();
                }
                // Thread.start may run only once per instance, so each saver serves a single
                // background save.
                start();
            } else {
                if (this.callback != null) {
                    this.callback.onBitmapReady(bitmap);
                }
            }
        } else {
            if (this.callback != null) {
                this.callback.onSaveFailed();
            }
        }
    }

    @Override
    public void run() {
        boolean saveFailed = false;
        FileOutputStream out = null;
        try {
            scaleBitmap();
            if (saveToFile) {
                File file = new File(filePath);
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                out = new FileOutputStream(file);
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                // Recycled right after writing, so the file path reports only the path through
                // message 169 and never a usable bitmap.
                scaledBitmap.recycle();
                handler.sendEmptyMessage(169);
            } else {
                handler.sendEmptyMessage(167);
            }
        } catch (IOException e) {
            ToastUtils.printError(e);
            saveFailed = true;
        } catch (OutOfMemoryError error) {
            ToastUtils.logDebug("Save resume screenshot oom    " + error.getMessage());
            saveFailed = true;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }

        // Failure is reported only after the stream is closed; success messages were already sent
        // inside the try block.
        if (saveFailed) {
            handler.sendEmptyMessage(175);
        }
    }
}

/*
 * Delivers ScreenshotSaver results on the main thread. The saver posts empty messages from its
 * worker thread, and this handler maps each code to a callback method that reads the saver's
 * shared fields.
 */
package com.lorbevan.resume.social;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class SaveResultHandler extends Handler {

    final ScreenshotSaver saver;

    SaveResultHandler(ScreenshotSaver saver, Looper looper) {
        super(looper);
        this.saver = saver;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no callback set, every message is dropped; codes other than the three listed are
        // ignored as well.
        if (saver.callback != null) {
            switch (msg.what) {
                case 167:
                    saver.callback.onBitmapReady(saver.scaledBitmap);
                    break;
                case 169:
                    saver.callback.onSaved(saver.filePath);
                    break;
                case 175:
                    saver.callback.onSaveFailed();
                    break;
            }
        }
    }

}

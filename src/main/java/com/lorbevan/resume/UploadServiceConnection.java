/*
 * Passes service binding callbacks into LorbeVanApplication. On connect it stores the binder in
 * the application's uploadService field, and on disconnect it clears that field. Until a binder is
 * stored, sendCommand and quitUploadService skip their calls.
 */
package com.lorbevan.resume;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.lorbevan.resume.home.UploadBinder;
import com.lorbevan.resume.util.ToastUtils;

/**
 * 上传服务连接
 *
 */
class UploadServiceConnection implements ServiceConnection {

    final LorbeVanApplication application;

    UploadServiceConnection(LorbeVanApplication application) {
        this.application = application;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        ToastUtils.logDebug("onServiceConnected");
        // The cast throws ClassCastException if the bound service returns a binder that is not an
        // UploadBinder.
        application.uploadService = (UploadBinder) service;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ToastUtils.logDebug("onServiceDisconnected");
        // Clearing the field makes later commands no-ops instead of calls into a service that has
        // gone away.
        application.uploadService = null;
    }
}

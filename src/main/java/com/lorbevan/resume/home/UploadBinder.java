/*
 * Binder returned by UploadService.onBind that turns a ServiceCommand into the matching service
 * call. A resume upload first loads the resume, while a setting upload is queued at once. Quit
 * sets the service's static quit flag, then finishIfIdle either stops the services or keeps
 * draining the queue.
 */
package com.lorbevan.resume.home;

import android.os.Binder;

import com.lorbevan.resume.util.ToastUtils;

public class UploadBinder extends Binder {

    final UploadService service;

    public UploadBinder(UploadService service) {
        this.service = service;
    }

    public void runCommand(ServiceCommand command, UploadParams settings) {
        ToastUtils.logDebug("runCommand   " + command.name());

        switch (command) {
            case SERVICE_COMMAND_UPLOAD_RESUME:
                service.queueResumeLoad(settings);
                break;
            case SERVICE_COMMAND_UPLOAD_SETTING:
                service.enqueueSettingUpload(settings);
                break;
            case SERVICE_COMMAND_QUIT:
                UploadService.quitRequested = true;
                service.finishIfIdle();
                break;
        }
    }
}

/*
 * Commands the upload service's binder accepts; UploadBinder.runCommand maps each one to a service
 * call.
 */
package com.lorbevan.resume.home;

public enum ServiceCommand {

    SERVICE_COMMAND_UPLOAD_RESUME,

    SERVICE_COMMAND_UPLOAD_SETTING,

    SERVICE_COMMAND_QUIT
}

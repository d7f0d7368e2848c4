/*
 * Names the two kinds of upload that UploadRequest subclasses report through getType.
 */
package com.lorbevan.resume.model2;

public enum  UploadType {
    UPLOAD_TYPE_RESUME,
    UPLOAD_TYPE_SETTING
}

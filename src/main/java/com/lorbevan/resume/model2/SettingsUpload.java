/*
 * Upload request that sends the user's push and searchability choices as the integers 1 or 0 under
 * "notify" and "findable", and reports itself as a settings upload.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.home.UploadParams;

import java.io.IOException;

public class SettingsUpload extends UploadRequest {
    public SettingsUpload(UploadParams profile, String token, String uid) {
        super(profile, token, uid);
    }

    @Override
    public void writeBody(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("uid");
        writer.value(uid);
        writer.name("token");
        writer.value(token);
        // A true flag becomes 1 and false becomes 0. Without a profile, both keys are still sent
        // and both default to 1.
        if (profile != null) {
            writer.name("notify");
            writer.value(profile.isAgreeReceivePush() ? 1 : 0);
            writer.name("findable");
            writer.value(profile.isAgreeResumeFoundable() ? 1 : 0);
        } else {
            writer.name("notify");
            writer.value(1);
            writer.name("findable");
            writer.value(1);
        }
        writer.endObject();
    }

    @Override
    public UploadType getType(){
        return UploadType.UPLOAD_TYPE_SETTING;
    }
}

/*
 * Upload request whose body carries the uid, the token, the full resume and two profile numbers,
 * and which reports itself as a resume upload.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.home.UploadParams;

import java.io.IOException;

public class ResumeUpload extends UploadRequest {
    /**
     * Must be non-null when writeBody runs, since its writeTo is called without a check.
     */
    private Resume resume;

    public ResumeUpload(Resume resume, UploadParams profile, String token, String uid){
        super(profile,token,uid);
        this.resume = resume;
    }

    @Override
    public void writeBody(JsonWriter writer) throws IOException {
        writer.beginObject();
        writer.name("uid");
        writer.value(uid);
        writer.name("token");
        writer.value(token);
        writer.name("resume");
        resume.writeTo(writer);
        // Without a profile, score and complete are still sent, as 0, so the body always has the
        // same keys.
        if (profile != null) {
            writer.name("score");
            writer.value(profile.getScore());
            writer.name("complete");
            writer.value(profile.getCompletion());
        } else {
            writer.name("score");
            writer.value(0);
            writer.name("complete");
            writer.value(0);
        }
        writer.endObject();
    }

    @Override
    public UploadType getType(){
        return UploadType.UPLOAD_TYPE_RESUME;
    }
}

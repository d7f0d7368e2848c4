/*
 * Base for upload requests: it stores the profile, token and uid that subclasses write into their
 * JSON body, and each subclass names its kind through getType.
 */
package com.lorbevan.resume.model2;

import com.google.gson.stream.JsonWriter;
import com.lorbevan.resume.home.UploadParams;

import java.io.IOException;

public abstract  class UploadRequest {
     /**
      * May be null; both subclasses here write fixed default values in that case.
      */
     protected UploadParams profile;
     protected String token;
     protected String uid;

    public UploadRequest(UploadParams profile, String token, String uid){
        this.profile = profile;
        this.token = token;
        this.uid = uid;
    }

     public UploadParams getProfile(){
        return profile;
    }

     public abstract void writeBody(JsonWriter writer) throws IOException ;

     public String getToken() {
        return token;
    }

     public String getUid() {
        return uid;
    }

     public abstract UploadType getType();
}

/*
 * Boolean outcome callback used by ResumeTask saves and ResumeLoadTask deletes.
 */
package com.lorbevan.resume.task;

public interface FlagCallback {

    void onResult(boolean saved);

    void onFailure();
}

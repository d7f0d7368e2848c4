/*
 * Outcome listener with no payload, used by ListSaveThread after a save.
 */
package com.lorbevan.resume.task;

public interface DoneListener {

    void onSuccess();

    void onFailure();
}

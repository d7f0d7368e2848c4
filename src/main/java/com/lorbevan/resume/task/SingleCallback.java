/*
 * One-result callback that CallbackThread subclasses call on the main thread.
 */
package com.lorbevan.resume.task;

public interface SingleCallback {

    void onSuccess(Object object);

    void onFailure();
}

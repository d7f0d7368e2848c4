/*
 * Hooks that a share reports its progress and outcome through; WeiboShareCallback implements them.
 */
package com.lorbevan.resume.social;

public interface ShareCallback {
    void showProgress();

    void onSuccess();

    void onFailure();
}

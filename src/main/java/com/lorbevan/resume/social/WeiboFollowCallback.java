/*
 * Progress of a follow request started by WeiboShareHelper.followOfficialAccount.
 */
package com.lorbevan.resume.social;

public interface WeiboFollowCallback {
    void onFollowStart();
    void onFollowSuccess();
    void onFollowFailure();
}

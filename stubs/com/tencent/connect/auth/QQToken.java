/* Stand-in for the QQ SDK (not served as a jar): only the members the app calls. */
package com.tencent.connect.auth;

/** The session of a QQ login: valid while the access token is set and not expired. */
public class QQToken {
    private String openId;
    private String accessToken;
    private long expireTimeInSecond;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    /** expiresIn counts seconds from now. */
    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expireTimeInSecond = System.currentTimeMillis() / 1000 + Long.parseLong(expiresIn);
    }

    public boolean isSessionValid() {
        return accessToken != null && System.currentTimeMillis() / 1000 < expireTimeInSecond;
    }
}

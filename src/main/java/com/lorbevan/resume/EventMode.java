package com.lorbevan.resume;

/**
 * Events sent through EventDispatcher to the single registered listener.
 */
public enum EventMode {

    /** Token 过期 */
    EVENT_MODE_TOKEN_EXPIRED,
    /** 用户登陆信息不正确　 */
    EVENT_MODE_ILEGAL_ACCOUNT,
    /** 应用升级　 */
    EVENT_MODE_UPDATE,
    /** 应用强制升级 */
    EVENT_MODE_FORCE_UPDATE
}

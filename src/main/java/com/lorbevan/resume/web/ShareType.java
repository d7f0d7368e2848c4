/*
 * Six share targets; each constant's ordinal follows its declaration order.
 */
package com.lorbevan.resume.web;

public enum ShareType {
    SHARE_TYPE_WEIBO,
    SHARE_TYPE_FRIENDCYCLE,
    SHARE_TYPE_WECHAT,
    SHARE_TYPE_EMAIL,
    SHARE_TYPE_DELIVER_WECHAT, SHARE_TYPE_DELIVER_EMAIL
}

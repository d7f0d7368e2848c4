package com.lorbevan.resume.model;

/**
 * 简历的每一个module, 一共九个
 */
public enum ResumeSection {

    // 基本信息
    RESUME_BASIC_INFO,
    // 头像
    RESUME_AVATAR,
    // 标签
    RESUME_TAG,
    //自我介绍
    RESUME_INTRO,
    //求职期望
    RESUME_EXPECTATION,
    //教育经历
    RESUME_EDUCATION,
    //荣誉
    RESUME_HONOR,
    //技能
    RESUME_SKILL,
    //经历
    RESUME_EXPERIENCE
}

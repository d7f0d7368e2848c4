package com.lorbevan.resume.daos;

import a.a.a.g;

public class UserDao$Properties {

    /**
     * Positions and column names must match UserDao.createTable.
     */
    public static final g Id = new g(0, Long.class, "id", true, "_id");
    public static final g UserId = new g(1, String.class, "userId", false, "user_id");
    public static final g ResumeJson = new g(2, String.class, "resumeJson", false, "resume_json");
}

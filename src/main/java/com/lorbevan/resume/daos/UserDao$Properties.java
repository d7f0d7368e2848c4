package com.lorbevan.resume.daos;

import de.greenrobot.dao.Property;

public class UserDao$Properties {

    /**
     * Positions and column names must match UserDao.createTable.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property UserId = new Property(1, String.class, "userId", false, "user_id");
    public static final Property ResumeJson = new Property(2, String.class, "resumeJson", false, "resume_json");
}

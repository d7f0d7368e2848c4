package com.lorbevan.resume.daos;

import a.a.a.g;

public class NotificationDao$Properties {

    /**
     * The first and last arguments must match the column position and name in createTable and
     * readEntity. Only Id passes true.
     */
    public static final g Id = new g(0, Long.class, "id", true, "_id");
    public static final g NotificationId = new g(1, Long.class, "notificationId", false, "notification_id");
    public static final g Title = new g(2, String.class, "title", false, "title");
    public static final g Subtitle = new g(3, String.class, "subtitle", false, "subtitle");
    public static final g CreatedAt = new g(4, String.class, "createdAt", false, "created_at");
    public static final g Type= new g(5, Integer.class, "type", false, "type");
    public static final g DetailJson = new g(6, String.class, "detailJson", false, "detail_json");
    public static final g HasRead = new g(7, Boolean.class, "hasRead", false, "has_read");
}

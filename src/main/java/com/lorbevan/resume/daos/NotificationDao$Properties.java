package com.lorbevan.resume.daos;

import de.greenrobot.dao.Property;

public class NotificationDao$Properties {

    /**
     * The first and last arguments must match the column position and name in createTable and
     * readEntity. Only Id passes true.
     */
    public static final Property Id = new Property(0, Long.class, "id", true, "_id");
    public static final Property NotificationId = new Property(1, Long.class, "notificationId", false, "notification_id");
    public static final Property Title = new Property(2, String.class, "title", false, "title");
    public static final Property Subtitle = new Property(3, String.class, "subtitle", false, "subtitle");
    public static final Property CreatedAt = new Property(4, String.class, "createdAt", false, "created_at");
    public static final Property Type= new Property(5, Integer.class, "type", false, "type");
    public static final Property DetailJson = new Property(6, String.class, "detailJson", false, "detail_json");
    public static final Property HasRead = new Property(7, Boolean.class, "hasRead", false, "has_read");
}

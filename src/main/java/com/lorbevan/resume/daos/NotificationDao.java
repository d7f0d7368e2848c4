/*
 * Maps NotificationBean objects to the NOTIFICATION table for greenDAO. createTable defines eight
 * columns in the same order as Properties. bindValues writes a bean's fields into those columns,
 * and readEntity rebuilds a bean from them. The SQLite row id kept in the bean's rowId is the key
 * used by getKey, and setKey fills it in after insert.
 */
package com.lorbevan.resume.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

import com.lorbevan.resume.model2.NotificationBean;

public class NotificationDao extends de.greenrobot.dao.AbstractDao {

    public static final String TABLENAME = "NOTIFICATION";

    /**
     * The first Property argument is the column ordinal, which must match both the CREATE TABLE
     * order and the cursor offsets read in readEntity.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property NotificationId = new Property(1, Long.class, "notificationId", false, "notification_id");
        public static final Property Title = new Property(2, String.class, "title", false, "title");
        public static final Property Subtitle = new Property(3, String.class, "subtitle", false, "subtitle");
        public static final Property CreatedAt = new Property(4, String.class, "createdAt", false, "created_at");
        public static final Property Type= new Property(5, Integer.class, "type", false, "type");
        public static final Property DetailJson = new Property(6, String.class, "detailJson", false, "detail_json");
        public static final Property HasRead = new Property(7, Boolean.class, "hasRead", false, "has_read");
    }

    public NotificationDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Passing true adds IF NOT EXISTS, so creating an existing table is a no-op rather than an SQL
     * error.
     */
    public static void createTable(SQLiteDatabase db, boolean ifExists) {
        String constraint = ifExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NOTIFICATION' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id

                "'notification_id' INTEGER," + // 1: notificationId
                "'title' TEXT," + // 2: title
                "'subtitle' TEXT," + // 3: subtitle
                "'created_at' TEXT," + // 4: createdAt
                "'type' INTEGER," + // 5: type
                "'detail_json' TEXT," + // 6: detailJson
                "'has_read' INTEGER);"); // 7: hasRead
    }

    /**
     * Statement positions are 1-based, so column ordinal n is bound at n+1. clearBindings runs
     * first so that a null field is left as SQL NULL rather than keeping the previous entity's
     * value on a reused statement.
     */
    protected void bindValues(SQLiteStatement stmt, NotificationBean entity) {
        stmt.clearBindings();

        // A null rowId leaves _id as NULL, and SQLite then assigns a new row id to the INTEGER
        // PRIMARY KEY on insert.
        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }

        // The bean's id goes into notification_id (position 2), not into the _id key column.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(2, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }

        // The bean's content is stored in the subtitle column.
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(4, content);
        }

        String createdAt = entity.getCreatedAt();
        if (createdAt != null) {
            stmt.bindString(5, createdAt);
        }

        Integer type = entity.getMessageType();
        if (type != null) {
            stmt.bindLong(6, type);
        }

        String detailJson = entity.getDetailJson();
        if (detailJson != null) {
            stmt.bindString(7, detailJson);
        }

        // The Boolean is stored as 1 or 0. readEntity turns it back with getShort != 0, so any
        // non-zero value reads as true.
        Boolean hasRead = entity.isRead();
        if (hasRead != null) {
            stmt.bindLong(8, hasRead ? 1L : 0L);
        }

    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (NotificationBean) entity);
    }

    /**
     * The key is the first entity column. A NULL _id yields null rather than 0.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Offset is the cursor column where this entity's columns begin. With offset 3, for example,
     * id is read from column 3 and hasRead from column 10. Constructor arguments follow column
     * order, and each NULL column becomes null.
     */
    public NotificationBean readEntity(Cursor cursor, int offset) {
        return new NotificationBean( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // notificationId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // subtitle
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createdAt
                cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // type
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // detailJson
                cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0 // hasRead
        );
    }

    /**
     * Refreshes an existing bean by building a fresh one from the cursor and copying its fields
     * with updateFrom.
     */
    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        ((NotificationBean) entity).updateFrom(readEntity(cursor, offset));
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Returns the SQLite row id, not the notification id. A null entity gives a null key.
     */
    public Long getKey(NotificationBean entity) {
        if (entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    } 

    @Override
    public Object getKey(Object entity) {
        return getKey((NotificationBean) entity);
    }

    /**
     * Called after insert to store the new SQLite row id in the bean, so later updates and deletes
     * can find the row.
     */
    protected Long setKey(NotificationBean entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setKey((NotificationBean) entity, rowId);
    }
}

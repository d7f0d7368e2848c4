/*
 * Maps UserResumeInfo objects to the three-column USER table. Each object holds a row id key, a
 * uid and a resume JSON string. bindValues writes the fields in column order and readEntity reads
 * them back. The row id kept in the bean is the key that greenDAO sets after insert and reads
 * through getKey.
 */
package com.lorbevan.resume.daos;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.Property;

import com.lorbevan.resume.model2.UserResumeInfo;

public class UserDao extends de.greenrobot.dao.AbstractDao {

    public static final String TABLENAME = "USER";

    /**
     * Property ordinals 0 to 2 must match the CREATE TABLE column order and the cursor offsets
     * used in readEntity.
     */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property UserId = new Property(1, String.class, "userId", false, "user_id");
        public static final Property ResumeJson = new Property(2, String.class, "resumeJson", false, "resume_json");
    }

    public UserDao(de.greenrobot.dao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifExists) {
        String constraint = ifExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" +
                "'_id' INTEGER PRIMARY KEY ," + // 0: id
                "'user_id' TEXT," + // 1: uid
                "'resume_json' TEXT);"); // 2: resume
    }

    /**
     * Binds at ordinal+1 after clearing old bindings. A null field stays SQL NULL, and a null
     * rowId lets SQLite assign a new key.
     */
    protected void bindValues(SQLiteStatement stmt, UserResumeInfo entity) {
        stmt.clearBindings();

        Long rowId = entity.getRowId();
        if (rowId != null) {
            stmt.bindLong(1, rowId);
        }

        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }

        String resume = entity.getResume();
        if (resume != null) {
            stmt.bindString(3, resume);
        }
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Object entity) {
        bindValues(stmt, (UserResumeInfo) entity);
    }

    /**
     * Reads _id at the entity's starting offset. NULL gives null.
     */
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Columns are read from offset upward in CREATE TABLE order: offset+0 is id, offset+1 is uid
     * and offset+2 is resume.
     */
    public UserResumeInfo readEntity(Cursor cursor, int offset) {
        return new UserResumeInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // resume
        );
    }

    @Override
    protected void readEntity(Cursor cursor, Object entity, int offset) {
        // Builds a temporary bean and copies only its rowId and resume into the existing one. The
        // uid already on the entity is kept unchanged.
        UserResumeInfo row = readEntity(cursor, offset);
        ((UserResumeInfo) entity).setRowId(row.getRowId());
        ((UserResumeInfo) entity).setResume(row.getResume());
    }

    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The key is the SQLite row id. A null entity returns null.
     */
    public Long getKey(UserResumeInfo entity) {
        if (entity != null) {
            return entity.getRowId();
        } else {
            return null;
        }
    } 

    @Override
    public Object getKey(Object entity) {
        return getKey((UserResumeInfo) entity);
    }

    /**
     * Stores the row id SQLite assigned on insert, so the object can be updated or deleted by key
     * later.
     */
    protected Long setKey(UserResumeInfo entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    protected Object updateKeyAfterInsert(Object entity, long rowId) {
        return setKey((UserResumeInfo) entity, rowId);
    }
}

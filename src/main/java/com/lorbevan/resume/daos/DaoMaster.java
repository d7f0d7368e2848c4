package com.lorbevan.resume.daos;

import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends a.a.a.b_2 {
    /**
     * Passed to SQLiteOpenHelper, so raising it triggers onUpgrade on existing databases.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * A new table must be added both here and in the constructor.
     */
    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        a(UserDao.class);
        a(NotificationDao.class);
    }

    public DaoSession newSession() {
        return new DaoSession(a_3, a.a.a.a.d.Session, c);
    }

}

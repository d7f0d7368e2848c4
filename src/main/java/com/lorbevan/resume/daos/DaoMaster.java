/*
 * Links the two greenDAO DAOs to one SQLite database. createAllTables builds both tables, and the
 * constructor registers both DAO classes. Each newSession passes the shared config map to a new
 * DaoSession.
 */
package com.lorbevan.resume.daos;

import android.database.sqlite.SQLiteDatabase;

public class DaoMaster extends de.greenrobot.dao.AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(SQLiteDatabase db, boolean ifNotExists) {
        UserDao.createTable(db, ifNotExists);
        NotificationDao.createTable(db, ifNotExists);
    }

    public DaoMaster(SQLiteDatabase db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass((Class) UserDao.class);
        registerDaoClass((Class) NotificationDao.class);
    }

    public DaoSession newSession() {
        // Uses the Session identity scope by default, so within one session an entity loaded twice
        // by the same key is the same object.
        return new DaoSession(db, de.greenrobot.dao.identityscope.IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(de.greenrobot.dao.identityscope.IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

}

package com.lorbevan.resume.daos;

import a.a.a.c_2;

import android.database.sqlite.SQLiteDatabase;

import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.model2.UserResumeInfo;

import java.util.Map;

public class DaoSession extends c_2 {

    private final a.a.a.b.a_2 userIdentityScope;
    private final a.a.a.b.a_2 notificationIdentityScope;

    private final UserDao userDao;
    private final NotificationDao notificationDao;

    /**
     * The DAO classes are the map keys and must match those registered in DaoMaster. If one is
     * missing, get returns null and calling a() on it throws NullPointerException. Each scope is
     * built before the DAO that takes it.
     */
    public DaoSession(SQLiteDatabase db, a.a.a.a.d type, Map daoConfigMap) {
        super(db);

        userIdentityScope = ((a.a.a.b.a_2) daoConfigMap.get(UserDao.class)).a();
        userIdentityScope.a(type);

        notificationIdentityScope = ((a.a.a.b.a_2) daoConfigMap.get(NotificationDao.class)).a();
        notificationIdentityScope.a(type);

        userDao = new UserDao(userIdentityScope, this);
        notificationDao = new NotificationDao(notificationIdentityScope, this);

        // Registers each entity class with its DAO.
        a(UserResumeInfo.class, userDao);
        a(NotificationBean.class, notificationDao);
    }
    
    public void clearIdentityScopes() {
        userIdentityScope.b().a();
        notificationIdentityScope.b().a();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

}

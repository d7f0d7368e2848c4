package com.lorbevan.resume.daos;

import de.greenrobot.dao.AbstractDaoSession;

import android.database.sqlite.SQLiteDatabase;

import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.model2.UserResumeInfo;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final de.greenrobot.dao.internal.DaoConfig userIdentityScope;
    private final de.greenrobot.dao.internal.DaoConfig notificationIdentityScope;

    private final UserDao userDao;
    private final NotificationDao notificationDao;

    /**
     * The DAO classes are the map keys and must match those registered in DaoMaster. If one is
     * missing, get returns null and calling clone() on it throws NullPointerException. Each scope is
     * built before the DAO that takes it.
     */
    public DaoSession(SQLiteDatabase db, de.greenrobot.dao.identityscope.IdentityScopeType type, Map daoConfigMap) {
        super(db);

        userIdentityScope = ((de.greenrobot.dao.internal.DaoConfig) daoConfigMap.get(UserDao.class)).clone();
        userIdentityScope.initIdentityScope(type);

        notificationIdentityScope = ((de.greenrobot.dao.internal.DaoConfig) daoConfigMap.get(NotificationDao.class)).clone();
        notificationIdentityScope.initIdentityScope(type);

        userDao = new UserDao(userIdentityScope, this);
        notificationDao = new NotificationDao(notificationIdentityScope, this);

        // Registers each entity class with its DAO.
        registerDao(UserResumeInfo.class, userDao);
        registerDao(NotificationBean.class, notificationDao);
    }
    
    public void clearIdentityScopes() {
        userIdentityScope.getIdentityScope().clear();
        notificationIdentityScope.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

}

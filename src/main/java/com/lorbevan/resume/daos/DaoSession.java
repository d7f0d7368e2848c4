package com.lorbevan.resume.daos;

import de.greenrobot.dao.AbstractDaoSession;

import android.database.sqlite.SQLiteDatabase;

import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.model2.UserResumeInfo;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final de.greenrobot.dao.internal.DaoConfig userDaoConfig;
    private final de.greenrobot.dao.internal.DaoConfig notificationDaoConfig;

    private final UserDao userDao;
    private final NotificationDao notificationDao;

    /**
     * The DAO classes are the map keys and must match those registered in DaoMaster. If one is
     * missing, get returns null and calling clone() on it throws NullPointerException. Each config is
     * built before the DAO that takes it.
     */
    public DaoSession(SQLiteDatabase db, de.greenrobot.dao.identityscope.IdentityScopeType type, Map daoConfigMap) {
        super(db);

        userDaoConfig = ((de.greenrobot.dao.internal.DaoConfig) daoConfigMap.get(UserDao.class)).clone();
        userDaoConfig.initIdentityScope(type);

        notificationDaoConfig = ((de.greenrobot.dao.internal.DaoConfig) daoConfigMap.get(NotificationDao.class)).clone();
        notificationDaoConfig.initIdentityScope(type);

        userDao = new UserDao(userDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);

        // Registers each entity class with its DAO.
        registerDao(UserResumeInfo.class, userDao);
        registerDao(NotificationBean.class, notificationDao);
    }
    
    public void clearIdentityScopes() {
        userDaoConfig.getIdentityScope().clear();
        notificationDaoConfig.getIdentityScope().clear();
    }

    public UserDao getUserDao() {
        return userDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

}

/*
 * Loads user records from the database: getCurrentResume looks up the row whose id is stored in
 * preferences and parses its resume JSON.
 */
package com.lorbevan.resume.util;

import android.content.Context;

import com.lorbevan.resume.daos.DaoSession;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.model2.UserResumeInfo;

import java.util.List;

public class UserUtils {

    public static Resume getCurrentResume(Context context, DaoSession daoSession) throws ResponseException {
        if (daoSession == null) {
            throw new ResponseException("DaoSession is null");
        }

        UserResumeInfo user = queryUserById(daoSession,
                SharedPrefs.getInstance(context).getLong("pref_key_user_id_db", -1L));
        return JsonHelper.parseResume(user.getResume());
    }

    public static UserResumeInfo queryUserById(DaoSession daoSession, long id) throws ResponseException {
        if (daoSession == null) {
            throw new ResponseException("DaoSession is null");
        }

        if (id <= 0) {
            throw new ResponseException("id is invalid!");
        }

        // A raw query on _id with the id bound as a parameter; only the first row is returned.
        List<UserResumeInfo> userBeans =
                daoSession.getUserDao().queryRaw("WHERE _id = ?", String.valueOf(id));

        if (!ValidUtils.isValidCollection(userBeans)) {
            throw new ResponseException("Cannot query user by this id: " + id);
        }

        return userBeans.get(0);
    }
}

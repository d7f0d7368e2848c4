/*
 * Static helpers that persist entities through a DaoSession and turn session failures into
 * ResponseException. Most take the session as an argument; createInitialNotification and
 * saveUserAndResume fetch it from the application. saveUserAndResume parses a server response,
 * stores the user row and records its row id in shared preferences, which updateResumeIfChanged
 * later reads to find the row to update.
 */
package com.lorbevan.resume.db;

import android.content.Context;

import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.daos.DaoSession;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.model2.Resume;
import com.lorbevan.resume.model2.UserResumeInfo;
import com.lorbevan.resume.model2.WriteMode;
import com.lorbevan.resume.util.DateUtils;
import com.lorbevan.resume.util.JsonHelper;
import com.lorbevan.resume.util.NotificationUtils;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;
import com.lorbevan.resume.util.UserUtils;

import java.util.Date;
import java.util.List;

public class DbUtils {
	/**
	 * 保存对象
	 */
	public static long saveObject(DaoSession session, Object entity)
			throws ResponseException {
		long rowId = -1;
		if (null != session) {
			try {
				// Insert or replace by key, so saving an entity whose key already exists
				// overwrites that row; any failure is logged and rethrown as ResponseException
				// naming the entity class.
				rowId = session.insertOrReplace(entity);
			} catch (Exception e) {
				ToastUtils.printError(e);
				throw new ResponseException("Save object failed ---- "
						+ entity.getClass().getName());
			}
		} else {
			throw new ResponseException("DaoSession is null");
		}
		return rowId;
	}

	/**
	 * 获取当前用户的简历
	 */
	public static Resume getResume(Context context, DaoSession session)
			throws ResponseException {
		return UserUtils.getCurrentResume(context, session);
	}

	/**
	 * 创建初始的消息
	 */
	public static void createInitialNotification(Context context) {
		DaoSession session = LorbeVanApplication.getInstance().getDaoSession();
		try {
			// An existing row with id 0 is reused, otherwise a new system notification is built;
			// either way its creation time is reset and the unread flag is set.
			NotificationBean dbNotification = NotificationUtils
					.queryNotification(session, 0L);
			if (dbNotification == null) {
				dbNotification = new NotificationBean();
				dbNotification.initSystemNotification(context);
			}
			dbNotification.setCreatedAt(DateUtils.formatDateTime(new Date()));
			saveObject(session, dbNotification);
			SharedPrefs.getInstance(context).commitBoolean(
					"pref_key_unread_msg", true);
		} catch (ResponseException e) {
			// Failures are only logged; callers get no signal that the save failed.
			ToastUtils.printError(e);
		}
	}

	/**
	 * 保存用户信息和简历信息
	 */
	public static void saveUserAndResume(Context context, String responseString)
			throws ResponseException {
		UserResumeInfo userResumeInfo = JsonHelper
				.parseUserInfo(responseString);
		// 保存用户数据
		JsonHelper.saveUserInfo(context, userResumeInfo);

		// 初始化当前 App 的信息
		LorbeVanApplication.getInstance().initializeApp();

		Resume resume = JsonHelper.parseResume(userResumeInfo.getResume());
		JsonHelper.saveCustomList(resume.getTag().getDefaultTags());

		DaoSession session = LorbeVanApplication.getInstance().getDaoSession();
		if (session == null) {
			throw new ResponseException("DaoSession is null");
		}
		// Plain insert, unlike saveObject's insertOrReplace; the returned row id is checked and,
		// when positive, stored in preferences for later lookup by updateResumeIfChanged.
		long rowId = session.insert(userResumeInfo);
		if (rowId <= 0) {
			throw new ResponseException("Save user object failed");
		}
		SharedPrefs.getInstance(context).commitLong(
				"pref_key_user_id_db", rowId);
		SharedPrefs.getInstance(context).commitString(
				"pref_key_resume_name",
				resume.getBasic().getName());
	}

	/**
	 * 清空数据库
	 */
	public static void clearDatabase(DaoSession session)
			throws ResponseException {
		if (session == null) {
			throw new ResponseException("DaoSession is null");
		}
		try {
			// Deletes only UserResumeInfo rows; other entity tables are left as they are.
			session.deleteAll(UserResumeInfo.class);
		} catch (Exception e) {
			throw new ResponseException("Clear database failed");
		}
	}

	/**
	 * 在一个事务中保存通知列表
	 */
	public static void saveNotifications(List notifications, DaoSession session)
			throws ResponseException {
		if (session == null) {
			throw new ResponseException("DaoSession is null");
		}
		try {
			// Runs every insert or update inside one transaction; an exception from any item rolls
			// back the batch and surfaces here as ResponseException.
			session.callInTx(new SaveNotificationTask(notifications, session));
		} catch (Exception e) {
			throw new ResponseException("save notification list failed");
		}
	}

	/**
	 * 更新 resume(returns true if the resume has been modified)
	 */
	public static boolean updateResumeIfChanged(Context context,
			DaoSession session, Resume resume) throws ResponseException {
		boolean isChanged = false;
		// Looks up the row id stored by saveUserAndResume, defaulting to -1 when none was saved.
		UserResumeInfo oldUserResume = UserUtils.queryUserById(session,
				SharedPrefs.getInstance(context).getLong(
						"pref_key_user_id_db", -1L));
		String strResume = JsonHelper.resumeToJson(resume,
				WriteMode.WRITE_MODE_LOCAL);
		// Compares the stored JSON string with the freshly serialized local form; the row is
		// updated even when they match.
		if (!oldUserResume.getResume().equals(strResume)) {
			isChanged = true;
		}
		oldUserResume.setResume(strResume);
		session.update(oldUserResume);
		return isChanged;
	}

	/**
	 * 删除对象
	 */
	public static void deleteObject(DaoSession session, Object entity)
			throws ResponseException {
		if (session == null) {
			throw new ResponseException("DaoSession is null");
		}
		try {
			// Same failure handling as saveObject: logged, then rethrown with the entity class
			// name.
			session.delete(entity);
		} catch (Exception e) {
			ToastUtils.printError(e);
			throw new ResponseException("Delete object failed ---- "
					+ entity.getClass().getName());
		}
	}

}

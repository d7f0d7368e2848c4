/*
 * Opens a per-user SQLite database through DevOpenHelper and exposes a DaoSession over it;
 * initDatabase must run before getDaoSession returns non-null, and closeDatabase clears cached
 * entities, closes the helper and nulls all three handles.
 */
package com.lorbevan.resume.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevan.resume.daos.DaoMaster;
import com.lorbevan.resume.daos.DaoSession;
import com.lorbevan.resume.daos.DevOpenHelper;
import com.lorbevan.resume.util.SharedPrefs;
import com.lorbevan.resume.util.ToastUtils;

public class DatabaseManager {

	private DevOpenHelper openHelper;
	private DaoMaster daoMaster;
	private DaoSession daoSession;
	private Context context;

	private DatabaseManager(Context context) {
		this.context = context;
	}

	public static DatabaseManager getInstance(Context context) {
		// Each call builds a new manager, so the handles live only in the instance the caller
		// keeps.
		return new DatabaseManager(context);
	}

	/**
	 * 使用 DaoMaster.OpenHelper
	 */
	public void initDatabase() {
		// 每个用户一个数据库, 没有保存用户 id 时使用 defaultUser
		String currentUserId = SharedPrefs.getInstance(context).getString(
				"pref_key_user_id", "defaultUser");
		// A stored id of abc gives the file abc.sqlite.
		String dbName = currentUserId + ".sqlite";
		ToastUtils.logInfo("DB name is " + dbName);
		openHelper = new DevOpenHelper(context, dbName, null);
		SQLiteDatabase db = openHelper.getWritableDatabase();
		daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}

	public DaoSession getDaoSession() {
		return daoSession;
	}

	public void closeDatabase() {
		if (daoSession != null) {
			// Clears the session's cached entity instances before the session is dropped.
			daoSession.clearIdentityScopes();
			daoSession = null;
		}

		if (null != openHelper) {
			openHelper.close();
			openHelper = null;
		}

		daoMaster = null;
	}
}

/*
 * Callable that DbUtils.saveNotifications passes to the session's transaction call; call delegates
 * to saveAll, which inserts notifications whose id is not yet stored and updates existing ones.
 */
package com.lorbevan.resume.db;

import com.lorbevan.resume.daos.DaoSession;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.util.NotificationUtils;

import java.util.List;
import java.util.concurrent.Callable;

class SaveNotificationTask implements Callable<Boolean> {

	private final List<NotificationBean> notifications;
	private final DaoSession session;

	SaveNotificationTask(List<NotificationBean> notifications,
			DaoSession session) {
		this.notifications = notifications;
		this.session = session;
	}

	public Boolean saveAll() throws ResponseException {
		for (NotificationBean notification : notifications) {
			// getId().longValue() needs a non-null id on every incoming notification.
			NotificationBean dbNotification = NotificationUtils
					.queryNotification(session, notification.getId().longValue());
			// 新通知直接插入, 已存在的先合并本地数据再更新
			if (dbNotification == null) {
				session.insert(notification);
			} else {
				// updateFrom takes data from the stored row before the update, so whatever it
				// copies survives the overwrite.
				notification.updateFrom(dbNotification);
				session.update(notification);
			}
		}
		return true;
	}

	@Override
	public Boolean call() throws ResponseException {
		return saveAll();
	}
}

/*
 * Reads and writes notification rows through greenDAO and parses server JSON with Gson's
 * JsonReader. Queries take a DaoSession and can filter by notification type through
 * applyTypeFilter, while saves use the DaoSession from LorbeVanApplication. Storing a list first
 * records the id of the first parsed notification through StorageUtil and then saves the beans;
 * storing a detail merges it with any existing row. Query and parse failures are rethrown as
 * ResponseException.
 */
package com.lorbevan.resume.util;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.lorbevan.resume.LorbeVanApplication;
import com.lorbevan.resume.daos.DaoSession;
import com.lorbevan.resume.daos.NotificationDao;
import com.lorbevan.resume.db.DbUtils;
import com.lorbevan.resume.exception.ResponseException;
import com.lorbevan.resume.model2.NotificationBean;
import com.lorbevan.resume.model2.NotificationDetail;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationUtils {

    public static long countNotifications(DaoSession daoSession, int[] types)
            throws ResponseException {
        if (daoSession == null) {
            throw new ResponseException("DaoSession is null");
        }
        QueryBuilder countBuilder = daoSession.getNotificationDao().queryBuilder();
        // A null or empty types array counts every notification.
        applyTypeFilter(types, countBuilder);
        try {
            return countBuilder.buildCount().count();
        } catch (Exception e) {
            throw new ResponseException("Query notification count failed");
        }
    }

    public static NotificationBean queryNotification(
            DaoSession daoSession, long id) throws ResponseException {
        if (daoSession == null) {
            throw new ResponseException("DaoSession is null");
        }
        // Only negative ids are rejected; zero is queried like any other id.
        if (id < 0) {
            throw new ResponseException("notificationId is invalid");
        }
        QueryBuilder queryBuilder = daoSession.getNotificationDao().queryBuilder();
        // unique returns null when no row matches, and saveNotificationDetail relies on that; any
        // exception thrown while querying becomes a ResponseException.
        queryBuilder.where(NotificationDao.Properties.NotificationId.eq(id));
        try {
            return (NotificationBean) queryBuilder.build().unique();
        } catch (Exception e) {
            throw new ResponseException("Query unique notification failed");
        }

    }

    public static List listNotifications(
            DaoSession daoSession, int[] types, int offset) throws ResponseException {
        if (daoSession == null) {
            throw new ResponseException("DaoSession is null");
        }
        QueryBuilder queryBuilder = daoSession.getNotificationDao().queryBuilder();
        applyTypeFilter(types, queryBuilder);
        // Newest first by CreatedAt; with offset 40, a call returns at most 20 rows, the 41st to
        // the 60th newest matching notifications.
        queryBuilder.orderDesc(NotificationDao.Properties.CreatedAt);
        // 20 and offset are passed on unchanged; offset is not checked here.
        queryBuilder.limit(20);
        queryBuilder.offset(offset);
        try {
            return queryBuilder.build().list();
        } catch (Exception e) {
            throw new ResponseException("Query notification list failed");
        }
    }

    public static void saveNotificationDetail(long notificationId, String jsonString)
            throws ResponseException {
        String jsonContent;
        try {
            JSONObject object = new JSONObject(jsonString);
            // content is read with optString, so a missing key does not throw; the value must
            // still pass ValidUtils.isValidString.
            jsonContent = object.optString("content");
        } catch (JSONException e) {
            throw new ResponseException("Get notification detail from response failed");
        }
        if (!ValidUtils.isValidString(jsonContent)) {
            throw new ResponseException("Notification detail is empty");
        }

        // A new bean keyed by notificationId carries the detail; if a row already exists,
        // updateFrom merges from it before the save.
        NotificationBean notificationBean = new NotificationBean(notificationId);
        notificationBean.setDetailJson(jsonContent);
        NotificationBean old =
                queryNotification(LorbeVanApplication.getInstance().getDaoSession(), notificationId);
        if (old != null) {
            notificationBean.updateFrom(old);
        }
        DbUtils.saveObject(LorbeVanApplication.getInstance().getDaoSession(), notificationBean);
    }

    public static void saveNotifications(String jsonString) throws ResponseException {
        ArrayList<NotificationBean> beans = parseNotificationList(jsonString);
        if (ValidUtils.isValidCollection(beans)) {
            // The id of the first parsed bean is passed as the latest notification id before the
            // list is stored.
            StorageUtil.saveLatestNotificationId(beans.get(0).getId(), -1);
            DbUtils.saveNotifications(beans, LorbeVanApplication.getInstance().getDaoSession());
        }
    }

    /**
     * Adds a Type filter: a null or empty array adds none, one type uses where, and two or more
     * use whereOr.
     */
    private static void applyTypeFilter(int[] types, QueryBuilder queryBuilder) {
        if (types != null && types.length > 0) {
            if (types.length == 1) {
                queryBuilder.where(NotificationDao.Properties.Type.eq(types[0]));
            } else if (types.length == 2) {
                queryBuilder.whereOr(NotificationDao.Properties.Type.eq(types[0]),
                        NotificationDao.Properties.Type.eq(types[1]));
            } else {
                // whereOr takes two conditions plus varargs, so types beyond the second go into
                // restConditions; for example, types 1, 4 and 7 give Type = 1 OR Type = 4 OR Type
                // = 7.
                WhereCondition[] restConditions = new WhereCondition[types.length - 2];
                for (int i = 2; i < types.length; i++) {
                    restConditions[i - 2] = NotificationDao.Properties.Type.eq(types[i]);
                }
                queryBuilder.whereOr(NotificationDao.Properties.Type.eq(types[0]),
                        NotificationDao.Properties.Type.eq(types[1]),
                        restConditions);
            }
        }
    }


    public static NotificationDetail parseNotificationDetail(String response)
            throws ResponseException {
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new StringReader(response));
            NotificationDetail notificationDetail = new NotificationDetail();
            // NotificationDetail reads its own fields from the reader, and the finally block
            // closes the reader whether or not parsing succeeds.
            notificationDetail.parseFromJson(jsonReader);
            return notificationDetail;
        } catch (IOException e) {
            throw new ResponseException("Parse notification detail failed");
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
    }

    private static ArrayList<NotificationBean> parseNotificationList(String response)
            throws ResponseException {
        JsonReader jsonReader = null;
        try {
            jsonReader = new JsonReader(new StringReader(response));
            ArrayList<NotificationBean> notificationBeans = null;
            // Only a top-level array is parsed; any other value is skipped and null is returned.
            if (jsonReader.peek() == JsonToken.BEGIN_ARRAY) {
                notificationBeans = new ArrayList<>();
                jsonReader.beginArray();
                while (jsonReader.hasNext()) {
                    NotificationBean notificationBean = new NotificationBean();
                    // Each bean consumes one array element from the shared reader, so hasNext then
                    // looks at the next element.
                    notificationBean.parseFromJson(jsonReader);
                    notificationBeans.add(notificationBean);
                }
                jsonReader.endArray();
            } else {
                jsonReader.skipValue();
            }
            return notificationBeans;
        } catch (IOException e) {
            // The parse error is logged before it is turned into a ResponseException.
            ToastUtils.printError(e);
            throw new ResponseException("Parse notification list failed");
        } finally {
            if (jsonReader != null) {
                try {
                    jsonReader.close();
                } catch (IOException e) {
                    ToastUtils.printError(e);
                }
            }
        }
    }
}

/*
 * Supplies the onUpgrade that DatabaseOpenHelper leaves abstract. On a version change it only
 * writes a warning log giving the old and new version numbers.
 */
package com.lorbevan.resume.daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.lorbevan.resume.util.ToastUtils;

public class DevOpenHelper extends DatabaseOpenHelper {
    public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ToastUtils.logWarning("Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
    }
}

/*
 * Opens the database at DaoMaster's schema version. On first creation it logs a warning and
 * creates both tables with IF NOT EXISTS. onUpgrade stays abstract, so a concrete subclass must
 * supply it.
 */
package com.lorbevan.resume.daos;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lorbevan.resume.util.ToastUtils;

public abstract class DatabaseOpenHelper extends SQLiteOpenHelper {
    public DatabaseOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        ToastUtils.logWarning("Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        DaoMaster.createAllTables(db, true);
    }
}

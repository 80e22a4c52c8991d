/*
 * Provides a singleton SQLite helper for the database file test.db at version 1. Both the readable
 * and the writable getters return one writable connection, which is cached in a static field and
 * reopened after it is closed, so every table class shares the same connection. The first creation
 * builds five tables from their table classes. Any version upgrade drops those tables and rebuilds
 * them, which discards all stored rows.
 */
package com.sm.announcer.datalayers.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sm.announcer.datalayers.storage.tables.TblCallContact;
import com.sm.announcer.datalayers.storage.tables.TblHistory;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.sm.announcer.datalayers.storage.tables.TblMessageContact;
import com.sm.announcer.datalayers.storage.tables.TblReminder;

public class DBHelper extends SQLiteOpenHelper {

    private static SQLiteDatabase writableDb;
    private static DBHelper dbHelper;
    private static final String DATABASE_NAME = "test.db";
    private static final int DATABASE_VERSION = 1;

    /**
     * Creates the helper lazily from the first context passed in; contexts passed in later calls
     * are ignored.
     */
    public static DBHelper getInstance(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
        return dbHelper;
    }

    /**
     * Returns the writable connection as well, so reads and writes go through the same cached
     * connection.
     */
    public SQLiteDatabase getReadableDatabase() {
        if (writableDb == null || !writableDb.isOpen()) {
            writableDb = super.getWritableDatabase();
        }
        return writableDb;
    }

    public SQLiteDatabase getWritableDatabase() {
        if (writableDb == null || !writableDb.isOpen()) {
            writableDb = super.getWritableDatabase();
        }
        return writableDb;
    }

    private DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TblHistory.createTable());
        db.execSQL(TblInstalledApplications.createTable());
        db.execSQL(TblCallContact.createTable());
        db.execSQL(TblMessageContact.createTable());
        db.execSQL(TblReminder.createTable());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // MessageContact and Reminders are dropped by literal name below, so those names must stay
        // equal to the names their table classes create.
        db.execSQL("DROP TABLE IF EXISTS " + TblHistory.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TblInstalledApplications.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + TblCallContact.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS MessageContact");
        db.execSQL("DROP TABLE IF EXISTS Reminders");
        onCreate(db);
    }

}

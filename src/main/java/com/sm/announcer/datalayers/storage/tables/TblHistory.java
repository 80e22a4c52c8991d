/*
 * Stores notification history in the HistoryData table, where text, time and date are kept as
 * strings with ids assigned automatically, and maps each row to a HistoryItem. Each instance uses
 * the shared connection from DBHelper. The full read returns rows in reverse of the order the
 * query yields them. The cursor readers close their cursor, and insert and delete catch and print
 * their exceptions, so callers are not told about failures.
 */
package com.sm.announcer.datalayers.storage.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sm.announcer.datalayers.storage.DBHelper;

import models.HistoryItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class TblHistory {

    private static final String _ID = "id";
    private static final String NOTIFICATION_TEXT = "notificationText";
    private static final String NOTIFICATION_TIME = "notificationTime";
    private static final String NOTIFICATION_DATE = "notificationDate";

    public static final String TABLE_NAME = "HistoryData";
    private final SQLiteDatabase database;

    public TblHistory(Context context) {
        this.database = DBHelper.getInstance(context).getWritableDatabase();
    }

    private Callable<List<HistoryItem>> getHistoryCallable() {
        return this::getAllDataFromDetails;
    }


    /**
     * The query has no ORDER BY, so the reversal depends on rows arriving in id order; for
     * example, ids 1, 2 and 3 come back as 3, 2, 1. A null or empty cursor gives an empty list,
     * and an exception returns the items read so far.
     */
    private List<HistoryItem> getAllData(Cursor cursor) {
        List<HistoryItem> historyList = new ArrayList<>();
        try {

            // Read from the last row backwards so the newest entries come first
            if (cursor != null && cursor.moveToLast()) {
                HistoryItem item;

                int indID = cursor.getColumnIndex(_ID);
                int indDate = cursor.getColumnIndex(NOTIFICATION_DATE);
                int indText = cursor.getColumnIndex(NOTIFICATION_TEXT);
                int indTime = cursor.getColumnIndex(NOTIFICATION_TIME);

                // The loop ends once moveToPrevious steps before the first row.
                while (!cursor.isBeforeFirst()) {

                    item = new HistoryItem();
                    item.setId(cursor.getLong(indID));
                    item.setDate(cursor.getString(indDate));
                    item.setText(cursor.getString(indText));
                    item.setTime(cursor.getString(indTime));
                    historyList.add(item);
                    cursor.moveToPrevious();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return historyList;
    }

    /**
     * Reads only the first row. If no row matched, it returns a blank HistoryItem rather than
     * null.
     */
    private HistoryItem getSingleDataFromDB(Cursor cursor) {
        HistoryItem item = new HistoryItem();
        try {

            if (cursor != null && cursor.moveToFirst()) {

                int indID = cursor.getColumnIndex(_ID);
                int indDate = cursor.getColumnIndex(NOTIFICATION_DATE);
                int indText = cursor.getColumnIndex(NOTIFICATION_TEXT);
                int indTime = cursor.getColumnIndex(NOTIFICATION_TIME);

                item.setId(cursor.getLong(indID));
                item.setDate(cursor.getString(indDate));
                item.setText(cursor.getString(indText));
                item.setTime(cursor.getString(indTime));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return item;
    }

    public List<HistoryItem> getAllDataFromDetails() {
        return getAllData(database.rawQuery("SELECT * FROM " + TABLE_NAME, null));
    }

    /**
     * The id is placed in the SQL as a quoted literal, which SQLite compares numerically against
     * the integer key.
     */
    public HistoryItem getDataFromId(long id) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + _ID + "='" + id + "'";
        Cursor cursor = database.rawQuery(query, null);
        return getSingleDataFromDB(cursor);
    }


    /**
     * The item's id is not written, so each call creates a new row with a fresh id.
     */
    public void insertData(HistoryItem item) {

        ContentValues values = new ContentValues();
        try {
            values.put(NOTIFICATION_DATE, item.getDate());
            values.put(NOTIFICATION_TEXT, item.getText());
            values.put(NOTIFICATION_TIME, item.getTime());
            database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the row with this id; an id that does not exist changes nothing.
     */
    public void removeDataFromTable(long id) {
        try {

            database.delete(TABLE_NAME, _ID + "='" + id + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three data columns are text, so ordering by date or time would compare them as strings.
     */
    public static String createTable() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (  `" + _ID + "` INTEGER PRIMARY KEY , " +
                " `" + NOTIFICATION_TEXT + "` VARCHAR, " +
                " `" + NOTIFICATION_TIME + "` VARCHAR, " +
                " `" + NOTIFICATION_DATE + "` VARCHAR  " +
                ") ";
    }
}

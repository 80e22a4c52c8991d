/*
 * Keeps reminders in the Reminders SQLite table. Each row holds an integer id and text columns for
 * the message (stored as reminderName), the time, an am_pm marker and the date. Reads go through
 * rawQuery, and getAllData or getSingleDataFromDB map the rows to Reminder objects and close the
 * cursor. Writes use ContentValues on the shared writable database taken from DBHelper in the
 * constructor, and createTable gives the schema.
 */
package com.sm.announcer.datalayers.storage.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sm.announcer.datalayers.storage.DBHelper;

import models.Reminder;

import java.util.ArrayList;
import java.util.List;

public class TblReminder {

    public static final String TABLE_NAME = "Reminders";
    private static final String _ID = "id";
    private static final String REMINDER_NAME = "reminderName";
    private static final String REMINDER_TIME = "reminderTime";
    private static final String REMINDER_AM_PM = "am_pm";
    private static final String REMINDER_DATE = "reminderDate";
    private final SQLiteDatabase database;

    public TblReminder(Context context) {
        this.database = DBHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Maps every row to a Reminder and closes the cursor in finally. A null or empty cursor gives
     * an empty list, and an exception returns the reminders built before it. The reminderName
     * column fills the Reminder's message.
     */
    private List<Reminder> getAllData(Cursor cursor) {
        List<Reminder> dataList = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(REMINDER_NAME);
                int indTime = cursor.getColumnIndex(REMINDER_TIME);
                int indDate = cursor.getColumnIndex(REMINDER_DATE);
                int indAmPm = cursor.getColumnIndex(REMINDER_AM_PM);


                while (!cursor.isAfterLast()) {

                    Reminder obj = new Reminder();
                    obj.setId(cursor.getLong(indID));
                    obj.setMessage(cursor.getString(indName));
                    obj.setTime(cursor.getString(indTime));
                    obj.setDate(cursor.getString(indDate));
                    obj.setAmPm(cursor.getString(indAmPm));

                    dataList.add(obj);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return dataList;
    }

    /**
     * Fills a Reminder from the first row only. When the query found nothing, the new Reminder
     * comes back with no field set from the table instead of null.
     */
    private Reminder getSingleDataFromDB(Cursor cursor) {
        Reminder obj = new Reminder();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(REMINDER_NAME);
                int indTime = cursor.getColumnIndex(REMINDER_TIME);
                int indDate = cursor.getColumnIndex(REMINDER_DATE);
                int indAmPm = cursor.getColumnIndex(REMINDER_AM_PM);

                obj.setId(cursor.getLong(indID));
                obj.setMessage(cursor.getString(indName));
                obj.setTime(cursor.getString(indTime));
                obj.setDate(cursor.getString(indDate));
                obj.setAmPm(cursor.getString(indAmPm));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return obj;
    }

    public List<Reminder> getAllReminders() {
        Cursor cursor = database.rawQuery("SELECT * FROM Reminders", null);
        return getAllData(cursor);
    }

    /**
     * The int id is quoted inside the SQL; integer affinity on id converts it back, so it still
     * matches the primary key.
     */
    public Reminder getDataFromId(int id) {
        String sql = "SELECT * FROM Reminders WHERE id='" + id + "'";
        Cursor cursor = database.rawQuery(sql, null);
        return getSingleDataFromDB(cursor);
    }

    /**
     * No id is put, so SQLite assigns a new one and every call adds a row; a stored reminder is
     * changed through updateData instead.
     */
    public void insertData(Reminder obj) {
        ContentValues values = new ContentValues();
        try {
            values.put(REMINDER_NAME, obj.getMessage());
            values.put(REMINDER_TIME, obj.getTime());
            values.put(REMINDER_AM_PM, obj.getAmPm());
            values.put(REMINDER_DATE, obj.getDate());
            database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The numeric id is written straight into the where clause; deleting an id that is not present
     * changes nothing.
     */
    public void removeDataFromTable(long id) {
        try {
            database.delete(TABLE_NAME, _ID + "='" + id + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matches on obj.getId(), so the object must carry the id read from the table; all four text
     * columns are overwritten from the object.
     */
    public void updateData(Reminder obj) {
        try {
            String[] whereArgs = new String[]{String.valueOf(obj.getId())};
            ContentValues values = new ContentValues();
            values.put(REMINDER_NAME, obj.getMessage());
            values.put(REMINDER_TIME, obj.getTime());
            values.put(REMINDER_AM_PM, obj.getAmPm());
            values.put(REMINDER_DATE, obj.getDate());
            String where = _ID + "=?";
            database.update(TABLE_NAME, values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the statement text only; IF NOT EXISTS makes repeated execution harmless.
     */
    public static String createTable() {

        String createTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( ";
        createTable = createTable + " `id` INTEGER PRIMARY KEY ";
        createTable = createTable + ", " + " `reminderName` VARCHAR";
        createTable = createTable + ", " + " `reminderTime` VARCHAR";
        createTable = createTable + ", " + " `am_pm` VARCHAR";
        createTable = createTable + ", " + " `reminderDate` VARCHAR ";
        createTable = createTable + " ) ";
        return createTable;
    }

}

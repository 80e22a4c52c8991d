/*
 * Reads and writes the CallContact table and maps its rows to Contact objects with an id, a name,
 * a number and an integer isSelected flag that the queries test against '1' and '0'. Each instance
 * takes the shared writable connection from DBHelper when it is constructed. The private cursor
 * readers consume and close the cursor they are given. The write methods catch and print
 * exceptions, so callers are not told about failures, while the existence checks let exceptions
 * propagate. Bulk import runs in a single transaction: it renames contacts whose number is already
 * stored and inserts only the new numbers.
 */
package com.sm.announcer.datalayers.storage.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sm.announcer.datalayers.storage.DBHelper;

import models.Contact;

import java.util.ArrayList;
import java.util.List;

public class TblCallContact {

    private static final String _ID = "id";
    private static final String CONTACT_NAME = "name";
    private static final String CONTACT_ISSELECTED = "isSelected";
    private static final String CONTACT_NUMBER = "number";

    public static final String TABLE_NAME = "CallContact";
    private final SQLiteDatabase database;

    public TblCallContact(Context context) {
        this.database = DBHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Walks the rows from first to last. A null or empty cursor gives an empty list, an exception
     * partway through returns the contacts collected so far, and the cursor is closed in every
     * case.
     */
    private List<Contact> getAllData(Cursor cursor) {
        List<Contact> contactList = new ArrayList<>();
        try {

            if (cursor != null && cursor.moveToFirst()) {
                Contact contact;

                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(CONTACT_NAME);
                int indNumber = cursor.getColumnIndex(CONTACT_NUMBER);
                int indIsSelected = cursor.getColumnIndex(CONTACT_ISSELECTED);

                while (!cursor.isAfterLast()) {

                    contact = new Contact();
                    contact.setId(cursor.getInt(indID));
                    contact.setName(cursor.getString(indName));
                    contact.setNumber(cursor.getString(indNumber));
                    contact.setIsSelected(cursor.getInt(indIsSelected));
                    contactList.add(contact);
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return contactList;
    }

    /**
     * Reads only the first row and leaves isSelected unset. If no row matched, it returns a blank
     * Contact rather than null.
     */
    private Contact getSingleDataFromDB(Cursor cursor) {
        Contact contact = new Contact();
        try {

            if (cursor != null && cursor.moveToFirst()) {

                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(CONTACT_NAME);
                int indNumber = cursor.getColumnIndex(CONTACT_NUMBER);

                contact.setId(cursor.getInt(indID));
                contact.setName(cursor.getString(indName));
                contact.setNumber(cursor.getString(indNumber));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return contact;
    }

    /**
     * Returns true when at least one row stores this number. A null argument becomes the text
     * "null" through String.valueOf and is compared as that text.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String number) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + CONTACT_NUMBER + "=?";
        try (Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(number)})) {
            if (cursor.getCount() > 0) {
                return true;
            }
            return false;
        }
    }

    public boolean checkIsDataIsSelected(String number) {
        // The isSelected column has INTEGER affinity, so the quoted '1' compares equal to a stored
        // 1.
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + CONTACT_NUMBER + "=?" + " AND " + CONTACT_ISSELECTED + " = '1'";
        try (Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(number)})) {
            if (cursor.getCount() > 0) {
                return true;
            }
            return false;
        }
    }

    public List<Contact> getAllDataFromDetails() {
        return getAllData(database.rawQuery("SELECT * FROM " + TABLE_NAME, null));
    }

    /**
     * The id is placed in the SQL as a quoted literal, which SQLite compares numerically against
     * the integer key. If no row matches, the result is a blank Contact.
     */
    public Contact getDataFromId(long id) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + _ID + "='" + id + "'";
        Cursor cursor = database.rawQuery(query, null);
        return getSingleDataFromDB(cursor);
    }

    public List<Contact> getDataFromNotSelected() {
        return getAllData(database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CONTACT_ISSELECTED + " = '0'", null));
    }

    public List<Contact> getDataFromSelected() {
        return getAllData(database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CONTACT_ISSELECTED + " = '1'", null));
    }

    /**
     * The count is the number of rows returned by the same selected-rows query that
     * getDataFromSelected runs.
     */
    public int getSelectedCount(){
        int count = 0;
        try (Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + CONTACT_ISSELECTED + " = '1'", null)) {
            if (cursor != null){
                count = cursor.getCount();
            }
            return count;
        }
    }

    /**
     * The ContentValues object is reused: each contact first updates only the name on every row
     * with its number, and only when no row changed are the number and flag added and a row
     * inserted. For example, if 555 is stored with isSelected 0 and the import gives 555 with
     * isSelected 1, only the name changes and the flag stays 0. Contacts with a null or empty
     * number are skipped, and any exception rolls back the whole batch because
     * setTransactionSuccessful is never reached.
     */
    public void insertBulkData(List<Contact> contacts) {

        database.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            for (Contact contact : contacts) {

                if (!TextUtils.isEmpty(contact.getNumber())) {
                    values.clear();
                    values.put(CONTACT_NAME, contact.getName());
                    // Only insert when no existing row with this number was updated
                    if (database.update(TABLE_NAME, values, CONTACT_NUMBER + "=?", new String[]{contact.getNumber()}) == 0) {
                        values.put(CONTACT_NUMBER, contact.getNumber());
                        values.put(CONTACT_ISSELECTED, contact.getIsSelected());
                        database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * No id is supplied and the schema puts no constraint on number, so each call adds a new row
     * and calling twice with the same number stores two rows.
     */
    public void insertData(Contact contact) {

        ContentValues values = new ContentValues();
        try {
            values.put(CONTACT_NAME, contact.getName());
            values.put(CONTACT_NUMBER, contact.getNumber());
            values.put(CONTACT_ISSELECTED, contact.getIsSelected());
            database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row that stores this number.
     */
    public void removeDataFromTable(String number) {
        try {

            database.delete(TABLE_NAME, CONTACT_NUMBER + "=?", new String[]{String.valueOf(number)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Changes only the name column of the row whose id matches.
     */
    public void updateData(String id, String name, String number) {
        try {

            String[] args = {id + ""};

            ContentValues values = new ContentValues();
            values.put(CONTACT_NAME, name);
            String where = _ID + "=?";
            database.update(TABLE_NAME, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the selection flag on every row that stores this number.
     */
    public void updateDataUsingNumber(String number, int isSelected) {
        try {

            String[] args = new String[]{number};
            ContentValues values = new ContentValues();
            values.put(CONTACT_ISSELECTED, isSelected);
            String where = CONTACT_NUMBER + "=?";
            database.update(TABLE_NAME, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the selection flag on the single row whose id matches.
     */
    public void updateData(int id, int isSelected) {
        try {

            String[] args = new String[]{id + ""};
            ContentValues values = new ContentValues();
            values.put(CONTACT_ISSELECTED, isSelected);
            String where = _ID + "=?";
            database.update(TABLE_NAME, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An INTEGER PRIMARY KEY id is assigned automatically on insert, and no column is unique apart
     * from id.
     */
    public static String createTable() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (  `" + _ID + "` INTEGER PRIMARY KEY , " +
                " `" + CONTACT_NAME + "` VARCHAR, " +
                " `" + CONTACT_ISSELECTED + "` INTEGER, " +
                " `" + CONTACT_NUMBER + "` VARCHAR  " +
                ") ";
    }
}

/*
 * Stores message contacts in the MessageContact SQLite table, one row per id with a name, a number
 * and an isSelected integer. Each instance takes the shared writable database from DBHelper when
 * it is constructed and runs every query and write against it. Read methods hand their cursors to
 * getAllData or getSingleDataFromDB, which map rows to Contact objects and close the cursor. The
 * check and count methods close theirs through try-with-resources. Writes match rows either by id
 * or by number, and createTable supplies the schema text.
 */
package com.sm.announcer.datalayers.storage.tables;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.sm.announcer.datalayers.storage.DBHelper;

import models.Contact;

import java.util.ArrayList;
import java.util.List;

public class TblMessageContact {

    public static final String TABLE_NAME = "MessageContact";
    private static final String _ID = "id";
    private static final String CONTACT_NAME = "name";
    private static final String CONTACT_NUMBER = "number";
    private static final String CONTACT_ISSELECTED = "isSelected";
    /**
     * Fetched once in the constructor and shared by all methods of this instance.
     */
    private final SQLiteDatabase database;

    public TblMessageContact(Context context) {
        this.database = DBHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Turns every row of the cursor into a Contact and closes the cursor in finally, so callers
     * must not use it afterwards. A null or empty cursor gives an empty list. An exception partway
     * through returns the contacts read before it instead of throwing. Column indexes are looked
     * up once before the loop because they are the same on every row.
     */
    private List<Contact> getAllData(Cursor cursor) {
        List<Contact> dataList = new ArrayList<>();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(CONTACT_NAME);
                int indNumber = cursor.getColumnIndex(CONTACT_NUMBER);
                int indIsSelected = cursor.getColumnIndex(CONTACT_ISSELECTED);


                while (!cursor.isAfterLast()) {

                    Contact obj = new Contact();
                    obj.setId(cursor.getInt(indID));
                    obj.setName(cursor.getString(indName));
                    obj.setNumber(cursor.getString(indNumber));
                    obj.setIsSelected(cursor.getInt(indIsSelected));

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
     * Reads only the first row, and from it only id, name and number; isSelected is not read. When
     * no row matched, the new Contact comes back with no field set from the table, so callers get
     * an object and never null.
     */
    private Contact getSingleDataFromDB(Cursor cursor) {
        Contact obj = new Contact();
        try {
            if (cursor != null && cursor.moveToFirst()) {
                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(CONTACT_NAME);
                int indNumber = cursor.getColumnIndex(CONTACT_NUMBER);
                obj.setId(cursor.getInt(indID));
                obj.setName(cursor.getString(indName));
                obj.setNumber(cursor.getString(indNumber));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return obj;
    }

    /**
     * Any row whose number equals the argument counts, including duplicates. The argument passes
     * through String.valueOf, so a null number is sent as the text "null" and matches only rows
     * that hold that text.
     */
    public boolean CheckIsDataAlreadyInDBorNot(String number) {
        String sql = "SELECT * FROM MessageContact WHERE number=?";
        try (Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(number)})) {
            return cursor.getCount() > 0;
        }
    }

    public boolean checkIsDataIsSelected(String number) {
        // The text '1' is compared with the INTEGER column isSelected; SQLite converts it to the
        // integer 1 first, so rows stored as 1 match.
        String sql = "SELECT * FROM MessageContact WHERE number=? AND isSelected = '1'";
        try (Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(number)})) {
            return cursor.getCount() > 0;
        }
    }

    /**
     * Matches by name instead of number; if several rows share a name, one selected row is enough
     * to return true.
     */
    public boolean checkIsDataIsSelectedFromName(String name) {
        String sql = "SELECT * FROM MessageContact WHERE name=? AND isSelected = '1'";
        try (Cursor cursor = database.rawQuery(sql, new String[]{String.valueOf(name)})) {
            return cursor.getCount() > 0;
        }
    }

    public List<Contact> getAllDataFromDetails() {
        Cursor cursor = database.rawQuery("SELECT * FROM MessageContact", null);
        return getAllData(cursor);
    }

    /**
     * The long id is quoted inside the SQL; integer affinity on id converts '7' back to 7, so the
     * lookup still hits the primary key.
     */
    public Contact getDataFromId(long id) {
        String sql = "SELECT * FROM MessageContact WHERE id='" + id + "'";
        Cursor cursor = database.rawQuery(sql, null);
        return getSingleDataFromDB(cursor);
    }

    public List<Contact> getDataFromNotSelected() {
        @SuppressLint("Recycle") Cursor cursor = database.rawQuery("SELECT * FROM MessageContact WHERE isSelected = '0'", null);
        return getAllData(cursor);
    }

    public List<Contact> getDataFromSelected() {
        @SuppressLint("Recycle") Cursor cursor = database.rawQuery("SELECT * FROM MessageContact WHERE isSelected = '1'", null);
        return getAllData(cursor);
    }

    /**
     * Counts by walking the result set instead of using COUNT(*); the result equals the size of
     * the list getDataFromSelected returns.
     */
    public int getSelectedCount() {
        try (Cursor cursor = database.rawQuery("SELECT * FROM MessageContact WHERE isSelected = '1'", null)) {
            if (cursor != null) {
                return cursor.getCount();
            }
            return 0;
        }
    }

    /**
     * Merges a list into the table by number inside one transaction. For each contact with a
     * non-empty number, the name of every row with that number is refreshed first. A new row,
     * carrying the contact's number and isSelected, is inserted only when no row matched, so
     * existing rows keep their isSelected. Example: a stored 555 row selected 1 and an incoming
     * 555 contact selected 0 leave the row selected, with the new name. A number repeated later in
     * the list updates the row inserted earlier.
     */
    public void insertBulkData(List<Contact> dataList) {
        database.beginTransaction();
        ContentValues values = new ContentValues();
        try {
            for (Contact data : dataList) {
                if (!TextUtils.isEmpty(data.getNumber())) {
                    // The same ContentValues is reused, so clearing it stops the number and
                    // isSelected put for an earlier insert from leaking into this update.
                    values.clear();
                    values.put(CONTACT_NAME, data.getName());
                    int updated = database.update(TABLE_NAME, values, CONTACT_NUMBER + "=?",
                            new String[]{data.getNumber()});
                    if (updated == 0) {
                        values.put(CONTACT_NUMBER, data.getNumber());
                        values.put(CONTACT_ISSELECTED, data.getIsSelected());
                        database.insertWithOnConflict(TABLE_NAME, null, values,
                                SQLiteDatabase.CONFLICT_IGNORE);
                    }
                }
            }
            // Reached only if no contact threw; otherwise endTransaction rolls back every row
            // written in this call. An empty list commits nothing.
            database.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Only id is a key and no id is put, so each call adds a row with a fresh id, even for a
     * number already stored.
     */
    public void insertData(Contact obj) {
        ContentValues values = new ContentValues();
        try {
            values.put(CONTACT_NAME, obj.getName());
            values.put(CONTACT_NUMBER, obj.getNumber());
            values.put(CONTACT_ISSELECTED, obj.getIsSelected());
            database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every row with that number; a number that is not stored deletes nothing and raises
     * nothing.
     */
    public void removeDataFromTable(String number) {
        try {
            database.delete(TABLE_NAME, CONTACT_NUMBER + "=?", new String[]{String.valueOf(number)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Overwrites the name and number of the row with this id and leaves isSelected unchanged; an
     * id with no row changes nothing.
     */
    public void updateData(String id, String name, String number) {
        try {
            String[] whereArgs = new String[]{String.valueOf(id)};
            ContentValues values = new ContentValues();
            values.put(CONTACT_NAME, name);
            values.put(CONTACT_NUMBER, number);
            String where = _ID + "=?";
            database.update(TABLE_NAME, values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets isSelected on all rows that share the number, whereas updateData(int, int) targets a
     * single id.
     */
    public void updateDataUsingNumber(String number, int isSelected) {
        try {
            String[] whereArgs = new String[]{number};
            ContentValues values = new ContentValues();
            values.put(CONTACT_ISSELECTED, isSelected);
            String where = CONTACT_NUMBER + "=?";
            database.update(TABLE_NAME, values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateData(int id, int isSelected) {
        try {
            String[] whereArgs = new String[]{String.valueOf(id)};
            ContentValues values = new ContentValues();
            values.put(CONTACT_ISSELECTED, isSelected);
            String where = _ID + "=?";
            database.update(TABLE_NAME, values, where, whereArgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only returns the CREATE statement text. IF NOT EXISTS lets it run again on an existing table
     * without error. The readers look columns up by name, so the column order here does not affect
     * them.
     */
    public static String createTable() {

        String createTable = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( ";
        createTable = createTable + " `id` INTEGER PRIMARY KEY ";
        createTable = createTable + ", " + " `name` VARCHAR";
        createTable = createTable + ", " + " `isSelected` INTEGER";
        createTable = createTable + ", " + " `number` VARCHAR ";
        createTable = createTable + " ) ";
        return createTable;
    }

}

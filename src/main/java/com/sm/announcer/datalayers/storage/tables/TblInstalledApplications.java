/*
 * Reads and writes the InstalledAppsData table and maps its rows to AppInfo objects keyed in
 * practice by package name, each with an integer isSelected flag that the queries test against '1'
 * and '0'. Each instance takes the shared writable connection from DBHelper. The private cursor
 * readers consume and close the cursor they are given. The write methods catch and print
 * exceptions, so callers are not told about failures, while the existence check lets exceptions
 * propagate.
 */
package com.sm.announcer.datalayers.storage.tables;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.sm.announcer.datalayers.storage.DBHelper;

import models.AppInfo;

import java.util.ArrayList;
import java.util.List;

public class TblInstalledApplications {

    private static final String _ID = "id";
    private static final String APP_NAME = "appName";
    private static final String APP_ICON = "appIcon";
    private static final String APPS_ISSELECTED = "isSelected";
    private static final String APPS_PACKAGE_NAME = "appPackageName";

    public static final String TABLE_NAME = "InstalledAppsData";
    private final SQLiteDatabase database;

    public TblInstalledApplications(Context context) {
        this.database = DBHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * Walks the rows from first to last. A null or empty cursor gives an empty list, an exception
     * returns the apps read so far, and the cursor is closed in every case.
     */
    private List<AppInfo> getAllData(Cursor cursor) {
        List<AppInfo> appList = new ArrayList<>();
        try {

            if (cursor != null && cursor.moveToFirst()) {
                AppInfo appInfo;

                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(APP_NAME);
                int indIcon = cursor.getColumnIndex(APP_ICON);
                int indIsSelected = cursor.getColumnIndex(APPS_ISSELECTED);
                int indPackage = cursor.getColumnIndex(APPS_PACKAGE_NAME);

                while (!cursor.isAfterLast()) {

                    appInfo = new AppInfo();
                    appInfo.setId(cursor.getInt(indID));
                    appInfo.setAppName(cursor.getString(indName));
                    appInfo.setPackageName(cursor.getString(indPackage));
                    appInfo.setIsSelected(cursor.getInt(indIsSelected));
                    appList.add(appInfo);
                    cursor.moveToNext();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return appList;
    }

    /**
     * Reads only the first row. If no row matched, it returns a blank AppInfo rather than null.
     */
    private AppInfo getSingleDataFromDB(Cursor cursor) {
        AppInfo appInfo = new AppInfo();
        try {

            if (cursor != null && cursor.moveToFirst()) {

                int indID = cursor.getColumnIndex(_ID);
                int indName = cursor.getColumnIndex(APP_NAME);
                int indIcon = cursor.getColumnIndex(APP_ICON);
                int indIsSelected = cursor.getColumnIndex(APPS_ISSELECTED);
                int indPackage = cursor.getColumnIndex(APPS_PACKAGE_NAME);

                appInfo.setId(cursor.getInt(indID));
                appInfo.setAppName(cursor.getString(indName));
                appInfo.setPackageName(cursor.getString(indPackage));
                appInfo.setIsSelected(cursor.getInt(indIsSelected));

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) cursor.close();
        }
        return appInfo;
    }

    /**
     * Returns true when at least one row stores this package name. A null argument is compared as
     * the text "null".
     */
    public boolean CheckIsDataAlreadyInDBorNot(String packageName) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + APPS_PACKAGE_NAME + "=?";
        try (Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(packageName)})) {
            if (cursor.getCount() > 0) {
                return true;
            }
            return false;
        }
    }


    public List<AppInfo> getAllDataFromInstallApps() {
        return getAllData(database.rawQuery("SELECT * FROM " + TABLE_NAME, null));
    }

    /**
     * The quoted '0' compares equal to a stored 0 because the column has INTEGER affinity.
     */
    public List<AppInfo> getDataFromNotSelected() {
        return getAllData(database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + APPS_ISSELECTED + "= '0'", null));
    }

    /**
     * If several rows share the package name, only the first one returned is used.
     */
    public AppInfo getDataFromPackageName(String packageName) {
        String query = "SELECT * FROM " + TABLE_NAME + " WHERE " + APPS_PACKAGE_NAME + "=?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(packageName)});
        return getSingleDataFromDB(cursor);
    }

    public List<AppInfo> getDataFromSelected() {
        return getAllData(database.rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + APPS_ISSELECTED + "= '1'", null));
    }

    /**
     * No id is supplied and package name is not unique, so each call adds a row; callers that want
     * one row per package must run CheckIsDataAlreadyInDBorNot first.
     */
    public void insertData(AppInfo appInfo) {
        ContentValues values = new ContentValues();
        try {
            values.put(APP_NAME, appInfo.getAppName());
            values.put(APPS_PACKAGE_NAME, appInfo.getPackageName());
            values.put(APPS_ISSELECTED, appInfo.getIsSelected());
            database.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes every row that stores this package name.
     */
    public void removeDataFromTable(String packageName) {
        try {

            database.delete(TABLE_NAME, APPS_PACKAGE_NAME + "=?", new String[]{String.valueOf(packageName)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appending an empty string turns a null package name into the text "null". The flag is set on
     * every row that stores the package.
     */
    public void updateData(String packageName, int isSelected) {
        try {

            String[] args = {packageName + ""};
            ContentValues values = new ContentValues();
            values.put(APPS_ISSELECTED, isSelected);
            String where = APPS_PACKAGE_NAME + "=?";
            database.update(TABLE_NAME, values, where, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The id column is an INTEGER PRIMARY KEY assigned automatically on insert, and no other
     * column carries a constraint.
     */
    public static String createTable() {
        return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (  `" + _ID + "` INTEGER PRIMARY KEY , " +
                " `" + APP_NAME + "` VARCHAR, " +
                " `" + APP_ICON + "` blob, " +
                " `" + APPS_ISSELECTED + "` INTEGER, " +
                " `" + APPS_PACKAGE_NAME + "` VARCHAR  " +
                ") ";
    }
}

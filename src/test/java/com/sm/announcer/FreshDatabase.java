package com.sm.announcer;

import android.database.sqlite.SQLiteDatabase;

import com.sm.announcer.datalayers.storage.DBHelper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * Empties the app's database. Its helper (DBHelper) is a static that outlives a test's
 * application, so rows would pass from one test to the next.
 */
final class FreshDatabase {

    static void clear() {
        SQLiteDatabase db = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.close();
        SQLiteDatabase.deleteDatabase(new File(db.getPath()));
    }
}

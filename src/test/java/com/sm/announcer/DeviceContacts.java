/*
 * Stands in for the contacts provider so tests control which names the app finds. install()
 * registers an instance under the contacts authority and hands it the name-number pairs. query()
 * returns every pair for any URI except a phone lookup. For a lookup it returns only the pairs
 * whose number matches the URI's last segment. The columns are always DISPLAY_NAME and NUMBER,
 * whatever projection is asked for; the write methods change nothing.
 */
package com.sm.announcer;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.PhoneNumberUtils;

import org.robolectric.Robolectric;

/**
 * The device's contacts for a test: a contacts provider answering the two queries the app makes,
 * phone lookup by number and the list of phone numbers.
 */
public class DeviceContacts extends ContentProvider {

    /**
     * Alternates name, number; the count must be even, since query reads the entry at i + 1.
     */
    private String[] namesAndNumbers = new String[0];

    /**
     * Installs the provider with pairs of name and number: install("Ann", "+1 555 0100", ...).
     */
    public static void install(String... namesAndNumbers) {
        // Each call registers the provider again; CallAnnouncerTest calls it a second time in a
        // test to replace the contacts from its setup.
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY).namesAndNumbers = namesAndNumbers;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Matches the filter URI as a prefix, since the looked-up number follows it as the last
        // path segment.
        boolean lookup = uri.toString().startsWith(ContactsContract.PhoneLookup.CONTENT_FILTER_URI.toString());
        MatrixCursor cursor = new MatrixCursor(new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER});
        for (int i = 0; i < namesAndNumbers.length; i += 2) {
            // PhoneNumberUtils.compare matches loosely, so "555 0102" matches a lookup for
            // "+15550102".
            if (!lookup || PhoneNumberUtils.compare(namesAndNumbers[i + 1], uri.getLastPathSegment())) {
                cursor.addRow(new Object[]{namesAndNumbers[i], namesAndNumbers[i + 1]});
            }
        }
        return cursor;
    }

    @Override
    public boolean onCreate() {
        // Returns true so the provider counts as created.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}

/*
 * Tests each table class directly on the application context, with FreshDatabase.clear before
 * every test so that counts start from nothing. Contact rows are found by phone number, installed
 * apps by package name, and reminders and history by the id the table assigns on insert. Each test
 * writes through the table's own insert and update methods and reads the rows back through its
 * query methods, so a change on either side shows up here.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.sm.announcer.datalayers.storage.tables.TblCallContact;
import com.sm.announcer.datalayers.storage.tables.TblHistory;
import com.sm.announcer.datalayers.storage.tables.TblInstalledApplications;
import com.sm.announcer.datalayers.storage.tables.TblMessageContact;
import com.sm.announcer.datalayers.storage.tables.TblReminder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import models.AppInfo;
import models.Contact;
import models.HistoryItem;
import models.Reminder;

/**
 * The tables the screens write and the announcers read.
 */
@RunWith(RobolectricTestRunner.class)
public class TablesTest {

    /**
     * The application context every table in these tests is opened with.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void emptyDatabase() {
        FreshDatabase.clear();
    }

    /**
     * Builds an unsaved Contact, where selected is 0 or 1, the int the tables keep for the user's
     * choice.
     */
    private static Contact contact(String name, String number, int selected) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setNumber(number);
        contact.setIsSelected(selected);
        return contact;
    }

    @Test
    public void callContactsUpsertByNumberAndKeepTheChoice() {
        TblCallContact table = new TblCallContact(context);
        table.insertBulkData(Arrays.asList(contact("Ann", "+15550001", 0), contact("Bob", "+15550002", 0), contact("No number", "", 0)));
        // Selects Ann by number; 1 means selected.
        table.updateDataUsingNumber("+15550001", 1);
        // re-reading the device renames a contact and keeps its selection
        table.insertBulkData(Arrays.asList(contact("Ann Lee", "+15550001", 0)));

        List<Contact> all = table.getAllDataFromDetails();
        // Two rows, not four: the row with an empty number is not kept, and inserting +15550001
        // again updates Ann's row instead of adding one.
        assertEquals(2, all.size());
        List<Contact> selected = table.getDataFromSelected();
        assertEquals(1, selected.size());
        // The upsert took the new name but kept Ann's selection, even though the new contact
        // carried 0.
        assertEquals("Ann Lee", selected.get(0).getName());
        assertEquals(1, table.getSelectedCount());
        assertTrue(table.checkIsDataIsSelected("+15550001"));
        assertFalse(table.checkIsDataIsSelected("+15550002"));
        // Reports whether the row exists, whether or not it is selected, unlike
        // checkIsDataIsSelected.
        assertTrue(table.CheckIsDataAlreadyInDBorNot("+15550002"));
        // Bob is the only stored row that is not selected.
        assertEquals("Bob", table.getDataFromNotSelected().get(0).getName());

        // Deletes the row by its number.
        table.removeDataFromTable("+15550002");
        assertFalse(table.CheckIsDataAlreadyInDBorNot("+15550002"));
    }

    @Test
    public void messageContactsMatchBySelectedNumberOrName() {
        // Message contacts can also be looked up by name, but only a selected row counts as a
        // match.
        TblMessageContact table = new TblMessageContact(context);
        table.insertBulkData(Arrays.asList(contact("Ann", "+15550001", 0), contact("Bob", "+15550002", 0)));
        table.updateDataUsingNumber("+15550002", 1);

        assertTrue(table.checkIsDataIsSelected("+15550002"));
        assertTrue(table.checkIsDataIsSelectedFromName("Bob"));
        // Ann is stored but not selected, so matching her name is not enough.
        assertFalse(table.checkIsDataIsSelectedFromName("Ann"));
        assertEquals(1, table.getSelectedCount());
    }

    @Test
    public void installedAppsSplitBySelectionAndDeleteByPackage() {
        TblInstalledApplications table = new TblInstalledApplications(context);
        // Each package name comes from the lowercased app name: Mail gives com.example.mail.
        for (String name : new String[]{"Mail", "Maps"}) {
            AppInfo app = new AppInfo();
            app.setAppName(name);
            app.setPackageName("com.example." + name.toLowerCase());
            app.setIsSelected(0);
            table.insertData(app);
        }
        // Selects an app by its package name.
        table.updateData("com.example.mail", 1);

        assertEquals("Mail", table.getDataFromSelected().get(0).getAppName());
        assertEquals("Maps", table.getDataFromNotSelected().get(0).getAppName());
        // Reads a single row back by package, together with its stored selection flag.
        assertEquals(1, table.getDataFromPackageName("com.example.mail").getIsSelected());

        table.removeDataFromTable("com.example.mail");
        assertTrue(table.getDataFromSelected().isEmpty());
        // Only Maps remains, and it is not selected.
        assertEquals(1, table.getAllDataFromInstallApps().size());
    }

    @Test
    public void remindersAreUpdatedAndDeletedById() {
        TblReminder table = new TblReminder(context);
        Reminder reminder = new Reminder();
        reminder.setMessage("Take medicine");
        reminder.setTime("09:30");
        reminder.setAmPm("P.M");
        reminder.setDate("16/12/2026");
        table.insertData(reminder);

        // The table assigns the id on insert, so the stored row is read back to learn it.
        Reminder stored = table.getAllReminders().get(0);
        stored.setMessage("Call mum");
        stored.setTime("10:15");
        // Finds the row by the reminder's id and rewrites its fields; AmPm was not changed, so it
        // stays P.M.
        table.updateData(stored);
        Reminder updated = table.getDataFromId(stored.getId());
        assertEquals("Call mum", updated.getMessage());
        assertEquals("10:15", updated.getTime());
        assertEquals("P.M", updated.getAmPm());

        table.removeDataFromTable(stored.getId());
        assertTrue(table.getAllReminders().isEmpty());
    }

    @Test
    public void historyListsNewestFirst() {
        TblHistory table = new TblHistory(context);
        // Both items have the same time and date, so the order checked below cannot come from
        // those strings; "second" was inserted last.
        for (String text : new String[]{"first", "second"}) {
            HistoryItem item = new HistoryItem();
            item.setText(text);
            item.setTime("10:00 AM, Monday");
            item.setDate("14/12/2026");
            table.insertData(item);
        }
        List<HistoryItem> items = table.getAllDataFromDetails();
        assertEquals("second", items.get(0).getText());

        // Deleting by id removes only that row.
        table.removeDataFromTable(items.get(0).getId());
        assertEquals(1, table.getAllDataFromDetails().size());
        assertEquals("first", table.getAllDataFromDetails().get(0).getText());
    }
}

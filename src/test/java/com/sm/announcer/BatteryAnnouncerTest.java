/*
 * Drives the battery announcements through system-style broadcasts. Each test empties the database
 * and starts the speech service. battery() sends one broadcast with status, level and a scale of
 * 100, then returns what the next new TextToSpeech spoke. An empty list therefore means nothing
 * new was announced for that broadcast.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import com.common.module.storage.AppPref;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The system's battery broadcasts reach the BatteryStatusReceiver the speech service registers.
 */
@RunWith(RobolectricTestRunner.class)
public class BatteryAnnouncerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        FreshDatabase.clear();
        Announcements.startService();
    }

    @After
    public void clearTables() {
        FreshDatabase.clear();
    }

    private List<String> battery(String action, int status, int level) {
        // The scale is fixed at 100, so the level reads as a percentage: level 40 is 40%.
        app.sendBroadcast(new Intent(action).putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100));
        return Announcements.spoken();
    }

    @Test
    public void chargerLevelStepsFullRemovedAndLowAreEachAnnouncedOnce() {
        AppPref prefs = AppPref.getInstance(app);
        // Turns on the connected, disconnected and remove-charger switches; the second test leaves
        // them off.
        for (String key : new String[]{"power_connected", "power_disconnected", "remove_charger"}) {
            prefs.setValue(key, true);
        }
        // The prefix is put before the level text, giving "Charge at 40% charged" at level 40.
        prefs.setValue("battery_status_prefix_message", "Charge at ");
        String changed = Intent.ACTION_BATTERY_CHANGED;

        assertEquals(Arrays.asList("Charger connected"), battery(changed, BatteryManager.BATTERY_STATUS_CHARGING, 37));
        // A second broadcast at the same 37 while charging is silent; the connection is announced
        // once.
        assertEquals(Collections.emptyList(), battery(changed, BatteryManager.BATTERY_STATUS_CHARGING, 37));
        assertEquals(Arrays.asList("Charge at 40% charged"), battery(changed, BatteryManager.BATTERY_STATUS_CHARGING, 40));
        // At 50, after 40 was spoken, nothing is said.
        assertEquals(Collections.emptyList(), battery(changed, BatteryManager.BATTERY_STATUS_CHARGING, 50));
        assertEquals(Arrays.asList(app.getString(R.string.full_battery_message)), battery(changed, BatteryManager.BATTERY_STATUS_FULL, 100));
        // Discharging at 99 right after the full state gives the remove-charger message.
        assertEquals(Arrays.asList(app.getString(R.string.charger_remove_message)), battery(changed, BatteryManager.BATTERY_STATUS_DISCHARGING, 99));
        assertEquals(Arrays.asList(app.getString(R.string.low_battery_message)), battery(Intent.ACTION_BATTERY_LOW, BatteryManager.BATTERY_STATUS_DISCHARGING, 15));
    }

    @Test
    public void chargerConnectedIsSilentWithItsSwitchOff() {
        // With no switch set, charging is silent, so the connected switch is off by default.
        assertEquals(Collections.emptyList(), battery(Intent.ACTION_BATTERY_CHANGED, BatteryManager.BATTERY_STATUS_CHARGING, 37));
    }
}

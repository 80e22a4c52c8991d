/*
 * Starts the app through AppStart.start and checks that it lands on MainActivity with every home
 * tile shown, Battery status among the visible texts, and ivEnd visible.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.sm.announcer.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startLandsOnHomeWithItsTiles() throws Exception {
        Activity landed = AppStart.start();

        assertEquals(MainActivity.class, landed.getClass());
        for (int tile : new int[]{R.id.rlCall, R.id.rlMessage, R.id.rlAppNotification, R.id.rlTime,
                R.id.rlReminder, R.id.rlBatteryStatus, R.id.rlMasterControl, R.id.rlSettings}) {
            // isShown also needs every ancestor to be visible, so a tile inside a hidden group
            // fails here.
            assertTrue(landed.findViewById(tile).isShown());
        }
        assertTrue(AppStart.visibleTexts(landed.getWindow().getDecorView()).contains("Battery status"));
        assertEquals(View.VISIBLE, landed.findViewById(R.id.ivEnd).getVisibility());
    }
}

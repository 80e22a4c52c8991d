/*
 * Robolectric tests that deliver one push message by starting FCMIntentService with a
 * messaging-event intent, then open MainActivity and use WorkManager's TestDriver to make the
 * engagement work come due. Each batch of posted notifications is read as "title: text". The first
 * test expects exactly the push notification and one engagement notification. The second turns on
 * REMOVE_ADS_KEY and expects neither.
 */
package com.sm.announcer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.common.module.storage.AppPref;
import com.sm.announcer.activities.MainActivity;
import com.sm.announcer.notification.push.service.FCMIntentService;
import com.sm.announcer.notification.workmanager.NotificationWorkManager;
import com.sm.announcer.notification.workmanager.NotificationWorkStart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Push messages (FCMIntentService) and the 12-hour engagement notification MainActivity's start
 * schedules.
 */
@RunWith(RobolectricTestRunner.class)
public class PushAndEngagementTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void start() {
        // The test WorkManager must be in place before MainActivity enqueues anything, so the
        // TestDriver can release that work.
        WorkManagerTestInitHelper.initializeTestWorkManager(app);
    }

    /**
     * Delivers a push message, then opens the app and lets its engagement work come due, online; returns
     * the texts of what each posted (both number their notification by the second, so each is read
     * before the next can replace it).
     */
    private List<String> pushThenTwelveHours() throws Exception {
        Robolectric.buildService(FCMIntentService.class, new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("title", "New voices").putExtra("body", "Try the new voices")).create().startCommand(0, 1);
        // The push notification is read right away, before the engagement notification can replace
        // it.
        List<String> texts = posted();
        Robolectric.buildActivity(MainActivity.class).setup();
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(app);
        WorkManager work = WorkManager.getInstance(app);
        // Releasing the start work's initial delay lets it run. The 12-hour work is then looked up
        // by its unique name.
        for (WorkInfo start : work.getWorkInfosByTag(NotificationWorkStart.class.getName()).get()) {
            driver.setInitialDelayMet(start.getId());
        }
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        for (WorkInfo every12Hours : work.getWorkInfosForUniqueWork(NotificationWorkManager.class.getName()).get()) {
            // The work needs its constraints met, such as being online, as well as its period
            // elapsed before the driver runs it.
            driver.setAllConstraintsMet(every12Hours.getId());
            driver.setPeriodDelayMet(every12Hours.getId());
        }
        texts.addAll(posted());
        return texts;
    }

    private List<String> posted() {
        List<String> texts = new ArrayList<>();
        for (Notification posted : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Only notifications that carry text are collected.
            if (posted.extras.containsKey(Notification.EXTRA_TEXT)) {
                texts.add(posted.extras.getString(Notification.EXTRA_TITLE) + ": " + posted.extras.getString(Notification.EXTRA_TEXT));
            }
        }
        return texts;
    }

    @Test
    public void pushMessageAndTheTwelveHourWorkPostNotifications() throws Exception {
        List<String> posted = pushThenTwelveHours();

        assertTrue(posted.toString(), posted.contains("New voices: Try the new voices"));
        assertTrue(posted.toString(), posted.contains("Announcer: " + app.getString(R.string.notification_description)));
        // The count of two rules out repeats or extra notifications alongside the expected pair.
        assertEquals(2, posted.size());
    }

    @Test
    public void noneOnceAdsAreRemoved() throws Exception {
        // With this flag on, neither the push message nor the 12-hour work is expected to post
        // anything.
        AppPref.getInstance(app).setValue("REMOVE_ADS_KEY", true);

        assertTrue(pushThenTwelveHours().isEmpty());
    }
}

/*
 * Service that keeps a ReminderReceiver registered for boot-completed while the service is alive.
 * On each start, when the reminder shout preference is on (default on), it schedules a repeating
 * wall-clock alarm that broadcasts to ReminderReceiver every minute, with the first alarm 60
 * seconds from now. START_STICKY asks the system to recreate the service if it is killed.
 */
package com.sm.announcer.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.receivers.ReminderReceiver;

import java.util.Calendar;

public class ReminderService extends Service {
    private BroadcastReceiver receiver;
    AlarmManager alarmManager;
    AppPref prefs = AppPref.getInstance(this);

    @Override
    public IBinder onBind(Intent intent) {
        // The service is start-only; binding throws.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Registered here and unregistered in onDestroy, so each registration is paired with one
        // removal.
        receiver = new ReminderReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // on Stop
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (prefs.getValue(getString(R.string.key_reminder_shout_enable), true)) {
            // Request code 0 and the same explicit intent resolve to the same PendingIntent on
            // every start, so setRepeating replaces the earlier alarm instead of adding another.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, ReminderReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.SECOND, 60);
            // RTC does not wake a sleeping device; the alarm is delivered once the device wakes.
            alarmManager.setRepeating(AlarmManager.RTC,
                    calendar.getTimeInMillis(),
                    60 * 1000,
                    pendingIntent);
        }

        return START_STICKY;
    }
}

/*
 * A started service that keeps a TimeReceiver registered for the boot broadcast while it runs. On
 * each start it arms a minute-by-minute alarm whose broadcast goes to TimeReceiver. onCreate
 * registers the receiver and onDestroy unregisters it, so the registration lasts only as long as
 * the service.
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
import com.sm.announcer.receivers.TimeReceiver;

import java.util.Calendar;

/**
 * Below Android M, the time announcer's tick: registers TimeReceiver for boot and schedules a
 * repeating alarm aimed at it, as ReminderService does for reminders.
 */
public class TimeService extends Service {
    private BroadcastReceiver receiver;
    AlarmManager alarmManager;
    /**
     * AppPref reaches for the context only on first use, so creating it here, before the service's
     * context is attached, works.
     */
    AppPref prefs = AppPref.getInstance(this);

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();

        receiver = new TimeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // The enable setting defaults to true, so an unset key arms the alarm; when it is false
        // this call arms nothing.
        if (prefs.getValue(getString(R.string.key_time_shout_enable), true)) {
            // Fires at the start of the next minute, then every minute, replacing any earlier alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(this, TimeReceiver.class), PendingIntent.FLAG_IMMUTABLE);
            alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            Calendar calendar = Calendar.getInstance();
            // At 10:15:42.300 the first trigger becomes 10:16:42.300, then 10:16:00.000 once
            // seconds and milliseconds are zeroed.
            calendar.add(Calendar.MINUTE, 1);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            alarmManager.setRepeating(AlarmManager.RTC,
                    calendar.getTimeInMillis(),
                    60 * 1000,
                    pendingIntent);
        }

        // START_STICKY asks the system to recreate the service after it is killed, which reruns
        // onCreate and onStartCommand.
        return START_STICKY;
    }
}

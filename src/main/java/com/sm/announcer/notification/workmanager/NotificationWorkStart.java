/*
 * One-shot worker that schedules NotificationWorkManager as unique periodic work every 12 hours,
 * run only while a network connection is present. The unique work name and the tag are both
 * NotificationWorkManager's class name.
 */
package com.sm.announcer.notification.workmanager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

public class NotificationWorkStart extends Worker {

    private PeriodicWorkRequest mPeriodicWorkRequest;

    public NotificationWorkStart(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        mPeriodicWorkRequest =
                new PeriodicWorkRequest.Builder(NotificationWorkManager.class, 12L, TimeUnit.HOURS)
                        .addTag(NotificationWorkManager.class.getName())
                        .setConstraints(constraints)
                        .build();

        // Run request on the system.
        WorkManager.getInstance(getApplicationContext()).enqueueUniquePeriodicWork(NotificationWorkManager.class.getName(), ExistingPeriodicWorkPolicy.KEEP, mPeriodicWorkRequest);

        return Result.success();
    }
}

/*
 * Background worker that, on each run, logs the call, calls AppUtils.rescheduleJob with the
 * application context, then sends two implicit broadcasts (time announcement first, then reminder)
 * and reports success.
 */
package com.sm.announcer.services;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;
import androidx.work.Worker;

import app.ads.AppUtils;
import logging.Logger;

public class ReminderWork extends Worker {

    public ReminderWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {

        Logger.log("doWork", "called");

        AppUtils.rescheduleJob(getApplicationContext());

        // The broadcasts carry only an action string and no extras.
        Intent timeIntent = new Intent("BROADCAST_ANNOUNCE_TIME_RECEIVER");
        getApplicationContext().sendBroadcast(timeIntent);

        Intent reminderIntent = new Intent("BROADCAST_ANNOUNCE_REMINDER_RECEIVER");
        getApplicationContext().sendBroadcast(reminderIntent);

        // Success is returned regardless of whether any receiver handled the broadcasts, since
        // sendBroadcast is asynchronous and returns nothing.
        return Result.success();
    }
}

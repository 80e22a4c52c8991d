/*
 * Job that, on each run, sends the time and reminder announcement broadcasts, then on M and above
 * calls AppUtils.rescheduleJob so further runs follow.
 */
package com.sm.announcer.services;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.ads.AppUtils;

import logging.Logger;

public class TimerJobService extends JobService {
    Context context;

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        context = getApplicationContext();
        Logger.log("Job", "Job");
        sendBroadcast(new Intent("BROADCAST_ANNOUNCE_TIME_RECEIVER"));
        sendBroadcast(new Intent("BROADCAST_ANNOUNCE_REMINDER_RECEIVER"));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            AppUtils.rescheduleJob(getApplicationContext());
        // The work above is done, so the job ends here.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning true asks the scheduler to retry a job stopped early.
        return true;
    }

}

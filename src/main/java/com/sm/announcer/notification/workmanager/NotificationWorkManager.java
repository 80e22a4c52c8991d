/*
 * Worker that posts a fixed notification whose title is the app_name string and whose body is the
 * notification_description string, with an intent from AppUtils.createLaunchIntent. The
 * notification is skipped when "REMOVE_ADS_KEY" is true, and Result.success() is returned either
 * way, so WorkManager does not retry this work.
 */
package com.sm.announcer.notification.workmanager;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.common.module.storage.AppPref;
import com.sm.announcer.R;
import com.sm.announcer.application.BaseApplication;

import app.ads.AppUtils;

/*
 * This will get called by android os manager after every 12 hours
 * */
public class NotificationWorkManager extends Worker {

    Context context;
    String channelId = null;

    public NotificationWorkManager(@NonNull Context context,
                                   @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }


    @NonNull
    @Override
    public Result doWork() {
        context = getApplicationContext();
        String packageName = context.getPackageName();
        channelId = packageName.concat("ANDROID");
        Intent intent = AppUtils.createLaunchIntent(context);
        String strTitle = context.getResources().getString(R.string.app_name);
        String strBody = context.getResources().getString(R.string.notification_description);

        if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false))
            AppUtils.showNotification(context, channelId, ((BaseApplication) getApplicationContext()).generateId(), strTitle, strBody, intent);

        //Indicate whether the task finished successfully with the Result
        return Result.success();

    }
}

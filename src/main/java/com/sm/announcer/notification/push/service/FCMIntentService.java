/*
 * Shows a local notification for each push message that carries a notification payload, unless the
 * "REMOVE_ADS_KEY" preference is true. onMessageReceived first sets the shared fields channelId
 * and notificationId, and sendOtherNotification then reads them to post the notification, so that
 * call order matters. The intent passed to AppUtils.showNotification targets SplashActivity, or is
 * an empty Intent when BaseApplication.isAppActive is false.
 */
package com.sm.announcer.notification.push.service;

import android.content.Intent;

import com.common.module.storage.AppPref;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.sm.announcer.activities.SplashActivity;
import com.sm.announcer.application.BaseApplication;

import app.ads.AppUtils;

import java.util.Date;
import java.util.Random;

public class FCMIntentService extends FirebaseMessagingService {
    public int notificationId = 0;
    String channelId = null;

    /**
     * Data-only messages have no notification part and are dropped here. If reading
     * BaseApplication.isAppActive fails, isActive keeps its value of true.
     */
    private void sendOtherNotification(RemoteMessage message) {
        if (message.getNotification() == null)

            return;
        String strTitle = message.getNotification().getTitle();
        String strBody = message.getNotification().getBody();
        Intent intent = null;
        boolean isActive = true;
        try {
            isActive = BaseApplication.isAppActive;

        } catch (ExceptionInInitializerError exceptionInInitializerError) {
            exceptionInInitializerError.printStackTrace();

        } catch (Exception exception) {
            exception.printStackTrace();
        } catch (NoClassDefFoundError exception) {
            exception.printStackTrace();
        }


        if (isActive)
            intent = new Intent(getApplicationContext(), SplashActivity.class);

        if (intent == null)
            intent = new Intent();

        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            AppUtils.showNotification(this, channelId, notificationId, strTitle, strBody, intent);
        }

    }


    /**
     * Received message event callback
     *
     * @param message received message
     */
    @Override
    public void onMessageReceived(RemoteMessage message) {

        if (message == null)
            return;

        String packageName = getPackageName();
        channelId = packageName.concat("PUSH");

        try {
            // The id is the number of seconds since the epoch, reduced modulo Integer.MAX_VALUE;
            // e.g. 5,000,000 ms gives id 5000. Messages that arrive in the same second share an
            // id. The fallback gives an id from 10 to 9008.
            notificationId = (int) (new Date().getTime() / 1000 % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            notificationId = new Random().nextInt(8999) + 10;
        }

        sendOtherNotification(message);
    }


    /**
     * on new token event
     *
     * @param token Token string.
     */
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
    }
}

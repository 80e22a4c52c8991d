/*
 * Records screen and wired-headset state in the preferences "wasScreenOn" and "wasHeadphoneOn".
 * The battery and reminder receivers read "wasHeadphoneOn" to decide whether to speak.
 */
package com.sm.announcer.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.common.module.storage.AppPref;

public class StateDetectorReceiver extends BroadcastReceiver {

    private Context context;
    private AppPref prefs;
    AudioManager audioManager;
    public boolean screenOn = true;
    public boolean headphoneOn = false;


    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        prefs = AppPref.getInstance(context);
        // Actions other than screen on or off keep screenOn's current value, which is true in a
        // new object, and that value is still written.
        if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
            screenOn = false;
        } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
            screenOn = true;
        }
        prefs.setValue("wasScreenOn", screenOn);

        // The headset state is read from AudioManager on every broadcast, whatever the action.
        if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
            headphoneOn = audioManager.isWiredHeadsetOn();
        } else {
            headphoneOn = audioManager.isWiredHeadsetOn();
        }
        prefs.setValue("wasHeadphoneOn", headphoneOn);
    }
}

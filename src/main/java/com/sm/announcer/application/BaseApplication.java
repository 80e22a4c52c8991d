/*
 * Sets up the application process: on creation it seeds the stored silent-hours preference if it
 * is empty, publishes itself as the static instance, runs the core initializers and
 * window-dimension setup, then registers itself as an observer of the whole process's lifecycle.
 * When the process leaves the foreground and no ad is flagged as showing, it raises a static flag
 * on BaseActivity so that an ad is shown on the next resume. It also hands out integer ids derived
 * from the current time.
 */
package com.sm.announcer.application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.common.module.storage.AppPref;
import com.common.module.utils.CommonUtils;

import com.sm.announcer.activities.BaseActivity;

import core.CoreApplication;
import core.CoreInitializer;

import app.ads.AppUtils;
import app.ads.StorageConstants;

import java.util.Date;
import java.util.Random;

public class BaseApplication extends CoreApplication implements LifecycleEventObserver {

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    public static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    public static boolean isAppActive = true;

    /**
     * Holds 24 entries and is written to preferences only when the stored value is empty, so
     * editing it does not change users who already have a value.
     */
    private final String[] defaultSilentHours = new String[]{
            "000000000",
            "010000000",
            "020000000",
            "030000000",
            "040000000",
            "050000000",
            "060000000",
            "070000000",
            "080000000",
            "090000000",
            "100000000",
            "110000000",
            "120000000",
            "130000000",
            "140000000",
            "150000000",
            "160000000",
            "170000000",
            "180000000",
            "190000000",
            "200000000",
            "210000000",
            "220000000",
            "230000000"
    };

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // ProcessLifecycleOwner reports ON_STOP for the app as a whole, not for each activity, so
        // switching between screens does not set the flag.
        if (event == Lifecycle.Event.ON_STOP) {
            // While an ad is flagged as showing, the flag is left unchanged, so leaving the app
            // during an ad does not request another ad on return.
            if (!StorageConstants.adShowing) {
                BaseActivity.shouldShowAdOnResume = true;
            }
        }
    }

    /**
     * Uses seconds since the epoch modulo Integer.MAX_VALUE; for example, 1,700,000,000,000 ms
     * gives 1,700,000,000, which is below the limit and kept as is. Two calls within the same
     * second return the same id. The fallback gives a random value from 10 to 9008.
     */
    public int generateId() {
        int id;
        try {
            long milliSeconds = new Date().getTime();
            id = (int) (milliSeconds / 1000 % Integer.MAX_VALUE);
        } catch (Exception e) {
            e.printStackTrace();
            Random random = new Random();
            id = random.nextInt(8999) + 10;
        }
        return id;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppPref prefs = AppPref.getInstance(this);
        // Seed the silent hours setting with one entry per hour of the day on first start
        if (prefs.getValue("silentHours", "").equals("")) {
            prefs.setValue("silentHours", AppUtils.join(defaultSilentHours).trim());
        }
        // The instance is published only after the preference seeding, so code that reads
        // getInstance during super.onCreate still sees null.
        instance = this;
        CoreInitializer.initialize(this);
        CommonUtils.setWindowDimensions(this);
        // The observer is registered last, so lifecycle events arrive only after all
        // initialization has run.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

}

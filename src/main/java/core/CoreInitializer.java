package core;

import android.app.Application;

import ads.AdManager;

public class CoreInitializer {

    /**
     * Starts the app-open ad manager, so it follows the activities from the first one on.
     */
    public static void initialize(Application application) {
        AdManager.getInstance(application);
    }
}

package core;

import android.app.Application;

import androidx.work.Configuration;

/**
 * Base of the app's Application. It hands WorkManager its configuration, so WorkManager starts on
 * first use.
 */
public class CoreApplication extends Application implements Configuration.Provider {

    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}

/*
 * Saves a chosen language code in the default SharedPreferences and applies it to a Context,
 * returning the context callers should use. On API 24 and above that is a new configuration
 * context; below it is the same context with its resources updated in place. applySavedLanguage
 * falls back to the device language, and every setLocale call, including the one it makes, writes
 * the language back to preferences.
 */
package app.ads;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.preference.PreferenceManager;

import java.util.Locale;

public class LocaleHelper {

    /**
     * Both the read here and the write in saveLanguage use the same preference key.
     */
    private static String getSavedLanguage(Context context, String defaultLang) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Locale.Helper.Selected.Language", defaultLang);
    }

    /**
     * 저장된 언어를 가져와서 설정합니다. 저장된 언어가 없을때는 디바이스 로컬 값으로 설정 합니다.
     */
    public static Context applySavedLanguage(final Context context) {
        return setLocale(context, getSavedLanguage(context, Locale.getDefault().getLanguage()));
    }

    private static void saveLanguage(final Context context, final String language) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("Locale.Helper.Selected.Language", language);
        editor.apply();
    }

    public static Context setLocale(Context context, String language) {
        saveLanguage(context, language);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return updateConfigurationApi24(context, language);
        } else {
            return updateConfigurationLegacy(context, language);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Context updateConfigurationApi24(Context context, String language) {
        Locale locale = new Locale(language);
        // Only this branch changes the JVM default locale; the legacy branch changes just the
        // resources configuration.
        Locale.setDefault(locale);

        // The resources' own Configuration object is changed before the new context is made from
        // it.
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);

        return context.createConfigurationContext(configuration);
    }

    private static Context updateConfigurationLegacy(Context context, String language) {
        Locale locale = new Locale(language);

        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.locale = locale;

        // updateConfiguration changes the existing resources, which is why the same context is
        // returned.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return context;
    }
}

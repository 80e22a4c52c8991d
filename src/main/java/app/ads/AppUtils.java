package app.ads;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.app.NotificationCompat;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.sm.announcer.R;
import com.sm.announcer.activities.SplashActivity;
import com.sm.announcer.services.ReminderWork;
import com.sm.announcer.services.TimerJobService;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import models.Contact;

/**
 * App-wide helpers: the silent-hours grid, 12/24-hour clock, device and connectivity checks,
 * intents to other apps, notifications and the per-minute announcement tick.
 */
public class AppUtils {

    private static final String[] WEEK_DAYS = {"Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"};
    private static final int TIMER_JOB_ID = 1001;
    private static final long MINUTE_MILLIS = 60 * 1000L;

    /**
     * Character index of an English day name in a silent-hours entry "HHddddddd": the two hour
     * digits come first, so Monday is 2 and Sunday is 8.
     */
    public static int getDayIndex(String dayName) {
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            if (WEEK_DAYS[i].equalsIgnoreCase(dayName.trim())) {
                return i + 2;
            }
        }
        throw new IllegalArgumentException("Not a day name: " + dayName);
    }

    /**
     * Entry index of a two-digit 24-hour value ("00" to "23") in the silent-hours list.
     */
    public static int getHourIndex(String hour) {
        return Integer.parseInt(hour.trim());
    }

    /**
     * The silent-hours entries joined into the stored comma-separated value.
     */
    public static String join(String[] entries) {
        return TextUtils.join(",", entries);
    }

    /**
     * 0 and 12 give 12, 13 to 23 give 1 to 11.
     */
    public static int to12Hour(int hour) {
        int twelveHour = hour % 12;
        return twelveHour == 0 ? 12 : twelveHour;
    }

    /**
     * A 12-hour clock hour plus the hours past it (0 before noon, 12 after): 12 counts as 0, so
     * 12 A.M is 0 and 12 P.M is 12.
     */
    public static int adjustHour(int hour, int offset) {
        return hour % 12 + offset;
    }

    /**
     * 24-hour value of a 12-hour clock hour with its suffix, written "AM"/"PM" or "A.M"/"P.M".
     */
    public static int to24Hour(int hour, String amPm) {
        return adjustHour(hour, amPm.trim().toUpperCase(Locale.ENGLISH).startsWith("P") ? 12 : 0);
    }

    /**
     * The calling code of the phone's country ("1", "44", "91"...), from the network, the SIM or
     * else the device locale.
     */
    public static String getCountryCode(Context context) {
        String region = "";
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            region = telephonyManager.getNetworkCountryIso();
            if (TextUtils.isEmpty(region)) {
                region = telephonyManager.getSimCountryIso();
            }
        }
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        int code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region.toUpperCase(Locale.ENGLISH));
        return code == 0 ? "" : String.valueOf(code);
    }

    /**
     * Every phone number in the device's contacts, with its display name, formatting removed (digits
     * and a leading '+'), none selected.
     */
    public static List<Contact> getContacts(Context context) {
        List<Contact> contacts = new ArrayList<>();
        String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};
        try (Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                Contact contact = new Contact();
                contact.setName(cursor.getString(0));
                String number = cursor.getString(1);
                contact.setNumber(number == null ? null : PhoneNumberUtils.normalizeNumber(number));
                contact.setIsSelected(0);
                contacts.add(contact);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    public static boolean isServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager == null ? null : manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True when Google Play installed the app.
     */
    public static boolean isFromPlayStore(Context context) {
        try {
            String installer;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                installer = context.getPackageManager().getInstallSourceInfo(context.getPackageName()).getInstallingPackageName();
            } else {
                installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
            }
            return "com.android.vending".equals(installer);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens this app's system settings page; the result comes back with requestCode.
     */
    public static void openAppSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void rateApp(Context context) {
        openStorePage(context);
    }

    public static void openUpdatePage(Context context) {
        openStorePage(context);
    }

    /**
     * The app's store page, in the store app when there is one, else in a browser.
     */
    private static void openStorePage(Context context) {
        String packageName = context.getPackageName();
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    public static void shareApp(Context context, String message) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, message + "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(share, context.getString(R.string.app_name)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Opens the app at its start screen.
     */
    public static Intent createLaunchIntent(Context context) {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    /**
     * Posts a notification on the given channel (made on first use) that starts intent when tapped.
     */
    public static void showNotification(Context context, String channelId, int id, String title, String body, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(channelId, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(body))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }

    /**
     * Minutes before MainActivity's one-off work starts the 12-hour engagement notifications: one
     * period, so the first comes 12 hours after the app was last opened.
     */
    public static long getNotificationWorkDelay() {
        return 12 * 60L;
    }

    /**
     * Starts the per-minute announcement tick unless it is running: ReminderWork runs once, sends
     * the first tick and schedules TimerJobService, which then schedules itself each minute.
     */
    public static void scheduleServiceJobs(Context context) {
        for (JobInfo job : ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) {
            if (job.getId() == TIMER_JOB_ID) {
                return;
            }
        }
        WorkManager.getInstance(context).enqueueUniqueWork(ReminderWork.class.getName(), ExistingWorkPolicy.KEEP,
                new OneTimeWorkRequest.Builder(ReminderWork.class).build());
    }

    /**
     * Schedules TimerJobService at the start of the next minute.
     */
    public static void rescheduleJob(Context context) {
        long untilNextMinute = MINUTE_MILLIS - System.currentTimeMillis() % MINUTE_MILLIS;
        JobInfo job = new JobInfo.Builder(TIMER_JOB_ID, new ComponentName(context, TimerJobService.class))
                .setMinimumLatency(untilNextMinute)
                .setOverrideDeadline(untilNextMinute + MINUTE_MILLIS / 2)
                .build();
        ((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)).schedule(job);
    }
}

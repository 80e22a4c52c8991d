// Stand-in for the User Messaging Platform's ConsentInformation, with no consent server: the
// status lives in the app's SharedPreferences "ump_stub". An info update turns UNKNOWN into
// REQUIRED; a shown form (ConsentForm, UserMessagingPlatform) records OBTAINED.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    static final String PREFS = "ump_stub";
    private static final String KEY_STATUS = "consent_status";

    private final Context context;

    ConsentInformation(Context context) {
        this.context = context;
    }

    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
            OnConsentInfoUpdateSuccessListener successListener,
            OnConsentInfoUpdateFailureListener failureListener) {
        // Unlike the SDK, which asks a consent server and can report failure, this stub ignores
        // params and never calls failureListener.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (readStatus(context) == ConsentStatus.UNKNOWN) {
                writeStatus(context, ConsentStatus.REQUIRED);
            }
            successListener.onConsentInfoUpdateSuccess();
        });
    }

    public int getConsentStatus() {
        return readStatus(context);
    }

    public boolean canRequestAds() {
        int status = readStatus(context);
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    static int readStatus(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    static void writeStatus(Context context, int status) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_STATUS, status).apply();
    }

    public static final class ConsentStatus {
        public static final int UNKNOWN = 0;
        public static final int NOT_REQUIRED = 1;
        public static final int REQUIRED = 2;
        public static final int OBTAINED = 3;

        private ConsentStatus() {
        }
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }
}

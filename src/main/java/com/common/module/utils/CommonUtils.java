package com.common.module.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public class CommonUtils {

    /**
     * Screen width in pixels, which dialogs size themselves by; set by setWindowDimensions.
     */
    public static int SCREEN_WIDTH;

    public static void setWindowDimensions(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        SCREEN_WIDTH = metrics.widthPixels;
    }
}

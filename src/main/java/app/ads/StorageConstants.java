/*
 * Shared static values: folder paths on external storage, the ad data file name used by
 * AdDataStorage, an intent key, and the adShowing flag that AdHelper's interstitial callback sets.
 */
package app.ads;

import android.os.Environment;

import java.io.File;

public class StorageConstants {

    public static String photoBlenderDir = Environment.getExternalStorageDirectory() + File.separator + "Photo Blender";
    public static String photoBlenderImagesDir = photoBlenderDir + File.separator + "Photo Blender Images";
    public static String tempDir = photoBlenderDir + File.separator + ".temp";

    static String adDataFileName = "adDataFile";

    public static String launchedFromNotifKey = "launchedFromNotif";

    public static boolean adShowing = false;

}

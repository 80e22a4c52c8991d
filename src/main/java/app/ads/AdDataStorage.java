/*
 * Keeps one text file in the app's private data directory, named by
 * StorageConstants.adDataFileName: writeAdData replaces its contents, readAdData returns them as a
 * string and deleteAdData removes it. AdHelper reads this file to fill its demo banner.
 */
package app.ads;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

public class AdDataStorage {


    public static void deleteAdData(Context context) {
        File file = new File(context.getApplicationInfo().dataDir + "/" + StorageConstants.adDataFileName);
        if (file.exists()) {
            file.delete();
        }
    }

    public static String readAdData(Context context) {
        // Stays empty when the file is missing or reading fails, because the IOException is caught
        // and only printed.
        String inputText = "";
        try {
            FileInputStream fis = new FileInputStream(new File(context.getApplicationInfo().dataDir + "/" + StorageConstants.adDataFileName));
            StringBuffer fileContent = new StringBuffer();
            // The buffer is sized from available() and filled by one read, so a zero-length file
            // gives an empty string.
            byte[] buffer = new byte[fis.available()];
            if (fis.read(buffer) != -1) {
                fileContent.append(new String(buffer));
            }
            inputText = fileContent.toString();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return inputText;
    }

    public static void writeAdData(Context context , String content) {
        // FileWriter is not in append mode, so earlier content is replaced; try-with-resources
        // closes the writer even when writing fails.
        try (FileWriter fw = new FileWriter(new File(context.getApplicationInfo().dataDir + "/" + StorageConstants.adDataFileName))) {
            fw.write(content);
            fw.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}

package com.tallanex.gun.mod.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CommonUtils {

    /**
     * The text of an asset file. A file that can't be read gives "", which JsonDataTask's parse
     * turns into its error.
     */
    public static String getJsonDataFile(String fileName, Context context) {
        try (InputStream is = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            while ((count = is.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoded only once the whole file is read, so a UTF-8 character split across two
            // 4096-byte reads stays whole.
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * The id of the drawable with that name, or 0 when there is none.
     */
    public static int getAssetId(Context context, String name) {
        // The lookup is by name at run time, so a renamed drawable gives 0 rather than an error.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static void rateUs(Context context, SharedPreferences prefs) {
        // The flag is set before installApp runs, whatever that call then does.
        prefs.edit().putBoolean("is_rated", true).apply();
        DialogUtils.installApp(context, context.getPackageName());
    }
}

package com.example.stardream.utils.cache;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Sizes and clears the app's own storage (files, cache, databases), leaving SharedPreferences, and
 * with them the login, in place.
 */
public class CacheClear {

    /**
     * Total bytes of the files under dir (0 for a missing directory).
     */
    public static long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                size += getDirSize(file);
            }
        }
        return size;
    }

    /**
     * A byte count as text, e.g. 512 → "512B", 3072 → "3.00KB", 5242880 → "5.00MB".
     */
    public static String getFormatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    /**
     * Deletes what is inside the files, cache, external cache and databases directories; the
     * shared_prefs directory is not touched.
     */
    public static void cleanApplicationDataNoSP(Context context) {
        deleteContents(context.getFilesDir());
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
        deleteContents(new File(context.getApplicationInfo().dataDir, "databases"));
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteContents(file);
                file.delete();
            }
        }
    }
}

/*
 * Reads and writes string values in the private preferences file star_dream, which is fetched
 * again from the application object on each call.
 */
package com.example.stardream.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.stardream.app.StarDreamApplication;

/**
 * The app's SharedPreferences: the login token and the user's data.
 */
public class SPUtils {

    /**
     * Single eagerly created instance; it holds no state of its own.
     */
    private static final SPUtils spUtils = new SPUtils();

    public static SPUtils getInstance() {
        return spUtils;
    }

    private SharedPreferences sharedPreferences() {
        return StarDreamApplication.getInstance().getSharedPreferences("star_dream", Context.MODE_PRIVATE);
    }

    public String getString(String key, String def) {
        return sharedPreferences().getString(key, def);
    }

    public void putString(String key, String value) {
        // commit writes synchronously, so the value is stored when putString returns, at the cost
        // of blocking the calling thread.
        sharedPreferences().edit().putString(key, value).commit();
    }

    public void clearAllItem() {
        // Removes every key in the file, not only the login ones.
        sharedPreferences().edit().clear().commit();
    }

}

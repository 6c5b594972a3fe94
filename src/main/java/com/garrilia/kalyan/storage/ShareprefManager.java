package com.garrilia.kalyan.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored keys, in its own shared preferences. A key never set reads as null.
 */
public class ShareprefManager {

    /**
     * Renaming this file leaves every stored key, TOKEN included, behind in the old file.
     */
    private static final String NAME = "kalyan";

    public static String getExamData(String key, Context context) {
        return prefs(context).getString(key, null);
    }

    public static void setExamData(String key, String value, Context context) {
        // apply() updates the in-memory value at once. A null value removes the key.
        prefs(context).edit().putString(key, value).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}

package com.cydalin.mobiletrans.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;

/** The app's settings, kept in one SharedPreferences file. */
public final class SaveUtils {
    private final SharedPreferences preferences;

    private SaveUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("mobiletrans_config", Context.MODE_PRIVATE);
    }

    /** The store of the given context's application (the platform keeps one preferences object a file). */
    public static SaveUtils getInstance(Context context) {
        return new SaveUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }
}

package com.cydalin.mobiletrans.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's preferences; lists are kept as JSON.
 */
public class SPUtils {
    private static SPUtils mInstance;
    private final SharedPreferences mPreferences;

    private SPUtils(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("mobiletrans_sp", Context.MODE_PRIVATE);
    }

    public static synchronized SPUtils getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SPUtils(context);
        }
        return mInstance;
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void putString(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public <T> void putListData(String key, List<T> list) {
        mPreferences.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /** The list stored under key, empty when there is none. */
    public <T> List<T> getListData(String key, Class<T> type) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, type).getType());
    }
}

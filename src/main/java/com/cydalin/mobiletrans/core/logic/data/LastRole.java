package com.cydalin.mobiletrans.core.logic.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Whether this phone was the new phone in the last transfer.
 */
public class LastRole {
    private final SharedPreferences mPreferences;

    public LastRole(Context context) {
        mPreferences = context.getSharedPreferences("last_role", Context.MODE_PRIVATE);
    }

    public void save(boolean newPhone) {
        mPreferences.edit().putBoolean("new_phone", newPhone).apply();
    }

    public boolean lastNewPhone() {
        return mPreferences.getBoolean("new_phone", false);
    }
}

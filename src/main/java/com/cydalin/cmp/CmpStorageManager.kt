/*
 * Persists two boolean flags in the "config" preferences file: one records that the consent layer
 * opened, the other that it was dismissed or not opened. Both default to false when absent.
 */
package com.cydalin.cmp

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit

/**
 * The stored key names do not match their meaning and must stay as they are to read existing
 * values.
 */
private const val KEY_EEA_OPENED = "is_eea_user"
private const val KEY_SDK_DIS_OPENED = "keyNeedShowCmp"

class CmpStorageManager(context: Context) {
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("config", Context.MODE_PRIVATE)

    /**
     * 标记CMP已打开
     */
    fun markEeaOpened() {
        // Without a commit argument, edit applies the write asynchronously.
        sharedPreferences.edit {
            putBoolean(KEY_EEA_OPENED, true)
        }
    }

    /**
     * 判断CMP是否已打开
     */
    fun isEeaOpened(): Boolean {
        return sharedPreferences.getBoolean(KEY_EEA_OPENED, false)
    }

    /**
     * 标记SDK DIS已打开
     */
    fun markSdkDisOpened() {
        sharedPreferences.edit {
            putBoolean(KEY_SDK_DIS_OPENED, true)
        }
    }

    /**
     * 判断SDK DIS是否已打开
     */
    fun isSdkDisOpened(): Boolean {
        return sharedPreferences.getBoolean(KEY_SDK_DIS_OPENED, false)
    }

    /**
     * Only these two keys are removed; any other entries in the file remain.
     */
    fun clearAll() {
        sharedPreferences.edit {
            remove(KEY_EEA_OPENED)
                .remove(KEY_SDK_DIS_OPENED)
        }
    }
}

/*
 * Wraps one named SharedPreferences file, storing the five primitive types the platform supports
 * and any object or list as a Gson JSON string. All put, remove and clear calls share one lazily
 * created editor and apply each change at once, while reads go straight to the preferences. Typed
 * reads pick the getter from the runtime type of the default value, so the caller's default
 * decides both the lookup and the result type.
 */
package com.cydalin.arch.store

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class SharedPrefInstance(
    private val context: Context,
    private val sharedPrefName: String
) {


    /** Android shared preferences */
    private val sharedPreferences: SharedPreferences by lazy {
        // Created on first use, so constructing the wrapper does not open the file.
        context.getSharedPreferences(sharedPrefName, Context.MODE_PRIVATE)
    }

    /** Android shared preferences editor */
    private val sharedPreferencesEditor: SharedPreferences.Editor by lazy {
        // One editor is reused for every write. Each write ends in apply, which updates the
        // in-memory values at once and writes to disk in the background.
        sharedPreferences.edit()
    }

    /** Gson */
    val gson by lazy {
        // Public because the inline reified readers below are expanded at call sites and cannot
        // reach private members.
        Gson()
    }


    /**
     * Clear all keys of this shared preferences.
     */
    @Synchronized
    fun clear() {
        sharedPreferencesEditor.clear().apply()
    }

    /**
     * Clear the specified key from this shared preferences.
     */
    @Synchronized
    fun remove(key: String) {
        sharedPreferencesEditor.remove(key).apply()
    }

    /**
     * Get the value from this shared preferences through the specified
     * key. In general, we will not call this method, but through the [get] method
     * uniformly.
     */
    @Synchronized
    private fun getString(key: String, defaultValue: String): String? {
        return sharedPreferences.getString(key, defaultValue)
    }

    /**
     * Put the parameters into this shared preferences.
     */
    @Synchronized
    fun <T> put(key: String, value: T) {
        // T is erased, so the branch is chosen from the value's runtime class. A null value or a
        // Double falls to else and throws.
        when (value) {
            is String -> {
                return sharedPreferencesEditor.putString(key, value).apply()
            }

            is Boolean -> {
                return sharedPreferencesEditor.putBoolean(key, value).apply()
            }

            is Long -> {
                return sharedPreferencesEditor.putLong(key, value).apply()
            }

            is Int -> {
                return sharedPreferencesEditor.putInt(key, value).apply()
            }

            is Float -> {
                return sharedPreferencesEditor.putFloat(key, value).apply()
            }

            else -> {
                throw IllegalArgumentException("Unsupported type")
            }
        }
    }

    /**
     * Get the value from this shared preferences through the specified
     * key. If the specified key does not exist, the default value will be returned.
     *
     * __NOTE__: It should be noted that the return type of [get] will be automatically
     * derived according to [defaultValue], so __please use it with caution__.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, defaultValue: T): T {
        // For example, get("count", 0) takes the Int branch and calls getInt. If the key holds a
        // value of another type, SharedPreferences throws ClassCastException. A null default
        // reaches else and throws.
        val result: Any? = when (defaultValue) {
            is String -> {
                sharedPreferences.getString(key, defaultValue)
            }

            is Boolean -> {
                sharedPreferences.getBoolean(key, defaultValue)
            }

            is Long -> {
                sharedPreferences.getLong(key, defaultValue)
            }

            is Int -> {
                sharedPreferences.getInt(key, defaultValue)
            }

            is Float -> {
                sharedPreferences.getFloat(key, defaultValue)
            }

            else -> {
                throw IllegalArgumentException("Unsupported type")
            }
        }

        // The cast is unchecked. It matches T when T is inferred from defaultValue, because each
        // branch returns that same type.
        return result as T
    }

    /** Saves an object as json to sp */
    fun <T> putObj(key: String, value: T) {
        put(key, gson.toJson(value))
    }

    /** Saves an object list as json to sp */
    fun <T> putListObj(key: String, list: List<T>) {
        put(key, gson.toJson(list))
    }

    /** Gets an object from sp */
    inline fun <reified T> getObj(key: String): T? {
        // The empty default doubles as the absent marker, so a missing key or a stored empty
        // string gives null. JSON that Gson cannot parse into T also gives null.
        return get(key, "").takeIf { it.isNotEmpty() }?.runCatching {
            return gson.fromJson(this, T::class.java)
        }?.getOrNull()
    }


    /** Gets an object list from sp */
    inline fun <reified T> getListObj(key: String): List<T>? {
        return get(key, "").takeIf { it.isNotEmpty() }?.runCatching {
            // The anonymous TypeToken subclass keeps the full List<T> type, with T made concrete
            // by inlining, so Gson builds elements of T rather than generic maps.
            return gson.fromJson(this, object : TypeToken<List<T>>() {}.type)
        }?.getOrNull()
    }

}

/*
 * Holds a process-wide registry of SharedPrefInstance wrappers keyed by file name, all built from
 * the Context captured by the first init call. The shortcut methods forward to the wrapper
 * registered under DEFAULT_PREF_NAME, and the JSON readers decode with that wrapper's Gson.
 */
package com.cydalin.arch.store

import android.content.Context
import com.google.gson.reflect.TypeToken

object SharedPrefManager {

    private const val DEFAULT_PREF_NAME = "config"
    private lateinit var appContext: Context

    private val instances = mutableMapOf<String, SharedPrefInstance>()

    fun init(context: Context, sharedPrefName: String = DEFAULT_PREF_NAME) {
        // Repeat calls return early, so a second init neither replaces the Context nor registers
        // its sharedPrefName.
        if (this::appContext.isInitialized) return
        appContext = context
        // If a name other than DEFAULT_PREF_NAME is passed here, the shortcut methods below throw
        // until createPrefs(DEFAULT_PREF_NAME) is called.
        createPrefs(sharedPrefName)
    }


    fun createPrefs(prefName: String): SharedPrefInstance {
        // init must run first, because appContext is lateinit. A repeated name returns the
        // existing wrapper.
        return instances.getOrPut(prefName) {
            SharedPrefInstance(appContext, prefName)
        }
    }


    fun getPrefs(prefName: String = DEFAULT_PREF_NAME): SharedPrefInstance {
        // Any name not yet created throws here instead of being created on demand.
        return instances[prefName]
            ?: throw IllegalStateException("Prefs '$prefName' not found")
    }


    /**
     * Clear all keys of the default shared preferences.
     */
    fun clear() {
        getPrefs().clear()
    }

    /**
     * Clear the specified key from the default shared preferences.
     */
    fun remove(key: String) {
        return getPrefs().remove(key)
    }


    /**
     * Put the parameters into the default shared preferences.
     */
    fun <T> put(key: String, value: T) {
        return getPrefs().put(key, value)
    }

    /**
     * Get the value from the default shared preferences through the specified
     * key. If the specified key does not exist, the default value will be returned.
     *
     * __NOTE__: It should be noted that the return type of [get] will be automatically
     * derived according to [defaultValue], so __please use it with caution__.
     */
    fun <T> get(key: String, defaultValue: T): T {
        return getPrefs().get(key, defaultValue)
    }

    /** Saves an object as json to sp */
    fun <T> putObj(key: String, value: T) {
        return getPrefs().putObj(key, value)
    }

    /** Saves an object list as json to sp */
    fun <T> putListObj(key: String, list: List<T>) {
        return getPrefs().putListObj(key, list)
    }

    /** Gets an object from sp */
    inline fun <reified T> getObj(key: String): T? {
        val prefs = getPrefs()
        // Decodes the same way as SharedPrefInstance.getObj: a missing key, an empty string or
        // JSON that cannot be parsed gives null.
        return prefs.get(key, "").takeIf { it.isNotEmpty() }?.runCatching {
            return prefs.gson.fromJson(this, T::class.java)
        }?.getOrNull()
    }


    /** Gets an object list from sp */
    inline fun <reified T> getListObj(key: String): List<T>? {
        val prefs = getPrefs()
        return prefs.get(key, "").takeIf { it.isNotEmpty() }?.runCatching {
            // The inlined TypeToken carries the concrete element type, so Gson rebuilds each list
            // element as T.
            return prefs.gson.fromJson(this, object : TypeToken<List<T>>() {}.type)
        }?.getOrNull()
    }
}

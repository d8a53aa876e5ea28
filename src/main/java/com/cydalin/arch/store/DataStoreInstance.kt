/*
 * Stores typed key-value settings in a Preferences DataStore file named by storeName, with an
 * optional one-time import from a SharedPreferences file of the given name. Callers use plain
 * string names. getCachedKey turns each name into a typed key, picked by the runtime type of the
 * value or default and remembered on first use. Objects and lists are turned into JSON with Gson
 * and kept as strings, so they read back through the same string path as get.
 */
package com.cydalin.arch.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.doublePreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.concurrent.ConcurrentHashMap

class DataStoreInstance(
    private val context: Context,
    private val storeName: String,
    private val sharedPrefMigrationName: String? = null
) {
    // 协程作用域
    private val ioScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    // 数据存储实例
    private val dataStore: DataStore<Preferences> by lazy {
        // The store is built lazily on first read or write, so any migration and file creation
        // also happen then, on the IO scope.
        PreferenceDataStoreFactory.create(
            migrations = sharedPrefMigrationName?.let { name ->
                listOf(SharedPreferencesMigration(context, name))
            } ?: emptyList(),
            scope = ioScope,
            produceFile = { context.preferencesDataStoreFile(storeName) }
        )
    }

    // 缓存键
    private val cachedKeys = ConcurrentHashMap<String, Preferences.Key<*>>()

    // Gson 实例
    val gson: Gson by lazy { Gson() }

    // 获取或创建缓存的键
    @Suppress("UNCHECKED_CAST")
    private fun <T> getCachedKey(key: String, defaultValue: T): Preferences.Key<T> {
        // Only the first call for a name picks the key type: put("n", 5) makes an Int key, and
        // later calls for "n" reuse it whatever type they pass. Values of any other type,
        // including null, get a String key.
        return cachedKeys.getOrPut(key) {
            when (defaultValue) {
                is Int -> intPreferencesKey(key)
                is Long -> longPreferencesKey(key)
                is String -> stringPreferencesKey(key)
                is Boolean -> booleanPreferencesKey(key)
                is Float -> floatPreferencesKey(key)
                is Double -> doublePreferencesKey(key)
                else -> stringPreferencesKey(key) // 默认使用字符串键
            }
        } as Preferences.Key<T>
    }

    // 写入数据
    suspend fun <T> put(key: String, value: T) {
        val preferenceKey = getCachedKey(key, value)

        // edit suspends until the change is written, so a get that follows sees the new value.
        dataStore.edit { preferences ->
            preferences[preferenceKey] = value
        }
    }

    // 异步获取数据

    suspend fun <T> get(
        key: String,
        defaultValue: T
    ): T = getFlow(key, defaultValue).first()

    // 获取数据流，读取出错时返回空数据
    fun <T> getFlow(key: String, defaultValue: T): Flow<T> {
        val preferenceKey = getCachedKey(key, defaultValue)

        // Read errors become empty preferences, so the flow emits defaultValue instead of failing.
        // It emits again on every change to the store.
        return dataStore.data
            .catch { exception ->
                emit(emptyPreferences())
            }
            .map { preferences ->
                preferences[preferenceKey] ?: defaultValue
            }
    }

    // 删除特定键值
    suspend fun remove(key: String) {
        // Matching by name removes the entry whatever key type it was written with, not only the
        // type in cachedKeys.
        dataStore.edit { preferences ->
            // 找到所有匹配的键并删除
            val keysToDelete = preferences.asMap().keys.filter { it.name == key }
            keysToDelete.forEach { preferences.remove(it) }
        }
    }

    // 清空所有数据
    suspend fun clear() {
        dataStore.edit { preferences ->
            preferences.clear()
        }
    }

    // 存储对象数据，会使用 gson 转换为 String，再存储
    suspend fun <T> putObj(key: String, value: T) {
        // Gson writes the value as JSON text, which put then stores under a String key for this
        // name.
        val jsonValue = gson.toJson(value)
        put(key, jsonValue)
    }

    // 读取对象数据，无数据或解析失败时返回 null
    suspend inline fun <reified T> getObj(key: String): T? {
        // An empty string covers both a missing key and a stored empty string, and both return
        // null.
        val jsonString = get(key, "")
        return if (jsonString.isEmpty()) {
            null
        } else
            try {
                gson.fromJson(jsonString, T::class.java)
            } catch (e: Exception) {
                null
            }
    }

    /**
     * Lists are stored the same way as objects, as one JSON string under the name.
     */
    suspend fun <T> putListObj(key: String, list: List<T>) {
        val jsonValue = gson.toJson(list)
        put(key, jsonValue)
    }

    // 读取列表数据，无数据或解析失败时返回 null
    suspend inline fun <reified T> getListObj(key: String): List<T>? {
        val jsonString = get(key, "")
        return if (jsonString.isEmpty()) {
            null
        } else
            try {
                gson.run {
                    // The anonymous TypeToken keeps the reified element type, so Gson can build
                    // List<T> rather than a list of untyped maps.
                    val type = object : TypeToken<List<T>>() {}.type
                    fromJson(jsonString, type)
                }
            } catch (e: Exception) {
                null
            }
    }
}

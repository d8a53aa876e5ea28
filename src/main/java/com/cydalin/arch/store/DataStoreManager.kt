/*
 * Keeps a process-wide registry of DataStoreInstance objects keyed by store name, all built from
 * the one Context captured by init. init must run first, because createStore reads appContext and
 * every shortcut method looks up the store named by DEFAULT_STORE_NAME, which init registers.
 * Objects and lists are stored as JSON strings and decoded here with the store's Gson.
 */
package com.cydalin.arch.store

import android.content.Context
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.Flow

@Suppress("unused")
object DataStoreManager {
    private const val DEFAULT_STORE_NAME = "def_store"
    private lateinit var appContext: Context

    private val instances = mutableMapOf<String, DataStoreInstance>()


    fun init(context: Context) {
        // Later calls return early, so the first Context passed is kept and the default store is
        // registered only once.
        if (this::appContext.isInitialized) return
        appContext = context

        // Reg the default store.
        createStore(DEFAULT_STORE_NAME)
    }


    fun createStore(
        storeName: String,
        sharedPrefMigrationName: String? = null
    ): DataStoreInstance {
        // getOrPut hands back the existing instance for a repeated name, so a migration name
        // passed on a second call for the same store is ignored.
        return instances.getOrPut(storeName) {
            DataStoreInstance(
                appContext,
                storeName,
                sharedPrefMigrationName
            )
        }
    }


    fun getStore(storeName: String = DEFAULT_STORE_NAME): DataStoreInstance {
        // Only names already passed to createStore, or the default registered by init, resolve
        // here; any other name throws instead of creating a store.
        return instances[storeName]
            ?: throw IllegalStateException("Store '$storeName' not found")
    }

    suspend fun <T> put(key: String, value: T) {
        return getStore().put(key, value)
    }

    suspend fun <T> get(key: String, defaultValue: T): T {
        return getStore().get(key, defaultValue)
    }


    fun <T> getFlow(key: String, defaultValue: T): Flow<T> {
        return getStore().getFlow(key, defaultValue)
    }

    suspend fun remove(key: String) {
        getStore().remove(key)
    }

    suspend fun clear() {
        getStore().clear()
    }

    suspend fun <T> putObj(key: String, value: T) {
        getStore().putObj(key, value)
    }

    suspend inline fun <reified T> getObj(key: String): T? {
        val store = getStore()
        // An empty string means no JSON is present and gives null. A Gson parse error is caught by
        // runCatching and also gives null.
        return store.get(key, "").takeIf { it.isNotEmpty() }?.runCatching {
            return store.gson.fromJson(this, T::class.java)
        }?.getOrNull()
    }

    suspend fun <T> putListObj(key: String, list: List<T>) {
        getStore().putListObj(key, list)
    }

    suspend inline fun <reified T> getListObj(key: String): List<T>? {
        val store = getStore()
        return store.get(key, "").takeIf { it.isNotEmpty() }?.runCatching {
            // The anonymous TypeToken keeps the full List<T> type, and inlining makes T concrete,
            // so Gson builds elements as T.
            return store.gson.fromJson(this, object : TypeToken<List<T>>() {}.type)
        }?.getOrNull()
    }
}

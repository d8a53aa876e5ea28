/*
 * Persists a handful of connected-device values (vendor and product ids, two UUID strings, a key
 * id and an available-space figure) in one Preferences DataStore and reads them back. Each save
 * suspends inside an atomic edit that writes a single key. Each get maps the current preferences
 * snapshot to its key and takes the first emitted value, using 0, 0L or an empty string when the
 * key was never written. Every method shares the one file-backed store reached through the
 * companion's delegate, so values survive process restarts and no call order is required: a get
 * before any save simply returns the default.
 */
package com.cydalin.wa.data.connect

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cydalin.wa.domain.repository.cennect.IWaCennetDataSource
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class WaCennetDataSource(private val context: Context): IWaCennetDataSource {
    companion object {
        /**
         * Declared in the companion so every instance reaches the same store, since DataStore
         * allows only one active instance per file within a process.
         */
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_a2i_connect_datastore")
        /**
         * Each key's name string is also its stored identifier, so renaming a key or changing its
         * type leaves previously saved values unreadable.
         */
        private val saveConnectDeviceVendorId = intPreferencesKey("saveConnectDeviceVendorId")
        private val saveConnectDeviceProductId = intPreferencesKey("saveConnectDeviceProductId")
        private val saveConnectDeviceUUID = stringPreferencesKey("saveConnectDeviceUUID")
        private val saveDeviceTransKeyUUID = stringPreferencesKey("saveDeviceTransKeyUUID")
        private val saveDeviceTransKeyId = intPreferencesKey("saveDeviceTransKeyId")
        private val saveDeviceVersion = intPreferencesKey("saveDeviceVersion")
        private val setIsConnected = booleanPreferencesKey("setIsConnected")
        private val saveIsTransSuccess = booleanPreferencesKey("saveIsTransSuccess")
        private val saveIOSAvailableSpace = longPreferencesKey("saveIOSAvailableSpace")
    }

    /**
     * edit applies the block as one transaction and returns only after the value is persisted, so
     * a later get sees vid.
     */
    override suspend fun saveConnectDeviceVendorId(vid: Int) {
        context.dataStore.edit { prefs ->
            prefs[saveConnectDeviceVendorId] = vid
        }
    }

    /**
     * data emits the latest snapshot first, so firstOrNull reads once without keeping a collector;
     * a missing key maps to null and becomes 0, which reads the same as a stored 0.
     */
    override suspend fun getConnectDeviceVendorId(): Int {
        return context.dataStore.data.map { prefs ->
            prefs[saveConnectDeviceVendorId]
        }.firstOrNull() ?: 0
    }

    override suspend fun saveConnectDeviceProductId(pid: Int) {
        context.dataStore.edit { prefs ->
            prefs[saveConnectDeviceProductId] = pid
        }
    }

    override suspend fun getConnectDeviceProductId(): Int {
        return context.dataStore.data.map { prefs ->
            prefs[saveConnectDeviceProductId]
        }.firstOrNull() ?: 0
    }

    override suspend fun saveConnectDeviceUUID(uuid: String) {
        context.dataStore.edit { prefs ->
            prefs[saveConnectDeviceUUID] = uuid
        }
    }

    /**
     * Returns an empty string when no UUID has been saved, so callers get a blank value rather
     * than null.
     */
    override suspend fun getConnectDeviceUUID(): String {
        return context.dataStore.data.map { prefs ->
            prefs[saveConnectDeviceUUID]
        }.firstOrNull() ?: ""
    }

    override suspend fun saveDeviceTransKeyUUID(uuid: String) {
        context.dataStore.edit { prefs ->
            prefs[saveDeviceTransKeyUUID] = uuid
        }
    }

    override suspend fun getDeviceTransKeyUUID(): String {
        return context.dataStore.data.map { prefs ->
            prefs[saveDeviceTransKeyUUID]
        }.firstOrNull() ?: ""
    }

    override suspend fun saveDeviceTransKeyId(id: Int) {
        context.dataStore.edit { prefs ->
            prefs[saveDeviceTransKeyId] = id
        }
    }

    override suspend fun getDeviceTransKeyId(): Int {
        return context.dataStore.data.map { prefs ->
            prefs[saveDeviceTransKeyId]
        }.firstOrNull() ?: 0
    }
    /**
     * A Long key holds capacities above Int.MAX_VALUE (2147483647) without overflow.
     */
    override suspend fun saveIOSAvailableSpace(dataAvailableCapacity: Long) {
        context.dataStore.edit { prefs ->
            prefs[saveIOSAvailableSpace] = dataAvailableCapacity
        }
    }


    /**
     * Falls back to 0L when nothing is stored, which cannot be told apart from a saved capacity of
     * zero.
     */
    override suspend fun getIOSAvailableSpace(): Long {
        return context.dataStore.data.map { prefs ->
            prefs[saveIOSAvailableSpace]
        }.firstOrNull() ?: 0L
    }



}

/*
 * Keeps the login of each chat app apart in one Preferences DataStore: phone number, country,
 * calling code and the saved login reply, under keys suffixed by the type (none for WhatsApp, Wb,
 * Gb, Gd). The reads and writes hand on to the Flow and Edit helpers of this folder.
 */
package com.cydalin.wa.data.keys

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.cydalin.wa.domain.model.profile.TransType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class WaKeyDataSource(private val context: Context) {
    companion object {
        private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "wa_key_datastore")
        val WHATSAPP_CRYPT_FILE_VERSION = stringPreferencesKey("WHATSAPP_CRYPT_FILE_VERSION")
    }

    private val data: Flow<Preferences> get() = context.dataStore.data

    suspend fun getPhoneNumber(type: TransType): String? = when (type) {
        TransType.WB -> PhoneNumberWbFlow(data)
        TransType.GB -> PhoneNumberGbFlow(data)
        TransType.GD -> PhoneNumberGdFlow(data)
        else -> PhoneNumberFlow(data)
    }.firstOrNull()

    suspend fun setPhoneNumber(type: TransType, number: String?) {
        context.dataStore.edit(
            when (type) {
                TransType.WB -> phoneNumberWbEdit
                TransType.GB -> phoneNumberGbEdit
                TransType.GD -> phoneNumberGdEdit
                else -> phoneNumberEdit
            }(number)
        )
    }

    suspend fun getPhoneCountry(type: TransType): String? = when (type) {
        TransType.WB -> PhoneCountryWbFlow(data)
        TransType.GB -> PhoneCountryGbFlow(data)
        TransType.GD -> PhoneCountryGdFlow(data)
        else -> PhoneCountryFlow(data)
    }.firstOrNull()

    suspend fun setPhoneCountry(type: TransType, country: String?) {
        context.dataStore.edit(
            when (type) {
                TransType.WB -> phoneCountryWbEdit
                TransType.GB -> phoneCountryGbEdit
                TransType.GD -> phoneCountryGdEdit
                else -> phoneCountryEdit
            }(country)
        )
    }

    suspend fun getPhoneCode(type: TransType): String? = when (type) {
        TransType.WB -> PhoneCodeWbFlow(data)
        TransType.GB -> PhoneCodeGbFlow(data)
        TransType.GD -> PhoneCodeGdFlow(data)
        else -> PhoneCodeFlow(data)
    }.firstOrNull()

    suspend fun setPhoneCode(type: TransType, code: String?) {
        context.dataStore.edit(
            when (type) {
                TransType.WB -> SetPhoneCodeWbEdit(code)
                TransType.GB -> SetPhoneCodeGbEdit(code)
                TransType.GD -> SetPhoneCodeGdEdit(code)
                else -> SetPhoneCodeEdit(code)
            }
        )
    }

    suspend fun saveGsoninSuccessData(type: TransType, gsonStr: String?) {
        val value = gsonStr ?: ""
        context.dataStore.edit(
            when (type) {
                TransType.WB -> SaveGsoninSuccessDataWbEdit(value)
                TransType.GB -> SaveGsoninSuccessDataGbEdit(value)
                TransType.GD -> SaveGsoninSuccessDataGdEdit(value)
                else -> SaveGsoninSuccessDataEdit(value)
            }
        )
    }

    suspend fun getGsoninSuccessData(type: TransType): String? {
        val suffix = when (type) {
            TransType.WB -> "Wb"
            TransType.GB -> "Gb"
            TransType.GD -> "Gd"
            else -> ""
        }
        return data.map { it[stringPreferencesKey("GsoninSuccessData$suffix")] }.firstOrNull()
    }

    suspend fun saveCryptVersion(version: String) {
        context.dataStore.edit(SaveCryptVersionEdit(version))
    }
}

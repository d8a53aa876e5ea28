/*
 * Keeps the 64-digit key of an end-to-end encrypted (crypt15) backup. The key is stored where the
 * key repository looks for the key of "no phone number" (an empty number with needPwd), as the 32
 * bytes that the 64 hex digits stand for, so decoding the backup finds it; getCrypt15KeyInfo reads
 * it back as 64 digits. The first-visit flag of the key page and the phone number pass through.
 */
package com.cydalin.whatsapp.toios.login

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import java.io.File

class A2IGetKeyViewModel(application: Application) : AndroidViewModel(application) {

    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)
    private val keyRepository: IWaKeyDataRepository = WaRepositoryProvider.keyRepository(application)
    private val transferDataRepository: TransferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    suspend fun getTransType() = profile.getTransType()

    suspend fun getPhoneNumber(): String = keyRepository.getPhoneNumber() ?: ""

    suspend fun isFirstInToCrypt15() = transferDataRepository.isFirstInToCrypt15()

    suspend fun saveIsFirstInToCrypt15(show: Boolean) = transferDataRepository.saveIsFirstInToCrypt15(show)

    /**
     * Path of the key that the backup of the logged-in number is decoded with; empty when there is
     * none yet.
     */
    suspend fun getPathKeyToIos(): String =
        keyRepository.getKeyByPhoneNumber(keyRepository.getPhoneNumber(), false) ?: ""

    private fun crypt15KeyFile(): File = File(keyRepository.getKeyPath(""))

    /**
     * The saved 64-digit key, or null when none was saved.
     */
    suspend fun getCrypt15KeyInfo(): String? {
        val file = crypt15KeyFile()
        if (!file.exists()) return null
        return file.readBytes().joinToString("") { "%02x".format(it) }
    }

    /**
     * Saves a key of 64 hex digits (spaces and case are ignored) and returns it as saved, or null
     * when the text is no such key.
     */
    suspend fun saveCrypt15Key(key: String): String? {
        val digits = key.replace(" ", "").lowercase()
        if (digits.length != 64 || digits.any { Character.digit(it, 16) < 0 }) return null
        val file = crypt15KeyFile()
        file.parentFile?.mkdirs()
        file.writeBytes(digits.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        return digits
    }
}

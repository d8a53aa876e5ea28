/*
 * The chat account of the chosen app (type from the profile data source): its saved login, the
 * code requests and checks with the account server, and the backup key, kept as a 32-byte file
 * under <key dir>/<phone>/ with the two hash files that come with it. Backups are decoded and
 * encoded with that key through the getkey tool and libwacrypt (a crypt15 backup for a number with
 * no key, with one made from the number). The server's base URL is a
 * setting (accountServerUrl, or the system property wa.account.server).
 */
package com.cydalin.wa.data.keys

import android.content.Context
import com.cydalin.getkey.Decrypt14
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.logger.KLog
import com.cydalin.wa.data.profile.WaProfileDataSource
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wacrypt.Native
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.security.MessageDigest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WaKeyDataRepository(
    private val context: Context,
    private val dataSource: WaKeyDataSource,
    private val profileDataSource: WaProfileDataSource,
) : IWaKeyDataRepository {
    companion object {
        @JvmStatic
        var accountServerUrl: String = System.getProperty("wa.account.server") ?: "http://localhost:8917/v1/"
    }

    private var keyDir = File(context.filesDir, "wakeys").path
    private var lastRequest: JsonObject? = null

    private suspend fun type() = profileDataSource.getTransType()

    override suspend fun getPhoneNumber() = dataSource.getPhoneNumber(type())
    override suspend fun setPhoneNumber(phoneNumber: String?) = dataSource.setPhoneNumber(type(), phoneNumber)
    override suspend fun getPhoneCountry() = dataSource.getPhoneCountry(type())
    override suspend fun setPhoneCountry(country: String?) = dataSource.setPhoneCountry(type(), country)
    override suspend fun getPhoneCode() = dataSource.getPhoneCode(type())
    override suspend fun setPhoneCode(code: String?) = dataSource.setPhoneCode(type(), code)
    override suspend fun saveGsoninSuccessData(gsonStr: String?) = dataSource.saveGsoninSuccessData(type(), gsonStr)
    override suspend fun getGsoninSuccessData() = dataSource.getGsoninSuccessData(type())

    /** Sends one request; the reply body, or null when the server can't be reached. */
    private suspend fun call(path: String, body: JsonObject?): String? = withContext(Dispatchers.IO) {
        try {
            val conn = URL(accountServerUrl + path).openConnection() as HttpURLConnection
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            if (body != null) {
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setRequestProperty("Content-Type", "application/json")
                conn.outputStream.use { it.write(body.toString().toByteArray()) }
            }
            conn.inputStream.use { String(it.readBytes()) }
        } catch (e: Exception) {
            KLog.e("WaKeyDataRepository", "$path: ${e.message}")
            null
        }
    }

    private suspend fun account() = JsonObject().apply {
        addProperty("cc", getPhoneCode() ?: "")
        addProperty("phone", getPhoneNumber() ?: "")
    }

    override suspend fun sendWaPhoneCode(countryCode: String, phoneNumber: String, isSms: Boolean): String? {
        val body = JsonObject().apply {
            addProperty("cc", countryCode)
            addProperty("phone", phoneNumber)
            addProperty("method", if (isSms) "sms" else "voice")
        }
        lastRequest = body
        return call("code", body)
    }

    override suspend fun sendPhoneCheckPointCode(code: String?): String? {
        val body = lastRequest ?: account()
        body.addProperty("captcha", code ?: "")
        return call("code", body)
    }

    override suspend fun checkPhoneCode(code: String?): String? =
        call("verify", account().apply { addProperty("code", code ?: "") })

    override suspend fun checkPhoneStep2Code(code: String?): String? =
        call("verify2", account().apply { addProperty("pin", code ?: "") })

    private fun keyFile(phoneNumber: String?, name: String) =
        File(keyDir, if (phoneNumber.isNullOrEmpty()) "64key" else phoneNumber).let { File(it, name) }

    override suspend fun downloadDecodeEncodeKey(phoneNumber: String, overwrite: Boolean): String? {
        val key = keyFile(phoneNumber, "key")
        if (key.exists() && !overwrite) return key.path
        val cc = URLEncoder.encode(getPhoneCode() ?: "", "UTF-8")
        val reply = call("key?cc=$cc&phone=${URLEncoder.encode(phoneNumber, "UTF-8")}", null) ?: return null
        val json = JsonParser.parseString(reply).asJsonObject
        if (json.get("status")?.asString != "ok") return null
        key.parentFile?.mkdirs()
        key.writeBytes(json.get("key").asString.chunked(2).map { it.toInt(16).toByte() }.toByteArray())
        keyFile(phoneNumber, "hashrand").writeText(json.get("hashrand").asString)
        keyFile(phoneNumber, "hashtagkey").writeText(json.get("hashtagkey").asString)
        return key.path
    }

    /** An empty number with needPwd asks for the key entered as 64 digits. */
    override suspend fun getKeyByPhoneNumber(phoneNumber: String?, needPwd: Boolean): String? {
        val key = keyFile(if (needPwd) phoneNumber else phoneNumber ?: getPhoneNumber(), "key")
        return if (key.exists()) key.path else null
    }

    override fun getKeyPath(phoneNumber: String?): String = keyFile(phoneNumber, "key").path

    override fun getHashTagKey(phoneNumber: String): String? =
        keyFile(phoneNumber, "hashtagkey").takeIf { it.exists() }?.path

    override fun getHashRand(phoneNumber: String): String? =
        keyFile(phoneNumber, "hashrand").takeIf { it.exists() }?.path

    override suspend fun decodeBackup(srcPath: String?, phoneNumber: String?, dbOutPath: String?): String? {
        val key = getKeyByPhoneNumber(phoneNumber, phoneNumber.isNullOrEmpty()) ?: return "-2"
        if (srcPath == null || dbOutPath == null) return "-1"
        val res = withContext(Dispatchers.IO) { MainWhatsapp.getMainWhatsapp().decrypt145(srcPath, key, dbOutPath) }
        if (res == "0") dataSource.saveCryptVersion(srcPath.takeLast(2))
        return res
    }

    /** The key that a login downloaded for the number, else one made from the number itself (its SHA-256): the
     *  crypt15 route has no login. */
    override suspend fun encodeBackupToCrypt15(dbPath: String?, phoneNumber: String?, outputDirPath: String?): Long? {
        val key = getKeyByPhoneNumber(phoneNumber, phoneNumber.isNullOrEmpty())?.let { File(it).readBytes() }
            ?: phoneNumber?.takeIf { it.isNotEmpty() }?.let { MessageDigest.getInstance("SHA-256").digest(it.toByteArray()) }
            ?: return null
        if (dbPath == null || outputDirPath == null) return null
        val hex = key.joinToString("") { "%02x".format(it) }
        return withContext(Dispatchers.IO) {
            Native.encryptCrypt15ByDbDir(hex, outputDirPath, dbPath) { _, _ -> true }
        }
    }

    override suspend fun encodeBackupToCrypt14(dbPath: String?, phoneNumber: String?, outputCryptFilePath: String?): String? {
        val key = getKeyByPhoneNumber(phoneNumber, phoneNumber.isNullOrEmpty()) ?: return null
        if (dbPath == null || outputCryptFilePath == null) return "-1"
        return withContext(Dispatchers.IO) {
            MainWhatsapp.getMainWhatsapp().encrypt14(dbPath, key, outputCryptFilePath, (phoneNumber ?: "00").takeLast(2).padStart(2, '0'))
        }
    }

    override fun getCrypt1214PhoneLastTwoSuffix(path: String): String? =
        if (path.endsWith("12")) MainWhatsapp.getMainWhatsapp().getphoneend2(path) else Decrypt14().decrypt14PhoneNum(path)

    override suspend fun initGetKeyTool(dir: String) {
        keyDir = File(dir, "wakeys").path
    }
}

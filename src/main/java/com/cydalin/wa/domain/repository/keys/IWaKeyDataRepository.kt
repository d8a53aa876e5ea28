/*
 * The chat account of the chosen app: the saved phone login, the code requests and checks with the
 * account server, the backup key download, and decoding and encoding backups with that key.
 */
package com.cydalin.wa.domain.repository.keys

interface IWaKeyDataRepository {
    suspend fun getPhoneNumber(): String?
    suspend fun setPhoneNumber(phoneNumber: String?)
    suspend fun getPhoneCountry(): String?
    suspend fun setPhoneCountry(country: String?)
    suspend fun getPhoneCode(): String?
    suspend fun setPhoneCode(code: String?)
    suspend fun saveGsoninSuccessData(gsonStr: String?)
    suspend fun getGsoninSuccessData(): String?

    /** Asks the account server to send a code by SMS or voice call; the server's JSON reply. */
    suspend fun sendWaPhoneCode(countryCode: String, phoneNumber: String, isSms: Boolean): String?
    /** Repeats the request with the check-point code the server asked for. */
    suspend fun sendPhoneCheckPointCode(code: String?): String?
    suspend fun checkPhoneCode(code: String?): String?
    suspend fun checkPhoneStep2Code(code: String?): String?

    /** Downloads the backup key of a logged-in number; the key file's path. */
    suspend fun downloadDecodeEncodeKey(phoneNumber: String, overwrite: Boolean): String?
    suspend fun getKeyByPhoneNumber(phoneNumber: String?, needPwd: Boolean): String?

    /** Where the key of this number (or, for an empty number, the 64-digit key) is kept, whether or not it exists yet. */
    fun getKeyPath(phoneNumber: String?): String
    fun getHashTagKey(phoneNumber: String): String?
    fun getHashRand(phoneNumber: String): String?

    /** "0" when the backup decoded into dbOutPath. */
    suspend fun decodeBackup(srcPath: String?, phoneNumber: String?, dbOutPath: String?): String?
    /** 0 when outputDirPath/msgstore.db.crypt15 was written. */
    suspend fun encodeBackupToCrypt15(dbPath: String?, phoneNumber: String?, outputDirPath: String?): Long?
    /** "0" when outputCryptFilePath was written. */
    suspend fun encodeBackupToCrypt14(dbPath: String?, phoneNumber: String?, outputCryptFilePath: String?): String?
    fun getCrypt1214PhoneLastTwoSuffix(path: String): String?
    suspend fun initGetKeyTool(dir: String)
}

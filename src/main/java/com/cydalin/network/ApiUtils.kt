/*
 * Collects the values that outgoing API requests carry: a persistent device ID, app version, user
 * agent, locale, time zone, keys and secrets, and the MD5 vc signature over request data. init
 * must run first, because most members read lateinit fields set only there and throw
 * UninitializedPropertyAccessException otherwise. The device ID is resolved in order from the
 * in-memory uidCache, then SharedPreferences, then a fresh value built from Build fields and the
 * Android ID and written back. Version name, app name and user agent are also cached in memory
 * after the first successful lookup.
 */
package com.cydalin.network

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.util.Log
import okhttp3.RequestBody
import okio.Buffer
import java.io.IOException
import java.math.BigInteger
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * api util
 */
object ApiUtils {
    /**
     * Returned as they are by getPlatform and getClientType, which CustomCallFactory sends as the
     * X-Platform and X-Client-Type headers.
     */
    private const val KEY_PLATFORM = "1"
    private const val KEY_CLIENT_TYPE = "4"
    /**
     * Preferences file and key that keep the device ID across launches; both ID routines read and
     * write this entry and share uidCache, so whichever produced the ID first decides what later
     * calls return.
     */
    private const val SHARE_SP = "device_id_cache"
    private const val SHARE_KEY = "DEVICE_ID"
    private var uidCache: String? = null
    private var nameCache: String? = null
    private var versionCache: String? = null
    private var userAgentCache: String? = null

    /**
     * Created on first use and used by the device-ID hash; digest() resets it after each call,
     * so it can be reused.
     */
    private val md5Single by lazy { MessageDigest.getInstance("MD5") }

    private lateinit var appContext: Context
    private lateinit var appKey: String
    private lateinit var appKeyMiddleServer: String
    private lateinit var appSecretMiddleServer: String
    private lateinit var appSecret: String
    private lateinit var userAgent: String

    private var prodId: Int = 0

    fun init(
        context: Application,
        appKey: String,
        appSecret: String,
        prodId: Int,
        appMidKey: String,
        appMidSecret: String,
        userAgent: String
    ) {
        appContext = context
        this.appKey = appKey
        this.appSecret = appSecret
        this.prodId = prodId
        appKeyMiddleServer = appMidKey
        appSecretMiddleServer = appMidSecret
        this.userAgent = userAgent
    }

    /**
     * Chooses the ID routine by whether the app's package name contains a fixed string.
     */
    fun getDeviceID(): String {
        return if (appContext.packageName.contains("com.cydalin.wutsapper.android")) {
            getWutsapperDeviceID()
        } else {
            getDeviceDeftID()
        }
    }

    fun getDeviceDeftID(): String {
        if (uidCache != null) {
            return uidCache!!
        }

        val sharePreference = appContext.getSharedPreferences(SHARE_SP, Context.MODE_PRIVATE)
        val uid = sharePreference.getString(SHARE_KEY, "")
        if (!uid.isNullOrEmpty()) {
            uidCache = uid
            Log.d(SHARE_KEY, "$SHARE_KEY OLD:$uidCache")
            return uid
        }

        val str = Build.BOARD +
                Build.BRAND +
                Build.DEVICE +
                Build.DISPLAY +
                Build.HOST +
                Build.ID +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT +
                Build.TAGS +
                Build.TYPE +
                Build.USER
        // Hashes the joined Build fields to 32 lowercase hex digits; if hashing throws, the fixed
        // marker in the catch is used instead.
        var macAddress: String = try {
            val strByte = str.toByteArray()
            // MessageDigest
            toHex(md5Single.digest(strByte)).lowercase(Locale.ROOT)
        } catch (e: Exception) {
            "em"
        }
        val androidID = Settings.System.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
        // With an Android ID, the UUID comes from its hashCode and the package name's hashCode, so
        // it is the same on each run for that device and app; without one a random UUID is used,
        // which stays stable only because the result is stored below.
        val uuid: String = if (!androidID.isNullOrEmpty()) {
            UUID(
                androidID.hashCode().toLong(),
                appContext.packageName.hashCode().toLong()
            )
                .toString()
        } else {
            UUID.randomUUID().toString();
        }
        // Shape is {uuid-hash} with literal braces, upper-cased, and it is cached and stored
        // before it is returned.
        macAddress = "{$uuid-$macAddress}"
        uidCache = macAddress.uppercase(Locale.getDefault())
        Log.d(SHARE_KEY, "$SHARE_KEY NEW:$uidCache")
        val editor = sharePreference.edit()
        editor.putString(SHARE_KEY, uidCache)
        editor.apply()
        return macAddress.uppercase(Locale.getDefault())
    }

    private fun getWutsapperDeviceID(): String {
        if (uidCache != null) {
            return uidCache!!
        }
        val sharePreference = appContext.getSharedPreferences(SHARE_SP, Context.MODE_PRIVATE)
        val uid = sharePreference.getString(SHARE_KEY, "")
        if (!uid.isNullOrEmpty()) {
            uidCache = uid
            Log.d(SHARE_KEY, "$SHARE_KEY OLD:$uidCache")
            return uid
        }
        val str = Build.BOARD +
                Build.BRAND +
                Build.DEVICE +
                Build.DISPLAY +
                Build.HOST +
                Build.ID +
                Build.MANUFACTURER +
                Build.MODEL +
                Build.PRODUCT +
                Build.TAGS +
                Build.TYPE +
                Build.USER
        val macAddress: String = stringBuildMD5(str)
        // If reading the Android ID throws, the fixed marker takes its place; a null result ends
        // up as the text null in the template.
        val acaTag: String? =
            try {
                Settings.System.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
            } catch (e: Exception) {
                "ea"
            }
        // Same braced, upper-cased shape as the default ID, but with the raw Android ID where the
        // UUID would be.
        val androidID = "{$acaTag-$macAddress}"
        uidCache = androidID.uppercase(Locale.getDefault())
        Log.d(SHARE_KEY, "$SHARE_KEY NEW:$uidCache")
        val editor = sharePreference.edit()
        editor.putString(SHARE_KEY, uidCache)
        editor.apply()
        return androidID.uppercase(Locale.getDefault())
    }

    private fun stringBuildMD5(update: String): String {
        val digest: ByteArray
        try {
            val md5 = MessageDigest.getInstance("md5")
            val bytes = update.toByteArray()
            digest = md5.digest(bytes)
        } catch (e: NoSuchAlgorithmException) {
            return "e5"
        }
        // Reads the digest as a positive number, so a first byte of 0x80 or more is not taken as a
        // sign; toString(16) drops leading zeros, so a digest starting with 0x0A gives 31 digits
        // and the loop adds one 0 to reach 32.
        val bint = BigInteger(1, digest)
        // left-pad with zeros to 32 hex digits
        var str = bint.toString(16)
        for (i in 0 until 32 - str.length) {
            str = "0$str"
        }
        return str
    }

    /**
     * read RequestBody as UTF-8 string
     */
    fun bodyToString(request: RequestBody?): String? {
        // Null for a missing body or when writing it fails; otherwise the whole body is copied
        // into an Okio buffer and decoded as UTF-8.
        if (request == null) {
            return null
        }
        return try {
            val body: RequestBody = request
            val buffer = Buffer()
            body.writeTo(buffer)
            buffer.readUtf8()
        } catch (e: IOException) {
            null
        }
    }

    fun getVersionName(): String {
        // Only a non-null version name is cached; when it is null or the lookup fails, an empty
        // string is returned and the lookup repeats on the next call.
        if (versionCache != null) {
            return versionCache.toString()
        }
        return try {
            val manager = appContext.packageManager
            val info = manager.getPackageInfo(appContext.packageName, 0)
            val name = info.versionName
            if (name != null) {
                versionCache = name
                return name
            }
            "";
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    private fun getAppName(): String {
        if (nameCache != null) {
            return nameCache.toString()
        }
        return try {
            val packageManager = appContext.packageManager
            val applicationInfo = packageManager.getPackageInfo(
                appContext.packageName,
                0
            )?.applicationInfo
            val name = applicationInfo?.loadLabel(packageManager).toString()
            nameCache = name
            return name
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }


    fun getUserAgent(): String {
        // Built once as name/version (Android release), e.g. MyApp/2.1.0 (Android 13), and then
        // cached, so a version that was empty on the first call stays empty.
        if (userAgentCache != null) {
            return userAgentCache.toString()
        }
        val name = userAgent
        val versionName = getVersionName()
        val androidVersion = Build.VERSION.RELEASE
        val ua = "$name/$versionName (Android $androidVersion)"

        userAgentCache = ua
        return ua
    }

    fun getLanguage(): String {
        // Joins language and country and lowercases the result, e.g. en_US gives en-us; a locale
        // with no country gives en-.
        return "${Locale.getDefault().language}-${Locale.getDefault().country}".lowercase(Locale.getDefault())
    }

    fun getTimezone(): String {
        return TimeZone.getDefault().id
    }

    fun getPlatform(): String {
        return KEY_PLATFORM
    }

    fun getClientType(): String {
        return KEY_CLIENT_TYPE
    }

    fun getAppKey(isMiddleServer: Boolean): String {
        return if (isMiddleServer) {
            appKeyMiddleServer
        } else {
            appKey
        }
    }

    fun getAppSecret(isMiddleServer: Boolean): String {
        return if (isMiddleServer) {
            appSecretMiddleServer
        } else {
            appSecret
        }
    }

    fun getProdId(): String {
        return prodId.toString()
    }

    /**
     * Keys are sorted and null values skipped. Each remaining pair becomes key:value; and the last
     * ; is removed. appKey;pairs;appSecret is then MD5-hashed to 32 lowercase hex digits. For
     * {b=2, a=1, c=null} the hashed text is appKey;a:1;b:2;appSecret. At least one non-null value
     * is needed, otherwise lastIndexOf returns -1 and deleteCharAt throws; CustomCallFactory
     * always supplies timestamp.
     */
    fun createVcV2(data: Map<String, String?>): String {
        val list = ArrayList<String>()
        list.addAll(data.keys)
        list.sort()
        val sb = StringBuilder()
        for (item in list) {
            val value = data[item]
            value?.let {
                sb.append(item).append(":")
                // Escaping and then decoding gives back the original value exactly: 50% becomes
                // 50%25 and decodes to 50%, and a+b becomes a%2Bb and decodes to a+b instead of a
                // space.
                sb.append(URLDecoder.decode(getSpecialUrl(it), "UTF8")).append(";")
            }
        }
        sb.deleteCharAt(sb.lastIndexOf(";"))
        val signature = String.format("%s;%s;%s", appKey, sb, appSecret)
        return try {
            toHex(MessageDigest.getInstance("MD5").digest(signature.toByteArray())).lowercase(Locale.ROOT)
        } catch (e: Exception) {
            ""
        }
    }

    private fun getSpecialUrl(old: String): String {
        // % is replaced first so that the % signs added by the later replacements are not escaped
        // again.
        return old.replace("%", "%25").replace("+", "%2B").replace("'", "%27")
            .replace("#", "%23").replace("=", "%3D").replace("?", "%3F")
            .replace(" ", "%20").replace("&", "%26").replace("\"", "%22")
    }

    private fun toHex(bytes: ByteArray): String {
        // Formats the bytes as an unsigned number zero-padded to two hex digits per byte, e.g.
        // %032X for a 16-byte digest; the output is upper case, so callers lowercase it.
        return String.format("%0" + (bytes.size shl 1) + "X", BigInteger(1, bytes))
    }
}

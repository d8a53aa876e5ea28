/*
 * Wraps one shared Gson instance and org.json to convert between streams, strings, maps and
 * objects. Almost every method catches its own errors and returns an empty string, an empty list
 * or null instead of throwing. The exception is obj2obj, which lets exceptions through.
 */
package com.cydalin.dm.utils

import android.util.Log

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

import org.json.JSONObject

object GsonUtils {
    //日期格式
    const val DATE_FORMAT = "yyyy-MM-dd HH:mm:ss"
    val gson: Gson

    init {
        gson = Gson()
    }

    /**
     * 方法描述：inputStream -> String (将流转换为String)
     *
     * @param input 文件流
     * @param coded 码
     * @return string
     *
     */
    @JvmOverloads
    fun toString(input: InputStream, coded: String? = "utf-8"): String {
        // Each line is followed by "\n", including the last one, so "a\nb" with no final newline
        // comes back as "a\nb\n".
        val sb = StringBuilder()
        var line: String?
        try {
            BufferedReader(InputStreamReader(input, coded)).use { br ->
                while (br.readLine().also { line = it } != null) {
                    sb.append(line).append("\n")
                }
            }
            // The reader, and with it the stream, is closed whether or not reading succeeds. On an
            // IOException the error is logged, and whatever was read up to then is returned.
            input.close()
        } catch (e: IOException) {
            Log.e("GsonUtils", "toString: $e")
        }
        return sb.toString()
    }

    /*
  解析json
   */
    fun getMapForJson(jsonStr: String): Map<String?, Any?>? {
        try {
            // A string that is not a JSON object throws here, so the method logs the error and
            // returns null.
            val jsonObject = JSONObject(jsonStr)
            val keyIter = jsonObject.keys()
            var key: String
            var value: Any?
            val valueMap: MutableMap<String?, Any?> =
                HashMap()
            while (keyIter.hasNext()) {
                key = keyIter.next()
                // Values are copied as org.json returns them, so nested objects stay JSONObject or
                // JSONArray and a JSON null becomes JSONObject.NULL rather than a Kotlin null.
                value = jsonObject[key]
                valueMap[key] = value
            }
            return valueMap
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 方法描述：object -> String
     */
    @JvmStatic
    fun toJSONString(SOURCE: Any?): String {
        return try {
            // Any failure, even an Error, gives an empty string, which callers cannot tell apart
            // from real output.
            gson.toJson(SOURCE)
        } catch (rom: Throwable) {
            ""
        }
    }

    /**
     * 方法描述：string to object_list
     * @param readText 源字符串
     * @param clazz 转化object的类型
     * @return List<T>
     */
    @JvmStatic
    fun <T> parseArray(readText: String, clazz: Class<T>): List<T> {
        var list: List<T> = ArrayList()
        try {
            val type =
                TypeToken.getParameterized(MutableList::class.java, clazz).type
            // Gson returns null for empty input, and that becomes an empty list. Parse errors also
            // leave the empty list set at the start.
            list = gson.fromJson<MutableList<T>>(readText, type) ?: mutableListOf()
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
        return list
    }
    /**
     * 方法描述：string_to_JsonObject
     *
     * @param <T>   类型
     * @return JSONObject
     */
    @JvmStatic
    fun <T> parseObject(result: String?): JSONObject? {
        return try {
            // A null or malformed string makes JSONObject throw, and that is turned into null.
            JSONObject(result)
        } catch (e: Throwable) {
            null
        }
    }

    /**
     * 方法描述：string to object
     *
     * @param clazz 转化object的类型
     * @param result 转化的源字符串
     * @param <T>   类型
     * @return T
     */
    @JvmStatic
    fun <T> parseObject(result: String?, clazz: Class<T>): T? {
        return try {
            // Gson returns null for null input; malformed JSON or a type mismatch also gives null.
            gson.fromJson(result, clazz)
        } catch (e: Throwable) {
            null
        }
    }

    /*将字符串截取为 key*/
    @JvmStatic
    private fun convert2Key(key: String?): String {
        if (key == null) return ""
        // Keys of 10 or more characters are cut to their first 8, and shorter keys are kept whole.
        // So "abcdefghij" becomes "abcdefgh", while the 9-character "abcdefghi" stays as it is.
        return if (key.length >= 10) key.substring(0, 8) else key
    }


    /**
     * 方法描述：Object to Object
     *
     * @param clazz 需要转化的类型
     * @param v 源object
     * @param <T>   类型
     * @return T
    </T> */
    @JvmStatic
    fun <T> obj2obj(v: Any, clazz: Class<T>): T {
        // Round-trips through v.toString(), so v must print as JSON that fits clazz. Nothing is
        // caught here, so a parse error reaches the caller.
        return gson.fromJson(v.toString(), clazz)
    }

}

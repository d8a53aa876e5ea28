/*
 * Wraps fastjson serialization and parsing so that any thrown error yields an empty string, an
 * empty list or null instead of an exception. The one exception is obj2obj, which converts a value
 * to another class by writing it to JSON and reading it back.
 */
package mt.cydalin.mobiletrans.utils

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import kotlin.jvm.JvmStatic

object JSONUtils {

    @JvmStatic
    fun toJSONString(obj: Any?): String = try {
        JSON.toJSONString(obj) ?: ""
    } catch (e: Throwable) {
        ""
    }

    @JvmStatic
    fun <T> parseArray(readText: String, clazz: Class<T>): List<T> {
        return try {
            JSON.parseArray(readText, clazz) ?: arrayListOf()
        } catch (e: Throwable) {
            arrayListOf()
        }
    }

    @JvmStatic
    fun <T> parseObject(result: String?): JSONObject? {
        return try {
            JSON.parseObject(result)
        } catch (e: Throwable) {
            null
        }
    }

    @JvmStatic
    fun <T> parseObject(result: String?, clazz: Class<T>?): T? {
        return try {
            JSON.parseObject(result, clazz)
        } catch (e: Throwable) {
            null
        }
    }

    // Shortens keys of 10 or more characters to their first 8 characters
    @JvmStatic
    private fun convert2Key(key: String?):String{
        if(key == null) return ""
        // A 10-character key such as "abcdefghij" becomes "abcdefgh", while a 9-character key is
        // returned unchanged.
        if(key.length>=10) return key.substring(0, 8)
        return key
    }

    @JvmStatic
    fun <T> obj2obj(v: Any, clazz: Class<T>): T {
        // There is no try here, so serialization or parsing errors reach the caller.
        return JSON.parseObject(JSON.toJSONString(v), clazz)
    }
}

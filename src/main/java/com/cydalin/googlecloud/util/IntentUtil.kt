/*
 * Serialises an Intent's extras to a JSON string for logging. When the intent, its extras or the
 * key set is missing, it returns a braced message instead.
 */
package com.cydalin.googlecloud.util

import android.content.Intent
import android.os.Bundle
import org.json.JSONObject

object IntentUtil {
    @JvmStatic
    fun intent2json(resultData: Intent?): String {
        if (resultData == null) return "{ data is null }"
        val bundle: Bundle = resultData.extras ?: return "{ extras is null }"
        val keySet = bundle.keySet() ?: return "{ keySet is null }"
        val json = JSONObject()
        for (key in keySet) {
            // A value that JSONObject.put rejects is skipped, so one bad extra does not lose the
            // rest.
            try {
                json.put(key, bundle[key])
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return json.toString()
    }
}

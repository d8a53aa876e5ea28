/*
 * Keeps the first device id that the app worked out, so the id stays the same when the values it
 * is built from change later (a new Wi-Fi MAC, a reset Android ID).
 */
package cydalin.common.utils

import android.content.Context

object DeviceIDCache {
    private const val KEY = "device_cache_id"

    fun getDeviceCacheId(context: Context, uuid: String): String {
        val saved = SaveUtils.getInstance(context).getString(KEY, "")
        if (saved.isNotEmpty()) return saved
        SaveUtils.getInstance(context).putString(KEY, uuid)
        return uuid
    }
}

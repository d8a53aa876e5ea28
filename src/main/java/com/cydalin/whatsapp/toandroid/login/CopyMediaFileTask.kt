/*
 * Runs the fragment's copyMediaFileLoop on the given list as a suspend task; all copying happens
 * in the fragment.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil

class CopyMediaFileTask(
    private val fragment: I2AParseAndCreateDataFragment,
    private val list: MutableList<ToAndroidiOSDbReaderUtil.IosToAndroidFileBean>,
) {
    suspend fun run() {
        fragment.copyMediaFileLoop(list)
    }
}

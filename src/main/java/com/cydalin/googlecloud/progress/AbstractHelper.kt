/*
 * Gives subclasses a log tag named after their class, a gcloudJNI handle, and a one-shot init
 * flag.
 */
package com.cydalin.googlecloud.progress

import com.googlecloudapi.GCloudHelper
import com.googlecloudapi.gcloudJNI
import com.cydalin.logger.KLog

abstract class AbstractHelper {
    protected val logTag: String = javaClass.simpleName
    protected val helper: gcloudJNI = GCloudHelper.getInstance()

    protected var init: Boolean = false

    fun initHelper() {
        // Only the first call sets the flag and logs; later calls do nothing.
        if (!init) {
            init = true
            KLog.e(logTag, "init opt")
        }
    }

}

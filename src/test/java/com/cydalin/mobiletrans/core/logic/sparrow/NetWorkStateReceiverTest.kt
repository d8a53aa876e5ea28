package com.cydalin.mobiletrans.core.logic.sparrow

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A change of network reaches the receiver that reports the device's base info. */
@RunWith(RobolectricTestRunner::class)
class NetWorkStateReceiverTest {
    @Suppress("DEPRECATION")
    @Test
    fun networkChangeIsReported() {
        val app = RuntimeEnvironment.getApplication()
        val change = Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(app.packageName)
        val receivers = shadowOf(app).getReceiversForIntent(change)
        assertEquals(listOf(NetWorkStateReceiver::class.java), receivers.map { it.javaClass })
        app.sendBroadcast(change)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package com.cydalin.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The application's start sets the monitor up; screens then ask it whether they are online, as the network is now. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.cydalin.network"])  // a sandbox of its own, where this start is the first
class NetworkMonitorTest {

    @Test
    fun theAnswerFollowsTheNetwork() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, internet)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(NetworkMonitor.isNetworkConnected())
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())  // the network is lost
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(NetworkMonitor.isNetworkConnected())
    }
}

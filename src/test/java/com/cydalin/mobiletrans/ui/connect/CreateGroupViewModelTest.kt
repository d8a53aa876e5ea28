package com.cydalin.mobiletrans.ui.connect

import android.content.Context
import android.net.wifi.p2p.WifiP2pGroup
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import com.cydalin.mobiletrans.core.wifi.WifiP2pHelp
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** The new phone's group: when the system makes none, it asks again every 500 ms and takes the group it has. */
@RunWith(RobolectricTestRunner::class)
class CreateGroupViewModelTest {
    @Test
    fun failedCreationIsRetriedUntilAGroupStands() {
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager)
        val model = CreateGroupViewModel(app)
        val help = ReflectionHelpers.getField<WifiP2pHelp>(model, "wifiP2pHelp")
        val channel = ReflectionHelpers.getField<WifiP2pManager.Channel>(help, "mChannel")

        manager.setNextActionFailure(WifiP2pManager.BUSY)
        model.createGroup()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(model.getWifiGroup().value)

        val group = WifiP2pGroup()
        manager.setGroupInfo(channel, group)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertSame(group, model.getWifiGroup().value)
    }
}

/*
 * Keeps a Wi-Fi P2P group available to observers through LiveData. createGroup turns Wi-Fi on,
 * reuses a group if requestInfo reports one, otherwise asks to create one, and retries every 500
 * ms on the main Handler until a group is returned; onCleared cancels any pending retry.
 */
package com.cydalin.mobiletrans.ui.connect

import android.app.Application
import android.net.wifi.p2p.WifiP2pGroup
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cydalin.mobiletrans.core.wifi.WifiConnectTool
import com.cydalin.mobiletrans.core.wifi.WifiP2pHelp

class CreateGroupViewModel(application: Application) : AndroidViewModel(application) {
    private var wifiP2pHelp = WifiP2pHelp(application)
    private val wifiGroup = MutableLiveData<WifiP2pGroup>()
    fun getWifiGroup() = wifiGroup

    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Held as one field so the same Runnable can be both posted and removed; a fresh lambda each
     * time could not be cancelled.
     */
    val createGroup = Runnable { createGroup() }

    fun createGroup() {
        WifiConnectTool(getApplication<Application>()).openWifi()
        // Drops a queued retry so a direct call does not leave a second attempt pending.
        mHandler.removeCallbacks(createGroup)
        wifiP2pHelp.requestInfo(object : WifiP2pHelp.Callback {
            override fun onResult(group: WifiP2pGroup?) {
                if (group != null) {
                    wifiGroup.postValue(group)
                } else {
                    wifiP2pHelp.createGroup(object : WifiP2pHelp.Callback {
                        override fun onResult(group: WifiP2pGroup?) {
                            if (group != null) {
                                wifiGroup.postValue(group)
                            } else {
                                mHandler.postDelayed(createGroup, 500)
                            }
                        }
                    })
                }
            }
        })
    }

    override fun onCleared() {
        super.onCleared()
        mHandler.removeCallbacks(createGroup)
    }
}

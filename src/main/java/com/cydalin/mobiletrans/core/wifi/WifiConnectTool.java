package com.cydalin.mobiletrans.core.wifi;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * Turns Wi-Fi on and joins the new phone's group network by name and password.
 */
@SuppressWarnings("deprecation")
public class WifiConnectTool {
    private final WifiManager mWifiManager;

    public WifiConnectTool(Context context) {
        mWifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public void openWifi() {
        if (!mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(true);
        }
    }

    public boolean isWifiEnable() {
        return mWifiManager.isWifiEnabled();
    }

    public boolean connectWifi(Context context, String ssid, String password) {
        WifiConfiguration config = new WifiConfiguration();
        config.SSID = "\"" + ssid + "\"";
        config.preSharedKey = "\"" + password + "\"";
        int id = mWifiManager.addNetwork(config);
        return id != -1 && mWifiManager.enableNetwork(id, true);
    }
}

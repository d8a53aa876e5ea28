package com.cydalin.mobiletrans.core.wifi;

import android.content.Context;
import android.net.wifi.p2p.WifiP2pGroup;
import android.net.wifi.p2p.WifiP2pInfo;
import android.net.wifi.p2p.WifiP2pManager;
import android.os.Looper;

import com.cydalin.mobiletrans.common.klog.KLog;

/**
 * The new phone's Wi-Fi Direct group, through WifiP2pManager. Each callback gets null when the
 * system gives no answer.
 */
public class WifiP2pHelp {
    private final WifiP2pManager mManager;
    private final WifiP2pManager.Channel mChannel;

    public WifiP2pHelp(Context context) {
        mManager = (WifiP2pManager) context.getApplicationContext().getSystemService(Context.WIFI_P2P_SERVICE);
        mChannel = mManager == null ? null : mManager.initialize(context.getApplicationContext(), Looper.getMainLooper(), null);
    }

    public void requestInfo(Callback callback) {
        try {
            mManager.requestGroupInfo(mChannel, callback::onResult);
        } catch (Exception e) {
            KLog.e("TAGTRANS_CONNECT_TEST", "requestGroupInfo " + e);
            callback.onResult(null);
        }
    }

    public void createGroup(Callback callback) {
        try {
            mManager.createGroup(mChannel, new WifiP2pManager.ActionListener() {
                @Override
                public void onSuccess() {
                    requestInfo(callback);
                }

                @Override
                public void onFailure(int reason) {
                    KLog.e("TAGTRANS_CONNECT_TEST", "createGroup fail " + reason);
                    callback.onResult(null);
                }
            });
        } catch (Exception e) {
            KLog.e("TAGTRANS_CONNECT_TEST", "createGroup " + e);
            callback.onResult(null);
        }
    }

    public void requestConnectInfo(ConnectCallback callback) {
        try {
            mManager.requestConnectionInfo(mChannel, callback::onResult);
        } catch (Exception e) {
            KLog.e("TAGTRANS_CONNECT_TEST", "requestConnectionInfo " + e);
            callback.onResult(null);
        }
    }

    public void removeGroup() {
        try {
            mManager.removeGroup(mChannel, null);
        } catch (Exception e) {
            KLog.e("TAGTRANS_CONNECT_TEST", "removeGroup " + e);
        }
    }

    public interface Callback {
        void onResult(WifiP2pGroup group);
    }

    public interface ConnectCallback {
        void onResult(WifiP2pInfo group);
    }
}

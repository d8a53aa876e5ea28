/*
 * Adds a heartbeat to the socket manager: while connected, every two seconds it sends a type-9
 * package on socket 0 and counts one tick. Any received package resets the count. After ten ticks
 * without a received package, it disconnects all sockets. Timing runs on a dedicated handler
 * thread started in the constructor. Reads reach the caller's callback through a proxy registered
 * with the base class, which resets the counter before forwarding.
 */
package com.cydalin.mobiletrans.core.net.base;

import android.os.Handler;
import android.os.HandlerThread;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.net.iml.SocketClient;
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory;
import com.cydalin.mobiletrans.core.net.protocol.VarLengthPackage;

import java.util.concurrent.atomic.AtomicInteger;

public class BaseHeartbeatSocketManager extends BaseSocketManager {
    private HandlerThread mHandlerThread = new HandlerThread("Heartbeat");
    private Handler mHandler;
    // 2s
    private final int interval = 2 * 1000;
    private static final int MAX_COUNT = 10;
    /**
     * Counts ticks since the last received package. It is written both by the heartbeat thread and
     * by the thread that delivers reads, so it is atomic.
     */
    private AtomicInteger count = new AtomicInteger();
    private final Runnable mCheckAndSendHeartbeat = new Runnable() {
        @Override
        public void run() {
            KLog.d("TAGTRANS_TRANSFER_MAIN","CheckAndSendHeartbeat "+ count.get());
            // 9: heartbeat package type
            send(ProtocolFactory.getBasePackage("", 9), 0);
            // The count starts at 0 on connect and ticks at 2 s, 4 s and so on. The tenth tick,
            // about 20 s after the last read, makes it 10 and disconnects, and no further tick is
            // posted.
            if (count.incrementAndGet() >= MAX_COUNT) {
                KLog.d("TAGTRANS_TRANSFER_MAIN","HEART time out ");
                disConnect();
            } else {
                mHandler.postDelayed(mCheckAndSendHeartbeat, interval);
            }
        }
    };
    private PackageReadCallback mPackageReadCallback;

    public BaseHeartbeatSocketManager() {
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());
        // Java runs field initializers before this body, so the proxy is already set here. The
        // overriding setter below only stores the caller's callback, so the base always keeps the
        // proxy.
        super.setPackageReadCallback(mProxyPackageReadCallback);
    }

    private PackageReadCallback mProxyPackageReadCallback = new PackageReadCallback() {
        @Override
        public void onRead(BasePackage basePackage, SocketClient client) {
            if (basePackage instanceof VarLengthPackage) {
                if (((VarLengthPackage) basePackage).getHeader().type == 9) {
                   KLog.d("TAGTRANS_TRANSFER_MAIN","TYPE_TRANSFER_HEART");
                }
            }
            count.set(0);

            // setPackageReadCallback must be called before any package arrives, because this
            // forward is unchecked.
            mPackageReadCallback.onRead(basePackage, client);
        }
    };

    @Override
    public void setPackageReadCallback(PackageReadCallback packageReadCallback) {
        mPackageReadCallback = packageReadCallback;
    }

    @Override
    protected void onConnectStateChange(boolean connected) {
        super.onConnectStateChange(connected);
        KLog.v("TAGTRANS_TRANSFER_MAIN","onConnectStateChange "+ connected);
        if (connected) {
            count.set(0);
            // Removing first ensures that at most one tick chain is pending.
            mHandler.removeCallbacks(mCheckAndSendHeartbeat);
            mHandler.postDelayed(mCheckAndSendHeartbeat, interval);
        } else {
            mHandler.removeCallbacks(mCheckAndSendHeartbeat);
        }
    }
}

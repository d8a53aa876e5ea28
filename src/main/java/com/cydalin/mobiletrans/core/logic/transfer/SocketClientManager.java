package com.cydalin.mobiletrans.core.logic.transfer;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.net.base.BaseReader;
import com.cydalin.mobiletrans.core.net.iml.SocketClient;
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The old phone's side: connects to the new phone's server, one socket a call.
 */
public class SocketClientManager extends TransferSocketManager {
    private static final String PRE_NAME = "Client";
    private static SocketClientManager mClientManager;

    public static synchronized SocketClientManager getInstance() {
        if (mClientManager == null) {
            mClientManager = new SocketClientManager();
        }
        return mClientManager;
    }

    public BaseReader getReader() {
        return ProtocolFactory.getReader();
    }

    /**
     * The group owner's address and port can be pointed elsewhere by the settings
     * "mobiletrans.peer.IP" and "mobiletrans.port.PORT" (system properties), for example at
     * 127.0.0.1 when the peer runs on this machine.
     */
    public boolean connect(String ip, int port) {
        String host = System.getProperty("mobiletrans.peer." + ip, ip);
        port = Integer.getInteger("mobiletrans.port." + port, port);
        try {
            Socket socket = new Socket();
            ConnectConfig.INSTANCE.socketConfig(socket);
            socket.connect(new InetSocketAddress(host, port), 3000);
            SocketClient client = new SocketClient(getNewSocketName(PRE_NAME), socket, getReader());
            client.setPackageReadCallback(mReadCallback);
            client.start();
            addSocket(client);
            return true;
        } catch (Exception e) {
            KLog.e("TAGTRANS_CONNECT_TEST", "connect " + host + ":" + port + " " + e);
            return false;
        }
    }
}

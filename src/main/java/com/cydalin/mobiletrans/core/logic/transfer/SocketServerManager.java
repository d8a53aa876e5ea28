package com.cydalin.mobiletrans.core.logic.transfer;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.net.base.BaseSocketServer;
import com.cydalin.mobiletrans.core.net.iml.SocketClient;
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * The new phone's side: serves DEFAULT_PORT and adds each accepted socket.
 */
public class SocketServerManager extends TransferSocketManager {
    private static final String PRE_NAME = "Server";
    private static SocketServerManager mServerManager;
    private final Server mServer = new Server();

    public static synchronized SocketServerManager getInstance() {
        if (mServerManager == null) {
            mServerManager = new SocketServerManager();
        }
        return mServerManager;
    }

    private SocketServerManager() {
        mServer.setSocketServerCallback(socket -> {
            SocketClient client = new SocketClient(getNewSocketName(PRE_NAME), socket, ProtocolFactory.getReader());
            client.setPackageReadCallback(mReadCallback);
            client.start();
            addSocket(client);
        });
    }

    public void startServer() {
        if (!mServer.isStart()) {
            // The setting "mobiletrans.port.8846" serves another port (see SocketClientManager).
            mServer.start(Integer.getInteger("mobiletrans.port." + ConnectConfig.DEFAULT_PORT, ConnectConfig.DEFAULT_PORT));
        }
    }

    public void stopServer() {
        mServer.stop();
    }

    static class Server extends BaseSocketServer {
        private volatile ServerSocket mServerSocket;

        @Override
        public synchronized void start(int port) {
            ServerSocket created = null;
            try {
                ServerSocket serverSocket = created = new ServerSocket();
                serverSocket.setReuseAddress(true);
                ConnectConfig.INSTANCE.serverSocketConfig(serverSocket);
                serverSocket.bind(new InetSocketAddress(port));
                mServerSocket = serverSocket;
            } catch (IOException e) {
                KLog.e("TAGTRANS_CONNECT_TEST", "server start " + e);
                if (created != null) {
                    try {
                        created.close();
                    } catch (IOException ignored) {
                    }
                }
                return;
            }
            new Thread(() -> {
                ServerSocket serverSocket = mServerSocket;
                while (serverSocket != null && !serverSocket.isClosed()) {
                    try {
                        Socket socket = serverSocket.accept();
                        ConnectConfig.INSTANCE.socketConfig(socket);
                        mSocketServerCallback.onAccept(socket);
                    } catch (IOException e) {
                        KLog.d("TAGTRANS_CONNECT_TEST", "server accept end " + e);
                    }
                }
            }, "SocketServer").start();
        }

        @Override
        public synchronized void stop() {
            try {
                if (mServerSocket != null) {
                    mServerSocket.close();
                }
            } catch (IOException ignored) {
            }
            mServerSocket = null;
        }

        @Override
        public boolean isStart() {
            return mServerSocket != null && !mServerSocket.isClosed();
        }
    }
}

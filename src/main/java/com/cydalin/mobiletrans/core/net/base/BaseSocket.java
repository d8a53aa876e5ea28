/*
 * Abstract socket endpoint that holds a named java.net.Socket plus callbacks for received packages
 * and for closure; subclasses implement sending, closing, connection checks and stop control.
 */
package com.cydalin.mobiletrans.core.net.base;

import java.net.Socket;

/**
 * Socket的抽象类,主要用来发送和接收包的
 */

public abstract class BaseSocket {
    protected Socket mSocket;
    private String mName = "";
    /**
     * BaseSocketManager.addSocket sets this to its handler, which removes the socket and updates
     * the connection state.
     */
    public SocketClosedCallback mClosedCallback;
    public PackageReadCallback mCallback;

    public BaseSocket(String name, Socket socket) {
        mName = name;
        mSocket = socket;
    }

    public void setPackageReadCallback(PackageReadCallback callback) {
        mCallback = callback;
    }

    public void setSocketClosedCallback(SocketClosedCallback closedCallback) {
        mClosedCallback = closedCallback;
    }

    //发送一个包
    public abstract void send(BasePackage basePackage);

    public String getName() {
        return mName;
    }


    public abstract void close();

    public abstract boolean isConnect();

    public abstract void stopTransfer(boolean sender, boolean receiver);

    public abstract void sendIgnoreStop(BasePackage junkData);
}

/*
 * Abstract server that can start on a port, stop and report whether it is running, with a public
 * slot for the callback that receives accepted sockets.
 */
package com.cydalin.mobiletrans.core.net.base;

public abstract class BaseSocketServer  {
    public SocketAcceptCallback mSocketServerCallback = null;
    public void setSocketServerCallback(SocketAcceptCallback acceptCallback){
        mSocketServerCallback = acceptCallback;
    }

    public abstract  void start(int port);
    public abstract  void stop();
    public abstract boolean isStart();

}

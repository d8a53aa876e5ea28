/*
 * Callback interface that receives a newly accepted raw Socket.
 */
package com.cydalin.mobiletrans.core.net.base;

import java.net.Socket;

public interface SocketAcceptCallback {
    void onAccept(Socket socket);
}

/*
 * Callback interface told which BaseSocket has closed; BaseSocketManager uses it to drop sockets.
 */
package com.cydalin.mobiletrans.core.net.base;

public interface SocketClosedCallback {
    void onClosed(BaseSocket socket);
}

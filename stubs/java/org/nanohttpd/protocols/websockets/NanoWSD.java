/*
 * Stand-in: the websocket server base under the package name that the sample imports (a NanoHTTPD
 * version no registry serves); the served NanoHTTPD 2.3.1 websocket artifact does the work.
 */
package org.nanohttpd.protocols.websockets;

public abstract class NanoWSD extends fi.iki.elonen.NanoWSD {
    protected NanoWSD(int port) {
        super(port);
    }
}

/*
 * The echo server of EchoSocketSample: every text or binary message a client sends comes back to
 * it unchanged; with debug on, each frame in and out and each open and close is printed.
 */
package org.nanohttpd.samples.websockets;

import java.io.IOException;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoWSD.WebSocket;
import fi.iki.elonen.NanoWSD.WebSocketFrame;
import fi.iki.elonen.NanoWSD.WebSocketFrame.CloseCode;

import org.nanohttpd.protocols.websockets.NanoWSD;

public class DebugWebSocketServer extends NanoWSD {
    private final boolean debug;

    public DebugWebSocketServer(int port, boolean debug) {
        super(port);
        this.debug = debug;
    }

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new EchoWebSocket(handshake, debug);
    }

    private static class EchoWebSocket extends WebSocket {
        private final boolean debug;

        EchoWebSocket(IHTTPSession handshake, boolean debug) {
            super(handshake);
            this.debug = debug;
        }

        @Override
        protected void onOpen() {
            if (debug) {
                System.out.println("C [open]");
            }
        }

        @Override
        protected void onClose(CloseCode code, String reason, boolean initiatedByRemote) {
            if (debug) {
                System.out.println((initiatedByRemote ? "R" : "S") + " [close] " + code + " " + reason);
            }
        }

        @Override
        protected void onMessage(WebSocketFrame message) {
            try {
                message.setUnmasked();
                sendFrame(message);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        protected void onPong(WebSocketFrame pong) {
            if (debug) {
                System.out.println("P " + pong);
            }
        }

        @Override
        protected void onException(IOException exception) {
            if (debug) {
                System.out.println("exception " + exception);
            }
        }

        @Override
        protected void debugFrameReceived(WebSocketFrame frame) {
            if (debug) {
                System.out.println("R " + frame);
            }
        }

        @Override
        protected void debugFrameSent(WebSocketFrame frame) {
            if (debug) {
                System.out.println("S " + frame);
            }
        }
    }
}

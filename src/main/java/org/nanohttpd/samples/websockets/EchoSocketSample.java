/*
 * Starts a DebugWebSocketServer on a port from the command line, then runs until Enter is pressed
 * and stops it.
 */
package org.nanohttpd.samples.websockets;

import java.io.IOException;

import org.nanohttpd.protocols.websockets.NanoWSD;

public class EchoSocketSample {
    public static void main(String[] args) throws IOException {
        int port;
        boolean debug = false;

        if (args.length >= 2) {
            // The second argument turns on debug when it is "-d", in any case.
            debug = "-d".equals(args[1].toLowerCase());
        }

        // Port 9090 is used unless a first argument is given; a non-numeric one throws
        // NumberFormatException.
        port = 9090;
        if (args.length > 0) {
            port = Integer.parseInt(args[0]);
        }

        NanoWSD server = new DebugWebSocketServer(port, debug);
        server.start();

        System.out.println("Server started, hit Enter to stop.\n");

        try {
            // Blocks until stdin yields a byte; a read error is ignored, so the server still
            // stops.
            System.in.read();
        } catch (IOException ignored) {
        }
        server.stop();
        System.out.println("Server stopped.\n");
    }
}

/*
 * Holds the socket count, test count and port shared by the transfer code, and applies fixed
 * buffer sizes to client and server sockets.
 */
package com.cydalin.mobiletrans.core.logic.transfer

import java.net.ServerSocket
import java.net.Socket
import java.net.SocketException

object ConnectConfig {
    /**
     * 128 KiB send and 256 KiB receive; the OS treats these as hints and may round or cap them.
     */
    private const val SEND_BUF = 1024 * 128
    private const val RECEIVE_BUF = 1024 * 256
    const val SOCKET_COUNT = 1
    const val TEST_SEND_COUNT = 1
    const val DEFAULT_PORT = 8846

    fun socketConfig(socket: Socket) {
        try {
            socket.sendBufferSize = SEND_BUF
            socket.receiveBufferSize = RECEIVE_BUF
            // Nagle's algorithm stays enabled, so small writes may be combined. On a
            // SocketException the trace is only printed, and settings applied before the failure
            // remain.
            socket.tcpNoDelay = false
        } catch (e: SocketException) {
            e.printStackTrace()
        }
    }

    fun serverSocketConfig(socket: ServerSocket) {
        try {
            socket.receiveBufferSize = RECEIVE_BUF
        } catch (e: SocketException) {
            e.printStackTrace()
        }
    }

}

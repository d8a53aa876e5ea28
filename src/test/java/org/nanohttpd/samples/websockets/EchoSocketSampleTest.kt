package org.nanohttpd.samples.websockets

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.junit.Assert.assertEquals
import org.junit.Test
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

class EchoSocketSampleTest {

    @Test
    fun theSampleEchoesEachMessageUntilEnterIsPressed() {
        val port = ServerSocket(0).use { it.localPort }
        val stdin = System.`in`
        val enter = java.io.PipedOutputStream()
        System.setIn(java.io.PipedInputStream(enter))
        val main = Thread { EchoSocketSample.main(arrayOf(port.toString(), "-d")) }.apply { start() }
        try {
            val received = LinkedBlockingQueue<String>()
            var socket: WebSocket? = null
            for (attempt in 1..50) {
                val opened = LinkedBlockingQueue<Boolean>()
                socket = OkHttpClient().newWebSocket(Request.Builder().url("ws://127.0.0.1:$port/").build(), object : WebSocketListener() {
                    override fun onOpen(webSocket: WebSocket, response: Response) { opened.add(true) }
                    override fun onMessage(webSocket: WebSocket, text: String) { received.add(text) }
                    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) { opened.add(false) }
                })
                if (opened.poll(2, TimeUnit.SECONDS) == true) break
                Thread.sleep(100)
            }
            socket!!.send("hello")
            socket.send("second")
            assertEquals("hello", received.poll(5, TimeUnit.SECONDS))
            assertEquals("second", received.poll(5, TimeUnit.SECONDS))
            socket.close(1000, null)
        } finally {
            enter.write('\n'.code)
            enter.flush()
            main.join(5000)
            System.setIn(stdin)
        }
        assertEquals(false, main.isAlive)
    }
}

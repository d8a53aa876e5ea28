package com.cydalin.mobiletrans

import java.io.ByteArrayInputStream
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.mail.Session
import javax.mail.internet.MimeMessage
import kotlin.concurrent.thread

/**
 * A mail server on this machine for the tests: it takes each mail over SMTP and keeps it; the
 * setting "mailsender.host.HOST" points the app's mail hosts at it. It stops when closed, or after
 * 60 s without a mail.
 */
class LoopbackSmtp(vararg hosts: String) : AutoCloseable {
    private val server = ServerSocket(0, 5, InetAddress.getLoopbackAddress()).apply { soTimeout = 60_000 }
    private val mails = LinkedBlockingQueue<MimeMessage>()

    init {
        hosts.forEach { System.setProperty("mailsender.host.$it", "127.0.0.1") }
        System.setProperty("mailsender.port.25", server.localPort.toString())
        thread(isDaemon = true) {
            try {
                while (true) server.accept().use { serve(it) }
            } catch (e: IOException) {
                // closed, or no mail came
            }
        }
    }

    private fun serve(socket: Socket) {
        socket.soTimeout = 10_000
        val input = socket.getInputStream().bufferedReader(Charsets.ISO_8859_1)
        val out = socket.getOutputStream().writer(Charsets.ISO_8859_1)
        fun reply(line: String) = out.apply { write(line + "\r\n"); flush() }
        reply("220 localhost")
        while (true) {
            val line = input.readLine() ?: return
            when (line.take(4).uppercase()) {
                "DATA" -> {
                    reply("354 end with .")
                    val raw = generateSequence { input.readLine() }.takeWhile { it != "." }
                        .joinToString("\r\n") { if (it.startsWith("..")) it.drop(1) else it }
                    mails.add(MimeMessage(Session.getInstance(Properties()), ByteArrayInputStream(raw.toByteArray(Charsets.ISO_8859_1))))
                    reply("250 ok")
                }
                "QUIT" -> {
                    reply("221 bye")
                    return
                }
                else -> reply("250 ok")
            }
        }
    }

    /** The next mail that arrives, within 20 s. */
    fun next(): MimeMessage = mails.poll(20, TimeUnit.SECONDS) ?: throw AssertionError("no mail arrived")

    override fun close() = server.close()
}

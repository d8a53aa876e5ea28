package com.cydalin.mobiletrans.core.net

import android.os.Environment
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.core.net.iml.SocketClient
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory
import com.cydalin.mobiletrans.core.net.protocol.ProtocolFactory
import com.cydalin.mobiletrans.core.net.protocol.VarLengthPackage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.ByteArrayInputStream
import java.io.File
import java.io.InputStream
import java.net.Socket
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class ProtocolTest {
    /** Hands out at most three bytes a read, as a busy socket may. */
    private class Trickle(bytes: ByteArray) : InputStream() {
        private val input = ByteArrayInputStream(bytes)
        override fun read() = input.read()
        override fun read(b: ByteArray, off: Int, len: Int) = input.read(b, off, minOf(len, 3))
    }

    @Test
    fun packagesCutIntoPiecesOrSentBackToBackAreReadWhole() {
        val first = ProtocolFactory.getBasePackage("{\"newPhone\":true}", ProtocolFactory.TYPE_DEVICE)
        val second = ProtocolFactory.getBasePackage(ByteArray(1000) { it.toByte() }, ProtocolFactory.TYPE_FILE)
        val stream = Trickle(first.packageData + second.packageData)
        val reader = ProtocolFactory.getReader()
        val a = reader.read(stream) as VarLengthPackage
        val b = reader.read(stream) as VarLengthPackage
        assertEquals(ProtocolFactory.TYPE_DEVICE, a.header.type)
        assertEquals("{\"newPhone\":true}", a.content)
        assertEquals(ProtocolFactory.TYPE_FILE, b.header.type)
        assertEquals(ByteArray(1000) { it.toByte() }.toList(), b.body.toList())
    }

    @Test
    fun aFileThatCannotBeWrittenCountsAsFailed() {
        val app = RuntimeEnvironment.getApplication()
        TransferProgressHelp.getInstance().resetProgress()
        // Where received files go is taken by a plain file, so nothing can be written there.
        File(Environment.getExternalStorageDirectory(), "MobileTrans").apply { deleteRecursively(); writeText("x") }
        val dispatcher = PackageDispatcherManager.getInstance(app)
        val client = SocketClient("test", Socket(), ProtocolFactory.getReader())
        val request = TransferInfoRequest().apply {
            id = 9; length = 5
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "image"; count = 1; length = 5 })
        }
        dispatcher.onRead(ProtocolFactory.getBasePackage(CodeFactory.encode(request), ProtocolFactory.TYPE_REQUEST), client)
        val meta = CodeFactory.encode(FileSendInfo().apply { id = 1; type = "image"; path = "/dcim/a.jpg"; length = 5; end = 5 }).toByteArray()
        val body = ByteBuffer.allocate(4 + meta.size + 5).putInt(meta.size).put(meta).put(ByteArray(5)).array()
        dispatcher.onRead(ProtocolFactory.getBasePackage(body, ProtocolFactory.TYPE_FILE), client)

        val photos = TransferProgressHelp.getInstance().itemList.single()
        assertEquals(1, photos.failCount)
        assertEquals(0, photos.completeCount)
    }

    @Test
    fun anEmptyFileCountsAsReceived() {
        val app = RuntimeEnvironment.getApplication()
        TransferProgressHelp.getInstance().resetProgress()
        File(Environment.getExternalStorageDirectory(), "MobileTrans").deleteRecursively()
        val dispatcher = PackageDispatcherManager.getInstance(app)
        val client = SocketClient("test", Socket(), ProtocolFactory.getReader())
        val request = TransferInfoRequest().apply {
            id = 10; length = 4
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "document"; count = 2; length = 4 })
        }
        dispatcher.onRead(ProtocolFactory.getBasePackage(CodeFactory.encode(request), ProtocolFactory.TYPE_REQUEST), client)
        for ((n, text) in listOf(1L to "note", 2L to "")) {
            val meta = CodeFactory.encode(FileSendInfo().apply { id = n; type = "document"; path = "/docs/$n.txt"; length = text.length.toLong(); end = length }).toByteArray()
            val body = ByteBuffer.allocate(4 + meta.size + text.length).putInt(meta.size).put(meta).put(text.toByteArray()).array()
            dispatcher.onRead(ProtocolFactory.getBasePackage(body, ProtocolFactory.TYPE_FILE), client)
        }

        assertEquals(2, TransferProgressHelp.getInstance().itemList.single().completeCount)
    }
}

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

    /** The new phone's dispatcher reads [request], then each file with its bytes, as they come over the socket. */
    private fun receive(request: TransferInfoRequest, files: List<Pair<FileSendInfo, ByteArray>>) {
        val dispatcher = PackageDispatcherManager.getInstance(RuntimeEnvironment.getApplication())
        val client = SocketClient("test", Socket(), ProtocolFactory.getReader())
        dispatcher.onRead(ProtocolFactory.getBasePackage(CodeFactory.encode(request), ProtocolFactory.TYPE_REQUEST), client)
        for ((file, bytes) in files) {
            val meta = CodeFactory.encode(file).toByteArray()
            val body = ByteBuffer.allocate(4 + meta.size + bytes.size).putInt(meta.size).put(meta).put(bytes).array()
            dispatcher.onRead(ProtocolFactory.getBasePackage(body, ProtocolFactory.TYPE_FILE), client)
        }
    }

    @Test
    fun aFileThatCannotBeWrittenCountsAsFailed() {
        TransferProgressHelp.getInstance().resetProgress()
        // Where received files go is taken by a plain file, so nothing can be written there.
        File(Environment.getExternalStorageDirectory(), "MobileTrans").apply { deleteRecursively(); writeText("x") }
        receive(TransferInfoRequest().apply {
            id = 9; length = 5
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "image"; count = 1; length = 5 })
        }, listOf(FileSendInfo().apply { id = 1; type = "image"; path = "/dcim/a.jpg"; length = 5; end = 5 } to ByteArray(5)))

        val photos = TransferProgressHelp.getInstance().itemList.single()
        assertEquals(1, photos.failCount)
        assertEquals(0, photos.completeCount)
    }

    @Test
    fun anEmptyFileCountsAsReceived() {
        TransferProgressHelp.getInstance().resetProgress()
        File(Environment.getExternalStorageDirectory(), "MobileTrans").deleteRecursively()
        receive(TransferInfoRequest().apply {
            id = 10; length = 4
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "document"; count = 2; length = 4 })
        }, listOf(1L to "note", 2L to "").map { (n, text) ->
            FileSendInfo().apply { id = n; type = "document"; path = "/docs/$n.txt"; length = text.length.toLong(); end = length } to text.toByteArray()
        })

        assertEquals(2, TransferProgressHelp.getInstance().itemList.single().completeCount)
    }
}

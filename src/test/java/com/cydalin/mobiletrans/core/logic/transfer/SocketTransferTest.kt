package com.cydalin.mobiletrans.core.logic.transfer

import org.robolectric.RuntimeEnvironment
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TransferDetail
import com.cydalin.mobiletrans.core.logic.dispatch.PackageDispatcherManager
import com.cydalin.mobiletrans.ui.send.progress.ProgressState
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import kotlin.random.Random

/**
 * The old phone (client) sends files and a contact to the new phone (server) over loopback.
 */
@RunWith(RobolectricTestRunner::class)
class SocketTransferTest {
    @Test
    fun oldPhoneSendsItemsThatLandOnNewPhone() {
        // The group owner is this machine, on a free port (parallel runs must not meet).
        System.setProperty("mobiletrans.peer.192.168.49.1", "127.0.0.1")
        System.setProperty("mobiletrans.port.8846", java.net.ServerSocket(0).use { it.localPort }.toString())
        val context = RuntimeEnvironment.getApplication()
        TransferProgressHelp.getInstance().resetProgress()
        val dispatcher = PackageDispatcherManager.getInstance(context)
        SocketServerManager.getInstance().setPackageReadCallback(dispatcher)
        SocketServerManager.getInstance().startServer()
        SocketClientManager.getInstance().setPackageReadCallback(dispatcher)
        ConstantInfo.isShowCode = false
        assertTrue(SocketClientManager.getInstance().connect("192.168.49.1", ConnectConfig.DEFAULT_PORT))

        val dir = File(context.cacheDir, "dcim").apply { mkdirs() }
        val contents = listOf(Random.nextBytes(200_000), Random.nextBytes(10))
        val detail = TransferDetail()
        detail.mFileMap[TransferType.Image] = contents.mapIndexed { i, bytes ->
            val file = File(dir, "photo$i.jpg").apply { writeBytes(bytes) }
            FileSendInfo().apply { id = i.toLong(); type = "image"; path = file.path; name = file.name; length = file.length(); end = length }
        }
        val contact = TextSendInfo().apply { id = 7; type = "contact"; content = "{\"names\":\"Ann\"}"; length = content.length.toLong() }
        detail.mTextMap[TransferType.Contact] = listOf(contact)
        val request = TransferInfoRequest().apply {
            id = System.currentTimeMillis()
            length = 200_010L + contact.length
            list = listOf(TransferInfoRequest.TypeInfo().apply { type = "image"; count = 2; length = 200_010 },
                TransferInfoRequest.TypeInfo().apply { type = "contact"; count = 1; length = contact.length })
        }
        TransferStartHelp.getInstance().startTransfer(context, request, detail)

        val deadline = System.currentTimeMillis() + 20_000
        while (TransferProgressHelp.getInstance().allItem.state != ProgressState.Success && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        assertEquals(ProgressState.Success, TransferProgressHelp.getInstance().allItem.state)
        contents.forEachIndexed { i, bytes ->
            assertArrayEquals(bytes, FilePathHelp.getAndCreateFile("photo$i.jpg").readBytes())
        }
        SocketClientManager.getInstance().disConnect()
        SocketServerManager.getInstance().stopServer()
    }
}

package com.cydalin.whatsapp.toios.login

import android.os.Looper
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.domain.model.profile.TransType
import java.io.File
import kotlinx.coroutines.runBlocking
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.wa.AccountServer

/** Decoding the chosen backup with the account's key, and keeping a 64-digit key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class A2IParseBackupTest {
    private lateinit var server: AccountServer
    private val app get() = RuntimeEnvironment.getApplication()
    private val keys get() = WaRepositoryProvider.keyRepository(app)

    @Before
    fun setUp() = runBlocking {
        UIUtils.init(app, 1, "1.0", false)
        server = AccountServer()
        WaKeyDataRepository.accountServerUrl = server.url()
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        keys.setPhoneCode("44")
        keys.setPhoneNumber("7700900123")
    }

    @After
    fun tearDown() = server.stop()

    private fun decode(vm: A2IParseBackupViewModel): Int {
        vm.startAllDBFileDecode()
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (vm.decodeResult.value != 0 && !vm.isParseRunning()) break
            Thread.sleep(20)
        }
        return vm.decodeResult.value!!
    }

    @Test
    fun backupIsDecodedWithTheKeyDownloadedAfterLoginAndRefusedBefore() = runBlocking {
        val db = File(app.filesDir, "plain.db").apply { writeBytes(ByteArray(50_000) { (it % 251).toByte() }) }
        val backup = File(app.filesDir, "msgstore.db.crypt14")
        WaRepositoryProvider.transferDataRepository(app).saveWutsFilePath(backup.path)
        val vm = A2IParseBackupViewModel(app)

        keys.sendWaPhoneCode("44", "7700900123", true)
        assertEquals(-1, decode(vm)) // no backup file yet
        backup.writeBytes(ByteArray(100))
        assertEquals(-3, decode(vm)) // no key: the account is not verified
        assertEquals(1, A2IParseBackupViewModel.downloadErrorTime)

        keys.checkPhoneCode(server.codeSentTo("447700900123"))
        val key = keys.downloadDecodeEncodeKey("7700900123", true)!!
        assertEquals("0", keys.encodeBackupToCrypt14(db.path, "7700900123", backup.path))
        File(key).delete() // the parse page downloads it again
        assertEquals(1, decode(vm))
        assertEquals(0, A2IParseBackupViewModel.downloadErrorTime)
        assertArrayEquals(db.readBytes(), File(WaRepositoryProvider.profileRepository(app).getMsgStoreDbPath()).readBytes())
    }

    @Test
    fun only64HexDigitsAreKeptAsTheBackupKey() = runBlocking {
        val vm = A2IGetKeyViewModel(app)
        val before = vm.getCrypt15KeyInfo()
        assertNull(vm.saveCrypt15Key("12ab"))
        assertEquals(before, vm.getCrypt15KeyInfo())
        val typed = "0123 4567 89AB CDEF ".repeat(4)
        val saved = vm.saveCrypt15Key(typed)!!
        assertEquals(typed.replace(" ", "").lowercase(), saved)
        assertEquals(saved, vm.getCrypt15KeyInfo())
        assertEquals(32L, File(keys.getKeyByPhoneNumber("", true)!!).length())
    }
}

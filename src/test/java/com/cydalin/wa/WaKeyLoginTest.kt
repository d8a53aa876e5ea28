package com.cydalin.wa

import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.keys.WaKeyDataRepository
import com.cydalin.wa.domain.model.key.Out2Bean
import com.cydalin.wa.domain.model.key.OutStep2Bean
import com.cydalin.wa.domain.model.key.ResponseWhatsapp
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wacrypt.Native
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import standin.wa.AccountServer

@RunWith(RobolectricTestRunner::class)
class WaKeyLoginTest {
    private lateinit var server: AccountServer
    private val gson = Gson()
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        server = AccountServer()
        WaKeyDataRepository.accountServerUrl = server.url()
    }

    @After
    fun tearDown() = server.stop()

    private suspend fun login(): com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository {
        WaRepositoryProvider.profileRepository(app).saveTransType(TransType.WA)
        val keys = WaRepositoryProvider.keyRepository(app)
        keys.setPhoneCode("44")
        keys.setPhoneNumber("7700900123")
        val sent = gson.fromJson(keys.sendWaPhoneCode("44", "7700900123", true), ResponseWhatsapp::class.java)
        assertEquals("sent", sent.status)
        return keys
    }

    @Test
    fun loginWithSmsCodeDownloadsTheKeyAndDecodesTheBackup() = runBlocking {
        val keys = login()
        val wrong = gson.fromJson(keys.checkPhoneCode("000000x"), Out2Bean::class.java)
        assertEquals("fail", wrong.status)
        assertEquals("mismatch", wrong.reason)
        assertNull(keys.downloadDecodeEncodeKey("7700900123", true))
        val ok = gson.fromJson(keys.checkPhoneCode(server.codeSentTo("447700900123")), Out2Bean::class.java)
        assertEquals("ok", ok.status)
        val key = keys.downloadDecodeEncodeKey("7700900123", true)!!
        assertEquals(key, keys.getKeyByPhoneNumber("7700900123", false))

        val db = File(app.filesDir, "msgstore.db").apply { writeBytes(ByteArray(100_000) { (it % 251).toByte() }) }
        val crypt14 = File(app.filesDir, "msgstore.db.crypt14").path
        assertEquals("0", keys.encodeBackupToCrypt14(db.path, "7700900123", crypt14))
        assertEquals("23", keys.getCrypt1214PhoneLastTwoSuffix(crypt14))
        val out = File(app.filesDir, "out14.db")
        assertEquals("0", keys.decodeBackup(crypt14, "7700900123", out.path))
        assertArrayEquals(db.readBytes(), out.readBytes())

        // crypt15 goes through libwacrypt
        assertEquals(0L, keys.encodeBackupToCrypt15(db.path, "7700900123", app.filesDir.path))
        val crypt15 = File(app.filesDir, "msgstore.db.crypt15")
        assertNotEquals(db.readBytes().toList(), crypt15.readBytes().toList())
        val out15 = File(app.filesDir, "out15.db")
        assertEquals("0", keys.decodeBackup(crypt15.path, "7700900123", out15.path))
        assertArrayEquals(db.readBytes(), out15.readBytes())
        // a listener that fails stops the native encrypter, which leaves no file; a short key is refused
        File(app.filesDir, "stop").mkdirs()
        assertEquals(2L, Native.encryptCrypt15ByDbDir("00".repeat(32), File(app.filesDir, "stop").path, db.path) { _, _ -> error("disk full") })
        assertEquals(false, File(app.filesDir, "stop/msgstore.db.crypt15").exists())
        assertEquals(1L, Native.encryptCrypt15ByDbDir("00", app.filesDir.path, db.path) { _, _ -> true })
        // another account's key does not open it
        File(key).writeBytes(ByteArray(32))
        assertEquals("-2", keys.decodeBackup(crypt15.path, "7700900123", out15.path))
    }

    @Test
    fun twoStepPinIsCheckedBeforeTheKey() = runBlocking {
        server.setPin("447700900123", "135790")
        val keys = login()
        keys.checkPhoneCode(server.codeSentTo("447700900123"))
        assertNull(keys.downloadDecodeEncodeKey("7700900123", true))
        val wrong = gson.fromJson(keys.checkPhoneStep2Code("111111"), OutStep2Bean::class.java)
        assertEquals("fail", wrong.status)
        assertEquals(30, wrong.guess_wait)
        assertEquals("ok", gson.fromJson(keys.checkPhoneStep2Code("135790"), OutStep2Bean::class.java).status)
        assertEquals(server.keyOf("447700900123"),
            File(keys.downloadDecodeEncodeKey("7700900123", true)!!).readBytes().joinToString("") { "%02x".format(it) })
    }
}

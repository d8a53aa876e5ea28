package com.cydalin.wa

import org.robolectric.RuntimeEnvironment
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataSource
import com.cydalin.wa.domain.model.profile.TransType
import kotlinx.coroutines.runBlocking
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaRepositoriesTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun chosenAppGivesItsNamesAndBackupFolders() = runBlocking {
        UIUtils.init(app, 1, "1.0", false) // as the start does (MSInitViewModel)
        val profile = WaRepositoryProvider.profileRepository(app)
        profile.saveTransType(TransType.WB)
        assertEquals(TransType.WB, profile.getTransType())
        assertEquals("com.whatsapp.w4b", profile.getTransAppPackageName())
        assertEquals("WhatsApp", profile.getTransAppName(TransType.GD))
        assertTrue(profile.getWutsNewDir().endsWith("/Android/media/com.whatsapp.w4b/WhatsApp Business/"))
        profile.saveTransType(TransType.GD)
        assertEquals(profile.getCloudCryptSourceDir(), profile.getWutsOldDir())
    }

    @Test
    fun connectedIphoneIsRemembered() = runBlocking {
        val repo = WaRepositoryProvider.waConnectRepository(app)
        assertEquals("", repo.getDeviceTransKeyUUID())
        repo.saveDeviceTransKeyUUID("00008030-001A")
        repo.saveIOSAvailableSpace(5_000_000_000L)
        assertEquals("00008030-001A", repo.getDeviceTransKeyUUID())
        assertEquals(5_000_000_000L, repo.getIOSAvailableSpace())
    }

    @Test
    fun transferStateOutlivesTheRepository() = runBlocking {
        val repo = WaRepositoryProvider.transferDataRepository(app)
        repo.saveTransResult(true, "uuid-1")
        repo.saveDeviceVersion(231)
        repo.saveMsgStoreDbPath("/data/msgstore.db")
        repo.savePhoneCodeSendSuccessTime("7700900123", 42L)
        val fresh = TransferDataSource(app)
        assertEquals("true,uuid-1", fresh.readTransResult())
        assertEquals(231, fresh.getDeviceVersion())
        assertEquals(42L, fresh.getPhoneCodeSendSuccessTime("7700900123"))
        assertEquals(-1L, fresh.getPhoneCodeSendSuccessTime("other"))
        // the transfer database falls back to the message store
        assertEquals("/data/msgstore.db", fresh.getNeedTransDataDb())
        // sticker-only transfers are merged too
        assertFalse(fresh.isNeedMergeIosData())
        repo.saveOnlyTransStickerData(true)
        assertTrue(fresh.isNeedMergeIosData())
    }
}

package com.cydalin.arch

import org.robolectric.RuntimeEnvironment
import com.cydalin.arch.base.language.LanguageUtils
import com.cydalin.arch.base.language.LanguageUtils.attachBaseContext
import com.cydalin.arch.store.DataStoreManager
import com.cydalin.arch.store.SharedPrefManager
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The stores and the language setting, as the application's start sets them up. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class StoresAndLanguageTest {
    private val app = RuntimeEnvironment.getApplication()

    data class Device(val name: String, val size: Long)

    @Test
    fun theSavedLanguageWinsOverTheSystemOneUntilSetBackToSystem() {
        LanguageUtils.saveLanguageSetting("fr")
        assertEquals("fr", with(LanguageUtils) { app.attachBaseContext() }.resources.configuration.locales[0].language)
        LanguageUtils.saveLanguageSetting(LanguageUtils.SYSTEM_LANGUAGE_TAG)
        assertEquals("en", with(LanguageUtils) { app.attachBaseContext() }.resources.configuration.locales[0].language)
    }

    @Test
    fun sharedPreferencesKeepValuesAndObjectLists() {
        SharedPrefManager.put("count", 3)
        SharedPrefManager.putListObj("devices", listOf(Device("a", 1), Device("b", 2)))
        assertEquals(3, SharedPrefManager.get<Int>("count", 0))
        assertEquals(listOf(Device("a", 1), Device("b", 2)), SharedPrefManager.getListObj<Device>("devices"))
        assertEquals("none", SharedPrefManager.get("missing", "none"))
    }

    @Test
    fun theDataStoreKeepsValuesAndObjectsAndEmitsThem() = runBlocking {
        DataStoreManager.put("phone", "+49 1")
        DataStoreManager.putObj("device", Device("c", 3))
        assertEquals("+49 1", DataStoreManager.get("phone", ""))
        assertEquals("+49 1", DataStoreManager.getFlow("phone", "").first())
        assertEquals(Device("c", 3), DataStoreManager.getObj<Device>("device"))
    }
}

package com.cydalin.cmp

import android.app.Activity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class CmpHelperTest {
    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Test
    fun consentLayerOpensOnlyForEeaUsersAndItsResultReachesFirebaseAndAdjust() {
        CmpHelper.init(RuntimeEnvironment.getApplication(), "mobiletrans", "MobileTrans")
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val shown = mutableListOf<Boolean?>()

        Locale.setDefault(Locale.US)
        CmpHelper.showCmp(activity) { shown += it }
        assertEquals(listOf<Boolean?>(false), shown)
        assertTrue(consentLogs().last().contains("ANALYTICS_STORAGE=GRANTED, AD_STORAGE=GRANTED"))

        Locale.setDefault(Locale.GERMANY)
        shown.clear()
        CmpHelper.showCmp(activity) { shown += it }
        assertEquals(true, shown.first())
        assertTrue(consentLogs().last().contains("ANALYTICS_STORAGE=DENIED, AD_STORAGE=DENIED, AD_USER_DATA=DENIED, AD_PERSONALIZATION=DENIED"))
        assertEquals(
            "third-party sharing enabled=null {google_dma={ad_personalization=0, ad_user_data=0, eea=1, npa=1}}",
            ShadowLog.getLogsForTag("Adjust").last().msg
        )

        shown.clear()
        CmpHelper.showCmp(activity) { shown += it }
        assertEquals(listOf<Boolean?>(false), shown)
    }

    private fun consentLogs() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("consent") }
}

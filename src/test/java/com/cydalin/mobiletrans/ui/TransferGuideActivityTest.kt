package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.os.Looper
import android.widget.Button
import com.google.android.material.tabs.TabLayout
import mt.cydalin.mobiletrans.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TransferGuideActivityTest {

    @Test
    fun theReceiveTabShowsItsGuideAndTryReturnsItsIndex() {
        val activity = Robolectric.buildActivity(TransferGuideActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        assertTrue(fragments.findFragmentByTag("send")!!.isVisible)
        assertTrue(fragments.findFragmentByTag("receive")!!.isHidden)

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        tabs.getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(fragments.findFragmentByTag("receive")!!.isVisible)
        assertTrue(fragments.findFragmentByTag("send")!!.isHidden)

        activity.findViewById<Button>(R.id.btn_try).performClick()
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        assertEquals(1, result.resultIntent.getIntExtra("tabIndex", -1))
        assertTrue(activity.isFinishing)
    }
}

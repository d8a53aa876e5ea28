package com.cydalin.ios.sms.toIos

import androidx.appcompat.widget.Toolbar
import com.cydalin.ios.sms.R
import cydalin.data.transfer.management.ConstantInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OTGConnectGuideActivityTest {
    @Test
    fun guideShowsItsTitleAndBackCloses() {
        ConstantInfo.phoneToPhoneTransMode = "SEND_OTHER_TO_IOS"
        val guide = Robolectric.buildActivity(OTGConnectGuideActivity::class.java).setup().get()
        val toolbar = guide.findViewById<Toolbar>(R.id.toolbar)

        assertEquals(guide.getString(R.string.connection_guide), toolbar.title)
        toolbar.getChildAt(toolbar.childCount - 1).performClick()
        assertTrue(guide.isFinishing)
    }
}

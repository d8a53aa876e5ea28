package com.cydalin.mobiletrans.ui.icloud

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.ClickUtil
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import com.cydalin.mobiletrans.ui.connect.fragment.IcloudFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

/**
 * The new phone's iCloud tab: sign in, wait for the account's data, choose, import, result.
 */
@RunWith(RobolectricTestRunner::class)
class CloudImportTest {
    @Test
    fun signInLeadsThroughWaitAndSelectToTheResult() {
        // From the home screen, the new phone's connection page.
        ReflectionHelpers.setStaticField(ClickUtil::class.java, "lastClickTime", 0L)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.connect_new).performClick()
        val connect = Robolectric.buildActivity(ConnectActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        connect.findViewById<ViewPager>(R.id.viewpager).currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        val login = connect.supportFragmentManager.fragments.filterIsInstance<IcloudFragment>().single().requireView()
        login.findViewById<View>(R.id.login_button).performClick()
        assertEquals(View.VISIBLE, login.findViewById<View>(R.id.name_error_view).visibility)

        login.findViewById<EditText>(R.id.et_apple_id).setText("me@icloud.example")
        login.findViewById<EditText>(R.id.et_pwd).setText("pw")
        login.findViewById<View>(R.id.login_button).performClick()
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val cloud = Robolectric.buildActivity(CloudMainActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val select = cloud.supportFragmentManager.fragments.filterIsInstance<CloudSelectFragment>().single()
        select.requireView().findViewById<View>(R.id.select_done_button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val done = cloud.supportFragmentManager.fragments.filterIsInstance<CloudDoneFragment>().single().requireView()
        assertEquals(cloud.getString(R.string.done_old_title), done.findViewById<TextView>(R.id.title_text).text)
    }
}

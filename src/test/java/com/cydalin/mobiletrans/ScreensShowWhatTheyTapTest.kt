package com.cydalin.mobiletrans

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.router.Navigator
import com.cydalin.googlecloud.Cloud2iosStepFragment
import com.cydalin.ios.sms.SendDataToIosActivity
import com.cydalin.ios.sms.backup.BackupActivity
import com.cydalin.ios.sms.fromIos.ReceiveFromIosActivity
import com.cydalin.mobiletrans.ui.BillOfBlackFiveActivity
import com.cydalin.mobiletrans.ui.BillOfChristmasActivity
import com.cydalin.mobiletrans.ui.FrontBillActivityV3
import com.cydalin.mobiletrans.ui.FrontBillForWAActivity
import com.cydalin.mobiletrans.ui.RussiaFrontBillActivity
import com.cydalin.mobiletrans.ui.model.FeedbackActivity
import com.cydalin.mutsapper.ui.view.MainWATransActivity
import com.cydalin.mutsapper.ui.view.WaTransMainFragment
import com.cydalin.whatsapp.toios.A2IMainFragment
import mt.cydalin.mobiletrans.send.SendDataTypeSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** Each screen, laid out on a 480x800 phone, shows every control that its code taps, and its page below its header. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreensShowWhatTheyTapTest {
    private fun layOut(activity: Activity): View {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        return activity.window.decorView.apply {
            measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
            layout(0, 0, 480, 800)
        }
    }

    /** The visible controls that a user could tap but cannot see, by id. */
    private fun unseenTaps(v: View): List<String> = if (v.visibility != View.VISIBLE) emptyList() else
        (if (v.isClickable && (v.width == 0 || v.height == 0)) listOf(runCatching { v.resources.getResourceEntryName(v.id) }.getOrDefault(v.javaClass.simpleName)) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { unseenTaps(v.getChildAt(it)) } else emptyList())

    @Test
    fun everyTappedControlHasASize() {
        // (FromIosSelectActivity reads a converted backup in the background: ReceiveFromIosTest opens it after one)
        for (cls in listOf(SendDataToIosActivity::class.java, SendDataTypeSelectActivity::class.java, BackupActivity::class.java,
            ReceiveFromIosActivity::class.java, FrontBillActivityV3::class.java,
            BillOfChristmasActivity::class.java, BillOfBlackFiveActivity::class.java, FrontBillForWAActivity::class.java,
            RussiaFrontBillActivity::class.java, FeedbackActivity::class.java)) {
            assertEquals(cls.simpleName, emptyList<String>(), unseenTaps(layOut(Robolectric.buildActivity(cls).setup().get())))
        }
    }

    private fun all(fm: FragmentManager): List<androidx.fragment.app.Fragment> =
        fm.fragments.flatMap { listOf(it) + if (it.isAdded) all(it.childFragmentManager) else emptyList() }

    /** A chat page as the program hosts it, laid out; the router opens no page within 200 ms of the last. */
    private fun host(page: BaseFragment<*>, args: Bundle? = null): FragmentActivity {
        listOf("lastNavigationTime", "lastBackTime").forEach { Navigator::class.java.getDeclaredField(it).apply { isAccessible = true }.setLong(null, 0) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        MainWATransActivity.startActivity(home, page, args)
        return Robolectric.buildActivity(MainWATransActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
    }

    /** The page in [container] starts below [header] and has room. */
    private fun assertBelow(activity: FragmentActivity, header: Int, container: Int) {
        layOut(activity)
        val head = activity.findViewById<View>(header)
        val page = all(activity.supportFragmentManager).last { (it.view?.parent as? View)?.id == container }.requireView()
        val top = IntArray(2).also { page.getLocationInWindow(it) }[1]
        val bottom = IntArray(2).also { head.getLocationInWindow(it) }[1] + head.height
        assertTrue("${page.javaClass.simpleName} at $top under a header ending at $bottom", head.height > 0 && top >= bottom && page.height > 200)
    }

    @Test
    fun chatHomeShowsItsCardsAndTheStepHostsShowTheirPagesBelowTheSteps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.POST_NOTIFICATIONS)
        val home = host(WaTransMainFragment())
        assertEquals(emptyList<String>(), unseenTaps(layOut(home)))
        val a2iCard = home.findViewById<View>(com.cydalin.mutsapper.R.id.card_wa_a2i)
        assertTrue(a2iCard.height > 0 && home.findViewById<View>(com.cydalin.mutsapper.R.id.card_wa_i2a).height > 0)

        assertBelow(host(A2IMainFragment()), com.cydalin.mutsapper.R.id.step_view, com.cydalin.mutsapper.R.id.fragment_a2i_container)
        assertBelow(host(Cloud2iosStepFragment(), bundleOf("fromUser" to true)), com.cydalin.mutsapper.R.id.stepsView,
            com.cydalin.mutsapper.R.id.fragment_container)
    }
}

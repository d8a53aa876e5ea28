package com.cydalin.arch

import android.os.Bundle
import android.os.Looper
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.cydalin.arch.base.fragment.WebFragment
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.res.R
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

/** The router, the base fragment and dialog it shows, and the pages and dialogs built on them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NavigatorTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val fm get() = activity.supportFragmentManager

    private fun settle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    @Before
    fun passEarlierTestsThrottle() {
        // the router keeps its last navigation and back times across tests while the emulated clock restarts
        listOf("lastNavigationTime", "lastBackTime").forEach { Navigator::class.java.getDeclaredField(it).apply { isAccessible = true }.setLong(null, 0L) }
        ShadowSystemClock.advanceBy(Duration.ofMillis(1_000))
    }

    @After
    fun clear() = Navigator.clearInterceptors()

    @Test
    fun gotoShowsTheWebPageWithItsArgumentsAndBackPopsIt() {
        val first = WebFragment()
        Navigator.Goto(activity, first, bundleOf("title" to "Guide", "url" to "https://media.example/a.mp4"))
        settle()
        val toolbar = first.requireView().findViewById<Toolbar>(com.cydalin.arch.R.id.toolbar)
        assertEquals("Guide", toolbar.title)
        assertEquals("https://media.example/a.mp4", shadowOf(first.binding.webView).lastLoadedUrl)

        // a second page hides the first; Back pops it and shows the first again
        val second = TagFragment()
        Navigator.Goto(first, second)
        settle()
        assertTrue(first.isHidden)
        assertTrue(second.isVisible)
        Navigator.Back(second)
        settle()
        assertFalse(first.isHidden)
        assertFalse(second.isAdded)
    }

    @Test
    fun poptoFromTheFirstPageSetByReplaceRemovesThatPage() {
        val first = TagFragment()
        with(Navigator) { activity.Replace(first) }
        settle()
        val next = WebFragment()
        Navigator.Popto(first, next)
        settle()
        assertFalse(first.isAdded)
        assertTrue(next.isVisible)
    }

    @Test
    fun aSecondGotoWithin200msAndAnInterceptedOneAreDropped() {
        Navigator.Goto(activity, WebFragment())
        Navigator.Goto(activity, TagFragment())
        settle()
        assertNull(fm.findFragmentByTag(TagFragment::class.java.name))

        Navigator.addInterceptor(object : Navigator.NavigationInterceptor {
            override fun onIntercept(context: Context, path: String, args: Bundle?) = path == TagFragment::class.java.name
        })
        Navigator.Goto(activity, TagFragment())
        settle()
        assertNull(fm.findFragmentByTag(TagFragment::class.java.name))
        Navigator.clearInterceptors()
        Navigator.Goto(activity, TagFragment())
        settle()
        assertTrue(fm.findFragmentByTag(TagFragment::class.java.name)!!.isVisible)
    }

    @Test
    fun theAlertDialogShowsOnceAndItsButtonRunsTheCallback() {
        var sure = 0
        val dialog = AlertDialog().setTitle("Title").setContent("Body").setSure("OK").setOnSureClickListener { sure++ }
        Navigator.Dialog(activity, dialog)
        settle()
        Navigator.Dialog(activity, AlertDialog().setContent("Again"))
        settle()
        assertEquals(1, fm.fragments.count { it is AlertDialog })
        val view = dialog.requireDialog().window!!.decorView
        assertEquals("Body", view.findViewById<TextView>(R.id.info).text.toString())
        view.findViewById<TextView>(R.id.btn_dialog_ok).performClick()
        settle()
        assertEquals(1, sure)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun aDialogStartedWhileItsActivityFinishesDoesNotCrash() {
        val dialog = AlertDialog().setContent("Body")
        activity.finish()
        dialog.show(fm, "late")
        settle()
        assertTrue(dialog.isAdded)
    }

    @Test
    fun loadingStaysUntilEveryTagIsHidden() {
        val page = WebFragment()
        Navigator.Goto(activity, page)
        settle()
        page.showLoading("Copying", 40, "a")
        page.showLoading(tag = "b")
        assertTrue(page.isShowLoading())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        page.hideLoading("a")
        assertTrue(page.isShowLoading())
        page.hideLoading("b")
        assertFalse(page.isShowLoading())
    }

    class TagFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View = FrameLayout(inflater.context)
    }
}

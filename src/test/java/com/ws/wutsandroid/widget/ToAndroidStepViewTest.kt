package com.ws.wutsandroid.widget

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.ws.wutsandroid.R
import mt.cydalin.baselibrary.utils.UIUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToAndroidStepViewTest {

    @Test
    fun headerMarksEarlierStepsDoneAndHidesLoginOnTheCrypt15Route() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        UIUtils.init(activity.application, 1, "1", false)
        val step = ToAndroidStepView(activity)
        fun finish(id: Int) = step.findViewById<ImageView>(id).visibility

        step.changePage(PageType.Login)
        assertEquals(View.VISIBLE, finish(R.id.ivWALoginFinish))
        assertEquals(View.VISIBLE, finish(R.id.ivSubscribeFinish))
        assertEquals(View.INVISIBLE, finish(R.id.ivConnectFinish))
        assertEquals(View.INVISIBLE, finish(R.id.ivTransferFinish))

        step.crypt15ModeStep(true)
        assertEquals(View.GONE, step.findViewById<View>(R.id.viewLogin).visibility)
        step.crypt15ModeStep(false)
        assertEquals(View.VISIBLE, step.findViewById<View>(R.id.viewLogin).visibility)
    }

    @Test
    fun headerStillShowsItsStepsWhenTakenOffTheScreenAndPutBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        UIUtils.init(activity.application, 1, "1", false)
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val step = ToAndroidStepView(activity)
        step.changePage(PageType.Connect)
        repeat(2) {
            content.addView(step)
            assertTrue(step.findViewById<View>(R.id.viewLogin)?.isShown == true)
            content.removeView(step)
        }
    }
}

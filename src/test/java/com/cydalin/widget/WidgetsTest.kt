package com.cydalin.widget

import android.text.Spanned
import android.widget.TextView
import com.cydalin.views.MyEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WidgetsTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun theStepViewNumbersItsStepsAndReportsTheTappedOne() {
        val stepView = StepView(context)
        val tapped = mutableListOf<Int>()
        stepView.state.steps(listOf("Login", "Connect", "Transfer")).commit()
        stepView.step(1)
        stepView.setOnStepClickListener { tapped.add(it) }
        assertEquals(listOf("1 Login", "2 Connect", "3 Transfer"), (0 until 3).map { (stepView.getChildAt(it) as TextView).text.toString() })
        stepView.getChildAt(2).performClick()
        assertEquals(listOf(2), tapped)
    }

    @Test
    fun htmlTextShowsItsMarkupAsFormatting() {
        val text = HtmlTextView(context)
        text.text = "<b>Allow</b> access"
        assertEquals("Allow access", text.text.toString())
        assertTrue(text.text is Spanned)
    }

    @Test
    fun aKeyCellOffersItsDeleteKeyToTheListenerWithItsPosition() {
        val cell = MyEditText(context)
        cell.id = 4
        val deleted = mutableListOf<Int>()
        cell.setOnTextDeleteListener { deleted.add(it); true }
        cell.onKeyDown(android.view.KeyEvent.KEYCODE_DEL, android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_DEL))
        assertEquals(listOf(4), deleted)
    }
}

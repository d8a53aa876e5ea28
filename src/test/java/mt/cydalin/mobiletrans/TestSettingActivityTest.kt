package mt.cydalin.mobiletrans

import android.content.Context
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TestSettingActivityTest {

    @Test
    fun eachTapStepsThePlanAndWrapsAfterTwo() {
        val activity = Robolectric.buildActivity(TestSettingActivity::class.java).setup().get()
        val plan = activity.findViewById<TextView>(R.id.tv_plan)
        val row = activity.findViewById<android.view.View>(R.id.ll_change_plan)
        assertEquals("0", plan.text.toString())
        repeat(3) { row.performClick() }
        assertEquals("0", plan.text.toString())
        row.performClick()
        assertEquals("1", plan.text.toString())
        val stored = activity.getSharedPreferences("event_cache_name", Context.MODE_PRIVATE)
        assertEquals(1, stored.getInt("AB_TEST_LOCAL_RESULT", -1))
    }
}

package com.cydalin.mobiletrans.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
class PhoneTransHelperCenterActivityTest {
    init {
        // what MSInitViewModel.initMSConfig does at start-up
        mt.cydalin.baselibrary.utils.UIUtils.init(org.robolectric.RuntimeEnvironment.getApplication(), 1, "1.0.0", true)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aQuestionOpensItsAnswerTheFooterOpensFeedbackAndTheGuidesTabGoesBackToTheCaller() {
        val activity = Robolectric.buildActivity(PhoneTransHelperCenterActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler)
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        assertTrue(texts(list).contains(activity.getString(R.string.faq_category_connection)))

        list.getChildAt(2).performClick() // the connection category, after about and its divider
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        val question = activity.getString(R.string.faq_conn_q1)
        val group = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(question) }
        (group.findViewById<ViewGroup>(R.id.ll_group_content)).getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0); list.layout(0, 0, 480, 4000)
        assertTrue(texts(list).contains(activity.getString(R.string.faq_conn_a1)))

        // the footer's link opens the feedback form
        val help = list.getChildAt(list.childCount - 1).findViewById<TextView>(R.id.tv_help)
        (help.text as android.text.Spanned).getSpans(0, help.text.length, android.text.style.ClickableSpan::class.java).single().onClick(help)
        assertEquals(com.cydalin.mobiletrans.ui.feedbackV2.FeedbackActivityV2::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)

        activity.findViewById<View>(R.id.tv_guide).performClick()
        val guide = shadowOf(activity).nextStartedActivityForResult
        assertEquals(TransferGuideActivity::class.java.name, guide.intent.component!!.className)
        shadowOf(activity).receiveResult(guide.intent, Activity.RESULT_OK, Intent().putExtra("tabIndex", 1))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(1, shadowOf(activity).resultIntent.getIntExtra("tabIndex", -1))
        assertTrue(activity.isFinishing)
    }
}

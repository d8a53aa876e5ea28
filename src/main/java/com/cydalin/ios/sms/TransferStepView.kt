package com.cydalin.ios.sms

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

/** The step header of the receive page: one label a step, the steps up to the current one selected. */
class TransferStepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    private val labels = PageType.values().map { page ->
        TextView(context).also {
            it.text = "${page.ordinal + 1}. ${context.getString(page.label)}"
            it.gravity = Gravity.CENTER
            it.setTextColor(context.getColorStateList(R.color.step_text))
            addView(it, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    var page = PageType.StepZero
        private set

    fun changePage(page: PageType) {
        this.page = page
        labels.forEachIndexed { i, label -> label.isSelected = i <= page.ordinal }
    }

    init {
        changePage(PageType.StepZero)
    }
}

/*
 * A row of numbered steps: the steps before the current one read as done, the current one is
 * marked, the later ones are grey. state.steps(titles).commit() sets the steps, step(i) moves the
 * mark, and a tap on a step is reported to the step click listener.
 */
package com.cydalin.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

class StepView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    fun interface OnStepClickListener {
        fun onStepClick(step: Int)
    }

    inner class State {
        private var titles: List<String> = emptyList()

        fun steps(titles: List<String>): State {
            this.titles = titles
            return this
        }

        fun commit() {
            steps = titles
            showSteps()
        }
    }

    val state = State()
    private var steps: List<String> = emptyList()
    private var currentStep = 0
    private var listener: OnStepClickListener? = null

    init {
        orientation = HORIZONTAL
    }

    fun step(step: Int) {
        currentStep = step
        showSteps()
    }

    fun setOnStepClickListener(listener: OnStepClickListener) {
        this.listener = listener
    }

    private fun showSteps() {
        removeAllViews()
        steps.forEachIndexed { index, title ->
            addView(TextView(context).apply {
                text = "${index + 1} $title"
                gravity = Gravity.CENTER
                setTextColor(
                    when {
                        index < currentStep -> Color.parseColor("#FF25D366")
                        index == currentStep -> Color.parseColor("#FF12121D")
                        else -> Color.parseColor("#FF9AA0A6")
                    }
                )
                setTypeface(null, if (index == currentStep) Typeface.BOLD else Typeface.NORMAL)
                setOnClickListener { listener?.onStepClick(index) }
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }
}

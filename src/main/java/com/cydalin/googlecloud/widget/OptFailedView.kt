/*
 * Compound failure view that inflates view_opt_failed into itself and keeps references to the
 * title, icon, message, retry button and two feedback texts. Each constructor calls init, so these
 * references are set before any setter runs. The setters use safe calls and do nothing for a view
 * missing from the layout.
 */
package com.cydalin.googlecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.cydalin.googlecloud.R

class OptFailedView : LinearLayoutCompat {

    private var tvFailTitle: AppCompatTextView? = null
    private var ivFail: AppCompatImageView? = null
    private var tvFailMsg: AppCompatTextView? = null
    private var btnTryFail: Button? = null
    private var tvFeedback1Fail: AppCompatTextView? = null
    private var tvFeedback2Fail: AppCompatTextView? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        // Passing attachToRoot as true makes this LinearLayoutCompat the parent of the inflated
        // children, so the findViewById calls below search them directly.
        LayoutInflater.from(context).inflate(R.layout.view_opt_failed, this, true)
        tvFailTitle = findViewById(R.id.tvFailTitle)
        ivFail = findViewById(R.id.ivFail)
        tvFailMsg = findViewById(R.id.tvFailMsg)
        btnTryFail = findViewById(R.id.btnTryFail)
        tvFeedback1Fail = findViewById(R.id.tvFeedback1Fail)
        tvFeedback2Fail = findViewById(R.id.tvFeedback2Fail)
    }

    fun setBtnClickListener(onClickListener: View.OnClickListener) {
        btnTryFail?.setOnClickListener(onClickListener)
    }

    fun setMsgClickListener(onClickListener: View.OnClickListener) {
        // The message text gets its own click action, separate from the retry button.
        tvFailMsg?.setOnClickListener(onClickListener)
    }

    fun setMsgText(text: CharSequence) {
        tvFailMsg?.text = text
    }

    fun setTitleText(text: CharSequence) {
        tvFailTitle?.text = text
    }


    /**
     * Sets both the text and the click action of the first feedback entry in one call.
     */
    fun initFeedback1(text: CharSequence, onClickListener: View.OnClickListener) {
        tvFeedback1Fail?.text = text
        tvFeedback1Fail?.setOnClickListener(onClickListener)
    }
}

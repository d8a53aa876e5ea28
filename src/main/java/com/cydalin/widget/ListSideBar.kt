/*
 * A vertical A to Z plus # index strip for jumping through a list. onSizeChanged splits the height
 * into equal rows. onDraw draws each letter centred in its row and records its baseline in
 * titlePos. A touch maps the finger's y to a letter, reports it with that recorded position to the
 * listener, and shows it in an optional dialog TextView. mChoose links touch and drawing: the
 * chosen letter is drawn bold until the finger lifts.
 */
package com.cydalin.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

class ListSideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int=0): View(context, attrs, defStyleAttr){
    private var mPaint: Paint? = null
    private var sSideBarTitle = arrayOf(
        "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
        "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"
    )

    private var mSingleTextHeight = 0
    private var mHeight = 0
    private var mWidth = 0
    private val titlePos = HashMap<String, Int>()
    /**
     * -1 means no letter is chosen, as after a finger lift.
     */
    private var mChoose = -1

    private var mTvDialog: TextView? = null
    private var mListener: OnTouchLetterChangeListener? = null

    init{
        setPaint()
    }
    interface OnTouchLetterChangeListener {
        fun letterChange(letter: String?, position: Int)
    }

    private fun setPaint() {
        mPaint = Paint()
        mPaint!!.reset()
        mPaint!!.color = Color.argb(255, 110, 112, 121)
        mPaint!!.isAntiAlias = true
        // Nine scaled by screen density, e.g. 27 px at density 3.
        mPaint!!.textSize = resources.displayMetrics.density * 9
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mHeight = measuredHeight
        mWidth = measuredWidth
        // Reserves 40 px and splits the rest among the 27 labels; e.g. a 580 px height gives 20 px
        // rows.
        mSingleTextHeight = (mHeight - 40) / sSideBarTitle.size
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (index in sSideBarTitle.indices) {
            if(index == mChoose){
                mPaint!!.isFakeBoldText = true
            }
            val x: Float = mWidth / 2 - mPaint!!.measureText(sSideBarTitle[index]) / 2
            // The baseline sits at the bottom of the row; with 20 px rows, index 2 ("C") is drawn
            // at y = 60.
            val y: Float = (mSingleTextHeight * index + mSingleTextHeight).toFloat()
            titlePos[sSideBarTitle[index]] = y.toInt()
            canvas.drawText(sSideBarTitle[index], x, y, mPaint!!)
            // A fresh paint clears the bold flag set for the chosen letter, so only that letter is
            // bold.
            setPaint()
        }
    }


    override fun dispatchTouchEvent(event: MotionEvent):Boolean {
        val action = event.action
        val y = event.y
        val textHeight = y/mSingleTextHeight
        // E.g. y = 100 with 20 px rows gives 100/20 = 5, which is "F".
        val newChoose = textHeight.toInt()

        if(action == MotionEvent.ACTION_UP){
            mChoose = -1
            if(mTvDialog != null){
                mTvDialog!!.visibility = INVISIBLE
            }
        }else if(newChoose != mChoose && newChoose >=0 && newChoose < sSideBarTitle.size){
            val title = sSideBarTitle[newChoose]
            if(mListener != null) mListener!!.letterChange(title, titlePos[title]!!)
            if(mTvDialog != null) {
                mTvDialog!!.text = sSideBarTitle[newChoose]
                mTvDialog!!.visibility = VISIBLE
            }
            mChoose = newChoose
        }
        invalidate()
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true
    }
    fun setOnTouchLetterChangeListener(listener: OnTouchLetterChangeListener?) {
        mListener = listener
    }
    fun setTvDialog(dialog: TextView) {
        mTvDialog = dialog
    }

}

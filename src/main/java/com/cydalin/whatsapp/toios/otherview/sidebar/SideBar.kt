/*
 * A vertical strip of index letters (A to Z and # until setData gives the letters in use). Touching
 * it reports the letter under the finger and the finger's y; lifting the finger reports that no
 * letter is chosen. The letter set with setStartWork (the group at the top of the list) is drawn
 * highlighted.
 */
package com.cydalin.whatsapp.toios.otherview.sidebar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

class SideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {

    interface OnChooseLetterChangedListener {
        fun onChooseLetter(s: String?, y: Float)
        fun onNoChooseLetter()
    }

    private var letters: List<String> = ('A'..'Z').map { it.toString() } + "#"
    private var chosen = -1
    private var startWork: String? = null
    private var listener: OnChooseLetterChangedListener? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = resources.displayMetrics.density * 10
        textAlign = Paint.Align.CENTER
    }

    fun setOnChooseLetterChangedListener(listener: OnChooseLetterChangedListener?) {
        this.listener = listener
    }

    fun setData(data: List<String>) {
        if (data.isNotEmpty()) letters = data
        invalidate()
    }

    fun setStartWork(letter: String?) {
        startWork = letter
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (letters.isEmpty()) return
        val rowHeight = height.toFloat() / letters.size
        letters.forEachIndexed { i, letter ->
            val current = i == chosen || letter == startWork
            paint.color = if (current) Color.rgb(29, 168, 81) else Color.rgb(110, 112, 121)
            paint.isFakeBoldText = current
            canvas.drawText(letter, width / 2f, rowHeight * i + rowHeight * 0.75f, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (letters.isEmpty()) return false
        val index = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        when (event.action) {
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                chosen = -1
                listener?.onNoChooseLetter()
            }
            else -> if (index != chosen) {
                chosen = index
                listener?.onChooseLetter(letters[index], event.y)
            }
        }
        invalidate()
        return true
    }
}

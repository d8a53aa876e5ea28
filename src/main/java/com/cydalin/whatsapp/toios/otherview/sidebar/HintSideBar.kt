/*
 * The index strip with a hint bubble: while a letter is touched the bubble shows it beside the
 * finger, and the choice is passed on to the listener of the page.
 */
package com.cydalin.whatsapp.toios.otherview.sidebar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.cydalin.whatsapp.toios.databinding.ViewA2iHintSideBarBinding

class HintSideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    RelativeLayout(context, attrs, defStyleAttr) {

    private val binding = ViewA2iHintSideBarBinding.inflate(LayoutInflater.from(context), this, true)

    fun setOnChooseLetterChangedListener(listener: SideBar.OnChooseLetterChangedListener?) {
        binding.sideBar.setOnChooseLetterChangedListener(object : SideBar.OnChooseLetterChangedListener {
            override fun onChooseLetter(s: String?, y: Float) {
                binding.tvHint.text = s
                binding.tvHint.translationY = y - binding.tvHint.height / 2f
                binding.tvHint.visibility = View.VISIBLE
                listener?.onChooseLetter(s, y)
            }

            override fun onNoChooseLetter() {
                binding.tvHint.visibility = View.GONE
                listener?.onNoChooseLetter()
            }
        })
    }

    fun setStartWork(letter: String?) = binding.sideBar.setStartWork(letter)

    fun setData(data: List<String>) = binding.sideBar.setData(data)
}

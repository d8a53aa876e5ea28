/*
 * Puts a key code into the fragment's key view, hides the hint and the button row, and shows the
 * clear control.
 */
package com.cydalin.whatsapp.toios.login

import android.view.View
import com.cydalin.whatsapp.toios.databinding.FragmentA2iGenerate64keyBinding

internal class SetUiArgumentsCoroutine(private val fragment: A2IEnter64KeyFragment, private val code: String) {
    fun run() {
        (fragment.binding as FragmentA2iGenerate64keyBinding).viewBitKey.text = code
        (fragment.binding as FragmentA2iGenerate64keyBinding).tvBitKeyHit.visibility = View.GONE
        (fragment.binding as FragmentA2iGenerate64keyBinding).llBtn.visibility = View.GONE
        (fragment.binding as FragmentA2iGenerate64keyBinding).tvClear.visibility = View.VISIBLE
        // Next is enabled only for exactly 64 characters. A 63- or 65-character code leaves it
        // disabled.
        if (code.length == 64) {
            (fragment.binding as FragmentA2iGenerate64keyBinding).btnNext.isEnabled = true
        } else {
            (fragment.binding as FragmentA2iGenerate64keyBinding).btnNext.isEnabled = false
        }
    }
}

/*
 * Handles a key the user entered. If the file at filePath exists, it clears the fragment's
 * codeDealArFormat flag and passes keyTxt to decode64ByteKeyToDecodeKey. Otherwise it shows the
 * enter-error text and puts the input view into its error state.
 */
package com.cydalin.whatsapp.toios.login

import android.view.View
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentA2iGenerate64keyBinding
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.UIViewUtils
import java.io.File

internal class SaveNewKeyCoroutine(private val filePath: String, private val fragment: A2IEnter64KeyFragment, private val keyTxt: String) {
    /**
     * 保存新的key
     */
    fun run() {
        if (File(filePath).exists()) {
            fragment.codeDealArFormat = false
            // The second argument is the negation of codeFromScanFormat, so a key that came from a
            // scan is decoded with false.
            fragment.decode64ByteKeyToDecodeKey(keyTxt, !fragment.codeFromScanFormat)
        } else {
            (fragment.binding as FragmentA2iGenerate64keyBinding).tvKeyErrorTips.visibility = View.VISIBLE
            (fragment.binding as FragmentA2iGenerate64keyBinding).tvKeyErrorTips.text =
                UIUtils.getString(fragment.context, R.string.parse_key_enter_error)
            UIViewUtils.inputErrorStatus((fragment.binding as FragmentA2iGenerate64keyBinding).viewContent)
        }
    }
}

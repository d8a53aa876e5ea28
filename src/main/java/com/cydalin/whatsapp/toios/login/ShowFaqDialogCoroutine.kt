/*
 * Builds an alert with the sample screenshot, the faq_enter_64bit_key text and an OK button, and
 * opens it for the fragment through Navigator.Dialog.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.whatsapp.toios.R
import mt.cydalin.baselibrary.utils.UIUtils

internal class ShowFaqDialogCoroutine(private val fragment: A2IEnter64KeyFragment) {

    /**
     * 显示FAQ弹窗
     */
    fun run() {
        // This is the same image the bad-image path in KeyDecodeFailCoroutine shows.
        val dialog = AlertDialog().setBottomIcon(R.mipmap.wut_img_key_screen_shot_demo_1)
        Navigator.Dialog(
            fragment,
            dialog.setContent(UIUtils.getString(fragment.context, R.string.faq_enter_64bit_key))
                .setSure(UIUtils.getString(fragment.context, R.string.ok))
        )
    }
}

/*
 * Shows tvOtherTip for every TransType except GD. For GD it becomes INVISIBLE, so it still keeps
 * its layout space.
 */
package com.cydalin.whatsapp.toios.login

import android.view.View
import com.cydalin.wa.domain.model.profile.TransType

fun updateOtherTip(type: TransType,fragment: A2IPhoneNumberFragment) {
    if (type === TransType.GD) {
        fragment.binding.tvOtherTip.setVisibility(View.INVISIBLE)
    } else {
        fragment.binding.tvOtherTip.setVisibility(View.VISIBLE)
    }
}

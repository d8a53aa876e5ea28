/*
 * Shows the fragment's error page with the space tips text and the NoSpacesAndroid fail type.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.whatsapp.toios.R
import mt.cydalin.baselibrary.utils.UIUtils

class StartTransferNoMergeSpacesError constructor(private val fragment: A2ITransferDataMainFragment) {

    fun run(){
        fragment.showErrorPage(
            UIUtils.getString(fragment.context, R.string.space_tips),
            A2ITransferDataMainFragment.TransferFailType.NoSpacesAndroid
        )
    }

}

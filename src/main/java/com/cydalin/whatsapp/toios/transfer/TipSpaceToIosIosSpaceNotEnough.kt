/*
 * Works out the iPhone's space shortfall for the transfer and always ends on a no-space error
 * page. Free space comes from the base info when it is given, otherwise from the connect view
 * model. The needed size is the view model's stored transfer size plus a fixed 250 MB margin. A
 * positive difference shows a generic message; otherwise a byte count is formatted into the error
 * text.
 */
package com.cydalin.whatsapp.toios.transfer

import com.connection.ConnectJNI
import com.walogin.FileUtils
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.utils.WhatsAppDataDealUtils
import mt.cydalin.baselibrary.utils.UIUtils

suspend fun A2ITransferDataMainFragment.tipSpaceToIosIosSpaceNotEnough(baseInfo: ConnectJNI.BaseInfo?) {

    var iosSpace = connectViewModel.getIOSAvailableSpace().toLong()
    if (baseInfo != null) {
        iosSpace = baseInfo!!.DataAvailableCapacity
        KLog.d("getBaseInfo success ! iosSpace = " + iosSpace)
    } else {
        KLog.d("getBaseInfo fail !")
    }
    // Runs before getTransStore below, which reads the size from the same view model.
    WhatsAppDataDealUtils.initStartStore(
        IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()),
        transferMainViewModel
    )

    var transStore = transferMainViewModel.getTransStore().toLong() + 250 * 1024 * 1024L
    KLog.d(
        "A2ITransferDataMainFragment",
        "transStore =" + transStore + " ;iosSpace = " + iosSpace
    )
    // When free space is zero or less, needSpace becomes the whole transfer size, which is
    // positive and leads to the generic message.
    var needSpace = if (iosSpace > 0) iosSpace - transStore else transStore
    KLog.d("A2ITransferDataMainFragment", "needSpace1 = $needSpace ;")
    if (needSpace > 0) {
        val messageInfo = UIUtils.getString(
            context,
            R.string.a2a_space_tips_send
        )
        showErrorPage(
            messageInfo,
            A2ITransferDataMainFragment.TransferFailType.NoSpacesIphone
        )
    } else {
        // Example: 1000 MB free and a 900 MB store give 1000 - 1150 = -150 MB, then -150 + 250 =
        // 100 MB is shown.
        if (needSpace < 0) {
            needSpace += 250 * 1024 * 1024L
            KLog.d("A2ITransferDataMainFragment", "needSpace2 = " + needSpace + " ;")
        }
        // Still negative means the store alone exceeds the free space, so the 250 MB floor is
        // shown instead.
        if (needSpace < 0) {
            KLog.d("A2ITransferDataMainFragment", "needSpace3 = 262144000 ;")

            needSpace = 250 * 1024 * 1024L // ios最小空间限制
        }
        showErrorPage(
            java.lang.String.format(
                UIUtils.getString(
                    context,
                    R.string.device_space_transfer
                ), FileUtils.fileLengthFormat(needSpace)
            ),
            A2ITransferDataMainFragment.TransferFailType.NoSpacesIphone
        )
    }
}

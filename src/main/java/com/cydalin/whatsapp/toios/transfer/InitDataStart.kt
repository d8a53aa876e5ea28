/*
 * Either sets up the merge UI or starts the transfer, depending on isNeedMergeIosData, and starts
 * the timer task in both cases.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.logger.KLog

fun A2ITransferDataMainFragment.initDataStart() {
    if (isNeedMergeIosData){
        KLog.d("A2ITransferDataMainFragment", ("initData-- setUIArgumentsMergeToAnd"))
        setUIArgumentsMergeToAnd()
    }else{
        KLog.d("A2ITransferDataMainFragment", ("initData--start Transfer"))
        startTransfer()
    }
    startTimeTask()
}

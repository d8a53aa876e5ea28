/*
 * Writes an error-level trace, then calls startIosToAndroidTransfer directly with no checks.
 */
package com.cydalin.whatsapp.toios.transfer

import com.cydalin.logger.KLog

/**
 * 安卓端读取合并到安卓，正式开始传输
 */
private fun A2ITransferDataMainFragment.startTransferAfterMergeToAnd() {
    KLog.e("A2ITransferDataMainFragment", "setUIArgumentsMergeToAnd  --  startIosToAndroidTransfer")
    startIosToAndroidTransfer()
}

package com.cydalin.whatsapp.toios.transfer

/**
 * 检查是否有失败的文件
 */
private suspend fun A2ITransferDataMainFragment.isAllFileFinishCheckTask() =
    checkAllFileIsOk()

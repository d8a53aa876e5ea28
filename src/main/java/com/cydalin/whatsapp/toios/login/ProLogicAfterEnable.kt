/*
 * After enabling the SMS and voice buttons, opens the parse page when fileExists is 1, or
 * otherwise fetches the decrypt key from stored login info.
 */
package com.cydalin.whatsapp.toios.login

import com.cydalin.logger.KLog

/**
 * 启用 SMS 与语音按钮后的分支逻辑：本地已有 key -> 直接进入 decode；否则用本地登录信息获取解密 key。
 * enable buttons -> fileExists=1? -> toParsePage : useLoginInfoToGetDecryptKey
 */
internal class ProLogicAfterEnable(
    private val fragment: A2ISendCodeAndDownloadKeyFragment,
    private val fileExists: Int,
) {

    fun run() {
        fragment.enableSms()
        fragment.enableVoice()
        // Only the exact value 1 means a local key exists; every other value takes the login-info
        // path.
        if (fileExists == 1) {
            KLog.d("local decrypt key is exist，to data decode page ")
            fragment.toParsePageWhenSuccess()
        } else {
            KLog.d("local decrypt key is not exist，to check local login info ")
            fragment.useLoginInfoToGetDecryptKey()
        }
    }
}

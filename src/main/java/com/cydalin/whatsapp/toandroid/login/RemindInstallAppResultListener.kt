/*
 * Passes a confirm from the one-result dialog to the fragment, which ignores the result string and
 * calls launchWAOrWB.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.dm.otherview.OnOneResultListener

/*
 * 监听提醒安装应用弹窗的确认，确认后启动 WA 或 WB
 *
 */
class RemindInstallAppResultListener(private val fragment: I2AParseAndCreate15DataFragment) :
    OnOneResultListener<String> {

    override fun onConfirm(res: String) {
        fragment.launchWAOrWB()
    }

}

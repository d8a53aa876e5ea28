/*
 * Reacts to the dialog's confirm click by calling launchWAOrWB on the parse fragment it was given,
 * ignoring the result string.
 */
package com.cydalin.whatsapp.toandroid.login

import com.cydalin.dm.otherview.OnOneResultListener

/**
 * 弹框确认点击监听
 */
class I2AParseAndCreateDataFragmentRemindInstallAppListener(private val waParseFragment: I2AParseAndCreateDataFragment): OnOneResultListener<String> {
    override fun onConfirm(res: String){
        waParseFragment.launchWAOrWB()
    }
}

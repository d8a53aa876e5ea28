/*
 * Shows the tips row when the caller reports a connection or the view model reports OTG success,
 * and hides it in every other case.
 */
package com.cydalin.whatsapp.toandroid.login

import android.view.View
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding

//更新连接tips UI
fun I2AParseAndCreateDataFragment.updateConnectTips(isConnected: Boolean) {
    if (isConnected || connectViewModel.isConnectOTGSuccess){
        (binding as ActivityToAndParseKeyBinding).llTips.visibility = View.VISIBLE
    }else{
        (binding as ActivityToAndParseKeyBinding).llTips.visibility = View.GONE
    }

}

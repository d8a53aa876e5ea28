/*
 * Runs startup setup from the given Application: installs a WaUIProvider implementation, hands the
 * version code, version name and debug flag to UIUtils, then initialises OTGManager.
 */
package com.cydalin.mobiletrans.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.lanvovel.OTGManager
import com.cydalin.wa.ui.WaUIProvider
import mt.cydalin.baselibrary.utils.UIUtils

class MSInitViewModel(application: Application) : AndroidViewModel(application) {

    fun initMSConfig(
        context: Application,
        verCode: Int,
        verName: String,
        isDebug: Boolean
    ) {

        WaUIProvider.setProvider(WaUserUIProviderImpl())

        UIUtils.init(context, verCode, verName, isDebug)
        OTGManager.init(context)

    }

}

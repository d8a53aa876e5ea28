package com.cydalin.ios.sms

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/** BaseActivity of the SMS screens under a toolbar (initToolBar sets its title). */
open class BaseTitleActivity : mt.cydalin.mobiletrans.base.BaseTitleActivity() {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}

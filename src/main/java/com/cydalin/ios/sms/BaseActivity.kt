package com.cydalin.ios.sms

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Base of the SMS backup screens: the newer screens' base, whose launch{} runs off the main
 * thread (the screens switch to Dispatchers.Main for their views); it ends with the screen.
 */
open class BaseActivity : mt.cydalin.mobiletrans.base.BaseActivity() {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO
}

/*
 * Identifies a screen by its step and its page within that step, with optional arguments.
 */
package com.cydalin.whatsapp.toios

import android.os.Bundle

data class StepPage(
    var step:Int,
    var index:Int,// 当前步骤中的第几页
    val args: Bundle? = null,
)

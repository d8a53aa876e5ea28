package com.cydalin.dm.otherview.permission

import android.content.Intent

/** Told the result of an activity that a step page started for the page that hosts it. */
interface ILaunchActivityResultCallback {
    fun onResult(resultCode: Int, data: Intent?)
}

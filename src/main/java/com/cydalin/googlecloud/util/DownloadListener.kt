/*
 * Callbacks of TrafficHelper's download traffic timer.
 */
package com.cydalin.googlecloud.util

import androidx.fragment.app.FragmentActivity

interface DownloadListener {
    fun onDownloadOfInterceptTimer(activity: FragmentActivity): Boolean
    fun onDownloadOfTrafficChanged(traffic: Float)
    fun onDownloadFailedOfLaunch()
    fun onDownloadFailedOfMainThread()
}

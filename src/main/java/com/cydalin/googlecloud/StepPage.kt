/*
 * Names the screens the cloud flow can show, such as login, download and parse.
 */
package com.cydalin.googlecloud

/**
 * 当前显示的页面 (login download等)
 */
enum class StepPage {
    LoginFragment,
    LoginOnWebActivity,
    SelectDownloadItem,
    Downloading,
    Parse
}

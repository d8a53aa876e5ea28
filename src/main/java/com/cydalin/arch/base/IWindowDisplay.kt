/*
 * A page that says whether its root view is padded by the status bar and the navigation bar.
 */
package com.cydalin.arch.base

interface IWindowDisplay {
    val insetStatusBar: Boolean
    val insetNavigationBar: Boolean
}

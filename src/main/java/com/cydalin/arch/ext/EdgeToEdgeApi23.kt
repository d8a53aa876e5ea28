/*
 * SDK 23 to 25: the steps of SDK 26. Light navigation bar icons do not exist yet, so there the
 * compat controller leaves the navigation bar's icons as they are and only the status bar
 * appearance follows statusBarIsDark.
 */
package com.cydalin.arch.ext

internal class EdgeToEdgeApi23 : EdgeToEdgeApi26()

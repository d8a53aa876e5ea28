package com

/** RxBus event: the user asked to restart the app (from names the page that asks). */
data class RestartAppEvent(val restart: Boolean, val from: String)

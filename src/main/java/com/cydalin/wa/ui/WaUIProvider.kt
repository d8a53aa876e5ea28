/*
 * Holds the host app's IUserUIProvider, set once at start; null until then, so callers use ?.
 */
package com.cydalin.wa.ui

object WaUIProvider {

    @JvmField
    var provider: IUserUIProvider? = null

    fun getProvider(): IUserUIProvider? = provider

    fun setProvider(provider: IUserUIProvider) {
        this.provider = provider
    }
}

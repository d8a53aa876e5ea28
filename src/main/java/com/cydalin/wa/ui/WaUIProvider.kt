package com.cydalin.wa.ui

/**
 * Holds the host app's IUserUIProvider (null until the app sets it), read both as `provider` and
 * as `getProvider()`.
 */
object WaUIProvider {

    @get:JvmName("provider")
    @set:JvmName("provider")
    var provider: IUserUIProvider? = null

    fun getProvider(): IUserUIProvider? = provider

    fun setProvider(provider: IUserUIProvider?) {
        this.provider = provider
    }
}

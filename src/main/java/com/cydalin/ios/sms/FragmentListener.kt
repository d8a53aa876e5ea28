package com.cydalin.ios.sms

/** A host page that its child pages call back with the page they ask for. */
interface FragmentListener<T> {
    fun onFragmentCallback(page: T, e: Any)
}

/*
 * Receives the login status that a login check reaches.
 */
package com.cydalin.googlecloud.progress

interface ILoginHelper {
    fun dispatchLoginStatus(status: LoginProgressStatus)
}

/*
 * Result codes of the bridge's LoginGoogleCloudwc that the login treats apart.
 */
package com.cydalin.googlecloud.data

enum class LoginErrorCode(val code: Int) {
    TwoStepVerification(-7),
    OtherError(-1)
}

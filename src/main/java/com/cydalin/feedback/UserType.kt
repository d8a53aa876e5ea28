/*
 * Maps each user tier to a fixed integer code from 0 to 2.
 */
package com.cydalin.feedback

enum class UserType(val value: Int) {
    GUEST(0),
    REGISTERED(1),
    PREMIUM(2)
}

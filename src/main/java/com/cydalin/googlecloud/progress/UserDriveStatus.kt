/*
 * Lists user drive states, each with a numeric string code.
 */
package com.cydalin.googlecloud.progress

enum class UserDriveStatus(val status: String) {

    ERROR_ALL("-100"),
    ERROR_EMAIL("-101"),
    ERROR_PASSWORD("-102"),
    ERROR_NULL("-103"),
    SUCCESS("0"),

    WAITING("1");

}

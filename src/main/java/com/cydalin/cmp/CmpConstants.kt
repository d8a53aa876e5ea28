/*
 * Countries (ISO codes, upper case) whose users see the consent layer: the EEA with Switzerland
 * and the United Kingdom, as the app's other consent helper lists them.
 */
package com.cydalin.cmp

object CmpConstants {
    val EEA_COUNTRIES: Set<String> = hashSetOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR",
        "HU", "IS", "IE", "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT",
        "RO", "SK", "SI", "ES", "SE", "CH", "GB"
    )
}

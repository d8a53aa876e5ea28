/*
 * Holds a top-level, reassignable map from two-letter language codes to numeric ID strings.
 */
package com.cydalin.mobiletrans.ui

var pidMap = mapOf(
    "ja" to "14127",
    "in" to "14910",
    "ko" to "14687",
    "it" to "13222",
    "pt" to "13223",
    "ar" to "13224",
    "fr" to "13225",
    "ru" to "13226",
    "es" to "13230",
    "de" to "13234"
)

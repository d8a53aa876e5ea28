/*
 * Reports a configuration check as either the single Valid object or Invalid carrying its error
 * strings.
 */
package com.cydalin.feedback.core.config

sealed class ConfigValidationResult {
    object Valid : ConfigValidationResult()
    data class Invalid(val errors: List<String>) : ConfigValidationResult()
}

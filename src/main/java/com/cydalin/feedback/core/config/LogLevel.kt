/*
 * Four levels whose ordinals run from DEBUG at 0 to ERROR at 3.
 */
package com.cydalin.feedback.core.config

/**
 * 日志级别
 */
enum class LogLevel {
    DEBUG, INFO, WARN, ERROR
}

/*
 * Sizes in the analytics events are whole megabytes (1 MB = 1024 * 1024 bytes, rounded down).
 */
package com.cydalin.whatsapp.toios.tracking

fun toMB(bytes: Long): Long = bytes / (1024 * 1024)

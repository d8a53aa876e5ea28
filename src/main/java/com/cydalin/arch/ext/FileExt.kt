/*
 * String and Long helpers for file display: a base name from a path, a readable size, and a
 * formatted timestamp, all using shared formatter instances.
 */
package com.cydalin.arch.ext

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.log10
import kotlin.math.pow

private val units = arrayOf("B", "KB", "MB", "GB", "TB", "PB", "EB")

private val decimalSizeFormat = DecimalFormat("#")

private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).apply {
    timeZone = TimeZone.getTimeZone("GMT")
}

/**
 * 获取文件名称(剔除文件名称后缀)
 */
fun String.getFileName(): String {
    var filename = this
    // A backslash is searched only when no '/' exists; a trailing separator or final dot is left
    // alone, so "a/b/c.txt" gives "c" while "dir/" stays "dir/".
    var index = filename.lastIndexOf('/')
    if (index < 0) {
        index = filename.lastIndexOf('\\')
    }
    if (index > -1 && index < filename.length - 1) {
        filename = filename.substring(index + 1)
    }
    index = filename.lastIndexOf('.')
    if (index > -1 && index < filename.length - 1) {
        filename = filename.substring(0, index)
    }
    return filename
}

/**
 * 格式化文件大小
 */
fun Long.toSizelFormat(): String {
    if (this <= 0) return "0 B"
    // The power of 1024 picks the unit: 3,000,000 gives 2, and 3,000,000 / 1024² ≈ 2.86 is rounded
    // by the "#" pattern to "3 MB".
    val digitGroups: Int = (log10(this.toDouble()) / log10(1024.0)).toInt()
    return decimalSizeFormat.format(this.toDouble() / 1024.0.pow(digitGroups.toDouble())) + " " + units[digitGroups]
}


/**
 * 格式化时间
 */
fun Long.toTimeFormat(): String {
    return simpleDateFormat.format(this)
}

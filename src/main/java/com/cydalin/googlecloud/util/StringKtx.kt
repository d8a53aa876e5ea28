/*
 * Shortens strings for logs by keeping both ends around "...".
 */
package com.cydalin.googlecloud.util

/**
 * @param maxLen 20: "ABCDEFGHIJKLMNOPQRSTUVWXYZ" -> "ABCDEFG...TUVWXYZ"; minimum 6
 * */
fun String?.ellipsize(maxLen: Int = 20): String {
    this ?: return "nullString"
    val strLen = length
    if (strLen <= maxLen) return this
    var ellipsis = this
    try {
        val before = maxLen / 2
        // Keeps before - 3 characters at each end, so maxLen 20 gives 7 + "..." + 7 = 17
        // characters. Below 6 the negative index throws and the original string is returned.
        ellipsis = substring(0, before - 3) + "..." + substring(strLen - before + 3, strLen)
    } catch (e: Exception) {
    }
    return ellipsis
}

fun String?.ellipsizeAllTrim(maxLen: Int = 20): String {
    this ?: return "nullString"
    return try {
        // Whitespace is removed before measuring, so the length check applies to the stripped
        // text.
        replace(" ", "")
            .replace("\n", "")
            .replace("\t", "")
            .ellipsize(maxLen)
    } catch (e: Exception) {
        ellipsize(maxLen)
    }
}

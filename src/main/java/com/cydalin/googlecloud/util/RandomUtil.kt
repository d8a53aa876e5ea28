/*
 * Produces random letter strings, longs and timestamps, all from Math.random.
 */
package com.cydalin.googlecloud.util

object RandomUtil {

    /**
     * Yields fixMaxLength - 3 letters. getString(10) gives 7, getString(2) gives 2 because 2
     * becomes 5, and getString(0) gives 1 because 0 becomes 4.
     */
    fun getString(maxLength: Int): String {
        val stringBuilder = StringBuilder()
        val fixMaxLength = fixMaxLength(3, maxLength)
        for (i in 3 until fixMaxLength) {
            stringBuilder.append(getChar())
        }
        return stringBuilder.toString()

    }

    fun getLong(maxNum: Long): Long {
        return (Math.random() * maxNum).toLong()
    }

    // Current time moved back by up to [oldest] days and forward by up to [latest] days
    fun getTimeStamp(oldest: Int, latest: Int): Long {
        val currentTimeMillis = System.currentTimeMillis()
        // Math.random() comes first, so the product is a Double and the 86,400,000 ms per day
        // cannot overflow Int.
        val before = (Math.random() * oldest * 24 * 60 * 60 * 1000L).toLong()

        val after = (Math.random() * latest * 24 * 60 * 60 * 1000L).toLong()

        return currentTimeMillis - before + after
    }


    private fun getChar(): Char {
        // Picks 0..51 uniformly; 0..25 map to 'A'..'Z' and 26..51 to 'a'..'z'.
        val i = (Math.random() * (26 * 2)).toInt()
        return if (i < 26) {
            (i + 'A'.code).toChar()
        } else {
            (i - 26 + 'a'.code).toChar()
        }
    }


    private fun fixMaxLength(defMaxLength: Int, maxLength: Int): Int {
        var newMaxLength = maxLength
        if (newMaxLength <= defMaxLength) {
            if (newMaxLength <= 0) {
                newMaxLength = defMaxLength + 1
            } else {
                newMaxLength += defMaxLength
            }
        }
        return newMaxLength
    }

}

/*
 * Orders countries by name as the language's dictionary does; Chinese names sort by pinyin.
 */
package com.cydalin.dm.utils

import java.text.Collator
import java.util.Locale

class PinyinComparator : Comparator<CountryInfo> {
    private val collator = Collator.getInstance(Locale.CHINA)

    override fun compare(o1: CountryInfo, o2: CountryInfo): Int = collator.compare(o1.name, o2.name)
}

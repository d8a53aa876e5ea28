/*
 * Loads the country list from the countrycode.json asset once and keeps it in memory. It sorts the
 * list with PinyinComparator and builds an index from each lowercased name_code to that country's
 * position. getCountry loads the list if the index is empty and then looks a country up by code.
 * The two phone-code helpers just scan a list the caller passes in.
 */
package com.cydalin.dm.utils

import android.content.Context

import com.cydalin.logger.KLog

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.Locale

import kotlinx.coroutines.delay

object PhoneUtil {

    @Volatile
    private var readingData = false

    /**
     * CountryList and CountryHashMap are filled together, and each index value is a position in
     * the sorted CountryList.
     */
    private val CountryList = mutableListOf<CountryInfo>()
    private val CountryHashMap = HashMap<String, Int>()


    @JvmStatic
    private fun getCountryInfoListJson(context: Context): String {
        val stringBuilder = StringBuilder()
        try {
            BufferedReader(InputStreamReader(context.assets.open("countrycode.json"))).use { bufferedReader ->
                var line: String?
                while (bufferedReader.readLine().also { line = it } != null) {
                    // Lines are joined without separators; that works for JSON, but a value split
                    // across lines would lose its line break. On an IOException, the text read so far,
                    // possibly empty, is returned.
                    stringBuilder.append(line)
                }
            }

        } catch (e: IOException) {
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    @JvmStatic
    suspend fun getCountryInfoList(context: Context): List<CountryInfo> {
        // While another call is loading, this call waits, checking again every second. It then
        // returns the shared list instead of loading a second time.
        while (readingData) {
            delay(1000)
        }
        return try {
            if (CountryList.isEmpty()) {
                readingData = true
                val json  = getCountryInfoListJson(context)
                CountryList.addAll(GsonUtils.parseArray(json, CountryInfo::class.java))
                //排序
                Collections.sort(CountryList, PinyinComparator())
                // The index is built after sorting, so each stored position points into the sorted
                // list. Codes are lowercased with Locale.ROOT, so "US" and "us" map to the same
                // entry, and a repeated code keeps the later position.
                CountryList.forEachIndexed { index, countryInfo ->
                    CountryHashMap[countryInfo.name_code.lowercase(Locale.ROOT)] = index
                }
            }
            readingData = false
            return CountryList
        } catch (e: Exception) {
            readingData = false
            e.printStackTrace()
            KLog.e("PhoneUtil", "getCountryInfoList error ${e.message}")
            return emptyList()
        }
    }

    @JvmStatic
    suspend fun getCountry(context: Context, lgNameCode: String): CountryInfo? {
        // An empty index starts a load first; if the load fails, the index stays empty and the
        // lookup below returns null.
        if (CountryHashMap.size == 0) {
            getCountryInfoList(context)
        }
        val index = CountryHashMap[lgNameCode.lowercase(Locale.ROOT)]
        // Rejects a missing code, and any index outside the list, with null.
        if (index == null || index < 0 || index >= CountryList.size) return null
        return CountryList[index]
    }
    @JvmStatic
    fun getCountryNameByCode(countryInfoList: ArrayList<CountryInfo>, countryCode: String): String{
        countryInfoList.forEach {
            if(it.phone_code.equals(countryCode)){
                return it.english_name
            }
        }
        return "United States(USA)"
    }
    @JvmStatic
    fun getCountryInfoByCode(countryInfoList: ArrayList<CountryInfo>, countryCode: String): CountryInfo?{
        countryInfoList.forEach {
            if(it.phone_code.equals(countryCode)){
                return it
            }
        }
        return null
    }
}

/*
 * Reformats the typed phone number with the fragment's phoneUtil. Dashes and parentheses are
 * stripped, and the country code field is matched to a name_code in the view model's country list.
 * The number is then parsed for that region. The result is written back on the main thread:
 * formatted when the number is possible, and as stripped digits when it is not.
 * fragment.isChangeFormat is cleared on every exit path.
 */
package com.cydalin.whatsapp.toios.login

import android.text.TextUtils
import com.cydalin.dm.utils.CountryInfo
import com.cydalin.logger.KLog
import java.util.ArrayList
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun formatPhoneNumberCoroutine(nm: String,fragment: A2IPhoneNumberFragment) {
    try {
        var num = nm
        // Strip formatting characters before parsing
        num = num.replace("-", "")
            .replace("(", "")
            .replace(")", "")
        // Text under four characters after stripping is not parsed. For example, "(12)" becomes
        // "12".
        if (TextUtils.isEmpty(num) || num.length < 4) {
            fragment.isChangeFormat = false
            return
        }
        // Loads the list on demand so the lookup below has entries.
        if (fragment.phoneViewModel.countryInfoList.isEmpty()) {
            fragment.phoneViewModel.initCountryList()
        }
        var countryCode = ""
        val phone_code: String = fragment.binding.editCountycode.getText().toString()
        val infos = ArrayList<CountryInfo>()
        // Iterates a copy of the list. The first entry whose phone_code equals the field text
        // wins.
        infos.addAll(fragment.phoneViewModel.countryInfoList)
        for (info in infos) {
            if (info.phone_code == phone_code) {
                countryCode = info.name_code!!
                break
            }
        }
        // An empty or unmatched dialing code leaves the text unformatted.
        if (TextUtils.isEmpty(countryCode)) {
            fragment.isChangeFormat = false
            return
        }

        KLog.d("PhoneNumberFragment", "  phone number::" + num + " -- " + countryCode)
        val phoneNumber = fragment.phoneUtil.parseAndKeepRawInput(num, countryCode.uppercase(Locale.ROOT))


        KLog.d("PhoneNumberFragment", "  phone number::" + phoneNumber)
        val isValid = fragment.phoneUtil.isPossibleNumber(phoneNumber)
        // When the code field is "225", the number is never reformatted and is only written back
        // stripped.
        if (isValid && !phone_code.equals("225")) {
            val numberStr = fragment.phoneUtil.formatInOriginalFormat(phoneNumber, countryCode.uppercase(Locale.ROOT))
            KLog.d("PhoneNumberFragment", "  phone number2::" + numberStr)
            if (!TextUtils.isEmpty(numberStr)) {
                // The caret moves to the end only when formatting lengthens the text. For example,
                // "5551234" (7 characters) becomes "555-1234" (8 characters).
                val isAddNum: Boolean = numberStr.length > fragment.binding.etPhone.getText().toString().length
                withContext(Dispatchers.Main){
                    fragment.binding.etPhone.setTextKeepState(numberStr)
                    if (isAddNum) {
                        fragment.binding.etPhone.setSelection(numberStr.length)
                    }
                    fragment.isChangeFormat = false
                }

            } else {
                fragment.isChangeFormat = false
            }
        } else {
            KLog.d("PhoneNumberFragment", "  phone number3::" + num)
            withContext(Dispatchers.Main){
                fragment.binding.etPhone.setTextKeepState(num)
                fragment.isChangeFormat = false
            }

        }
    } catch (e: Throwable) {
        KLog.e("PhoneNumberFragment", "NumberParseException was thrown: $e")
    }finally {
        fragment.isChangeFormat = false
    }
}

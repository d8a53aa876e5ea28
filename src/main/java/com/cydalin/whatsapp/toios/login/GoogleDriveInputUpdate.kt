/*
 * Writes a country code and national number into the fragment's phone fields, and fills in the
 * country name when the view model's country list is already loaded.
 */
package com.cydalin.whatsapp.toios.login

import com.google.i18n.phonenumbers.Phonenumber
import com.cydalin.dm.utils.PhoneUtil

class GoogleDriveInputUpdate(private val fragment: A2IPhoneNumberFragment, private val countryCode: String ,
                             private val number: Phonenumber.PhoneNumber) {
    suspend fun update() {
        fragment.binding.editCountycode.setText(countryCode)
        fragment.binding.etPhone.setText(number.nationalNumber.toString())
        // On an empty list it only starts loading; the country name stays unset.
        if (fragment.phoneViewModel.countryInfoList.isEmpty()){
            fragment.phoneViewModel.initCountryList()
        }else{
            fragment.binding.tvCounty
                .setText(PhoneUtil.getCountryNameByCode(fragment.phoneViewModel.countryInfoList,countryCode))
        }
    }

}

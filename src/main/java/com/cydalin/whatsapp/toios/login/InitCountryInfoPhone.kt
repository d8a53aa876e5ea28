/*
 * Fills the phone field, and formats the number only when it is longer than three characters.
 */
package com.cydalin.whatsapp.toios.login

fun initCountryInfoPhone(phone: String,fragment: A2IPhoneNumberFragment) {
    fragment.binding.etPhone.setText(phone)
    if (phone.length > 3) {
        fragment.formatPhoneNumber(phone)
    }

}

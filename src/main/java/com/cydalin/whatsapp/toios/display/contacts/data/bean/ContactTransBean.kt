/*
 * Holds one exported contact's names and number for JSON serialization.
 */
package com.cydalin.whatsapp.toios.display.contacts.data.bean

class ContactTransBean {
    var FullName: String? = ""
    var GivenName: String? = ""
    var HighName: String? = ""
    var PhoneNumber: String? = ""
}

/*
 * Holds one country record that Gson fills by matching these snake_case property names to the JSON
 * keys.
 */
package com.cydalin.dm.utils

import java.io.Serializable

class CountryInfo : Serializable {
    var name = ""
    var english_name = ""
    var name_code = ""
    var phone_code = ""
    override fun toString(): String {
        return "CountryInfo(name='$name', english_name='$english_name', name_code='$name_code', phone_code='$phone_code')"
    }
}

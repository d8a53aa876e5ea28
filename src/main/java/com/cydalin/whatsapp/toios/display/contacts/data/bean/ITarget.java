/*
 * One typed value of a contact, such as a phone number with its provider type ("2" mobile, "7"
 * other).
 */
package com.cydalin.whatsapp.toios.display.contacts.data.bean;

public interface ITarget {

    class TypeItem {
        public String type = "";
        public String value = "";
    }
}

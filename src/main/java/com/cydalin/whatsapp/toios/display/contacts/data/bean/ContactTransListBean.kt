/*
 * The root of the exported contacts JSON: {"contacts": [...]}.
 */
package com.cydalin.whatsapp.toios.display.contacts.data.bean

class ContactTransListBean {
    var contacts: List<ContactTransBean> = emptyList()
}

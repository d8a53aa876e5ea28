/*
 * The chat app a transfer works on: WhatsApp, WhatsApp Business, GBWhatsApp, or a WhatsApp backup
 * copied from Google Drive. type is the number stored and passed to the native layer.
 */
package com.cydalin.wa.domain.model.profile

enum class TransType(val type: Int) {
    WA(0),
    WB(1),
    GD(2),
    GB(3);
}

/**
 * An index that matches no type gives WA.
 */
fun getTransTypeByIndex(index: Int): TransType =
    TransType.values().firstOrNull { it.type == index } ?: TransType.WA

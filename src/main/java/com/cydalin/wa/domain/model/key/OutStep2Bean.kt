/*
 * Reply of the account server to a two-step PIN check; guess_wait is the seconds to wait before
 * the next try.
 */
package com.cydalin.wa.domain.model.key

class OutStep2Bean {
    var status: String = ""
    var reason: String = ""
    var guess_wait: Int = 0
}

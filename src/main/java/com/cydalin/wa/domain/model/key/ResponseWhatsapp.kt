/*
 * Reply of the account server to a code request: status "sent" with the waits (seconds) before
 * the next SMS or voice request, or a failure reason with its parameter.
 */
package com.cydalin.wa.domain.model.key

class ResponseWhatsapp {
    var status: String = ""
    var reason: String = ""
    var param: String = ""
    var sms_wait: Int = 0
    var voice_wait: Int = 0
    var retry_after: Int = 0
    var audio_blob: String? = null
    var image_blob: String? = null
}

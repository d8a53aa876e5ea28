/*
 * One call-log row read from a chat database, for the backup viewers.
 */
package com.cydalin.wa.domain.model.profile

class CallMsgInfoBean {
    var jid_row_id: Long = 0
    var from_me: Long = 0
    var timestamp: Long = 0
    var video_call: Long = 0
    var user: String = ""
}

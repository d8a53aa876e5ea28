/*
 * Snapshot of a decoded backup: the crypt file time and the path, time and size of the message
 * and app databases made from it, stored as JSON under "msg_and_wss_db_info".
 */
package com.cydalin.wa.domain.model.profile

class MsgDbInfoBean {
    var backupCryptTime: Long = 0
    var msgPath: String = ""
    var msgCreateTime: Long = 0
    var msgDbSize: Long = 0
    var wssPath: String = ""
    var wssCreateTime: Long = 0
    var wssDbSize: Long = 0
}

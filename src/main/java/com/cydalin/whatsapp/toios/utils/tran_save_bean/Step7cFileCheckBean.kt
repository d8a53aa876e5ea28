/*
 * Holds sizes, creation times and paths for one data file and two databases, all starting at zero
 * or empty.
 */
package com.cydalin.whatsapp.toios.utils.tran_save_bean

class Step7cFileCheckBean {
    var dataFileSize: Long = 0L
    var msgDbSize: Long = 0L
    var wssDbSize: Long = 0L
    var dataFileCreateTime: Long = 0L
    var msgCreateTime: Long = 0L
    var wssCreateTime: Long = 0L

    var msgPath: String = ""
    var wssPath: String = ""
}

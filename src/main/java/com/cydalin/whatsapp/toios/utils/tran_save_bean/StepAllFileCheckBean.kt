/*
 * Widens the per-file check record to the 7c data file, the 80 data file, three plist files and a
 * manifest database. It keeps a size and creation time for each, plus the two database paths.
 * Every value defaults to zero or empty until filled in.
 */
package com.cydalin.whatsapp.toios.utils.tran_save_bean

class StepAllFileCheckBean {

    var data7cFileSize: Long = 0L
    var msgDbSize: Long = 0L
    var wssDbSize: Long = 0L

    var data7cFileCreateTime: Long = 0L
    var msgCreateTime: Long = 0L
    var wssCreateTime: Long = 0L




    var data80FileSize: Long = 0L
    var dataStatusPlistFileSize: Long = 0L
    var dataManifestPlistFileSize: Long = 0L
    var dataInfoPlistFileSize: Long = 0L
    var dataManifestDbFileSize: Long = 0L


    var data80FileCreateTime: Long = 0L
    var dataStatusPlistFileCreateTime: Long = 0L
    var dataManifestPlistFileCreateTime: Long = 0L
    var dataInfoPlistFileCreateTime: Long = 0L
    var dataManifestDbFileCreateTime: Long = 0L







    var msgPath: String = ""
    var wssPath: String = ""
}

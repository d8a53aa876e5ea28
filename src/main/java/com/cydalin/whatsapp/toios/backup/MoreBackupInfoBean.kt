/*
 * One backup in the list of backups to choose from: its path (file or content uri), the masked
 * account number and the backup's time.
 */
package com.cydalin.whatsapp.toios.backup

data class MoreBackupInfoBean(val filePath: String, val number: String, val fileTime: Long)

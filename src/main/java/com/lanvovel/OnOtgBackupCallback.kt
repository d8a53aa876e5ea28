/*
 * Receives the backup steps, progress and result of OTGManager's native calls.
 */
package com.lanvovel

import com.connection.ConnectJNI

interface OnOtgBackupCallback : ConnectJNI.onTransferCallBack

/*
 * Reports backup progress, each transfer type's completion, and the final result with an error
 * message.
 */
package com.cydalin.ios.sms.backup;

import cydalin.base.data.management.TransferType;

public interface BackupCallback {
	void onProgress(int progress);
	void onTypeFinish(TransferType type, boolean bSuccess);
	void onEnd(boolean bSuccess, String errmsg);
}

/*
 * The SMS_DELIVER receiver that Android asks of a default SMS app. The app holds that role only to
 * write restored messages, so, as MmsReceiver, it only logs what arrives.
 */
package com.cydalin.ios.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydalin.logger.KLog;

public class SmsReceiver extends BroadcastReceiver {
    private static final String TAG = "SmsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.e(TAG, "SmsReceiver receiver!");
    }
}

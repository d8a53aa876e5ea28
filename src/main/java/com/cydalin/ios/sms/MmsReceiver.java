/*
 * Receives a broadcast and only writes an error-level log line; neither the context nor the intent
 * is read.
 */
package com.cydalin.ios.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydalin.logger.KLog;

public class MmsReceiver extends BroadcastReceiver {
    private static final String TAG = "MmsReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        KLog.e(TAG, "MmsReceiver receiver!");
    }

}

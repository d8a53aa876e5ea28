/*
 * The "write a message" screen (SENDTO smsto:) that Android asks of a default SMS app. The app
 * holds that role only while it restores messages and writes none, so the screen closes at once.
 */
package com.cydalin.ios.sms;

import android.app.Activity;
import android.os.Bundle;

public class ComposeSmsActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * Stand-in for the Google-cloud bridge's holder: hands out the one gcloudJNI.
 */
package com.googlecloudapi;

public class GCloudHelper {
    private static gcloudJNI instance;

    public static synchronized gcloudJNI getInstance() {
        if (instance == null) instance = new gcloudJNI();
        return instance;
    }
}

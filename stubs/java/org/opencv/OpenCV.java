/*
 * Stand-in for OpenCV's Android loader (a native library that no registry here serves): the
 * QR detector stand-in decodes in Java, so there is nothing to load.
 */
package org.opencv;

import android.content.Context;

public final class OpenCV {
    private OpenCV() {
    }

    public static void initAsync(Context context) {
    }
}

/*
 * Stand-in for the zxing-lite library's scan frame view (not served by Maven Central): a plain
 * view over the camera preview; the library's drawn frame and laser line are left out.
 */
package com.king.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ViewfinderView extends View {
    public ViewfinderView(Context context) {
        super(context);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

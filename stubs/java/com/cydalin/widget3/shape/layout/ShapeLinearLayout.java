/*
 * Stand-in (see ShapeDrawableBuilder): a LinearLayout that the app's layouts use as a styled
 * container.
 */
package com.cydalin.widget3.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ShapeLinearLayout extends LinearLayout {
    public ShapeLinearLayout(Context context) {
        super(context);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

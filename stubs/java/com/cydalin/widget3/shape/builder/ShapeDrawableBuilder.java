/*
 * Stand-in for the shape-view library that the app carries under com.cydalin.widget3.shape (no
 * registry here serves it): builds a view's rounded background, framed by the shadow colour.
 */
package com.cydalin.widget3.shape.builder;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeDrawableBuilder {
    private final View view;
    private int solidColor = 0xFFFFFFFF;
    private int shadowColor;

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setShadowColor(int color) {
        shadowColor = color;
        return this;
    }

    public void intoBackground() {
        GradientDrawable drawable = new GradientDrawable();
        float density = view.getResources().getDisplayMetrics().density;
        drawable.setColor(solidColor);
        drawable.setCornerRadius(8 * density);
        drawable.setStroke((int) (2 * density), shadowColor);
        view.setBackground(drawable);
    }
}

/*
 * Stand-in (see Toaster): a toast drawn from a layout whose text view has the id
 * android.R.id.message.
 */
package com.cydalin.widget3.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class CustomToastStyle {
    private final int layoutId;

    public CustomToastStyle(int layoutId) {
        this.layoutId = layoutId;
    }

    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}

/*
 * Binds the wutsapper_toast layout, a LinearLayout root with a single TextView tv_toast, reached
 * through inflate or bind.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class WutsapperToastBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvToast;

    private WutsapperToastBinding(LinearLayout rootView, TextView tvToast) {
        this.rootView = rootView;
        this.tvToast = tvToast;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static WutsapperToastBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WutsapperToastBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the parent only provides layout params; addView attaches
        // when asked and needs a non-null parent.
        View root = inflater.inflate(R.layout.wutsapper_toast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WutsapperToastBinding bind(View rootView) {
        // With a single required child, bind checks it directly instead of using a labeled block;
        // the thrown message names tv_toast by its resource name.
        int id = R.id.tv_toast;
        TextView tvToast = ViewBindings.findChildViewById(rootView, id);
        if (tvToast == null) {
            throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
        }

        // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
        return new WutsapperToastBinding((LinearLayout) rootView, tvToast);
    }
}

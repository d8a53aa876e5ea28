/*
 * Binds the wutsapper_toast_neterr layout, which uses the same tv_toast id as the toast binding
 * under a LinearLayout root. inflate delegates to bind, which requires that TextView.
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

/**
 * 网络提示
 *
 */
public final class WutsapperToastNeterrBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView tvToast;

    private WutsapperToastNeterrBinding(LinearLayout rootView, TextView tvToast) {
        this.rootView = rootView;
        this.tvToast = tvToast;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * The no-parent overload returns an unattached root; the caller adds getRoot() wherever it is
     * needed.
     */
    public static WutsapperToastNeterrBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WutsapperToastNeterrBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false here regardless of attachToParent; the explicit addView below does
        // the attaching and throws if parent is null.
        View root = inflater.inflate(R.layout.wutsapper_toast_neterr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WutsapperToastNeterrBinding bind(View rootView) {
        int id = R.id.tv_toast;
        // Null means tv_toast is absent from the inflated or supplied view, and the exception
        // names it by resource name.
        TextView tvToast = ViewBindings.findChildViewById(rootView, id);
        if (tvToast == null) {
            throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
        }

        return new WutsapperToastNeterrBinding((LinearLayout) rootView, tvToast);
    }
}

/*
 * Binds the wutsapper_view_lead_image layout, whose root is a ScrollView containing the ImageView
 * ivImageView; getRoot returns the ScrollView type directly.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

/**
 * 引导图片视图。
 */
public final class WutsapperViewLeadImageBinding implements ViewBinding {
    private final ScrollView rootView;

    public final ImageView ivImageView;

    private WutsapperViewLeadImageBinding(ScrollView rootView, ImageView ivImageView) {
        this.rootView = rootView;
        this.ivImageView = ivImageView;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Returns a detached root with no parent layout params.
     */
    public static WutsapperViewLeadImageBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WutsapperViewLeadImageBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // A given parent only supplies layout params during inflation; attaching is done by
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.wutsapper_view_lead_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WutsapperViewLeadImageBinding bind(View rootView) {
        // Only one child is required, so a single null check replaces the labeled block used by
        // multi-view bindings.
        int id = R.id.ivImageView;
        ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
        if (ivImageView == null) {
            throw new NullPointerException("Missing required view with ID: "
            .concat(rootView.getResources().getResourceName(id)));
        }

        // bind accepts any View, so passing a root that is not a ScrollView fails at this cast.
        return new WutsapperViewLeadImageBinding((ScrollView) rootView, ivImageView);
    }
}

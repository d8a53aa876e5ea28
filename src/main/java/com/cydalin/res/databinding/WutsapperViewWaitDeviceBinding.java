/*
 * Binds the wutsapper_view_wait_device layout, a ScrollView root with an ImageView, a TextView and
 * a LinearLayout, and exposes those children as final fields. inflate always ends in bind. bind
 * finds all three children by id before calling the private constructor, so a built binding never
 * holds a null view.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

/**
 * 等待设备视图
 *
 */
public final class WutsapperViewWaitDeviceBinding implements ViewBinding {
    private final ScrollView rootView;

    public final ImageView ivImageView;

    public final TextView tvWaitRemind;

    public final LinearLayout viewWaitRemind;

    private WutsapperViewWaitDeviceBinding(ScrollView rootView, ImageView ivImageView,
            TextView tvWaitRemind, LinearLayout viewWaitRemind) {
        this.rootView = rootView;
        this.ivImageView = ivImageView;
        this.tvWaitRemind = tvWaitRemind;
        this.viewWaitRemind = viewWaitRemind;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, leaving the root unattached and without parent layout params.
     */
    public static WutsapperViewWaitDeviceBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WutsapperViewWaitDeviceBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // false is passed so inflation never attaches; addView below attaches only when asked and
        // then requires parent to be non-null.
        View root = inflater.inflate(R.layout.wutsapper_view_wait_device, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WutsapperViewWaitDeviceBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so a failed lookup breaks out with id naming that view. If
        // tvWaitRemind is missing, id is R.id.tvWaitRemind and viewWaitRemind is never searched.
        missingId: {
            id = R.id.ivImageView;
            ImageView ivImageView = ViewBindings.findChildViewById(rootView, id);
            if (ivImageView == null) {
                break missingId;
            }

            id = R.id.tvWaitRemind;
            TextView tvWaitRemind = ViewBindings.findChildViewById(rootView, id);
            if (tvWaitRemind == null) {
                break missingId;
            }

            id = R.id.viewWaitRemind;
            LinearLayout viewWaitRemind = ViewBindings.findChildViewById(rootView, id);
            if (viewWaitRemind == null) {
                break missingId;
            }

            return new WutsapperViewWaitDeviceBinding((ScrollView) rootView, ivImageView,
                    tvWaitRemind, viewWaitRemind);
        }
        // Converts the failing id to its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

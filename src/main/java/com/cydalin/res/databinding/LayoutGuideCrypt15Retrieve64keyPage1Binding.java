/*
 * Gives typed access to the layout_guide_crypt15_retrieve64key_page1 layout: a LinearLayout root
 * holding one TextView found by R.id.tv_title. Callers use inflate to build the tree, or call bind
 * on an existing one. bind returns a complete binding or throws NullPointerException with the
 * missing id's resource name.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class LayoutGuideCrypt15Retrieve64keyPage1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; bind calls it only with a non-null tvTitle.
     */
    private LayoutGuideCrypt15Retrieve64keyPage1Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuideCrypt15Retrieve64keyPage1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Same as passing a null parent with no attaching, so the returned root has no layout
        // params yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideCrypt15Retrieve64keyPage1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs inflation; the root is added by hand afterwards, so a true
        // attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.layout_guide_crypt15_retrieve64key_page1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideCrypt15Retrieve64keyPage1Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This is the same R.id.tv_title that the crypt1564key page-one binding uses, so both
            // bindings accept a tree that contains it.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new LayoutGuideCrypt15Retrieve64keyPage1Binding((LinearLayout) rootView, tvTitle);
        }
        // Executed only when tv_title was absent; getResourceName gives the full package:id name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

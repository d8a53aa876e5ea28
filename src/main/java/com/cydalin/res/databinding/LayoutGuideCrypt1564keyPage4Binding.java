/*
 * Wraps the layout_guide_crypt1564key_page4 layout, which has no child views that need a
 * reference, so the binding holds only its LinearLayout root. inflate builds the tree and bind
 * wraps it.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cydalin.res.R;

public final class LayoutGuideCrypt1564keyPage4Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private; only bind creates instances.
     */
    private LayoutGuideCrypt1564keyPage4Binding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage4Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. A true attachToParent needs a non-null parent for the
        // manual addView.
        View root = inflater.inflate(R.layout.layout_guide_crypt1564key_page4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage4Binding bind(@NonNull View rootView) {
        // There are no child lookups that would fail on a null root, so this check is the only
        // guard. Casting null does not throw, so without it getRoot could return null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the given root view is not a LinearLayout.
        return new LayoutGuideCrypt1564keyPage4Binding((LinearLayout) rootView);
    }
}

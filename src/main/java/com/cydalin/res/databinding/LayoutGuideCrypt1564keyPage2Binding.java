/*
 * Gives typed access to the layout_guide_crypt1564key_page2 layout: a LinearLayout root and one
 * TextView found by R.id.tv_title2. The inflate overloads create the tree and pass it to bind.
 * bind returns a binding only if that TextView exists, otherwise it throws with the id's resource
 * name.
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

public final class LayoutGuideCrypt1564keyPage2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle2;

    /**
     * Private; bind is the only caller and passes a non-null tvTitle2.
     */
    private LayoutGuideCrypt1564keyPage2Binding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTitle2) {
        this.rootView = rootView;
        this.tvTitle2 = tvTitle2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage2Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root is not attached and has no layout params until it
        // is added somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by hand rather than by the inflater. A true attachToParent with a null
        // parent throws from addView.
        View root = inflater.inflate(R.layout.layout_guide_crypt1564key_page2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // With a single lookup, a break here always means tv_title2 itself was missing.
            id = R.id.tv_title2;
            TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle2 == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a LinearLayout, or ClassCastException is
            // thrown.
            return new LayoutGuideCrypt1564keyPage2Binding((LinearLayout) rootView, tvTitle2);
        }
        // Turns the missing id into its full resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the layout_guide_crypt1564key_page1 layout, whose only required child is
 * one title TextView under a LinearLayout root. inflate builds the tree and bind checks for
 * R.id.tv_title. bind either returns a binding with both references set or throws naming the
 * missing id.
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

public final class LayoutGuideCrypt1564keyPage1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private; only bind calls it, and only once tvTitle is known to be non-null.
     */
    private LayoutGuideCrypt1564keyPage1Binding(@NonNull LinearLayout rootView,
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
    public static LayoutGuideCrypt1564keyPage1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. When attachToParent is true the root is added by hand, so
        // parent must be non-null in that case.
        View root = inflater.inflate(R.layout.layout_guide_crypt1564key_page1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage1Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The same R.id.tv_title is looked up by the Retrieve64key page-one binding, so the id
            // alone does not tell which of the two layouts it came from.
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires a LinearLayout root; any other root view type throws ClassCastException
            // here.
            return new LayoutGuideCrypt1564keyPage1Binding((LinearLayout) rootView, tvTitle);
        }
        // Runs only when tv_title was not found; the resource name is put into the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

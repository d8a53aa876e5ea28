/*
 * Gives typed access to the views of the fragment_to_and_transfer_fail layout. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up the retry button, the
 * image, four text views and the bottom LinearLayout by id. It either returns an instance with
 * every field set or throws, so a caller never gets a binding that holds a null view.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

public final class FragmentToAndTransferFailBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which returns it as a RelativeLayout so callers
     * need no cast.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnTryFail;

    @NonNull
    public final ImageView ivFail;

    @NonNull
    public final TextView tvFailMsg;

    @NonNull
    public final TextView tvFailTitle;

    @NonNull
    public final TextView tvFeedback1Fail;

    @NonNull
    public final TextView tvFeedback2Fail;

    @NonNull
    public final LinearLayout viewBottom;

    private FragmentToAndTransferFailBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnTryFail, @NonNull ImageView ivFail, @NonNull TextView tvFailMsg,
            @NonNull TextView tvFailTitle, @NonNull TextView tvFeedback1Fail,
            @NonNull TextView tvFeedback2Fail, @NonNull LinearLayout viewBottom) {
        this.rootView = rootView;
        this.btnTryFail = btnTryFail;
        this.ivFail = ivFail;
        this.tvFailMsg = tvFailMsg;
        this.tvFailTitle = tvFailTitle;
        this.tvFeedback1Fail = tvFeedback1Fail;
        this.tvFeedback2Fail = tvFeedback2Fail;
        this.viewBottom = viewBottom;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentToAndTransferFailBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree. With no parent, the root's layout_* attributes are not turned
        // into layout params, so whoever adds the root to a container later must supply them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToAndTransferFailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed while attachment is forced off. The inflater can then build layout
        // params from the parent, and attaching is done by hand below. When attachToParent is
        // true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.fragment_to_and_transfer_fail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentToAndTransferFailBinding bind(@NonNull View rootView) {
        int id;
        // id is reassigned before each lookup, so a break leaves it holding the id that failed.
        // Example: if btn_try_fail and iv_fail are found but tv_fail_msg is not, id is
        // R.id.tv_fail_msg and the exception names that resource.
        missingId: {
            id = R.id.btn_try_fail;
            Button btnTryFail = ViewBindings.findChildViewById(rootView, id);
            if (btnTryFail == null) {
                break missingId;
            }

            id = R.id.iv_fail;
            ImageView ivFail = ViewBindings.findChildViewById(rootView, id);
            if (ivFail == null) {
                break missingId;
            }

            id = R.id.tv_fail_msg;
            TextView tvFailMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvFailMsg == null) {
                break missingId;
            }

            id = R.id.tv_fail_title;
            TextView tvFailTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvFailTitle == null) {
                break missingId;
            }

            id = R.id.tv_feedback1_fail;
            TextView tvFeedback1Fail = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback1Fail == null) {
                break missingId;
            }

            id = R.id.tv_feedback2_fail;
            TextView tvFeedback2Fail = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback2Fail == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            // The cast requires the layout's root element to be a RelativeLayout. Any other root
            // view throws ClassCastException here, even when all seven children were found.
            return new FragmentToAndTransferFailBinding((RelativeLayout) rootView, btnTryFail,
                    ivFail, tvFailMsg, tvFailTitle, tvFeedback1Fail, tvFeedback2Fail, viewBottom);
        }
        // Reached only through a break. getResourceName returns the package:type/entry form, so
        // the message names the exact child that was absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed, non-null access to the views of the fragment_a2i_parse_backup layout, whose root
 * must be a LinearLayout. Callers either inflate the layout through one of the two inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which looks up every child
 * view by its resource ID and hands the results to the private constructor. The binding keeps no
 * other state, so every public field points into the same view tree that getRoot returns. A layout
 * lacking any of the eleven required IDs never yields a binding; bind throws instead.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

import mt.cydalin.baselibrary.widget.ProgressWheel;

public final class FragmentA2iParseBackupBinding implements ViewBinding {
    /**
     * The layout's top-level view is kept private and reached only through getRoot, which
     * satisfies the ViewBinding contract.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnRetryFail;

    @NonNull
    public final ImageView ivInsideShadow;

    @NonNull
    public final ImageView ivInsideShadowFail;

    @NonNull
    public final ProgressWheel parseProgressbar;

    @NonNull
    public final ProgressWheel parseProgressbarFail;

    @NonNull
    public final LinearLayout rlFailed;

    @NonNull
    public final FrameLayout rlPro;

    @NonNull
    public final TextView tvFailMsg;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvParseTip;

    @NonNull
    public final NestedScrollView viewParsing;

    private FragmentA2iParseBackupBinding(@NonNull LinearLayout rootView, @NonNull Button btnRetryFail,
            @NonNull ImageView ivInsideShadow, @NonNull ImageView ivInsideShadowFail,
            @NonNull ProgressWheel parseProgressbar, @NonNull ProgressWheel parseProgressbarFail,
            @NonNull LinearLayout rlFailed, @NonNull FrameLayout rlPro, @NonNull TextView tvFailMsg,
            @NonNull TextView tvFeedback, @NonNull TextView tvParseTip, @NonNull NestedScrollView viewParsing) {
        this.rootView = rootView;
        this.btnRetryFail = btnRetryFail;
        this.ivInsideShadow = ivInsideShadow;
        this.ivInsideShadowFail = ivInsideShadowFail;
        this.parseProgressbar = parseProgressbar;
        this.parseProgressbarFail = parseProgressbarFail;
        this.rlFailed = rlFailed;
        this.rlPro = rlPro;
        this.tvFailMsg = tvFailMsg;
        this.tvFeedback = tvFeedback;
        this.tvParseTip = tvParseTip;
        this.viewParsing = viewParsing;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container until the caller
     * adds it somewhere. The call is the same as inflate(inflater, null, false).
     */
    @NonNull
    public static FragmentA2iParseBackupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentA2iParseBackupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, and
        // bind needs that root. A given parent still supplies layout params for it, and attaching
        // is done by hand below.
        View root = inflater.inflate(R.layout.fragment_a2i_parse_backup, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentA2iParseBackupBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labeled block lets each failed lookup jump straight to the exception code after it.
        // Reaching the return inside the block means all eleven views were found.
        missingId: {
            // id always holds the ID being looked up, so when a lookup fails it names that view.
            // Lookups run in this fixed order and only the first missing view is reported: if both
            // rl_failed and tv_fail_msg are absent, the message names rl_failed.
            id = R.id.btn_retry_fail;
            Button btnRetryFail = ViewBindings.findChildViewById(rootView, id);
            if (btnRetryFail == null) {
                break missingId;
            }

            id = R.id.ivInsideShadow;
            ImageView ivInsideShadow = ViewBindings.findChildViewById(rootView, id);
            if (ivInsideShadow == null) {
                break missingId;
            }

            id = R.id.ivInsideShadowFail;
            ImageView ivInsideShadowFail = ViewBindings.findChildViewById(rootView, id);
            if (ivInsideShadowFail == null) {
                break missingId;
            }

            id = R.id.parse_progressbar;
            ProgressWheel parseProgressbar = ViewBindings.findChildViewById(rootView, id);
            if (parseProgressbar == null) {
                break missingId;
            }

            id = R.id.parseProgressbarFail;
            ProgressWheel parseProgressbarFail = ViewBindings.findChildViewById(rootView, id);
            if (parseProgressbarFail == null) {
                break missingId;
            }

            id = R.id.rl_failed;
            LinearLayout rlFailed = ViewBindings.findChildViewById(rootView, id);
            if (rlFailed == null) {
                break missingId;
            }

            id = R.id.rl_pro;
            FrameLayout rlPro = ViewBindings.findChildViewById(rootView, id);
            if (rlPro == null) {
                break missingId;
            }

            id = R.id.tv_fail_msg;
            TextView tvFailMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvFailMsg == null) {
                break missingId;
            }

            id = R.id.tv_feedback;
            TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tv_parse_tip;
            TextView tvParseTip = ViewBindings.findChildViewById(rootView, id);
            if (tvParseTip == null) {
                break missingId;
            }

            id = R.id.viewParsing;
            NestedScrollView viewParsing = ViewBindings.findChildViewById(rootView, id);
            if (viewParsing == null) {
                break missingId;
            }

            // The cast assumes the root is a LinearLayout. Any other root type fails here with a
            // ClassCastException, even when every child was found.
            return new FragmentA2iParseBackupBinding((LinearLayout) rootView, btnRetryFail, ivInsideShadow,
                    ivInsideShadowFail, parseProgressbar, parseProgressbarFail, rlFailed, rlPro, tvFailMsg, tvFeedback,
                    tvParseTip, viewParsing);
        }
        // getResourceName turns the numeric ID into its package:type/name form so the message is
        // readable. It throws Resources.NotFoundException if these resources don't know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

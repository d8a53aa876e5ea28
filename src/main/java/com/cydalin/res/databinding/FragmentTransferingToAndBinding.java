/*
 * Gives typed access to the views of the fragment_transfering_to_and layout: a retry button, a
 * LottieAnimationView, a ProgressBar and two text views inside a NestedScrollView root. inflate
 * creates the tree, and bind looks up the five children in order. bind either returns a complete
 * instance or throws NullPointerException naming the first missing id. Nothing is kept beyond the
 * references captured once in the constructor.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.res.R;

public final class FragmentTransferingToAndBinding implements ViewBinding {
    /**
     * Typed as NestedScrollView, so getRoot gives scroll methods without a cast. bind's cast
     * requires the layout root to be this type.
     */
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final Button btnRetryTransfer;

    @NonNull
    public final LottieAnimationView laAVDesktop;

    @NonNull
    public final ProgressBar pbTransfer;

    @NonNull
    public final TextView tvTransPro;

    @NonNull
    public final TextView tvTransferIntro;

    /**
     * Private; bind calls it only after all five lookups returned non-null views.
     */
    private FragmentTransferingToAndBinding(@NonNull NestedScrollView rootView,
            @NonNull Button btnRetryTransfer, @NonNull LottieAnimationView laAVDesktop,
            @NonNull ProgressBar pbTransfer, @NonNull TextView tvTransPro,
            @NonNull TextView tvTransferIntro) {
        this.rootView = rootView;
        this.btnRetryTransfer = btnRetryTransfer;
        this.laAVDesktop = laAVDesktop;
        this.pbTransfer = pbTransfer;
        this.tvTransPro = tvTransPro;
        this.tvTransferIntro = tvTransferIntro;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTransferingToAndBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is not yet in any
        // hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTransferingToAndBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach. When attachToParent is true the root is added
        // by hand, which requires a non-null parent, and bind still receives the root itself.
        View root = inflater.inflate(R.layout.fragment_transfering_to_and, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTransferingToAndBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, so breaking out names the failing view. Example: with
        // btn_retry_transfer and laAVDesktop found but pb_transfer absent, id is R.id.pb_transfer
        // when the block exits.
        missingId: {
            id = R.id.btn_retry_transfer;
            Button btnRetryTransfer = ViewBindings.findChildViewById(rootView, id);
            if (btnRetryTransfer == null) {
                break missingId;
            }

            id = R.id.laAVDesktop;
            LottieAnimationView laAVDesktop = ViewBindings.findChildViewById(rootView, id);
            if (laAVDesktop == null) {
                break missingId;
            }

            id = R.id.pb_transfer;
            ProgressBar pbTransfer = ViewBindings.findChildViewById(rootView, id);
            if (pbTransfer == null) {
                break missingId;
            }

            id = R.id.tv_trans_pro;
            TextView tvTransPro = ViewBindings.findChildViewById(rootView, id);
            if (tvTransPro == null) {
                break missingId;
            }

            id = R.id.tvTransferIntro;
            TextView tvTransferIntro = ViewBindings.findChildViewById(rootView, id);
            if (tvTransferIntro == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the root view passed in is not a
            // NestedScrollView.
            return new FragmentTransferingToAndBinding((NestedScrollView) rootView,
                    btnRetryTransfer, laAVDesktop, pbTransfer, tvTransPro, tvTransferIntro);
        }
        // Reached only after a break; the resource name makes the message identify the absent
        // child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

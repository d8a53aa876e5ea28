/*
 * Gives typed access to the layout_guide_crypt15_retrieve64key_page2 layout. It holds two
 * AppCompatImageViews, two LottieAnimationViews and two text views under a LinearLayout root. The
 * ids match those looked up by the crypt1564key page-three binding. bind looks the six views up in
 * order and throws at the first one that is absent, so a returned binding has every field set. The
 * inflate overloads only build the tree and defer to bind.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.cydalin.res.R;

public final class LayoutGuideCrypt15Retrieve64keyPage2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final AppCompatImageView ivPlay2;

    /**
     * Kept as its concrete Lottie type so callers can control the animation without casting.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final LottieAnimationView lottieAnimationView2;

    @NonNull
    public final TextView tvWay1;

    @NonNull
    public final TextView tvWay2;

    /**
     * Private; only bind calls it, and only after all six lookups returned non-null views.
     */
    private LayoutGuideCrypt15Retrieve64keyPage2Binding(@NonNull LinearLayout rootView,
            @NonNull AppCompatImageView ivPlay, @NonNull AppCompatImageView ivPlay2,
            @NonNull LottieAnimationView lottieAnimationView,
            @NonNull LottieAnimationView lottieAnimationView2, @NonNull TextView tvWay1,
            @NonNull TextView tvWay2) {
        this.rootView = rootView;
        this.ivPlay = ivPlay;
        this.ivPlay2 = ivPlay2;
        this.lottieAnimationView = lottieAnimationView;
        this.lottieAnimationView2 = lottieAnimationView2;
        this.tvWay1 = tvWay1;
        this.tvWay2 = tvWay2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutGuideCrypt15Retrieve64keyPage2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching; the root has no layout params until a
        // container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideCrypt15Retrieve64keyPage2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done manually below rather than by the inflater. parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_guide_crypt15_retrieve64key_page2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideCrypt15Retrieve64keyPage2Binding bind(@NonNull View rootView) {
        int id;
        // Each id is stored before its lookup, so a break leaves it naming the failed view.
        // Example: if the first five views are found but tv_way2 is not, id is R.id.tv_way2 and
        // the exception reports that name.
        missingId: {
            id = R.id.ivPlay;
            AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay == null) {
                break missingId;
            }

            id = R.id.ivPlay2;
            AppCompatImageView ivPlay2 = ViewBindings.findChildViewById(rootView, id);
            if (ivPlay2 == null) {
                break missingId;
            }

            id = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView == null) {
                break missingId;
            }

            id = R.id.lottieAnimationView2;
            LottieAnimationView lottieAnimationView2 = ViewBindings.findChildViewById(rootView, id);
            if (lottieAnimationView2 == null) {
                break missingId;
            }

            id = R.id.tv_way1;
            TextView tvWay1 = ViewBindings.findChildViewById(rootView, id);
            if (tvWay1 == null) {
                break missingId;
            }

            id = R.id.tv_way2;
            TextView tvWay2 = ViewBindings.findChildViewById(rootView, id);
            if (tvWay2 == null) {
                break missingId;
            }

            // The cast needs a LinearLayout root; any other root throws ClassCastException even
            // when all six children were found.
            return new LayoutGuideCrypt15Retrieve64keyPage2Binding((LinearLayout) rootView, ivPlay,
                    ivPlay2, lottieAnimationView, lottieAnimationView2, tvWay1, tvWay2);
        }
        // Reached only after a break; getResourceName turns the id into the package:type/entry
        // string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Gives typed access to the layout_guide_crypt1564key_page3 layout. It has two paired sets of
 * views: two AppCompatImageViews, two LottieAnimationViews and two text views. bind looks them up
 * in pair order under a LinearLayout root and stops at the first absent one. It throws
 * NullPointerException naming that id, so a returned binding never has a null field. inflate only
 * builds the tree and defers to bind.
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

public final class LayoutGuideCrypt1564keyPage3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatImageView ivPlay;

    @NonNull
    public final AppCompatImageView ivPlay2;

    /**
     * A Lottie animation view stored by its concrete type, so its animation methods can be called
     * without a cast.
     */
    @NonNull
    public final LottieAnimationView lottieAnimationView;

    @NonNull
    public final LottieAnimationView lottieAnimationView2;

    @NonNull
    public final TextView tvWay1;

    @NonNull
    public final TextView tvWay2;

    private LayoutGuideCrypt1564keyPage3Binding(@NonNull LinearLayout rootView,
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
    public static LayoutGuideCrypt1564keyPage3Binding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the root's layout_* attributes stay unresolved until
        // it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never delegated to the inflater. When attachToParent is true the root is
        // added manually, and parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_guide_crypt1564key_page3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutGuideCrypt1564keyPage3Binding bind(@NonNull View rootView) {
        int id;
        // id always holds the lookup in progress, so a break reports the right view. Example: if
        // ivPlay and ivPlay2 are found but lottieAnimationView is not, id is
        // R.id.lottieAnimationView and the exception names it.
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

            // The cast requires a LinearLayout root; any other root throws ClassCastException even
            // if all six children exist.
            return new LayoutGuideCrypt1564keyPage3Binding((LinearLayout) rootView, ivPlay, ivPlay2,
                    lottieAnimationView, lottieAnimationView2, tvWay1, tvWay2);
        }
        // Reached only through a break, with id still set to the first lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

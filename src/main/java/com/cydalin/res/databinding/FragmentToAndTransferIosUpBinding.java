/*
 * Gives typed access to the views of the fragment_to_and_transfer_ios_up layout: a button, a step
 * label, three page labels, a bottom view, an index LinearLayout and a ViewPager2. Callers get an
 * instance from inflate or bind. bind runs eight id lookups in a fixed order and stops at the
 * first one that is absent, so a returned binding always has every field filled. The fields are
 * final and set once, so a binding stays tied to the one view tree it was built from.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cydalin.res.R;

public final class FragmentToAndTransferIosUpBinding implements ViewBinding {
    /**
     * Returned by getRoot as a RelativeLayout, which matches the cast made in bind.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnTry;

    @NonNull
    public final TextView tvIosStep;

    @NonNull
    public final TextView vPage1;

    @NonNull
    public final TextView vPage2;

    @NonNull
    public final TextView vPage3;

    /**
     * Typed as a plain View, unlike the LinearLayout viewBottom in the transfer-fail binding,
     * although both look up R.id.viewBottom. Only View methods are available here without a cast.
     */
    @NonNull
    public final View viewBottom;

    @NonNull
    public final LinearLayout viewIndex;

    @NonNull
    public final ViewPager2 viewPager2;

    /**
     * Private, so bind is the only way to get an instance; bind calls this only after all eight
     * views were found.
     */
    private FragmentToAndTransferIosUpBinding(@NonNull RelativeLayout rootView,
            @NonNull Button btnTry, @NonNull TextView tvIosStep, @NonNull TextView vPage1,
            @NonNull TextView vPage2, @NonNull TextView vPage3, @NonNull View viewBottom,
            @NonNull LinearLayout viewIndex, @NonNull ViewPager2 viewPager2) {
        this.rootView = rootView;
        this.btnTry = btnTry;
        this.tvIosStep = tvIosStep;
        this.vPage1 = vPage1;
        this.vPage2 = vPage2;
        this.vPage3 = vPage3;
        this.viewBottom = viewBottom;
        this.viewIndex = viewIndex;
        this.viewPager2 = viewPager2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentToAndTransferIosUpBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent. The root's layout params are left unset
        // until a container supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentToAndTransferIosUpBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is applied by hand after inflating rather than passed to the inflater.
        // bind therefore always receives the layout root itself, never the parent. parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_to_and_transfer_ios_up, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentToAndTransferIosUpBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the single throw below, with id still
        // set to the resource that was missing. Example: if only viewPager2 is absent, the first
        // seven lookups pass, id ends as R.id.viewPager2, and the message names it.
        missingId: {
            id = R.id.btn_try;
            Button btnTry = ViewBindings.findChildViewById(rootView, id);
            if (btnTry == null) {
                break missingId;
            }

            id = R.id.tvIosStep;
            TextView tvIosStep = ViewBindings.findChildViewById(rootView, id);
            if (tvIosStep == null) {
                break missingId;
            }

            id = R.id.vPage1;
            TextView vPage1 = ViewBindings.findChildViewById(rootView, id);
            if (vPage1 == null) {
                break missingId;
            }

            id = R.id.vPage2;
            TextView vPage2 = ViewBindings.findChildViewById(rootView, id);
            if (vPage2 == null) {
                break missingId;
            }

            id = R.id.vPage3;
            TextView vPage3 = ViewBindings.findChildViewById(rootView, id);
            if (vPage3 == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            View viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.viewIndex;
            LinearLayout viewIndex = ViewBindings.findChildViewById(rootView, id);
            if (viewIndex == null) {
                break missingId;
            }

            id = R.id.viewPager2;
            ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
            if (viewPager2 == null) {
                break missingId;
            }

            // Throws ClassCastException if rootView is not a RelativeLayout, even when every child
            // was found.
            return new FragmentToAndTransferIosUpBinding((RelativeLayout) rootView, btnTry,
                    tvIosStep, vPage1, vPage2, vPage3, viewBottom, viewIndex, viewPager2);
        }
        // getResourceName turns the failed id back into its package:type/entry name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

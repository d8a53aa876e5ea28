/*
 * Binds the fragment_a2i_phone_number layout, whose root must be a RelativeLayout, to nine typed,
 * non-null view fields. Both inflate overloads inflate the layout without attaching it through the
 * inflater, optionally add it to a parent, and then delegate to bind. bind resolves each child by
 * resource ID in a fixed order and builds the binding only when all are present. Otherwise it
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iPhoneNumberBinding implements ViewBinding {
    /**
     * This root differs from the phoneRootView field: the root is the RelativeLayout returned by
     * getRoot, while phoneRootView is a LinearLayout child found by ID inside it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final EditText editCountycode;

    @NonNull
    public final EditText etPhone;

    @NonNull
    public final LinearLayout llPhone;

    @NonNull
    public final Button nextBtn;

    @NonNull
    public final LinearLayout phoneRootView;

    @NonNull
    public final TextView tvCounty;

    @NonNull
    public final TextView tvOtherTip;

    @NonNull
    public final TextView tvPhoneTip;

    @NonNull
    public final TextView tvPhoneTip1;

    /**
     * Reached only from bind once every view is known to be non-null, so the fields never hold
     * null.
     */
    private FragmentA2iPhoneNumberBinding(@NonNull RelativeLayout rootView, @NonNull EditText editCountycode,
            @NonNull EditText etPhone, @NonNull LinearLayout llPhone, @NonNull Button nextBtn,
            @NonNull LinearLayout phoneRootView, @NonNull TextView tvCounty, @NonNull TextView tvOtherTip,
            @NonNull TextView tvPhoneTip, @NonNull TextView tvPhoneTip1) {
        this.rootView = rootView;
        this.editCountycode = editCountycode;
        this.etPhone = etPhone;
        this.llPhone = llPhone;
        this.nextBtn = nextBtn;
        this.phoneRootView = phoneRootView;
        this.tvCounty = tvCounty;
        this.tvOtherTip = tvOtherTip;
        this.tvPhoneTip = tvPhoneTip;
        this.tvPhoneTip1 = tvPhoneTip1;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentA2iPhoneNumberBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflated root has no container-derived layout params, and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentA2iPhoneNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false here makes inflate return the layout root itself rather than parent, so
        // bind receives the view it expects. Attachment happens separately on the next lines.
        View root = inflater.inflate(R.layout.fragment_a2i_phone_number, parent, false);
        // A true attachToParent with a null parent would call addView on null, so callers that
        // attach must supply the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentA2iPhoneNumberBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Any failed lookup breaks out of this block to the error path below. Only when all nine
        // lookups succeed does the return inside the block run.
        missingId: {
            // Each assignment to id before its lookup means the error path reports exactly the ID
            // that was missing. For example, if only tv_county is absent, the lookups for the five
            // IDs before it succeed and the message names tv_county.
            id = R.id.edit_countycode;
            EditText editCountycode = ViewBindings.findChildViewById(rootView, id);
            if (editCountycode == null) {
                break missingId;
            }

            id = R.id.et_phone;
            EditText etPhone = ViewBindings.findChildViewById(rootView, id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.next_btn;
            Button nextBtn = ViewBindings.findChildViewById(rootView, id);
            if (nextBtn == null) {
                break missingId;
            }

            id = R.id.phoneRootView;
            LinearLayout phoneRootView = ViewBindings.findChildViewById(rootView, id);
            if (phoneRootView == null) {
                break missingId;
            }

            id = R.id.tv_county;
            TextView tvCounty = ViewBindings.findChildViewById(rootView, id);
            if (tvCounty == null) {
                break missingId;
            }

            id = R.id.tv_other_tip;
            TextView tvOtherTip = ViewBindings.findChildViewById(rootView, id);
            if (tvOtherTip == null) {
                break missingId;
            }

            id = R.id.tv_phone_tip;
            TextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip == null) {
                break missingId;
            }

            id = R.id.tv_phone_tip1;
            TextView tvPhoneTip1 = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip1 == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a RelativeLayout; another root type throws
            // ClassCastException here.
            return new FragmentA2iPhoneNumberBinding((RelativeLayout) rootView, editCountycode, etPhone, llPhone,
                    nextBtn, phoneRootView, tvCounty, tvOtherTip, tvPhoneTip, tvPhoneTip1);
        }
        // Converts the failing numeric ID into its resource name for the exception message. The
        // call throws Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

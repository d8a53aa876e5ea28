/*
 * Binds the fragment_a2i_select_connect_type layout, rooted at a LinearLayout, to six typed child
 * views. Both inflate overloads inflate the layout without attaching it through the inflater and
 * then call bind. bind resolves every child by resource ID and returns a binding only when all six
 * exist; otherwise it throws naming the first missing ID. The binding stores nothing but these
 * references and the root.
 */
package com.cydalin.whatsapp.toios.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.whatsapp.toios.R;

public final class FragmentA2iSelectConnectTypeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Both btnDesktopApplet and btnOtgCable are typed as LinearLayout, not Button, so click
     * handling is set on the layout views themselves.
     */
    @NonNull
    public final LinearLayout btnDesktopApplet;

    @NonNull
    public final LinearLayout btnOtgCable;

    @NonNull
    public final TextView selectConnectDesktopDescription;

    @NonNull
    public final TextView selectConnectOtgDescription;

    @NonNull
    public final TextView selectConnectTitle;

    @NonNull
    public final LinearLayout viewDesktop;

    /**
     * bind invokes this only after all six lookups succeed, which keeps every public field
     * non-null.
     */
    private FragmentA2iSelectConnectTypeBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout btnDesktopApplet, @NonNull LinearLayout btnOtgCable,
            @NonNull TextView selectConnectDesktopDescription, @NonNull TextView selectConnectOtgDescription,
            @NonNull TextView selectConnectTitle, @NonNull LinearLayout viewDesktop) {
        this.rootView = rootView;
        this.btnDesktopApplet = btnDesktopApplet;
        this.btnOtgCable = btnOtgCable;
        this.selectConnectDesktopDescription = selectConnectDesktopDescription;
        this.selectConnectOtgDescription = selectConnectOtgDescription;
        this.selectConnectTitle = selectConnectTitle;
        this.viewDesktop = viewDesktop;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentA2iSelectConnectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, leaving the root detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentA2iSelectConnectTypeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The false argument makes inflate hand back the layout root rather than parent, which is
        // what bind expects. The parent, if any, still provides layout params.
        View root = inflater.inflate(R.layout.fragment_a2i_select_connect_type, parent, false);
        // Attaching needs a non-null parent, because addView is called on it unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentA2iSelectConnectTypeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // A null lookup breaks out to the error path after this block, and the constructor runs
        // only if every check passes.
        missingId: {
            // id tracks the ID being looked up, so the exception names the view that failed.
            // Checks run in this order, so if btn_otg_cable and viewDesktop are both missing, only
            // btn_otg_cable is reported.
            id = R.id.btn_desktop_applet;
            LinearLayout btnDesktopApplet = ViewBindings.findChildViewById(rootView, id);
            if (btnDesktopApplet == null) {
                break missingId;
            }

            id = R.id.btn_otg_cable;
            LinearLayout btnOtgCable = ViewBindings.findChildViewById(rootView, id);
            if (btnOtgCable == null) {
                break missingId;
            }

            id = R.id.select_connect_desktop_description;
            TextView selectConnectDesktopDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectConnectDesktopDescription == null) {
                break missingId;
            }

            id = R.id.select_connect_otg_description;
            TextView selectConnectOtgDescription = ViewBindings.findChildViewById(rootView, id);
            if (selectConnectOtgDescription == null) {
                break missingId;
            }

            id = R.id.select_connect_title;
            TextView selectConnectTitle = ViewBindings.findChildViewById(rootView, id);
            if (selectConnectTitle == null) {
                break missingId;
            }

            id = R.id.viewDesktop;
            LinearLayout viewDesktop = ViewBindings.findChildViewById(rootView, id);
            if (viewDesktop == null) {
                break missingId;
            }

            // The cast assumes a LinearLayout root; any other root class throws ClassCastException
            // here.
            return new FragmentA2iSelectConnectTypeBinding((LinearLayout) rootView, btnDesktopApplet, btnOtgCable,
                    selectConnectDesktopDescription, selectConnectOtgDescription, selectConnectTitle, viewDesktop);
        }
        // Turns the missing numeric ID into a readable resource name. getResourceName throws
        // Resources.NotFoundException if the ID is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

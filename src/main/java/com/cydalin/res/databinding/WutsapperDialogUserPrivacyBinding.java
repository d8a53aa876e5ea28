/*
 * Binds the privacy dialog layout, a LinearLayout root holding a TextView, an ImageButton and two
 * LinearLayouts, and exposes those children as final fields. inflate always goes through bind, and
 * bind builds an instance only after finding all four children, so the fields are never null.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

/**
 * 隐私协议弹窗。
 */
public final class WutsapperDialogUserPrivacyBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final TextView btnAccept;

    public final ImageButton ibmClose;

    public final LinearLayout viewBottom;

    public final LinearLayout wbPrivacy;

    private WutsapperDialogUserPrivacyBinding(LinearLayout rootView, TextView btnAccept,
            ImageButton ibmClose, LinearLayout viewBottom, LinearLayout wbPrivacy) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.ibmClose = ibmClose;
        this.viewBottom = viewBottom;
        this.wbPrivacy = wbPrivacy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached with no parent; the caller is responsible for placing getRoot() in a view
     * hierarchy.
     */
    public static WutsapperDialogUserPrivacyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WutsapperDialogUserPrivacyBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the parent only contributes layout params. Attaching
        // happens below and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.wutsapper_dialog_user_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WutsapperDialogUserPrivacyBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in field order, and each one records its id first. A null result breaks out
        // with id left on the missing view: a missing viewBottom leaves id as R.id.viewBottom, and
        // wbPrivacy is not searched.
        missingId: {
            id = R.id.btnAccept;
            TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.ibmClose;
            ImageButton ibmClose = ViewBindings.findChildViewById(rootView, id);
            if (ibmClose == null) {
                break missingId;
            }

            id = R.id.viewBottom;
            LinearLayout viewBottom = ViewBindings.findChildViewById(rootView, id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.wbPrivacy;
            LinearLayout wbPrivacy = ViewBindings.findChildViewById(rootView, id);
            if (wbPrivacy == null) {
                break missingId;
            }

            return new WutsapperDialogUserPrivacyBinding((LinearLayout) rootView, btnAccept,
                    ibmClose, viewBottom, wbPrivacy);
        }
        // Only reached via break; the resource name makes the thrown message name the absent view
        // instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the questionnaire dialog layout, which has the same four child ids as the privacy dialog
 * binding (btnAccept, ibmClose, viewBottom, wbPrivacy) under a LinearLayout root. Callers reach an
 * instance only through inflate or bind. bind fails fast when any of the four children is absent,
 * so every field of a built binding refers to a real view.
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
 * 问卷弹窗。
 */
public final class WutsapperDialogUserQuestionnaireBinding implements ViewBinding {
    /**
     * Typed as LinearLayout so getRoot needs no cast at the call site; the cast in bind enforces
     * the type.
     */
    private final LinearLayout rootView;

    public final TextView btnAccept;

    public final ImageButton ibmClose;

    public final LinearLayout viewBottom;

    public final LinearLayout wbPrivacy;

    private WutsapperDialogUserQuestionnaireBinding(LinearLayout rootView, TextView btnAccept,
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

    public static WutsapperDialogUserQuestionnaireBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WutsapperDialogUserQuestionnaireBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passing false and then calling addView separately lets the parent size the root through
        // its layout params, while attaching stays under attachToParent. A null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.wutsapper_dialog_user_questionnaire, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WutsapperDialogUserQuestionnaireBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block gives every missing view one shared exit: id always holds the id of
        // the lookup that just ran, so breaking out reports exactly that view.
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

            // The root itself is not looked up; it is the view passed to bind, cast to
            // LinearLayout.
            return new WutsapperDialogUserQuestionnaireBinding((LinearLayout) rootView, btnAccept,
                    ibmClose, viewBottom, wbPrivacy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

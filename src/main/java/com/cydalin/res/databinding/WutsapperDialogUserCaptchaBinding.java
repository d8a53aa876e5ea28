/*
 * Wraps the captcha dialog layout by holding direct references to its LinearLayout root and nine
 * child views: a TextView, two ImageButtons, three EditTexts, an ImageView and two LinearLayouts.
 * Callers then never look these views up by id. Both inflate overloads end in bind, which is the
 * only place an instance is built; the private constructor just stores what bind found. bind
 * resolves every child before constructing, so a binding either has all fields non-null or is
 * never created.
 */
package com.cydalin.res.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cydalin.res.R;

/**
 * 验证码视图
 *
 */
public final class WutsapperDialogUserCaptchaBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts the inflated root to LinearLayout, so the layout's top
     * element must be one.
     */
    private final LinearLayout rootView;

    public final TextView btnAccept;

    public final ImageButton btnPlay;

    public final EditText etNumCode1;

    public final EditText etNumCode2;

    public final EditText etNumCode3;

    public final ImageButton ibmClose;

    public final ImageView imgBlob;

    public final LinearLayout viewBottom;

    public final LinearLayout wbPrivacy;

    private WutsapperDialogUserCaptchaBinding(LinearLayout rootView, TextView btnAccept,
            ImageButton btnPlay, EditText etNumCode1, EditText etNumCode2, EditText etNumCode3,
            ImageButton ibmClose, ImageView imgBlob, LinearLayout viewBottom,
            LinearLayout wbPrivacy) {
        this.rootView = rootView;
        this.btnAccept = btnAccept;
        this.btnPlay = btnPlay;
        this.etNumCode1 = etNumCode1;
        this.etNumCode2 = etNumCode2;
        this.etNumCode3 = etNumCode3;
        this.ibmClose = ibmClose;
        this.imgBlob = imgBlob;
        this.viewBottom = viewBottom;
        this.wbPrivacy = wbPrivacy;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container and is not
     * attached anywhere; the caller must place getRoot() itself.
     */
    public static WutsapperDialogUserCaptchaBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WutsapperDialogUserCaptchaBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false for attaching, so the parent only supplies layout params
        // and the explicit addView below does the attaching. When attachToParent is true, parent
        // must be non-null or addView throws.
        View root = inflater.inflate(R.layout.wutsapper_dialog_user_captcha, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static WutsapperDialogUserCaptchaBinding bind(View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its id in id before searching, so the first lookup that returns null
        // breaks out with id naming that view, and the remaining lookups are skipped. For example,
        // if etNumCode2 is absent, id holds R.id.etNumCode2 and etNumCode3 onward are never
        // searched.
        missingId: {
            id = R.id.btnAccept;
            TextView btnAccept = ViewBindings.findChildViewById(rootView, id);
            if (btnAccept == null) {
                break missingId;
            }

            id = R.id.btnPlay;
            ImageButton btnPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnPlay == null) {
                break missingId;
            }

            id = R.id.etNumCode1;
            EditText etNumCode1 = ViewBindings.findChildViewById(rootView, id);
            if (etNumCode1 == null) {
                break missingId;
            }

            id = R.id.etNumCode2;
            EditText etNumCode2 = ViewBindings.findChildViewById(rootView, id);
            if (etNumCode2 == null) {
                break missingId;
            }

            id = R.id.etNumCode3;
            EditText etNumCode3 = ViewBindings.findChildViewById(rootView, id);
            if (etNumCode3 == null) {
                break missingId;
            }

            id = R.id.ibmClose;
            ImageButton ibmClose = ViewBindings.findChildViewById(rootView, id);
            if (ibmClose == null) {
                break missingId;
            }

            id = R.id.imgBlob;
            ImageView imgBlob = ViewBindings.findChildViewById(rootView, id);
            if (imgBlob == null) {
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

            // Reached only when all nine lookups succeeded; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new WutsapperDialogUserCaptchaBinding((LinearLayout) rootView, btnAccept,
                    btnPlay, etNumCode1, etNumCode2, etNumCode3, ibmClose, imgBlob, viewBottom,
                    wbPrivacy);
        }
        // Turns the failing id into its resource name so the exception message identifies the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

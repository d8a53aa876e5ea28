package com.cydalin.mobiletrans.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;

import com.cydalin.mobiletrans.R;
import com.cydalin.mobiletrans.databinding.DialogProcessBinding;

/** The "working" dialog of a screen: an animation that blocks input until dismissed. */
public class ProgressDialogHelper {
    private final Activity activity;
    private Dialog dialog;

    public ProgressDialogHelper(Activity activity) {
        this.activity = activity;
    }

    public void showProgressDialog() {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            DialogProcessBinding binding = DialogProcessBinding.inflate(LayoutInflater.from(activity));
            dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
            dialog.setContentView(binding.getRoot());
            dialog.setCancelable(false);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}

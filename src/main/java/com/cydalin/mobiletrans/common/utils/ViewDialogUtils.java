package com.cydalin.mobiletrans.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.cydalin.mobiletrans.R;
import com.cydalin.mobiletrans.databinding.DialogCommonBinding;
import com.cydalin.mobiletrans.databinding.DialogRateBinding;
import com.cydalin.mobiletrans.databinding.LayoutDialogBinding;

/** The phone-transfer screens' dialogs. */
public final class ViewDialogUtils {
    private static final ViewDialogUtils INSTANCE = new ViewDialogUtils();

    private ViewDialogUtils() {
    }

    public static ViewDialogUtils getInstance() {
        return INSTANCE;
    }

    /** Explains why the app asks for its permissions; OK reports success(true). */
    public void showPermissionDialog(Activity activity, RequestCallBack<Boolean> callBack) {
        show(activity, activity.getString(R.string.permission_explain), activity.getString(R.string.ok), null,
                () -> callBack.success(true), null);
    }

    /** Asks to confirm that the transfer is cancelled; yes reports success(true). */
    public void showCancelTransDialog(Activity activity, RequestCallBack<Boolean> callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogCommonBinding binding = DialogCommonBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = dialog(activity, binding.getRoot());
        binding.tvTitle.setText(R.string.cancel_trans_tip);
        binding.btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.success(true);
        });
        binding.btnCancel.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /** Tells that the cancel report is sent. */
    public void showSubmitDialog(Activity activity) {
        show(activity, activity.getString(R.string.submit_success), activity.getString(R.string.ok), null, null, null);
    }

    /** Asks for a rating in the store; either answer reports success (true when the store was opened). */
    public void showRateDialog(Activity activity, RequestCallBack<Boolean> callBack) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        DialogRateBinding binding = DialogRateBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = dialog(activity, binding.getRoot());
        binding.btnDialogOk.setOnClickListener(v -> {
            dialog.dismiss();
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
            } catch (ActivityNotFoundException ignored) {
                callBack.success(false);
                return;
            }
            callBack.success(true);
        });
        binding.tvLater.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.success(false);
        });
        dialog.show();
    }

    private Dialog dialog(Activity activity, View root) {
        Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        dialog.setCancelable(false);
        return dialog;
    }

    private void show(Activity activity, String msg, String okText, String cancelText, Runnable onOk, Runnable onCancel) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        LayoutDialogBinding binding = LayoutDialogBinding.inflate(LayoutInflater.from(activity));
        Dialog dialog = dialog(activity, binding.getRoot());
        binding.tvDialogMsg.setText(msg);
        Button ok = binding.btnDialogOk;
        Button cancel = binding.btnDialogCancel;
        ok.setText(okText);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            if (onOk != null) onOk.run();
        });
        if (cancelText == null) {
            cancel.setVisibility(View.GONE);
        } else {
            cancel.setText(cancelText);
            cancel.setOnClickListener(v -> {
                dialog.dismiss();
                if (onCancel != null) onCancel.run();
            });
        }
        dialog.show();
    }
}

package com.cydalin.mobiletrans.ui.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydalin.mobiletrans.R;
import com.cydalin.mobiletrans.databinding.DialogViewBinding;

/** A message with Confirm and Cancel buttons (or Confirm alone). */
public final class CustomDialog {

    public interface MyDialogCallBack {
        void Confirm();

        void Cancel();
    }

    private CustomDialog() {
    }

    public static Dialog Show(Context context, int msgRes, MyDialogCallBack callBack) {
        return Show(context, context.getString(msgRes), R.string.yes, R.string.cancel, false, callBack);
    }

    public static Dialog Show(Context context, int msgRes, boolean oneButton, MyDialogCallBack callBack) {
        return Show(context, context.getString(msgRes), R.string.yes, R.string.cancel, oneButton, callBack);
    }

    public static Dialog Show(Context context, int msgRes, int okRes, boolean oneButton, MyDialogCallBack callBack) {
        return Show(context, context.getString(msgRes), okRes, R.string.cancel, oneButton, callBack);
    }

    public static Dialog Show(Context context, int msgRes, int okRes, int cancelRes, MyDialogCallBack callBack) {
        return Show(context, context.getString(msgRes), okRes, cancelRes, false, callBack);
    }

    public static Dialog Show(Context context, String msg, int okRes, int cancelRes, MyDialogCallBack callBack) {
        return Show(context, msg, okRes, cancelRes, false, callBack);
    }

    public static Dialog Show(Context context, String msg, int okRes, boolean oneButton, MyDialogCallBack callBack) {
        return Show(context, msg, okRes, R.string.cancel, oneButton, callBack);
    }

    /** The message, then the given view, then the two buttons. */
    public static Dialog Show(Context context, String msg, int okRes, int cancelRes, View content, MyDialogCallBack callBack) {
        Dialog dialog = Show(context, msg, okRes, cancelRes, false, callBack);
        if (dialog != null) {
            ((ViewGroup) dialog.findViewById(R.id.tvDescription).getParent()).addView(content, 1);
        }
        return dialog;
    }

    private static Dialog Show(Context context, String msg, int okRes, int cancelRes, boolean oneButton,
                               MyDialogCallBack callBack) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        }
        DialogViewBinding binding = DialogViewBinding.inflate(LayoutInflater.from(context));
        Dialog dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        binding.tvDescription.setText(msg);
        binding.btnConfirm.setText(okRes);
        binding.btnConfirm.setOnClickListener(v -> {
            dialog.dismiss();
            callBack.Confirm();
        });
        if (oneButton) {
            binding.btnCancel.setVisibility(View.GONE);
        } else {
            binding.btnCancel.setText(cancelRes);
            binding.btnCancel.setOnClickListener(v -> {
                dialog.dismiss();
                callBack.Cancel();
            });
        }
        dialog.show();
        return dialog;
    }
}

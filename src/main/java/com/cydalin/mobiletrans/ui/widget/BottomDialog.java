package com.cydalin.mobiletrans.ui.widget;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.cydalin.mobiletrans.R;

/** A dialog that rises from the bottom of the screen with the layout it is given. */
public class BottomDialog extends DialogFragment {

    public interface ViewListener {
        void bindView(View v);
    }

    private FragmentManager fragmentManager;
    private ViewListener viewListener;
    private int layoutRes;
    private float dimAmount = 0.2f;
    private boolean cancelOutside = true;
    private String tag = "BottomDialog";

    public static BottomDialog create(FragmentManager manager) {
        BottomDialog dialog = new BottomDialog();
        dialog.fragmentManager = manager;
        return dialog;
    }

    public BottomDialog setViewListener(ViewListener listener) {
        viewListener = listener;
        return this;
    }

    public BottomDialog setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
        return this;
    }

    public BottomDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public BottomDialog setCancelOutside(boolean cancelOutside) {
        this.cancelOutside = cancelOutside;
        return this;
    }

    public BottomDialog setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public BottomDialog show() {
        show(fragmentManager, tag);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ActionSheetDialogStyle);
        if (savedInstanceState != null) {
            layoutRes = savedInstanceState.getInt("bottom_layout_res", layoutRes);
            dimAmount = savedInstanceState.getFloat("bottom_dim_amount", dimAmount);
            cancelOutside = savedInstanceState.getBoolean("bottom_cancel_outside", cancelOutside);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("bottom_layout_res", layoutRes);
        outState.putFloat("bottom_dim_amount", dimAmount);
        outState.putBoolean("bottom_cancel_outside", cancelOutside);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().setCanceledOnTouchOutside(cancelOutside);
        View v = inflater.inflate(layoutRes, container, false);
        if (viewListener != null) {
            viewListener.bindView(v);
        }
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = dimAmount;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }
}

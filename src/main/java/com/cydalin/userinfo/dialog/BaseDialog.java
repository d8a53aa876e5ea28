/*
 * Dialogs extend this to supply a layout and fill it in initView. Construction runs init, which
 * inflates the layout, sizes and places the window, and then passes the inflated root to initView.
 * Subclasses report results through the onConfirm overloads, and each overload reaches its own
 * listener slot, while onCancel tells every listener that is set.
 */
package com.cydalin.userinfo.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.cydalin.mobiletrans.R;

import mt.cydalin.baselibrary.dialog.DialogGravity;

/**
 * @Description: dialog 基类
 */
public abstract class BaseDialog extends Dialog {

    private int layoutRes;
    /**
     * Only Top and Bottom get their own placement; any other value, null included, puts the window
     * in the centre.
     */
    private DialogGravity gravity;
    private View mContentView;

    protected OnNoResultListener onNoResultListener;
    private OnOneResultListener onOneResultListener;
    private OnTwoResultListener onTwoResultListener;

    public BaseDialog(Context context, int layout, DialogGravity gravity) {
        super(context, R.style.WutsapperTranslucent_Dialog_DimEnabled);
        this.layoutRes = layout;
        this.gravity = gravity;
        init();
    }

    public BaseDialog(Context context, int layout) {
        super(context, R.style.WutsapperTranslucent_Dialog_DimEnabled);
        this.layoutRes = layout;
        this.gravity = DialogGravity.Center;
        init();
    }

    private void init() {

         View view = View.inflate(getContext(), layoutRes, null);
         mContentView = view;
        setContentView(view);


        Window window = getWindow();
        // getWindow can return null, and then the sizing and gravity are skipped, so the theme's
        // defaults stay in effect.
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (gravity == DialogGravity.Top) {
                layoutParams.gravity = Gravity.TOP;
            } else if (gravity == DialogGravity.Bottom) {
                layoutParams.gravity = Gravity.BOTTOM;
            } else {
                layoutParams.gravity = Gravity.CENTER;
            }
            onWindowAttributesChanged(layoutParams);
        }

        //点击外部使dialog消失；
        setCanceledOnTouchOutside(true);

        initView(view);
    }


    /**
     * Each setter replaces the earlier listener, and passing null turns that slot off, because
     * every call site checks for null.
     */
    public void setOnNoResultListener(OnNoResultListener onNoResultListener) {
        this.onNoResultListener = onNoResultListener;
    }

    public void setOnOneResultListener(OnOneResultListener onOneResultListener) {
        this.onOneResultListener = onOneResultListener;
    }

    public void setOnTwoResultListener(OnTwoResultListener onTwoResultListener) {
        this.onTwoResultListener = onTwoResultListener;
    }

    /**
     * Called once from the base constructor, before the subclass's field initializers and
     * constructor body run, so it cannot rely on subclass fields set there. A field it assigns
     * that also has an initializer is overwritten afterwards.
     */
    protected abstract void initView(View view);

    public void onConfirm() {
        if (null != onNoResultListener) {
            onNoResultListener.onConfirm();
        }
    }

    /**
     * T is chosen per call and is not tied to the listener's type argument, so the caller must
     * pass the type the listener was created for, or a ClassCastException surfaces inside the
     * listener.
     */
    public <T> void onConfirm(T t) {
        if (null != onOneResultListener) {
            onOneResultListener.onConfirm(t);
        }
    }

    public <T , B> void onConfirm(T t , B b) {
        if (null != onTwoResultListener) {
            onTwoResultListener.onConfirm(t , b);
        }
    }

    /**
     * Cancel reaches all three slots in a fixed order, no-result, one-result, then two-result, and
     * skips unset ones.
     */
    public void onCancel() {
        if (null != onNoResultListener) {
            onNoResultListener.onCancel();
        }

        if (null != onOneResultListener) {
            onOneResultListener.onCancel();
        }

        if (null != onTwoResultListener) {
            onTwoResultListener.onCancel();
        }
    }

    public View getContentView() {
        return mContentView;
    }

    public abstract static class OnNoResultListener {

        public abstract void onConfirm();

        public void onCancel() {

        }
    }

    public abstract static class OnOneResultListener<T> {

        public abstract void onConfirm(T t);

        public void onCancel() {

        }
    }

    public abstract static class OnTwoResultListener<T , B> {

        public abstract void onConfirm(T t , B b);

        public void onCancel() {

        }
    }
}

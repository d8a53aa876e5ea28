/*
 * Shows the app's modal dialogs and reports button presses back through RequestCallBack. Each
 * thread gets one instance through a ThreadLocal. That instance tracks a single ViewDialog in
 * mViewDialog, which showCustomDialog replaces and dismissCustomDialog closes; the connect-failed,
 * one-button common and restart dialogs go through that path. The other builders create a plain
 * Dialog held only by their listeners, so dismissCustomDialog never closes them and several can be
 * open at once. Every click handler also reports the clicked view to ClickTracker.
 */
package com.cydalin.ios.sms;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quick.qt.analytics.autotrack.ClickTracker;

import com.cydalin.ios.sms.databinding.LayoutDialogSmsOverwriteBinding;

import com.cydalin.logger.KLog;
import cydalin.common.utils.DataAnalyticsUtil;
import com.cydalin.mobiletrans.common.utils.RequestCallBack;
import cydalin.common.widget.ViewDialog;

public class  ViewDialogUtils {
    /**
     * The one dialog shown through showCustomDialog, or null when none is tracked.
     */
    private ViewDialog mViewDialog;

    //创建ThreadLocal变量
    private final static ThreadLocal<ViewDialogUtils> instance = new ThreadLocal<ViewDialogUtils>();
    /**
     * 单例模式   获取实例
     */
    public static ViewDialogUtils getInstance(){
        // Because the instance is thread-local, each thread creates and keeps its own copy, so a
        // dialog shown from one thread is not visible to getInstance on another.
        if(instance.get()==null){
            synchronized(ViewDialogUtils.class){
                if(instance.get()==null){
                    instance.set(new ViewDialogUtils());
                }
            }
        }
        return instance.get();
    }

    /**
     * 显示Dialog
     */
    public void showCustomDialog(View mDialogView,Activity mActivity, boolean touchOutside) {
        // A null activity is ignored. Any exception from building or showing the dialog is printed
        // and swallowed, so this method does not throw.
        if(mActivity==null){
            return;
        }
        try {
            // Dismisses any dialog still tracked, so only one custom dialog is open at a time.
            if (mViewDialog != null) {
                mViewDialog.dismiss();
                mViewDialog = null;
            }
            mViewDialog = new ViewDialog(mActivity);
            // The touchOutside flag is what gets passed to setCancelable.
            mViewDialog.setCancelable(touchOutside);
            mViewDialog.setContentView(mDialogView);
            mViewDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹框消失
     */
    public void dismissCustomDialog() {
        // Only a showing dialog is dismissed and forgotten. A tracked dialog that is not showing
        // keeps its reference until the next showCustomDialog replaces it.
        if (mViewDialog != null && mViewDialog.isShowing()) {
            mViewDialog.dismiss();
            mViewDialog = null;
        }
    }

    /**
     * The view is shown first and its OK button is wired afterwards. Failures, such as a missing
     * button, are logged under this method's name, and then no callback is made.
     */
    public void showConnectFailedDialog(Activity activity, RequestCallBack<Boolean> callBack) {
        try {
            View view = View.inflate(activity, R.layout.dialog_connect_otg_failed, null);
            showCustomDialog(view, activity,false);
            Button btn_ok = (Button) view.findViewById(R.id.btn_dialog_ok);
            btn_ok.setOnClickListener(v -> {
                    if (!activity.isFinishing()) {
                        dismissCustomDialog();
                    }
                    // success(true) is called even when the activity is finishing and the dialog
                    // was left undismissed.
                    callBack.success(true);
                ClickTracker.trackViewOnClick(v);
            });
        }catch (Exception e){
            KLog.e("showConnectFailedDialog","showConnectFailedDialog: "+e.getLocalizedMessage());
        }
    }

    public void showWebsiteBuyGuide(Activity activity,RequestCallBack<Integer> callBack) {
        // Built as a standalone Dialog: the close icon reports onError with an empty message and
        // OK reports success(1), each before dismissing.
        Dialog dialog = new Dialog(activity, R.style.Translucent_Dialog_DimEnabled);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_website_buy_mt, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ImageView dialog_close = view.findViewById(R.id.iv_close);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        dialog_close.setOnClickListener(v -> {
            callBack.onError("");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        btn_ok.setOnClickListener(v -> {
            callBack.success(1);
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//可设置dialog的位置
        // Both dimensions are MATCH_PARENT, so the window fills the screen and the layout decides
        // where its content sits.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!activity.isFinishing()) {
            dialog.show();
        }
        // This analytics event is sent whether or not the dialog was actually shown.
        DataAnalyticsUtil.INSTANCE.sendDateCollectEvent("NoGoogle_Popup", "","");

    }


    /**
     * Same shape as the website dialog, but with Cancel and OK buttons, and the title shown as the
     * message text.
     */
    public void showCommonDialog(Activity activity, String title, RequestCallBack<Integer> callBack) {
        Dialog dialog = new Dialog(activity, R.style.Translucent_Dialog_DimEnabled);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_sms_common, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Button btn_cancel = view.findViewById(R.id.btn_dialog_cancel);
        Button btn_ok = view.findViewById(R.id.btn_dialog_ok);
        TextView text = view.findViewById(R.id.tv_dialog_msg);
        text.setText(title);
        btn_cancel.setOnClickListener(v -> {
            callBack.onError("");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        btn_ok.setOnClickListener(v -> {
            callBack.success(1);
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);//可设置dialog的位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Uses the tracked custom dialog, so it replaces any earlier one. The cancel button is hidden,
     * which leaves OK, reporting success(true), as the only button on a non-cancelable dialog.
     */
    public void showCommonDialog(Activity activity, String message, String btnOkString, RequestCallBack<Boolean> callBack) {
        showCommonDialog(activity, false, message, btnOkString, callBack);
    }

    /** With showCancel, a cancel button as well, which dismisses and reports onError. */
    public void showCommonDialog(Activity activity, boolean showCancel, String message, String btnOkString, RequestCallBack<Boolean> callBack) {
        View view = View.inflate(activity, R.layout.layout_dialog_sms_common, null);
        showCustomDialog(view, activity,false);
        TextView tv_msg = view.findViewById(R.id.tv_dialog_msg);
        Button btn_cancel = view.findViewById(R.id.btn_dialog_cancel);
        Button btn_ok = view.findViewById(R.id.btn_dialog_ok);
        btn_ok.setText(btnOkString);
        btn_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tv_msg.setText(message);
        btn_cancel.setOnClickListener(v -> {
                if (!activity.isFinishing()) dismissCustomDialog();
                callBack.onError("");
            ClickTracker.trackViewOnClick(v);
        });
        btn_ok.setOnClickListener(v -> {
                if (!activity.isFinishing()) dismissCustomDialog();
                callBack.success(true);
            ClickTracker.trackViewOnClick(v);
        });
    }



    /**
     * Sets the title, the tv_wrong text and the OK label. The cancel button stays visible and only
     * dismisses, with no callback, while OK reports success(true).
     */
    public void showRestertIphone(Activity activity, String des,String btnOkString,String tvWrong, RequestCallBack<Boolean> callBack) {
        View view = View.inflate(activity, R.layout.dialog_restart_iphone, null);
        showCustomDialog(view, activity,false);
        TextView tv_msg = view.findViewById(R.id.tv_title);
        TextView tvWrognText = view.findViewById(R.id.tv_wrong);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        btn_ok.setText(btnOkString);
        tv_msg.setText(des);
        tvWrognText.setText(tvWrong);
        btn_cancel.setOnClickListener(v -> {
            if (!activity.isFinishing())
                dismissCustomDialog();
            ClickTracker.trackViewOnClick(v);
        });
        btn_ok.setOnClickListener(v -> {
            if (!activity.isFinishing())
                dismissCustomDialog();
            callBack.success(true);
            ClickTracker.trackViewOnClick(v);
        });

    }


    /**
     * Three exits: the close icon and the cancel button both report onError(""), and OK reports
     * success(1); each then dismisses the dialog.
     */
    public void showNormalDialog(Activity activity, String title, String btnOkString, String btnCancel, RequestCallBack<Integer> callBack){
        Dialog dialog = new Dialog(activity, R.style.Translucent_Dialog_DimEnabled);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_normal, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ImageView mClose = view.findViewById(R.id.iv_close);
        Button btn_ok = view.findViewById(R.id.btn_ok);
        TextView dialog_title = view.findViewById(R.id.dialog_title);
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        dialog_title.setText(title);
        btn_ok.setText(btnOkString);
        btn_cancel.setText(btnCancel);
        mClose.setOnClickListener(v -> {
            callBack.onError("");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        btn_cancel.setOnClickListener(v -> {
            callBack.onError("");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        btn_ok.setOnClickListener(v -> {
            callBack.success(1);
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        Window window = dialog.getWindow();

        window.setGravity(Gravity.CENTER);//可设置dialog的位置
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // When the activity is finishing, the dialog is built but never shown, so none of its
        // callbacks can fire.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Warns that a restore replaces the phone's messages. OK reports success and cancel onError,
     * each with "1" when never-remind is ticked, else "0"; each then dismisses the dialog.
     */
    public void showSmsOverwriteDialog(Activity activity, RequestCallBack<String> callBack) {
        Dialog dialog = new Dialog(activity, R.style.Translucent_Dialog_DimEnabled);
        LayoutDialogSmsOverwriteBinding binding = LayoutDialogSmsOverwriteBinding.inflate(LayoutInflater.from(activity));
        dialog.setContentView(binding.getRoot());
        dialog.setCancelable(false);
        binding.btnDialogCancel.setOnClickListener(v -> {
            callBack.onError(binding.cbNeverRemind.isChecked() ? "1" : "0");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        binding.btnDialogOk.setOnClickListener(v -> {
            callBack.success(binding.cbNeverRemind.isChecked() ? "1" : "0");
            dialog.dismiss();
            ClickTracker.trackViewOnClick(v);
        });
        dialog.show();
    }

    /**
     * Offers to make this app the default SMS app before a scan that could miss messages: the
     * first button runs goDefault, the second continues the scan; each then dismisses the dialog.
     */
    public void showSmsRestrictedReadWorkaroundDialog(Activity activity, String message, String goDefaultText,
                                                      String continueText, Runnable goDefault, Runnable goOn) {
        Dialog dialog = new Dialog(activity, R.style.Translucent_Dialog_DimEnabled);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_sms_common, null);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        ((TextView) view.findViewById(R.id.tv_dialog_msg)).setText(message);
        Button btnOk = view.findViewById(R.id.btn_dialog_ok);
        Button btnCancel = view.findViewById(R.id.btn_dialog_cancel);
        btnOk.setText(goDefaultText);
        btnCancel.setText(continueText);
        btnOk.setOnClickListener(v -> {
            dialog.dismiss();
            goDefault.run();
            ClickTracker.trackViewOnClick(v);
        });
        btnCancel.setOnClickListener(v -> {
            dialog.dismiss();
            goOn.run();
            ClickTracker.trackViewOnClick(v);
        });
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }
}

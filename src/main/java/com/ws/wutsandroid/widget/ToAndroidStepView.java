/*
 * Draws a four-step progress bar from view_to_android_step and moves it through its steps with
 * changePage. Each call recolors labels, connector lines and icons: steps before the chosen one
 * show as done, the chosen one gets a point icon and a pulsing background, later ones stay gray.
 * PageType Connect, Transfer, Login and Restore select the first, second, third and fourth step,
 * and done marks the fourth step finished. The pulse is two scale animations that restart each
 * other through the static LoopListener. Detaching cancels all of this and removes the inflated
 * child, and attaching adds that same child back.
 */
package com.ws.wutsandroid.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ws.wutsandroid.R;

import cydalin.common.utils.SaveUtils;
import mt.cydalin.baselibrary.utils.UIUtils;

public class ToAndroidStepView extends LinearLayout {
    private View viewWALoginLineRight, viewSubscribeLineLeft, viewSubscribeLineRight,
            viewConnectLineLeft, viewConnectLineRight, viewTransferLineLeft;
    private ImageView ivWALoginBg, ivWALogin, ivWALoginFinish, ivSubscribeBg, ivSubscribe, ivSubscribeFinish,
            ivConnectBg, ivConnect, ivConnectFinish, ivTransferBg, ivTransfer, ivTransferFinish;
    private TextView tvWALogin, tvSubscribe, tvConnect, tvTransfer;

    /**
     * Placeholder values; initView replaces all four with resource colors.
     */
    private int doneTxtColor = Color.GREEN, doneLineColor = Color.GREEN;
    private int waitTxtColor = Color.GRAY, waitLineColor = Color.GRAY;
    /**
     * Starts as null so the first non-null page is always applied.
     */
    private PageType currentPage = null;
    /**
     * enterAnim grows the view from 0.8 to 1.15 scale and enterAnim2 shrinks it back; both are
     * created lazily in animation.
     */
    private ScaleAnimation enterAnim;
    private ScaleAnimation enterAnim2;
    /**
     * The view pulsed last, so onDetachedFromWindow can stop its animation.
     */
    private ImageView currentIv;
    /**
     * Held so a later animation call or a detach can clear them and stop their pending restarts.
     */
    private LoopListener loopListener1;
    private LoopListener loopListener2;
    /**
     * Kept so onAttachedToWindow can add the same inflated tree back after onDetachedFromWindow
     * removed it.
     */
    private View stepRoot;

    public ToAndroidStepView(Context context) {
        super(context);
        initView();
    }

    public ToAndroidStepView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ToAndroidStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with attachToRoot false and added by hand, so stepRoot holds the inflated root
        // itself.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_to_android_step,
                this, false);
        addView(view);
        stepRoot = view;

        viewWALoginLineRight = view.findViewById(R.id.viewWALoginLineRight);
        ivWALoginBg = view.findViewById(R.id.ivWALoginBg);
        ivWALogin = view.findViewById(R.id.ivWALogin);
        ivWALoginFinish = view.findViewById(R.id.ivWALoginFinish);
        tvWALogin = view.findViewById(R.id.tvWALogin);

        viewSubscribeLineLeft = view.findViewById(R.id.viewSubscribeLineLeft);
        viewSubscribeLineRight = view.findViewById(R.id.viewSubscribeLineRight);
        ivSubscribeBg = view.findViewById(R.id.ivSubscribeBg);
        ivSubscribe = view.findViewById(R.id.ivSubscribe);
        ivSubscribeFinish = view.findViewById(R.id.ivSubscribeFinish);
        tvSubscribe = view.findViewById(R.id.tvSubscribe);

        viewConnectLineLeft = view.findViewById(R.id.viewConnectLineLeft);
        viewConnectLineRight = view.findViewById(R.id.viewConnectLineRight);
        ivConnectBg = view.findViewById(R.id.ivConnectBg);
        ivConnect = view.findViewById(R.id.ivConnect);
        ivConnectFinish = view.findViewById(R.id.ivConnectFinish);
        tvConnect = view.findViewById(R.id.tvConnect);

        viewTransferLineLeft = view.findViewById(R.id.viewTransferLineLeft);
        ivTransferBg = view.findViewById(R.id.ivTransferBg);
        ivTransfer = view.findViewById(R.id.ivTransfer);
        ivTransferFinish = view.findViewById(R.id.ivTransferFinish);
        tvTransfer = view.findViewById(R.id.tvTransfer);

        doneTxtColor = getResources().getColor(R.color.color_3AD581);
        doneLineColor = getResources().getColor(R.color.wutsapperColorPrimary);
        waitTxtColor = getResources().getColor(R.color.color_12121D_alpha_80);
        waitLineColor = getResources().getColor(R.color.color_E8E8E8);

        // Business mode swaps "WA" for "WB" in the text, and the result is set on tvConnect.
        String loginText = UIUtils.getString(R.string.all_step_step_login);
        if (SaveUtils.isTransBusiness()) {
            loginText = loginText.replace("WA","WB");
        }
        tvConnect.setText(loginText);
    }

    public void changePage(PageType page) {
        // Calling again with the same page leaves the views and the running pulse untouched. Once
        // a page is set, page must not be null, because a switch on a null enum throws
        // NullPointerException.
        if (currentPage != page) {
            switch (page) {
                // First step current: its label is colored done and its icon is the point, while
                // every line and later step stays in the wait style.
                case Connect:
                    tvWALogin.setTextColor(doneTxtColor);
                    viewWALoginLineRight.setBackgroundColor(waitLineColor);
                    ivWALogin.setImageResource(R.drawable.wutsapper_shape_step_point);

                    tvSubscribe.setTextColor(waitTxtColor);
                    viewSubscribeLineLeft.setBackgroundColor(waitLineColor);
                    viewSubscribeLineRight.setBackgroundColor(waitLineColor);
                    ivSubscribe.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray);

                    tvConnect.setTextColor(waitTxtColor);
                    viewConnectLineLeft.setBackgroundColor(waitLineColor);
                    viewConnectLineRight.setBackgroundColor(waitLineColor);
                    ivConnect.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray);

                    tvTransfer.setTextColor(waitTxtColor);
                    viewTransferLineLeft.setBackgroundColor(waitLineColor);
                    ivTransfer.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray);

                    // Only the current step's background stays visible, and that is the view that
                    // pulses.
                    ivWALoginBg.setVisibility(View.VISIBLE);
                    ivSubscribeBg.setVisibility(View.INVISIBLE);
                    ivConnectBg.setVisibility(View.INVISIBLE);
                    ivTransferBg.setVisibility(View.INVISIBLE);
                    animation(ivWALoginBg);

                    ivWALoginFinish.setVisibility(View.INVISIBLE);
                    ivSubscribeFinish.setVisibility(View.INVISIBLE);
                    ivConnectFinish.setVisibility(View.INVISIBLE);
                    ivTransferFinish.setVisibility(View.INVISIBLE);
                    break;
                // First step done with the finish icon and a done line, second step current.
                case Transfer:
                    tvWALogin.setTextColor(doneTxtColor);
                    viewWALoginLineRight.setBackgroundColor(doneLineColor);
                    ivWALogin.setImageResource(R.mipmap.icon_desktop_prepare_finish);

                    tvSubscribe.setTextColor(doneTxtColor);
                    viewSubscribeLineLeft.setBackgroundColor(doneLineColor);
                    viewSubscribeLineRight.setBackgroundColor(waitLineColor);
                    ivSubscribe.setImageResource(R.drawable.wutsapper_shape_step_point);

                    tvConnect.setTextColor(waitTxtColor);
                    viewConnectLineLeft.setBackgroundColor(waitLineColor);
                    viewConnectLineRight.setBackgroundColor(waitLineColor);
                    ivConnect.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray);

                    tvTransfer.setTextColor(waitTxtColor);
                    viewTransferLineLeft.setBackgroundColor(waitLineColor);
                    ivTransfer.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray);

                    ivWALoginBg.setVisibility(View.INVISIBLE);
                    ivSubscribeBg.setVisibility(View.VISIBLE);
                    ivConnectBg.setVisibility(View.INVISIBLE);
                    ivTransferBg.setVisibility(View.INVISIBLE);
                    animation(ivSubscribeBg);
                    ivWALoginFinish.setVisibility(View.VISIBLE);
                    ivSubscribeFinish.setVisibility(View.INVISIBLE);
                    ivConnectFinish.setVisibility(View.INVISIBLE);
                    ivTransferFinish.setVisibility(View.INVISIBLE);
                    break;
                // First two steps done, third step current.
                case Login:
                    tvWALogin.setTextColor(doneTxtColor);
                    viewWALoginLineRight.setBackgroundColor(doneLineColor);
                    ivWALogin.setImageResource(R.mipmap.icon_desktop_prepare_finish);

                    tvSubscribe.setTextColor(doneTxtColor);
                    viewSubscribeLineLeft.setBackgroundColor(doneLineColor);
                    viewSubscribeLineRight.setBackgroundColor(doneLineColor);
                    ivSubscribe.setImageResource(R.mipmap.icon_desktop_prepare_finish);

                    tvConnect.setTextColor(doneTxtColor);
                    viewConnectLineLeft.setBackgroundColor(doneLineColor);
                    viewConnectLineRight.setBackgroundColor(waitLineColor);
                    ivConnect.setImageResource(R.drawable.wutsapper_shape_step_point);

                    tvTransfer.setTextColor(waitTxtColor);
                    viewTransferLineLeft.setBackgroundColor(waitLineColor);
                    ivTransfer.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray);

                    ivWALoginBg.setVisibility(View.INVISIBLE);
                    ivSubscribeBg.setVisibility(View.INVISIBLE);
                    ivConnectBg.setVisibility(View.VISIBLE);
                    ivTransferBg.setVisibility(View.INVISIBLE);
                    animation(ivConnectBg);
                    ivWALoginFinish.setVisibility(View.VISIBLE);
                    ivSubscribeFinish.setVisibility(View.VISIBLE);
                    ivConnectFinish.setVisibility(View.INVISIBLE);
                    ivTransferFinish.setVisibility(View.INVISIBLE);
                    break;
                // First three steps done, fourth step current; done later marks the fourth as
                // finished.
                case Restore:
                    tvWALogin.setTextColor(doneTxtColor);
                    viewWALoginLineRight.setBackgroundColor(doneLineColor);
                    ivWALogin.setImageResource(R.mipmap.icon_desktop_prepare_finish);

                    tvSubscribe.setTextColor(doneTxtColor);
                    viewSubscribeLineLeft.setBackgroundColor(doneLineColor);
                    viewSubscribeLineRight.setBackgroundColor(doneLineColor);
                    ivSubscribe.setImageResource(R.mipmap.icon_desktop_prepare_finish);

                    tvConnect.setTextColor(doneTxtColor);
                    viewConnectLineLeft.setBackgroundColor(doneLineColor);
                    viewConnectLineRight.setBackgroundColor(doneLineColor);
                    ivConnect.setImageResource(R.mipmap.icon_desktop_prepare_finish);

                    tvTransfer.setTextColor(doneTxtColor);
                    viewTransferLineLeft.setBackgroundColor(doneLineColor);
                    ivTransfer.setImageResource(R.drawable.wutsapper_shape_step_point);

                    ivWALoginBg.setVisibility(View.INVISIBLE);
                    ivSubscribeBg.setVisibility(View.INVISIBLE);
                    ivConnectBg.setVisibility(View.INVISIBLE);
                    ivTransferBg.setVisibility(View.VISIBLE);
                    animation(ivTransferBg);
                    ivWALoginFinish.setVisibility(View.VISIBLE);
                    ivSubscribeFinish.setVisibility(View.VISIBLE);
                    ivConnectFinish.setVisibility(View.VISIBLE);
                    ivTransferFinish.setVisibility(View.INVISIBLE);
                    break;
                // Other values change no view, yet currentPage is still updated below.
                default:
                    break;
            }
        }
        // Recorded even when the switch changed nothing.
        currentPage = page;
    }


    /**
     * The crypt15 route needs no account login, so its step is hidden there.
     */
    public void crypt15ModeStep(boolean isCrypt15) {
        // The lookup goes through the inflated child, so it finds nothing while
        // onDetachedFromWindow has removed that child.
        findViewById(R.id.viewLogin).setVisibility(isCrypt15 ? View.GONE : View.VISIBLE);
    }

    private void animation(ImageView iv) {
        Log.d("StepView", "set animation");
        // Both animations are built on the first call only and reused afterwards; their
        // listeners are built again for each iv.
        if (enterAnim == null) {
            enterAnim = new ScaleAnimation(0.8f, 1.15f, 0.8f, 1.15f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            enterAnim.setDuration(750);
            enterAnim.setRepeatMode(Animation.REVERSE);
            enterAnim.setFillAfter(true);
            enterAnim2 = new ScaleAnimation(1.15f, 0.8f, 1.15f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            enterAnim2.setDuration(750);
            enterAnim2.setRepeatMode(Animation.REVERSE);
            enterAnim2.setFillAfter(true);
        }
        // Clearing the old listeners stops any restart they have posted and the pulse on the
        // previous view before the new view takes over.
        if (loopListener1 != null) {
            loopListener1.clear();
        }
        if (loopListener2 != null) {
            loopListener2.clear();
        }
        // the two scale animations hand over to each other at their end, producing a pulse
        loopListener1 = new LoopListener(iv, enterAnim);
        loopListener2 = new LoopListener(iv, enterAnim2);
        // Chain: enterAnim ends, and 100 ms later loopListener2 starts enterAnim2; that ends, and
        // loopListener1 starts enterAnim, so one cycle is about 750 + 100 + 750 + 100 = 1700 ms.
        // Repeat count stays at its default of zero, so the shrink comes from enterAnim2 and not
        // from the reverse repeat mode.
        enterAnim2.setAnimationListener(loopListener1);
        enterAnim.setAnimationListener(loopListener2);
        // clear() above may have cancelled enterAnim, so it is reset to run again from 0.8.
        enterAnim.reset();
        iv.startAnimation(enterAnim);
        currentIv = iv;
    }

    /**
     * Marks the fourth step finished, then hides its pulsing background and cancels the animation
     * on it; currentPage is left unchanged.
     */
    public void done() {
        ivTransferFinish.setVisibility(View.VISIBLE);
        ivTransferBg.setVisibility(View.INVISIBLE);
        Animation animation = ivTransferBg.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Puts back the child that onDetachedFromWindow removed. The parent check avoids adding a
        // view that already has a parent, which addView rejects with IllegalStateException.
        if (stepRoot != null && stepRoot.getParent() == null) {
            addView(stepRoot);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.d("StepView", "onDetachedFromWindow");
        // Clearing first stops any posted restart from starting an animation again after the
        // cancels below.
        if (loopListener1 != null) {
            loopListener1.clear();
        }
        if (loopListener2 != null) {
            loopListener2.clear();
        }
        if (currentIv != null) {
            Animation animation = currentIv.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            currentIv.clearAnimation();
        }
        // The shared animations are dropped only when the view is not shown; nulling them makes
        // the next animation call build new ones.
        if (enterAnim != null && !isShown()) {
            enterAnim.cancel();
            enterAnim.setAnimationListener(null);
            enterAnim = null;
        }
        if (enterAnim2 != null && !isShown()) {
            enterAnim2.cancel();
            enterAnim2.setAnimationListener(null);
            enterAnim2 = null;
        }
        // The fields found in initView still point at the removed views, and they work again once
        // onAttachedToWindow adds stepRoot back.
        removeAllViews();
    }

    /**
     * Static, so it holds no reference to the step view; it keeps the target view and the
     * animation to start when the one it listens to ends.
     */
    public static class LoopListener implements Animation.AnimationListener {
        private boolean isCancel;
        ImageView iv;
        Animation enterAnim;

        LoopListener(ImageView iv, Animation enterAnim) {
            this.iv = iv;
            this.enterAnim = enterAnim;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            // Ends caused by a cancel also arrive here, so the posted task relies on the isCancel
            // flag that clear sets.
            if (iv != null) {
                iv.postDelayed(() -> {
                    if (!isCancel) {
                        // clear can null these during the 100 ms delay, so they are checked again
                        // inside the task.
                        if (iv != null && enterAnim != null) {
                            iv.startAnimation(enterAnim);
                        }
                    }
                }, 100);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // A repeat event stops further restarts, just as clear does.
            isCancel = true;
        }

        /**
         * Leaves the listener unusable: the flag stays set and both references are dropped, so
         * animation builds new listeners each time.
         */
        public void clear() {
            isCancel = true;
            if (iv != null) {
                iv.clearAnimation();
            }
            iv = null;
            if (enterAnim != null) {
                enterAnim.cancel();
            }
            enterAnim = null;
        }
    }
}

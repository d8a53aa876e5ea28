/*
 * Shows an image view that runs one view Animation and can replay it after each end. The
 * startLoopAnimator overloads keep the first non-null animation they get, attach a listener and
 * start it. The inner LoopListener posts a restart, delayed by startAfterEnd milliseconds, after
 * every end until a repeat event sets its cancel flag. stopAnimtor cancels the animation but keeps
 * the reference, so later start calls stay ignored until onDetachedFromWindow, while the view is
 * not shown, drops it.
 */
package com.ws.wutsandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;

import androidx.appcompat.widget.AppCompatImageView;

public class AnimationImageView extends AppCompatImageView {
    private Animation animator;
    /**
     * Delay in milliseconds before LoopListener restarts an ended animation; zero means it
     * restarts on the next posted frame.
     */
    private int startAfterEnd;

    public AnimationImageView(Context context) {
        super(context);
    }


    public AnimationImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A null listener leaves the animation's current listener in place, so nothing here schedules
     * a restart.
     */
    public void startAnimator(final Animation animator) {
        startLoopAnimator(animator, null);
    }

    public void startLoopAnimator(Animation animator) {
        startLoopAnimator(animator, new LoopListener());
    }

    public Animation getAnimator() {
        return animator;
    }

    public void setStartAfterEnd(int startAfterEnd) {
        this.startAfterEnd = startAfterEnd;
    }

    /**
     * dur serves as both the run time and the pause, e.g. 500 gives a 500 ms run, a 500 ms gap,
     * then a run again.
     */
    public void startLoopAnimator(Animation animator, int dur) {
        startAfterEnd = dur;
        animator.setDuration(dur);
        startLoopAnimator(animator, new LoopListener());
    }

    public void startLoopAnimator(final Animation animator, LoopListener animationListener) {
        // Only the first animation is kept; later calls and null arguments change nothing.
        if (this.animator == null && animator != null) {
            this.animator = animator;
            if (animationListener != null) {
                animator.setAnimationListener(animationListener);
            }
            setAnimation(animator);
            animator.start();
        }
    }

    public void stopAnimtor() {
        if (animator != null) {
            animator.cancel();
            animator.setAnimationListener(null);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && !isShown()) {
            animator.cancel();
            animator = null;
        }
    }

    class LoopListener implements Animation.AnimationListener{
        private String TAG="LoopListener";
        private boolean isCancel;
        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(final Animation animation) {
            Log.d(TAG, "onAnimationEnd: ");
            if (!isCancel) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because a repeat event can set the flag during the delay.
                        if (!isCancel) {
                            animation.start();
                        }
                    }
                }, startAfterEnd);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
            // The loop ends at the first repeat, which happens only if the animation has a repeat
            // count above zero.
            isCancel = true;
        }
    }

}

/*
 * Default behaviour for one step of a step indicator. An implementer supplies only the title,
 * status dot, finish tick, pulsing image and the lines on either side, and these methods switch
 * the step between its waiting, in-progress and done looks. To move through steps, a caller passes
 * the ImageView returned by modifyDoing or animation into the next step's call, which stops the
 * previous pulse before starting a new one. Every getter may return null, and each change is
 * skipped for a missing view.
 */
package com.cydalin.googlecloud.widget

import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import com.cydalin.googlecloud.R

/**
 * 步骤对象
 */
interface StepsProgress {

    /**
     * 设置步骤内容
     */
    fun setText(charSequence: CharSequence) {
        getTvTitle()?.text = charSequence
    }

    /**
     * 推进动画
     * 返回当前步骤的 ImageView 这样下一步就能清除动画了
     */
    fun animation(currentImageView: ImageView?): ImageView? {
        // A step without an animated image leaves the previous step's pulse running and hands that
        // same view back.
        getIvAnimate() ?: return currentImageView
        //清除
        currentImageView?.animation?.reset()
        currentImageView?.animation = null
        //设置动画
        val scaleAnimation = ScaleAnimation(
            0.8F,
            1.15F,
            0.8F,
            1.15F,
            Animation.RELATIVE_TO_SELF,
            0.5F,
            Animation.RELATIVE_TO_SELF,
            0.5F
        )
        scaleAnimation.duration = 750
        scaleAnimation.repeatMode = Animation.REVERSE
        scaleAnimation.repeatCount = Animation.INFINITE

        getIvAnimate()?.animation = scaleAnimation
        getIvAnimate()?.startAnimation(getIvAnimate()?.animation)
        return getIvAnimate()
    }

    /**
     * 修改为等待状态
     * 还有等待线的颜色
     */
    fun modifyWait(@ColorInt waitTxtColor: Int, @ColorInt waitLineColor: Int) {
        getTvTitle()?.setTextColor(waitTxtColor)
        getLineLeft()?.setBackgroundColor(waitLineColor)
        getLineRight()?.setBackgroundColor(waitLineColor)


        getIvStatus()?.setImageResource(R.drawable.wutsapper_shape_e8e8e8_gray)
        getIvFinish()?.visibility = View.INVISIBLE
        getIvAnimate()?.visibility = View.INVISIBLE
    }

    /**
     * 修改文本样式 和线样式
     *
     * @param waitLineColor waitColor 后一个等待线的颜色
     */
    fun modifyDoing(
        currentImageView: ImageView?,
        @ColorInt doneTxtColor: Int,
        @ColorInt doneLineColor: Int,
        @ColorInt waitLineColor: Int
    ): ImageView? {
        getTvTitle()?.setTextColor(doneTxtColor)
        getLineLeft()?.setBackgroundColor(doneLineColor)
        // The right line takes the waiting colour because the step after this one has not started.
        getLineRight()?.setBackgroundColor(waitLineColor)

        getIvStatus()?.setImageResource(R.drawable.wutsapper_shape_step_point)
        getIvFinish()?.visibility = View.INVISIBLE
        getIvAnimate()?.visibility = View.VISIBLE

        return animation(currentImageView)
    }

    /**
     * 修改为完成步骤
     */
    fun modifyDone(@ColorInt doneTxtColor: Int, @ColorInt doneLineColor: Int) {
        //文本颜色
        getTvTitle()?.setTextColor(doneTxtColor)
        //设置 左侧背景色
        getLineLeft()?.setBackgroundColor(doneLineColor)
        getLineRight()?.setBackgroundColor(doneLineColor)

        getIvStatus()?.setImageResource(R.mipmap.icon_desktop_prepare_finish)
        getIvFinish()?.visibility = View.VISIBLE
        getIvAnimate()?.visibility = View.INVISIBLE
    }

    /**
     * Shows the tick and hides the pulse but leaves the colours, lines and status dot unchanged,
     * unlike modifyDone.
     */
    fun finishAndHideAnimate() {
        getIvFinish()?.visibility = View.VISIBLE
        getIvAnimate()?.visibility = View.INVISIBLE
    }

    /**
     * 动画 view
     */
    fun getIvAnimate(): ImageView?

    /**
     * 显示内容
     */
    fun getTvTitle(): TextView?

    /**
     * 动画完成的大勾
     */
    fun getIvFinish(): ImageView?

    /**
     * 显示小点
     */
    fun getIvStatus(): ImageView?

    /**
     * 左侧的线
     */
    fun getLineLeft(): View?

    /**
     * 右侧的线
     */
    fun getLineRight(): View?

}

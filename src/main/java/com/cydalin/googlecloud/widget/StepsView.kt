/*
 * Draws a four-step progress indicator from the view_steps layout. Each step is a group of views:
 * an animation image, a status image, a finish image, a title, and connecting lines. init() looks
 * up every view once and stores it in a field. Four StepsProgress objects then expose each step's
 * views through getters, so the same calls can restyle any step. A caller picks the current step
 * with one of the progressAt methods, which marks earlier steps done, the chosen step doing and
 * later steps waiting, and returns the ImageView given back for the current step.
 */
package com.cydalin.googlecloud.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.cydalin.googlecloud.R

/**
 * Every view field starts null and is set only by init(). Because each constructor calls init(),
 * the views are bound once construction finishes.
 */
class StepsView : LinearLayout {
    private var viewStepTitle: LinearLayout? = null
    //step 1
    private var ivAnimateSteps1: ImageView? = null
    /**
     * Each step keeps three images, a title and its connector lines; the progress objects below
     * reach them only through these fields.
     */
    private var ivStatusSteps1: ImageView? = null
    private var ivFinishSteps1: ImageView? = null
    private var lineRightSteps1: View? = null
    private var tvTitleSteps1: TextView? = null
    //step 2
    private var lineLeftSteps2: View? = null
    private var ivAnimateSteps2: ImageView? = null
    private var ivStatusSteps2: ImageView? = null
    private var ivFinishSteps2: ImageView? = null
    private var lineRightSteps2: View? = null
    private var tvTitleSteps2: TextView? = null
    //step 3
    private var lineLeftSteps3: View? = null
    private var ivAnimateSteps3: ImageView? = null
    private var ivStatusSteps3: ImageView? = null
    private var ivFinishSteps3: ImageView? = null
    private var lineRightSteps3: View? = null
    private var tvTitleSteps3: TextView? = null
    //step 4
    private var lineLeftSteps4: View? = null
    private var ivAnimateSteps4: ImageView? = null
    private var ivStatusSteps4: ImageView? = null
    private var ivFinishSteps4: ImageView? = null
    private var tvTitleSteps4: TextView? = null

    /**
     * Step 1 has no connector on its left, so getLineLeft returns null. The getters read the
     * fields when called, not when this object is built, so they return the views found by init()
     * even though this initializer runs before init().
     */
    var progress1: StepsProgress? =
        object: StepsProgress{
            override fun getLineLeft(): View? {
                return null
            }

            override fun getLineRight(): View? {
                return lineRightSteps1
            }

            override fun getIvAnimate(): ImageView? {
                return ivAnimateSteps1
            }

            override fun getIvStatus(): ImageView? {
                return ivStatusSteps1
            }

            override fun getIvFinish(): ImageView? {
                return ivFinishSteps1
            }

            override fun getTvTitle(): TextView? {
                return tvTitleSteps1
            }

        }

    /**
     * Steps 2 and 3 are private, while progress1 and progress4 are public vars. A caller may
     * replace the first or last step, and setting one to null makes every ?. call below skip that
     * step.
     */
    private var progress2: StepsProgress? =
        object: StepsProgress{
            override fun getLineLeft(): View? {
                return lineLeftSteps2
            }

            override fun getLineRight(): View? {
                return lineRightSteps2
            }

            override fun getIvAnimate(): ImageView? {
                return ivAnimateSteps2
            }

            override fun getIvStatus(): ImageView? {
                return ivStatusSteps2
            }

            override fun getIvFinish(): ImageView? {
                return ivFinishSteps2
            }

            override fun getTvTitle(): TextView? {
                return tvTitleSteps2
            }

        }
    /**
     * Middle step: both connectors exist, so every getter returns a bound view.
     */
    private var progress3: StepsProgress? =
        object: StepsProgress{
            override fun getLineLeft(): View? {
                return lineLeftSteps3
            }

            override fun getLineRight(): View? {
                return lineRightSteps3
            }

            override fun getIvAnimate(): ImageView? {
                return ivAnimateSteps3
            }

            override fun getIvStatus(): ImageView? {
                return ivStatusSteps3
            }

            override fun getIvFinish(): ImageView? {
                return ivFinishSteps3
            }

            override fun getTvTitle(): TextView? {
                return tvTitleSteps3
            }

        }
    /**
     * The last step has no connector on its right, so getLineRight returns null.
     */
    var progress4: StepsProgress? =
        object: StepsProgress{
            override fun getLineLeft(): View? {
                return lineLeftSteps4
            }

            override fun getLineRight(): View? {
                return null
            }

            override fun getIvAnimate(): ImageView? {
                return ivAnimateSteps4
            }

            override fun getIvStatus(): ImageView? {
                return ivStatusSteps4
            }

            override fun getIvFinish(): ImageView? {
                return ivFinishSteps4
            }

            override fun getTvTitle(): TextView? {
                return tvTitleSteps4
            }

        }

    /**
     * The superclass constructor runs first, then init() inflates and binds the views. This holds
     * whether the view is created from code or inflated from XML through the two- and
     * three-argument constructors.
     */
    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        init()
    }

    private fun init() {
        // attachToRoot is true, so the inflated views become children of this LinearLayout, and
        // the findViewById calls below search them. An ID absent from the layout leaves its field
        // null.
        LayoutInflater.from(context).inflate(R.layout.view_steps, this, true);
        viewStepTitle = this.findViewById(R.id.viewStepTitle);

        ivAnimateSteps1 = this.findViewById(R.id.iv_animate_steps_1);
        ivStatusSteps1 = this.findViewById(R.id.iv_status_steps_1);
        ivFinishSteps1 = this.findViewById(R.id.iv_finish_steps_1);
        lineRightSteps1 = this.findViewById(R.id.line_right_steps_1);
        tvTitleSteps1 = this.findViewById(R.id.tv_title_steps_1);

        lineLeftSteps2 = this.findViewById(R.id.line_left_steps_2);
        ivAnimateSteps2 = this.findViewById(R.id.iv_animate_steps_2);
        ivStatusSteps2 = this.findViewById(R.id.iv_status_steps_2);
        ivFinishSteps2 = this.findViewById(R.id.iv_finish_steps_2);
        lineRightSteps2 = this.findViewById(R.id.line_right_steps_2);
        tvTitleSteps2 = this.findViewById(R.id.tv_title_steps_2);

        lineLeftSteps3 = this.findViewById(R.id.line_left_steps_3);
        ivAnimateSteps3 = this.findViewById(R.id.iv_animate_steps_3);
        ivStatusSteps3 = this.findViewById(R.id.iv_status_steps_3);
        ivFinishSteps3 = this.findViewById(R.id.iv_finish_steps_3);
        lineRightSteps3 = this.findViewById(R.id.line_right_steps_3);
        tvTitleSteps3 = this.findViewById(R.id.tv_title_steps_3);

        lineLeftSteps4 = this.findViewById(R.id.line_left_steps_4);
        ivAnimateSteps4 = this.findViewById(R.id.iv_animate_steps_4);
        ivStatusSteps4 = this.findViewById(R.id.iv_status_steps_4);
        ivFinishSteps4 = this.findViewById(R.id.iv_finish_steps_4);
        tvTitleSteps4 = this.findViewById(R.id.tv_title_steps_4);
    }

    /**
     * Only passes the value to LinearLayout; the step views are shown or hidden with this
     * container.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
    }

    /**
     * Step 1 becomes the current step and steps 2 to 4 wait, giving the states doing, wait, wait,
     * wait. The current step receives the done text colour plus both line colours. The ImageView
     * returned by modifyDoing is passed back to the caller, or null when progress1 is null.
     */
    fun progressAt1(currentImageView: ImageView?, doneTxtColor: Int, waitTxtColor: Int, doneLineColor: Int, waitLineColor: Int): ImageView? {
        val ivAnimate = progress1?.modifyDoing(currentImageView, doneTxtColor, doneLineColor, waitLineColor)
        progress2?.modifyWait(waitTxtColor, waitLineColor)
        progress3?.modifyWait(waitTxtColor, waitLineColor)
        progress4?.modifyWait(waitTxtColor, waitLineColor)
        return ivAnimate
    }

    /**
     * Steps are restyled in order 1 to 4, giving done, doing, wait, wait. The returned view comes
     * from step 2's modifyDoing.
     */
    fun progressAt2(currentImageView: ImageView?, doneTxtColor: Int, waitTxtColor: Int, doneLineColor: Int, waitLineColor: Int): ImageView? {
        progress1?.modifyDone(doneTxtColor, doneLineColor)
        val ivAnimate = progress2?.modifyDoing(currentImageView, doneTxtColor, doneLineColor, waitLineColor)
        progress3?.modifyWait(waitTxtColor, waitLineColor)
        progress4?.modifyWait(waitTxtColor, waitLineColor)
        return ivAnimate
    }

    /**
     * Gives done, done, doing, wait; only step 4 is still restyled with the waiting colours.
     */
    fun progressAt3(currentImageView: ImageView?, doneTxtColor: Int, waitTxtColor: Int, doneLineColor: Int, waitLineColor: Int): ImageView? {
        progress1?.modifyDone(doneTxtColor, doneLineColor)
        progress2?.modifyDone(doneTxtColor, doneLineColor)
        val ivAnimate = progress3?.modifyDoing(currentImageView, doneTxtColor, doneLineColor, waitLineColor)
        progress4?.modifyWait(waitTxtColor, waitLineColor)
        return ivAnimate
    }

    /**
     * There is no waitTxtColor parameter because no step after the fourth is left waiting.
     * waitLineColor still goes to modifyDoing, matching the other three methods. The result is
     * step 4's modifyDoing value, or null when progress4 is null.
     */
    fun progressAt4(currentImageView: ImageView?, doneTxtColor: Int, doneLineColor: Int, waitLineColor: Int): ImageView? {
        progress1?.modifyDone(doneTxtColor, doneLineColor)
        progress2?.modifyDone(doneTxtColor, doneLineColor)
        progress3?.modifyDone(doneTxtColor, doneLineColor)
        return progress4?.modifyDoing(currentImageView, doneTxtColor, doneLineColor, waitLineColor)
    }

    /**
     * The four arguments are string resource IDs, resolved with context.getString, which throws
     * Resources.NotFoundException for an ID that does not exist. A null progress field skips its
     * title, but its ID is still resolved first.
     */
    fun setTitle(step1: Int, step2: Int, step3: Int, step4: Int) {
        progress1?.setText(context.getString(step1))
        progress2?.setText(context.getString(step2))
        progress3?.setText(context.getString(step3))
        progress4?.setText(context.getString(step4))
    }
}

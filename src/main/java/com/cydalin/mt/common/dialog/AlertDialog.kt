/*
 * A dialog fragment whose chained setters store text, icons, colors, backgrounds and callbacks in
 * fields. A setter also updates the binding when the dialog is already visible; otherwise initView
 * and initData apply the stored values when the view is built. The OK, cancel and close buttons
 * each run a stored callback, dismiss the dialog and then record the click. An icon value of 0 or
 * below hides its image view, and null or empty text hides its view.
 */
package com.cydalin.mt.common.dialog

import android.view.View
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.mt.common.R
import com.cydalin.mt.common.databinding.DialogAlertBinding

class AlertDialog: BaseDialogFragment<DialogAlertBinding>() {

    private var title: String? = null
    private var info: CharSequence? = null
    private var sure: String? = null
    private var cancel: String? = null
    /**
     * Starts with a default drawable, so initData sets the OK button background even when
     * setSureBackground is never called.
     */
    private var okButtonBackground: Int? = R.drawable.shape_button
    /**
     * Stays null unless setCancelBackground is called, which leaves the cancel button with its
     * layout background.
     */
    private var cancelButtonBackground: Int? = null
    private var titleColor: Int? = null

    /**
     * Icon fields treat 0 as no image, and only values above 0 are passed to setImageResource.
     */
    private var topIcon: Int = 0
    private var bottomIcon: Int = 0
    private var centerIcon: Int = 0
    private var icon: Int = 0
    /**
     * Applied only as a switch to VISIBLE in initView, so false keeps whatever visibility the
     * layout gives the close button.
     */
    private var closeVisibility = false

    /**
     * Both callbacks are optional, and the close button reuses onCancelClick rather than having
     * its own.
     */
    private var onSureClick: (()->Unit)? = null
    private var onCancelClick: (()->Unit)? = null

    override fun initView() {
        if (icon > 0) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(icon)
        } else {
            binding.icon.visibility = View.GONE
        }
        // The callback runs before dismiss, so it executes while the fragment is still attached.
        binding.btnDialogOk.setOnClickListener {
            onSureClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        binding.btnDialogCancel.setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        // Closing counts as cancelling, so a cancel callback also fires when the user taps the
        // close button.
        binding.btnClose.setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        if (topIcon > 0) {
            binding.topImage.visibility = View.VISIBLE
            binding.topImage.setImageResource(topIcon)
        } else {
            binding.topImage.visibility = View.GONE
        }

        if (centerIcon > 0) {
            binding.centerImage.visibility = View.VISIBLE
            binding.centerImage.setImageResource(centerIcon)
        } else {
            binding.centerImage.visibility = View.GONE
        }

        if (bottomIcon > 0) {
            binding.bottomImage.visibility = View.VISIBLE
            binding.bottomImage.setImageResource(bottomIcon)
        } else {
            binding.bottomImage.visibility = View.GONE
        }

        // Only the true case is handled here, so a dialog with the close button hidden by the
        // layout keeps it hidden.
        if (closeVisibility) {
            binding.btnClose.visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // The whole title group is hidden for a null or empty title, while the text itself goes
        // into the inner title view.
        binding.titleGroup.setVisibilityAndText(title) {
            binding.title.text = it
        }
        binding.info.setVisibilityAndText(info) {
            binding.info.text = it
        }
        binding.btnDialogCancel.setVisibilityAndText(cancel) {
            binding.btnDialogCancel.text = it
        }
        binding.btnDialogOk.setVisibilityAndText(sure) {
            binding.btnDialogOk.text = it
        }
        if (centerIcon > 0) {
            binding.centerImage.visibility = View.VISIBLE
            binding.centerImage.setImageResource(centerIcon)
        } else {
            binding.centerImage.visibility = View.GONE
        }
        if (bottomIcon > 0) {
            binding.bottomImage.visibility = View.VISIBLE
            binding.bottomImage.setImageResource(bottomIcon)
        } else {
            binding.bottomImage.visibility = View.GONE
        }
        // Null color leaves the layout's title color unchanged.
        titleColor?.let {
            binding.title.setTextColor(it)
        }
        okButtonBackground?.let {
            binding.btnDialogOk.setBackgroundResource(it)
        }
        cancelButtonBackground?.let {
            binding.btnDialogCancel.setBackgroundResource(it)
        }
    }

    /**
     * Hides the receiver and skips the setter for null or empty text; otherwise it shows the view
     * and passes the text to setText. For example, setCancel("") hides the cancel button.
     */
    private fun View.setVisibilityAndText(text: CharSequence?, setText: (CharSequence)->Unit) {
        if (text.isNullOrEmpty()) {
            this.visibility = View.GONE
        } else {
            this.visibility = View.VISIBLE
            setText(text)
        }
    }

    /**
     * Each setter stores the value first so that a later initView or initData picks it up. When
     * the dialog is not visible, it returns before touching the binding. For example,
     * setTopIcon(0) on a shown dialog hides the top image at once.
     */
    fun setTopIcon(icon: Int): AlertDialog {
        topIcon = icon
        if (!isVisible) {
            return this
        }
        if (icon > 0) {
            binding.topImage.visibility = View.VISIBLE
            binding.topImage.setImageResource(icon)
        } else {
            binding.topImage.visibility = View.GONE
        }

        return this
    }

    fun setIcon(icon: Int): AlertDialog {
        this.icon = icon
        if (!isVisible) {
            return this
        }
        if (icon > 0) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(icon)
        } else {
            binding.icon.visibility = View.GONE
        }
        return this
    }

    fun setCenterIcon(icon: Int): AlertDialog {
        centerIcon = icon
        if (!isVisible) {
            return this
        }
        if (icon > 0) {
            binding.centerImage.visibility = View.VISIBLE
            binding.centerImage.setImageResource(icon)
        } else {
            binding.centerImage.visibility = View.GONE
        }
        return this
    }

    fun setBottomIcon(icon: Int): AlertDialog {
        bottomIcon = icon
        if (!isVisible) {
            return this
        }
        if (icon > 0) {
            binding.bottomImage.visibility = View.VISIBLE
            binding.bottomImage.setImageResource(icon)
        } else {
            binding.bottomImage.visibility = View.GONE
        }
        return this
    }

    /**
     * The title is kept as a String, while setContent accepts any CharSequence, so styled text can
     * be used for the body.
     */
    fun setTitle(title: String): AlertDialog {
        this.title = title
        if (!isVisible) {
            return this
        }
        binding.titleGroup.setVisibilityAndText(title) {
            binding.title.text = it
        }
        return this
    }

    fun setContent(info: CharSequence): AlertDialog {
        this.info = info
        if (!isVisible) {
            return this
        }
        binding.info.setVisibilityAndText(info) {
            binding.info.text = it
        }
        return this
    }

    /**
     * The color is passed straight to setTextColor, so it must be a color value and not a resource
     * ID.
     */
    fun setTitleColor(color: Int): AlertDialog {
        this.titleColor = color
        if (!isVisible) {
            return this
        }
        binding.title.setTextColor(color)
        return this
    }

    fun setSureBackground(i: Int): AlertDialog {
        this.okButtonBackground = i
        if (!isVisible) {
            return this
        }
        binding.btnDialogOk.setBackgroundResource(i)
        return this
    }

    fun setCancelBackground(i: Int): AlertDialog {
        this.cancelButtonBackground = i
        if (!isVisible) {
            return this
        }
        binding.btnDialogCancel.setBackgroundResource(i)
        return this
    }

    fun setSure(sure: String): AlertDialog {
        this.sure = sure
        if (!isVisible) {
            return this
        }
        binding.btnDialogOk.setVisibilityAndText(sure) {
            binding.btnDialogOk.text = it
        }
        return this
    }

    fun setCancel(cancel: String): AlertDialog {
        this.cancel = cancel
        if (!isVisible) {
            return this
        }
        binding.btnDialogCancel.setVisibilityAndText(cancel) {
            binding.btnDialogCancel.text = it
        }
        return this
    }

    fun setCloseVisibility(visibility: Boolean): AlertDialog {
        closeVisibility = visibility
        if (!isVisible) {
            return this
        }
        // Unlike initView, this setter also sets GONE, so it can hide a close button that is
        // currently shown.
        binding.btnClose.visibility = if (visibility) {
            View.VISIBLE
        } else {
            View.GONE
        }
        return this
    }

    /**
     * Both callbacks are replaced together. Calling setOnClickListener(onSure = f) therefore also
     * clears any earlier cancel callback, because onCancel defaults to null.
     */
    fun setOnClickListener(onCancel: (() -> Unit)? = null, onSure: (() -> Unit)? = null): AlertDialog {
        this.onSureClick = onSure
        this.onCancelClick = onCancel
        return this
    }

    /**
     * Replaces only the OK callback and leaves the cancel callback unchanged; calling it without
     * an argument clears the OK action.
     */
    fun setOnSureClickListener(onSure: (() -> Unit)? = null): AlertDialog {
        this.onSureClick = onSure
        return this
    }

    /**
     * Replaces only the cancel callback, which both the cancel and close buttons run.
     */
    fun setOnCancelClickListener(onCancel: (() -> Unit)? = null): AlertDialog {
        this.onCancelClick = onCancel
        return this
    }
}

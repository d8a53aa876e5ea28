/*
 * Shows a configurable alert dialog built on a view-binding dialog fragment. Callers chain the set
 * methods, which only store values in fields; initView and initData later copy those fields into
 * the binding, so values set after the views are built are not shown. initView wires the sure,
 * cancel and close buttons and the images, while initData fills the title, content and button text
 * and applies colors and backgrounds. Click callbacks run before dismissal is requested, and
 * onDismiss runs the dismiss listener for every way the dialog closes.
 */
package com.cydalin.dialog

import android.content.DialogInterface
import android.view.View
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.isVisible
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.res.databinding.DialogAlertBinding

class AlertDialog : BaseDialogFragment<DialogAlertBinding>() {

    /**
     * Icon fields hold drawable resource ids; 0, the default, means no image, and any id above 0
     * makes the matching view visible.
     */
    private var topIcon = 0
    private var icon = 0
    private var centerIcon = 0
    private var bottomIcon = 0
    private var title: String? = null
    private var sure: String? = null
    private var cancel: String? = null
    private var info: CharSequence? = null
    private var onSureClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * A color value, not a resource id; null keeps the layout's own title color.
     */
    private var titleColor: Int? = null
    /**
     * Drawable resource ids; null keeps the layout's own button backgrounds.
     */
    private var okButtonBackground: Int? = null
    private var cancelButtonBackground: Int? = null
    private var closeVisibility: Boolean = false

    override fun initView() {
        if (icon > 0) {
            binding.icon.isVisible = true
            binding.icon.setImageResource(icon)
        } else {
            binding.icon.isVisible = false
        }
        // Each button runs its callback before asking the dialog to dismiss, then records the
        // click for tracking.
        binding.btnDialogOk.setOnClickListener { view ->
            onSureClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(view)
        }
        binding.btnDialogCancel.setOnClickListener { view ->
            onCancelClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(view)
        }

        // The close button reuses the cancel callback, so a caller cannot tell a close from a
        // cancel.
        binding.btnClose.setOnClickListener { view ->
            onCancelClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(view)
        }
        if (topIcon > 0) {
            binding.topImage.isVisible = true
            binding.topImage.setImageResource(topIcon)
        } else {
            binding.topImage.isVisible = false
        }
        if (centerIcon > 0) {
            binding.centerImage.isVisible = true
            binding.centerImage.setImageResource(centerIcon)
        } else {
            binding.centerImage.isVisible = false
        }
        if (bottomIcon > 0) {
            binding.bottomImage.isVisible = true
            binding.bottomImage.setImageResource(bottomIcon)
        } else {
            binding.bottomImage.isVisible = false
        }

        // Only a true value shows the close button; false leaves it as the layout sets it.
        if (closeVisibility) {
            binding.btnClose.isVisible = true
        }
    }

    override fun initData() {

        // The text goes to the title view but visibility is set on titleGroup, so an empty title
        // hides the whole group.
        binding.titleGroup.setVisibilityAndText(title) { binding.title.text = it }
        binding.info.setVisibilityAndText(info) { binding.info.text = it }
        binding.btnDialogCancel.setVisibilityAndText(cancel) { binding.btnDialogCancel.text = it }
        binding.btnDialogOk.setVisibilityAndText(sure) { binding.btnDialogOk.text = it }

        if (centerIcon > 0) {
            binding.centerImage.isVisible = true
            binding.centerImage.setImageResource(centerIcon)
        } else {
            binding.centerImage.isVisible = false
        }
        if (bottomIcon > 0) {
            binding.bottomImage.isVisible = true
            binding.bottomImage.setImageResource(bottomIcon)
        } else {
            binding.bottomImage.isVisible = false
        }

        // Apply styles after binding is available
        titleColor?.let { binding.title.setTextColor(it) }
        okButtonBackground?.let { binding.btnDialogOk.setBackgroundResource(it) }
        cancelButtonBackground?.let { binding.btnDialogCancel.setBackgroundResource(it) }

    }

    /**
     * Null or empty text hides the view and skips setText; for example, with no setCancel call the
     * cancel button is hidden, so a dialog given only setSure shows a single button.
     */
    private fun View.setVisibilityAndText(
        text: CharSequence?,
        setText: (CharSequence) -> Unit
    ) {
        if (text.isNullOrEmpty()) {
            isVisible = false
        } else {
            isVisible = true
            setText(text)
        }
    }

    fun setTopIcon(icon: Int) = apply {
        topIcon = icon
    }

    fun setIcon(icon: Int) = apply {
        this.icon = icon
    }

    fun setCenterIcon(icon: Int) = apply {
        centerIcon = icon
    }

    fun setBottomIcon(icon: Int) = apply {
        bottomIcon = icon
    }

    fun setTitle(title: String) = apply {
        this.title = title
    }

    fun setContent(info: CharSequence) = apply {
        this.info = info
    }

    fun setTitleColor(@ColorInt color: Int) = apply {
        titleColor = color
    }

    fun setSureBackground(@DrawableRes drawable: Int) = apply {
        okButtonBackground = drawable
    }

    fun setCancelBackground(@DrawableRes drawable: Int) = apply {
        cancelButtonBackground = drawable
    }

    fun setSure(sure: String) = apply {
        this.sure = sure
    }

    fun setCancel(cancel: String) = apply {
        this.cancel = cancel
    }

    fun setCloseVisibility(visibility: Boolean) = apply {
        closeVisibility = visibility
    }

    /**
     * Both parameters default to null, so a call passing only onSure also clears any earlier
     * cancel callback.
     */
    fun setOnClickListener(
        onCancel: (() -> Unit)? = null,
        onSure: (() -> Unit)? = null
    ) = apply {
        onSureClick = onSure
        onCancelClick = onCancel
    }

    /**
     * Calling with no argument clears the sure callback.
     */
    fun setOnSureClickListener(onSure: (() -> Unit)? = null) = apply {
        onSureClick = onSure
    }

    fun setOnCancelClickListener(onCancel: (() -> Unit)? = null) = apply {
        onCancelClick = onCancel
    }

    fun setOnDismissListener(listener: () -> Unit) = apply {
        onDismissListener = listener
    }

    /**
     * Runs after the base dismissal handling, for any dismissal, including one that follows a
     * button's own callback.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }
}

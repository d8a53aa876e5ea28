/*
 * Shows a re-backup confirmation dialog with an optional icon, an info message and two buttons.
 * Chained setters store values in fields, and initView and initData read those fields, so the
 * setters must run before the base class calls them. Each button runs its own callback and then
 * dismisses the dialog. Because onDismiss always fires the dismiss listener, a button press
 * triggers both its own callback and the dismiss callback, in that order.
 */
package com.cydalin.whatsapp.toios.backup

import android.content.DialogInterface
import android.view.View
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.whatsapp.toios.R
import com.cydalin.res.databinding.DialogAlertBinding

class A2IReBackupDialog : BaseDialogFragment<DialogAlertBinding>() {

    /**
     * A null or empty value hides the message view in initData rather than showing blank text.
     */
    private var info: String? = null
    private var sure: String? = null
    private var cancel: String? = null
    /**
     * Zero or a negative value means no icon, and initView then hides the image view.
     */
    private var icon: Int = 0
    private var onSureClick: (() -> Unit)? = null
    private var onCancelClick: (() -> Unit)? = null
    private var onDialogDismiss: (() -> Unit)? = null

    override fun initView() {

        // Defaults fill only labels that were never set. A label set to an empty string stays
        // empty, and setVisibilityAndText then hides that button.
        if (cancel == null) cancel = getString(R.string.rebackup)
        if (sure == null) sure = getString(R.string.ok)

        if (icon > 0) {
            binding.icon.visibility = View.VISIBLE
            binding.icon.setImageResource(icon)
        } else {
            binding.icon.visibility = View.GONE
        }

        /**
         * 确定按钮点击事件监听器
         */
        binding.btnDialogOk.setOnClickListener {
            // The click callback runs before dismiss, so it always fires ahead of the dismiss
            // listener invoked from onDismiss.
            onSureClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }
        /**
         * 取消按钮点击事件监听器
         */
        binding.btnDialogCancel.setOnClickListener {
            onCancelClick?.invoke()
            dismiss()
            ClickTracker.trackViewOnClick(it)
        }

    }

    override fun initData() {
        setVisibilityAndText(binding.info, info) { binding.info.text = it }
        setVisibilityAndText(binding.btnDialogCancel, cancel) { binding.btnDialogCancel.text = it }
        setVisibilityAndText(binding.btnDialogOk, sure) { binding.btnDialogOk.text = it }
    }

    /**
     * 设置 View 的可见性和文本内容
     */
    private fun setVisibilityAndText(view: View, text: String?, setText: (String) -> Unit) {
        // isNullOrEmpty lets Kotlin smart-cast text to a non-null String in the else branch, so
        // setText receives a value that is never null.
        if (text.isNullOrEmpty()) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            setText(text)
        }
    }

    /**
     * 设置图标资源 ID
     *
     * @param icon 图标资源 ID
     * @return A2IReBackupDialog 实例
     */
    fun setIcon(icon: Int): A2IReBackupDialog {
        this.icon = icon
        return this
    }

    /**
     * 设置信息内容
     *
     * @param info 信息内容
     * @return A2IReBackupDialog 实例
     */
    fun setContent(info: String): A2IReBackupDialog {
        this.info = info
        return this
    }

    /**
     * 设置确定按钮文本
     *
     * @param sure 确定按钮文本
     * @return A2IReBackupDialog 实例
     */
    fun setSure(sure: String): A2IReBackupDialog {

        this.sure = sure
        return this
    }

    /**
     * 设置取消按钮文本
     *
     * @param cancel 取消按钮文本
     * @return A2IReBackupDialog 实例
     */
    fun setCancel(cancel: String): A2IReBackupDialog {

        this.cancel = cancel
        return this
    }

    /**
     * 设置按钮点击监听器
     *
     * @param onCancel 取消按钮点击回调
     * @param onSure 确定按钮点击回调
     */
    fun setOnClickListener(
        onCancel: (() -> Unit)? = null,
        onSure: (() -> Unit)? = null,
    ): A2IReBackupDialog {
        // Both callbacks are replaced on every call, so a parameter left out clears any earlier
        // callback to null.
        this.onSureClick = onSure
        this.onCancelClick = onCancel
        return this
    }

    /**
     * 设置对话框关闭监听器
     *
     * @param listener 监听器函数
     * @return A2IReBackupDialog 实例
     */
    fun setOnDialogDismissListener(listener: (() -> Unit)?): A2IReBackupDialog {
        onDialogDismiss = listener
        return this
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after super for any dismissal, not only button presses, so callers get one hook for
        // every way the dialog closes.
        onDialogDismiss?.invoke()
    }

}

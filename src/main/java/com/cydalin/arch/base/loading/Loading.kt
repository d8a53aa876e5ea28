/*
 * Shows a centered progress dialog that does not close on an outside touch. It counts overlapping
 * requests by tag so several callers can share one dialog. showLoading records a tag and shows the
 * dialog if needed. hideLoading removes one tag and dismisses only when none remain, while
 * stopLoading drops all tags at once. The icon, card background and corner radius can be restyled
 * at any time through the binding.
 */
package com.cydalin.arch.base.loading

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.cydalin.arch.R
import com.cydalin.arch.base.ILoading
import com.cydalin.arch.databinding.ArchLoadingBinding
import com.cydalin.arch.ext.gone
import com.cydalin.arch.ext.visible

class Loading @JvmOverloads constructor(context: Context, themeResId: Int = 0) :
    Dialog(context, themeResId), ILoading {

    private val binding = ArchLoadingBinding.inflate(LayoutInflater.from(context))
    /**
     * Keys are request tags, with null mapped to "share"; only key presence matters. Example:
     * showing with "a" and then with null gives {a, share}; hiding "a" keeps the dialog up, and
     * hiding null then dismisses it.
     */
    private var loadingTagMap = mutableMapOf<String, Boolean>()

    init {
        setContentView(binding.root)
        setLoadingIcon(R.drawable.arch_gif_loading)
        setCanceledOnTouchOutside(false)
        setAttributes(false, false, Gravity.CENTER)
    }

    /**
     * The image is enqueued on Coil's shared loader and put into the icon view once it loads; the
     * call returns at once.
     */
    fun setLoadingIcon(iconRes: Int) {
        binding.icon.also { icon ->
            SingletonImageLoader.get(icon.context).enqueue(
                ImageRequest.Builder(icon.context).data(iconRes).target(icon).build()
            )
        }
    }

    fun setLoadingIcon(iconUrl: String) {
        binding.icon.also { icon ->
            SingletonImageLoader.get(icon.context).enqueue(
                ImageRequest.Builder(icon.context).data(iconUrl).target(icon).build()
            )
        }
    }

    fun setLoadingBackground(@DrawableRes backgroundRes: Int) {
        binding.cardView.setBackgroundResource(backgroundRes)
    }

    fun setLoadingBackgroundColor(@ColorInt color: Int) {
        binding.cardView.setCardBackgroundColor(color)
    }

    fun setLoadingCornerRadius(radius: Float) {
        binding.cardView.radius = radius
    }

    /**
     * Resets color, elevation, radius and background so only the icon and text remain visible.
     */
    fun clearLoadingBackground() {
        binding.cardView.apply {
            setCardBackgroundColor(Color.TRANSPARENT)
            cardElevation = 0f
            radius = 0f
            background = null
        }
    }

    override fun createLoading(): ILoading {
        return this
    }

    override fun showLoading(content: String?, progress: Int?, tag: String?) {
        try {
            // A null content leaves the previous text and visibility in place, whereas a null
            // progress hides the progress view.
            content?.let {
                binding.content.apply {
                    text = it
                    visible()
                }
            }
            progress?.also { process ->
                binding.process.apply {
                    visible()
                    text = process.toString()
                }
            } ?: binding.process.gone()
            // The tag is recorded even when the dialog is already showing, so each show needs its
            // own matching hide.
            loadingTagMap[tag ?: "share"] = true
            if (isShowing) {
                return
            }
            show()
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun hideLoading(tag: String?) {
        loadingTagMap.remove(tag ?: "share")
        if (isShowing && loadingTagMap.isEmpty()) {
            dismiss()
        }
    }

    override fun stopLoading() {
        loadingTagMap.clear()
        if (isShowing) {
            dismiss()
        }
    }

    override fun isShowLoading(): Boolean {
        return isShowing
    }

    /**
     * 设置布局View的最终尺寸和弹窗位置
     */
    private fun setAttributes(isWidthMatch: Boolean, isHeightMatch: Boolean, gravity: Int) {
        window!!.also { window ->
            window.attributes = window.attributes.apply {
                //自定义尺寸
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                //弹窗位置
                this.gravity = gravity
            }
        }
    }
}

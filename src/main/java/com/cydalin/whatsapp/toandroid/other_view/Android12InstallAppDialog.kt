/*
 * Shows a dialog of numbered install steps, each made of a text and an image from a view-binding
 * layout that is inflated once, when the dialog is built. onCreate attaches the layout and calls
 * initView. initView sets the title, applies the one-step no-APK layout and wires the OK button.
 * appHasWhatsAppApk switches to the three-step layout. If it is called before the dialog is first
 * shown, onCreate's call to appHasNoApk overwrites it.
 */
package com.cydalin.whatsapp.toandroid.other_view

import android.app.Dialog
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import androidx.core.text.HtmlCompat
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.dm.otherview.OnOneResultListener
import com.cydalin.res.databinding.WutsToAndDialogAndroid12InstallBinding
import com.cydalin.toandroid.R
import mt.cydalin.baselibrary.utils.UIUtils

class Android12InstallAppDialog(context: Context) :
    Dialog(context, R.style.WutsapperTranslucent_Dialog_DimEnabled) {

    /**
     * Inflated at construction, so both layout methods can reach the views before onCreate runs.
     */
    private val binding: WutsToAndDialogAndroid12InstallBinding =
        WutsToAndDialogAndroid12InstallBinding.inflate(this.layoutInflater)

    /**
     * This stays null until setListener is called; a click with no listener still dismisses the
     * dialog.
     */
    private var oneResultListener: OnOneResultListener<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.tvAndroid12DialogTitle.text =
            UIUtils.getString(context, R.string.download_whatsapp_without_logging_in)
        // A transfer type of 1 selects the "wb" image variants; any other value uses the default
        // images.
        appHasNoApk(UIUtils.getTransType() == 1)
        binding.btnDialogOk.setOnClickListener { view ->
            oneResultListener?.onConfirm("")
            dismiss()
            ClickTracker.trackViewOnClick(view)
        }
    }

    fun appHasNoApk(isTransWB: Boolean) {
        val step1 = UIUtils.getString(context, R.string.auto_start_step_1)
        val googlePat = UIUtils.getString(context, R.string.no_google)
        // The spans cover only indices 0 up to step1.length, so a 7-character step label is green
        // and bold on characters 0 to 6, while the appended text stays plain.
        val textStep1 = SpannableString("$step1$googlePat")
        textStep1.setSpan(
            ForegroundColorSpan(
                UIUtils.getColor(R.color.wutsapper_toast_success)
            ), 0, step1.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        textStep1.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            step1.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        binding.tvTipsStep1.text = textStep1
        binding.ivTipsStep1.setImageResource(
            if (isTransWB) R.mipmap.img_to_android_done_wb_step1
            else R.mipmap.img_to_android_done_step2
        )

        binding.tvTipsStep2.text = HtmlCompat.fromHtml(
            UIUtils.getString(context, R.string.android12_guide_google_play_step2),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )
        binding.tvTipsStep3.text = HtmlCompat.fromHtml(
            UIUtils.getString(context, R.string.step_3_click_done_and_don_t_log_into_whatsapp),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )

        // appHasWhatsAppApk makes these views visible again, so the two layouts can be toggled
        // repeatedly.
        binding.ivTipsStep2.visibility = View.GONE
        binding.tvTipsStep3.visibility = View.GONE
        binding.ivTipsStep3.visibility = View.GONE
    }

    fun appHasWhatsAppApk(isTransWB: Boolean) {
        // ivTipsStep1 keeps the image set by appHasNoApk, since this method never changes it.
        binding.ivTipsStep2.visibility = View.VISIBLE
        binding.tvTipsStep3.visibility = View.VISIBLE
        binding.ivTipsStep3.visibility = View.VISIBLE

        binding.ivTipsStep2.setImageResource(
            if (isTransWB) R.mipmap.wuts_to_and_android12_install_step2_wb
            else R.mipmap.wuts_to_and_android12_install_step2
        )
        binding.ivTipsStep3.setImageResource(
            if (isTransWB) R.mipmap.wuts_to_and_android12_install_step3_wb
            else R.mipmap.wuts_to_and_android12_install_step3
        )

        // The HTML text replaces the coloured, bold spannable from appHasNoApk.
        binding.tvTipsStep1.text = HtmlCompat.fromHtml(
            UIUtils.getString(context, R.string.step_1_enable_wutsapper),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )
        binding.tvTipsStep2.text = HtmlCompat.fromHtml(
            UIUtils.getString(context, R.string.step_2_click_install),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )
        binding.tvTipsStep3.text = HtmlCompat.fromHtml(
            UIUtils.getString(context, R.string.step_3_click_done_and_don_t_log_into_whatsapp),
            HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
        )
    }

    /**
     * This replaces any earlier listener, so only the latest one receives onConfirm.
     */
    fun setListener(listener: OnOneResultListener<String>) {
        oneResultListener = listener
    }

}

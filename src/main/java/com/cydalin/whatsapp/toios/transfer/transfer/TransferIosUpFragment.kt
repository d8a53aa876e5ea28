/*
 * Shows a three-page, swipeable image guide with matching step text for the connected iOS device,
 * plus a retry button that moves the transfer flow to the OpenFindMyPhone page. initView wires the
 * button, then reads the device version on an IO coroutine and switches to the main thread to
 * install the adapter and a page-change callback. changeLayoutParam runs once for page 0 and again
 * on every page change. The stored iPhoneVersion picks both the image set in MyAdapter and the
 * step text in changeLayoutParam, with versions above 12 taking the newer set.
 */
package com.cydalin.whatsapp.toios.transfer.transfer

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectViewModel
import com.cydalin.whatsapp.toios.connect.connect.BaseConnectFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferIosUpBinding
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainFragment
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.utils.UIUtils.dip2Px
import mt.cydalin.baselibrary.utils.UIUtils.getColor

class TransferIosUpFragment:BaseConnectFragment<FragmentA2iTransferIosUpBinding>() {
    private val connectViewModel:A2IConnectViewModel by activityViewModels()
    private val transferMainViewModel:A2ITransferDataMainViewModel by activityViewModels()
    /**
     * Starts at 9, which falls in the "12 or lower" branch, and is replaced once the device
     * version has been read in initView.
     */
    var iPhoneVersion = 9
    override fun initView() {
        // Switches the shared transfer flow to the OpenFindMyPhone page, then reports the click to
        // the analytics tracker.
        binding.btnTry.setOnClickListener{
            transferMainViewModel.changeTransferStepPage(A2ITransferDataMainFragment.TransferPage.OpenFindMyPhone)
            ClickTracker.trackViewOnClick(it);
        }
        launchOnIo {
            // Runs off the main thread, and the version text is parsed as a whole number, so "13"
            // gives 13 and selects the newer image and text set.
            iPhoneVersion = connectViewModel.getDeviceVersion()!!.toInt()
            KLog.e("KEY_STEP","Check Find Iphone--step:${"TransferIosUpActivity"} iPhoneVersion--${iPhoneVersion}")
            // Views may only be touched on the main thread, so all pager setup happens inside this
            // block.
            withContext(Dispatchers.Main) {
                if (!isAdded || view == null || !isActive) { //判断是否被回收
                    return@withContext
                }
                // The adapter copies iPhoneVersion at this moment, so its image set stays fixed
                // for as long as that adapter is in use.
                binding.viewPager2.adapter = MyAdapter(iPhoneVersion)
                // Keeping all three pages laid out lets findViewByPosition in changeLayoutParam
                // reach the neighbouring pages as well as the current one.
                binding.viewPager2.offscreenPageLimit = 3
                binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        changeLayoutParam(position)
                    }
                })
                // Styles the first page straight away instead of waiting for a page change.
                changeLayoutParam(0)
            }
        }
    }

    /**
     * Logs the page-view analytics event for this screen.
     */
    override fun initData() {
        A2ITransferEventAction.a2iFindmyPageViewEvent()
    }

    /**
     * Pads the pager's inner list so a neighbouring page peeks in at one edge, then sets the
     * indicators and step text. For example, with step 0 in a non-Arabic locale the list gets
     * 100dp of right padding, page 0 gets 16dp on its left and pages 1 and 2 get 8dp. With step 2
     * the list gets 100dp on its left and 16dp on its right. When the language code contains "ar",
     * left and right are swapped.
     */
    internal fun changeLayoutParam(step: Int) {
        // ViewPager2 holds its pages in a RecyclerView child, and the type check below skips the
        // padding when that child is something else.
        val recyclerView = binding.viewPager2.getChildAt(0)
        if (recyclerView is RecyclerView) {
            if (step == 2) {
                recyclerView.setPadding(if (getLanguage().contains("ar")) dip2Px(16) else dip2Px(100),
                    0,
                    if (getLanguage().contains("ar")) dip2Px(100) else dip2Px(16),
                    0)
                val view = (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step)
                view?.setPadding(if(getLanguage().contains("ar")) 0 else dip2Px(8),
                    0,
                    if(getLanguage().contains("ar")) dip2Px(8) else 0,
                    0)
            } else {
                recyclerView.setPadding(if (getLanguage().contains("ar")) dip2Px(100) else 0,
                    0,
                    if (getLanguage().contains("ar")) 0 else dip2Px(100),
                    0)
                (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step)?.setPadding(if(getLanguage().contains("ar")) 0 else dip2Px(16),
                    0,
                    if(getLanguage().contains("ar")) dip2Px(16) else 0,
                    0)
                (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step + 1)?.setPadding(if(getLanguage().contains("ar")) 0 else dip2Px(8),
                    0,
                    if(getLanguage().contains("ar")) dip2Px(8) else 0,
                    0)
                (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step + 2)?.setPadding(if(getLanguage().contains("ar")) 0 else dip2Px(8),
                    0,
                    if(getLanguage().contains("ar")) dip2Px(8) else 0,
                    0)
            }
            // Without this, pages would be clipped at the padding edge and the neighbouring page
            // would not show.
            recyclerView.clipToPadding = false
        }
        // Exactly one of the three indicators is selected and coloured, and a step outside 0 to 2
        // leaves all three unselected.
        binding.vPage1.isSelected = step == 0
        binding.vPage2.isSelected = step == 1
        binding.vPage3.isSelected = step == 2
        binding.vPage1.setTextColor(getColor(if (step == 0) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage2.setTextColor(getColor(if (step == 1) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage3.setTextColor(getColor(if (step == 2) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        // Only step 1 differs between versions; any step outside 0 to 2 falls back to the first
        // step's text.
        val stringId = if (iPhoneVersion > 12) {
            when (step) {
                0 -> R.string.setting_appid
                1 -> R.string.tap_find_my_phone
                2 -> R.string.trun_off_find
                else -> R.string.setting_appid
            }
        } else {
            when (step) {
                0 -> R.string.setting_appid
                1 -> R.string.tap_icloud
                2 -> R.string.trun_off_find
                else -> R.string.setting_appid
            }
        }
        // The string is parsed as HTML, so markup inside the resource is rendered rather than
        // shown as text.
        binding.tvIosStep.text = HtmlCompat.fromHtml(UIUtils.getString(context, stringId), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
    }

    /**
     * Returns the default locale's language code. It falls back to the app configuration's locale
     * only when that code is null, and to "en" if that lookup throws.
     */
    private fun getLanguage(): String {
        var language: String? = Locale.getDefault().language
        if (language == null) {
            try {
                if (UIUtils.getContext() != null && UIUtils.getContext().resources != null) {
                    val resources = UIUtils.getContext().resources
                    val config: Configuration? = resources.configuration
                    if (config != null) {
                        val locale = config.locale
                        if (locale != null) {
                            language = locale.language
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                language = "en"
            }
        }
        return language!!
    }

    /**
     * Always reports three pages, each an inflated image layout whose picture depends on whether
     * iosVersion is above 12.
     */
    inner class MyAdapter constructor(private val iosVersion: Int) : RecyclerView.Adapter<MViewHandler>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHandler {
            return MViewHandler(LayoutInflater.from(parent.context).inflate(R.layout.wutsapper_view_lead_image,
                parent,
                false))
        }

        override fun onBindViewHolder(holder: MViewHandler, position: Int) {

            // Positions above 2 fall back to the step 1 image, but getItemCount keeps positions
            // within 0 to 2.
            val imageId = if (iosVersion > 12) {
                when (position) {
                    0 -> R.mipmap.wuts_img_find_my_phone_13_step1
                    1 -> R.mipmap.wuts_img_find_my_phone_13_step2
                    2 -> R.mipmap.wuts_img_find_my_phone_13_step3
                    else -> R.mipmap.wuts_img_find_my_phone_13_step1
                }
            } else {

                when (position) {
                    0 -> R.mipmap.wuts_img_find_my_phone_9_step1
                    1 -> R.mipmap.wuts_img_find_my_phone_9_step2
                    2 -> R.mipmap.wuts_img_find_my_phone_9_step3
                    else -> R.mipmap.wuts_img_find_my_phone_9_step1
                }
            }
            holder.imageView.setImageResource(imageId)
        }

        override fun getItemCount(): Int {
            return 3
        }
    }

    inner class MViewHandler constructor(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Each inflated page layout must contain a view with id ivImageView, which receives the
         * step image.
         */
        var imageView: ImageView = view.findViewById(R.id.ivImageView)
    }
}

/*
 * Shows a three-page swipeable guide with a step image, a step text and three page indicators,
 * choosing images and texts by the major iOS version that the connect view model reports. initView
 * wires the button and calls initPager2. initPager2 reads the version on an IO coroutine, then on
 * the main thread installs the adapter and a page callback. The version must be stored before
 * MyAdapter is built and before changeLayoutParam picks texts. Every page change runs
 * changeLayoutParam, which restyles the pager's inner list and the indicators. The button hands
 * navigation back through the activity-scoped transfer view model.
 */
package com.cydalin.whatsapp.toandroid.transfer.transfer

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
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.FragmentToAndTransferIosUpBinding
import com.cydalin.toandroid.R
import com.cydalin.whatsapp.toandroid.connect.I2AConnectViewModel
import com.cydalin.whatsapp.toandroid.transfer.I2ATransferDataMainFragment
import com.cydalin.whatsapp.toandroid.transfer.I2ATransferDataMainViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class TransferIosUpFragment : BaseFragment<FragmentToAndTransferIosUpBinding>() {
    /**
     * Scoped to the activity, so the page change requested from the button is seen by whatever
     * else in the activity observes this view model.
     */
    private val transferViewModel by activityViewModels<I2ATransferDataMainViewModel>()

    /**
     * Stays 9 until initPager2 stores the connected device's version. Any value up to 12 selects
     * the older image and text set, so the default selects that set.
     */
    var iPhoneVersion = 9

    private val connectViewModel by activityViewModels<I2AConnectViewModel>()

    override fun initData() {

    }

    override fun initView() {
        binding.initClick()
        initPager2()
    }

    private fun initPager2() {
        // The version is fetched on the IO dispatcher. Only the UI work is moved back to the main
        // thread.
        launchOnIo {
            iPhoneVersion = connectViewModel.getDeviceVersion()
            KLog.e("KEY_STEP", "Check Find Iphone--step:TransferIosUpActivity iPhoneVersion--$iPhoneVersion")
            withContext(Dispatchers.Main) {
                // The pager belongs to the fragment's view, which may be gone, or the coroutine
                // cancelled, by the time the version read returns. In that case nothing is set up.
                if (isAdded && view != null && isActive) {
                    binding.viewPager2.apply {
                        adapter = MyAdapter(iPhoneVersion)
                        // The adapter always has three items, so this keeps every page laid out.
                        // That lets changeLayoutParam find the neighbouring items with
                        // findViewByPosition.
                        offscreenPageLimit = 3
                        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                            override fun onPageSelected(position: Int) {
                                super.onPageSelected(position)
                                changeLayoutParam(position)
                            }
                        })
                    }
                    // Applies the first page's paddings, indicators and text at once rather than
                    // waiting for a swipe.
                    changeLayoutParam(0)
                }
            }
        }
    }

    /**
     * The argument is the selected page index, expected to be 0 to 2. Other values still get
     * indicators and text, with every indicator unselected and the first step's text.
     */
    fun changeLayoutParam(it: Int) {
        binding.apply {
            // ViewPager2 keeps a RecyclerView as its first child. Padding it lets a slice of the
            // neighbouring page show beside the current one.
            viewPager2.getChildAt(0)?.let { view ->
                if (view is RecyclerView) {
                    // Side paddings are mirrored for Arabic (right-to-left) layouts
                    if (it == 2) {
                        // On the last page the large 100dp inset sits on the start side, so the
                        // previous page peeks in. On pages 0 and 1 the large inset moves to the
                        // end side, so the next page peeks in.
                        view.setPadding(
                            if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else UIUtils.dip2Px(100),
                            0,
                            if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else UIUtils.dip2Px(16),
                            0
                        )
                        (view.layoutManager as LinearLayoutManager).run {
                            // On the last page only the selected item gets a small 8dp start
                            // inset. Earlier items keep whatever padding they were given before.
                            findViewByPosition(it)?.apply {
                                setPadding(
                                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                                    0,
                                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                                    0
                                )
                            }
                        }
                    } else {
                        view.setPadding(
                            if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else 0,
                            0,
                            if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(100),
                            0
                        )
                        (view.layoutManager as LinearLayoutManager).run {
                            // The selected item gets a 16dp inset and the one or two items after
                            // it get 8dp. For page 0, items 0, 1 and 2 get 16, 8 and 8. For page
                            // 1, item 3 does not exist, so that lookup returns null and is
                            // skipped.
                            findViewByPosition(it)?.apply {
                                setPadding(
                                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(16),
                                    0,
                                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else 0,
                                    0
                                )
                            }

                            findViewByPosition(it + 1)?.apply {
                                setPadding(
                                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                                    0,
                                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                                    0
                                )
                            }

                            findViewByPosition(it + 2)?.apply {
                                setPadding(
                                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(8),
                                    0,
                                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0,
                                    0
                                )
                            }
                        }
                    }
                    // Without this, the neighbouring pages would be clipped at the padding edge
                    // and would not peek in.
                    view.clipToPadding = false
                }
            }
            // Exactly one indicator is selected for indices 0 to 2.
            vPage1.isSelected = it == 0
            vPage2.isSelected = it == 1
            vPage3.isSelected = it == 2


            // The step text is parsed as HTML, so markup in these strings is rendered rather than
            // shown literally.
            tvIosStep.text = HtmlCompat.fromHtml(
                UIUtils.getString(
                    context, when {
                        // The same 12 threshold as the adapter, so each text matches its image.
                        // Only the second step's text differs between the two version ranges.
                        iPhoneVersion <= 12 -> {
                            when (it) {
                                0 -> R.string.setting_appid
                                1 -> R.string.tap_icloud
                                2 -> R.string.trun_off_find
                                else -> R.string.setting_appid
                            }
                        }
                        else -> {
                            when (it) {
                                0 -> R.string.setting_appid
                                1 -> R.string.tap_find_my_phone
                                2 -> R.string.trun_off_find
                                else -> R.string.setting_appid
                            }
                        }
                    }

                ), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
            )

            // Each indicator uses the enabled color when its page is selected and the dimmed color
            // otherwise, mirroring isSelected above.
            vPage1.setTextColor(
                UIUtils.getColor(
                    if (it == 0) {
                        R.color.wutsapper_enable_color
                    } else {
                        R.color.color_2F3136_alpha_99
                    }
                )
            )
            vPage2.setTextColor(
                UIUtils.getColor(
                    if (it == 1) {
                        R.color.wutsapper_enable_color
                    } else {
                        R.color.color_2F3136_alpha_99
                    }
                )
            )
            vPage3.setTextColor(
                UIUtils.getColor(
                    if (it == 2) {
                        R.color.wutsapper_enable_color
                    } else {
                        R.color.color_2F3136_alpha_99
                    }
                )
            )
        }
    }

    private fun FragmentToAndTransferIosUpBinding.initClick() {
        btnTry.setOnClickListener {
            // Does not leave this fragment directly; it asks the shared view model to switch the
            // transfer flow to the OpenFindMyPhone page.
            transferViewModel.changeTransferStepPage(I2ATransferDataMainFragment.TransferPage.OpenFindMyPhone)
            ClickTracker.trackViewOnClick(it)
        }
    }

    /**
     * Holds the single image view of one guide page.
     */
    inner class MViewHandler(val view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.ivImageView)
    }

    /**
     * The version is captured when the adapter is built. A later change to iPhoneVersion does not
     * change images already chosen here.
     */
    inner class MyAdapter(private val iosVersion: Int) : RecyclerView.Adapter<MViewHandler>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHandler {
            return MViewHandler(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.wutsapper_view_lead_image, parent, false
                )
            )
        }

        override fun onBindViewHolder(holder: MViewHandler, position: Int) {
            val id = when {
                // For example, version 12 at position 1 shows the "_9_" second-step image, and
                // version 13 shows the "_13_" one.
                iosVersion <= 12 -> when (position) {
                    0 -> R.mipmap.wuts_img_find_my_phone_9_step1
                    1 -> R.mipmap.wuts_img_find_my_phone_9_step2
                    2 -> R.mipmap.wuts_img_find_my_phone_9_step3
                    else -> R.mipmap.wuts_img_find_my_phone_9_step1
                }
                else -> when (position) {
                    0 -> R.mipmap.wuts_img_find_my_phone_13_step1
                    1 -> R.mipmap.wuts_img_find_my_phone_13_step2
                    2 -> R.mipmap.wuts_img_find_my_phone_13_step3
                    else -> R.mipmap.wuts_img_find_my_phone_13_step1
                }
            }
            holder.imageView.setImageResource(id)
        }

        override fun getItemCount(): Int {
            // Fixed at three, matching the three indicators and the page indices that
            // changeLayoutParam checks.
            return 3
        }
    }
}

/*
 * Shows a two-page ViewPager2 guide while waiting for a device, with two tab labels whose selected
 * state and color follow the current page. A background coroutine advances a counter every five
 * seconds and switches to the main thread to set the page to the counter mod 2, so the pages
 * alternate. Tapping the guide text logs an analytics event and navigates to the OTG connection
 * guide with "from" set to "I2A".
 */
package com.cydalin.whatsapp.toandroid.connect.connect

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.OTGConnectGuideFragment
import com.cydalin.res.databinding.FragmentToAndOtgWaitDeviceBinding
import com.cydalin.toandroid.R
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.UIUtils

import cydalin.common.utils.UIViewUtils

class OtgWaitDeviceToAndFragment : BaseToAndConnectFragment<FragmentToAndOtgWaitDeviceBinding>() {

    /**
     * Counts the ticks of the auto-flip loop, and its parity picks the page. For example, 3 gives
     * page 1. It is never reset, so a manual swipe does not change the next target.
     */
    private var looperCount: Int = 0

    override fun initView() {
        binding.viewPager2.adapter = MyAdapter()
        binding.vPage1.isSelected = true
        // Gives the labels their page-0 state before any page change is reported.
        changeLayoutParam(0)
        binding.viewPager2.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeLayoutParam(position)
            }
        })
        // Flip the guide pages every 5 seconds while the fragment's view is alive
        launchOnIo {
            while (isActive) {
                delay(5000)
                looperCount++
                withContext(Dispatchers.Main) {
                    // The loop runs until its scope is cancelled, so a tick can arrive after the
                    // fragment is detached or has lost its view. In that case the update is
                    // skipped.
                    if (isAdded && !isDetached && !isRemoving && view != null && isActive) {
                        if (binding != null && binding.viewPager2 != null) {
                            // Alternates between pages 0 and 1. After 5 s looperCount is 1, which
                            // selects page 1; after 10 s it is 2, which selects page 0.
                            binding.viewPager2.currentItem = looperCount % 2
                        }
                    }
                }
            }
        }
        // The clickable span's action matches the plain click listener below, so tapping the link
        // or the view both log the event and open the guide.
        binding.tvConnectGuide.text = UIViewUtils.getClickableHtml(getString(R.string.having_trouble_connecting_see_guide), true) {
            I2ATransferEventAction.i2AUSBConnectPageClickGuideEvent()
            Navigator.Goto(
                this,
                OTGConnectGuideFragment(),
                bundleOf("from" to "I2A")
            )
            ClickTracker.trackViewOnClick(it)
        }
        binding.tvConnectGuide.setOnClickListener {
            I2ATransferEventAction.i2AUSBConnectPageClickGuideEvent()
            Navigator.Goto(
                this,
                OTGConnectGuideFragment(),
                bundleOf("from" to "I2A")
            )
            ClickTracker.trackViewOnClick(it)
        }
    }

    /**
     * Selects the label for the given step and gives it the enable color, while the other label is
     * dimmed. A step other than 0 or 1 dims both.
     */
    private fun changeLayoutParam(step: Int) {
        binding.vPage1.isSelected = step == 0
        binding.vPage2.isSelected = step == 1
        binding.vPage1.setTextColor(UIUtils.getColor(if (step == 0) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage2.setTextColor(UIUtils.getColor(if (step == 1) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
    }

    override fun initData() {

    }

    /**
     * A fixed two-item adapter: position 0 binds the first waiting image and reminder, and every
     * other position binds the second.
     */
    inner class MyAdapter() : RecyclerView.Adapter<MViewHandler>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHandler {
            return MViewHandler(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.wutsapper_view_wait_device, parent, false)
            )
        }

        override fun onBindViewHolder(holder: MViewHandler, position: Int) {
            if (position == 0) {
                holder.imageView.setImageResource(R.mipmap.img_connect_otg_waiting_1)
                holder.tvWaitRemind.text = Html.fromHtml(
                    UIUtils.getString(
                        requireContext(),
                        R.string.wait_device_remind1
                    )
                )
            } else {
                holder.imageView.setImageResource(R.mipmap.img_connect_otg_waiting_2)
                holder.tvWaitRemind.text = Html.fromHtml(
                    UIUtils.getString(
                        requireContext(),
                        R.string.wait_device_remind2
                    )
                )
            }
        }

        override fun getItemCount() = 2
    }

    /**
     * Looks up the image and reminder views once per inflated item, so binding does not search the
     * layout again.
     */
    inner class MViewHandler(val view: View) : RecyclerView.ViewHolder(view) {

        var imageView: ImageView = view.findViewById(R.id.ivImageView)

        var tvWaitRemind: TextView = view.findViewById(R.id.tvWaitRemind)
    }
}

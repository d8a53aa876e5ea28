/*
 * "Plug in your iPhone" page: a two-page guide that flips every five seconds, its two tab labels
 * following the page, the status text that the host set (for example after a failed link), and a
 * link to the USB connection guide.
 */
package com.cydalin.whatsapp.toios.connect.connect

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.DeviceConnectionStatus
import com.cydalin.dm.otherview.OTGConnectGuideFragment
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentA2iConnectOtgWaitDeviceBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.utils.UIUtils

class OtgWaitDeviceFragment : BaseConnectFragment<FragmentA2iConnectOtgWaitDeviceBinding>() {

    private var looperCount = 0

    override fun initView() {
        binding.viewPager2.adapter = GuideAdapter()
        changeLayoutParam(0)
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                changeLayoutParam(position)
            }
        })
        showStatus()
        binding.tvConnectGuide.text = getString(R.string.having_trouble_connecting_see_guide)
        binding.tvConnectGuide.setOnClickListener {
            Navigator.Goto(this, OTGConnectGuideFragment(), bundleOf("from" to "A2I"))
        }
        launchOnMain {
            while (isActive) {
                delay(5000)
                looperCount++
                if (view != null) binding.viewPager2.currentItem = looperCount % 2
            }
        }
    }

    override fun setStatus(status: DeviceConnectionStatus, statusText: String) {
        super.setStatus(status, statusText)
        if (view != null) showStatus()
    }

    private fun showStatus() {
        binding.status.text = statusText
        binding.status.visibility = if (statusText.isEmpty()) View.GONE else View.VISIBLE
        binding.status.setTextColor(
            UIUtils.getColor(if (status == DeviceConnectionStatus.Error) R.color.color_error_txt else R.color.color_2F3136_alpha_99)
        )
    }

    private fun changeLayoutParam(step: Int) {
        binding.vPage1.isSelected = step == 0
        binding.vPage2.isSelected = step == 1
        binding.vPage1.setTextColor(UIUtils.getColor(if (step == 0) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage2.setTextColor(UIUtils.getColor(if (step == 1) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
    }

    inner class GuideAdapter : RecyclerView.Adapter<GuideHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = GuideHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.wutsapper_view_wait_device, parent, false)
        )

        override fun onBindViewHolder(holder: GuideHolder, position: Int) {
            holder.imageView.setImageResource(if (position == 0) R.mipmap.img_connect_otg_waiting_1 else R.mipmap.img_connect_otg_waiting_2)
            holder.tvWaitRemind.text = Html.fromHtml(
                UIUtils.getString(requireContext(), if (position == 0) R.string.wait_device_remind1 else R.string.wait_device_remind2)
            )
        }

        override fun getItemCount() = 2
    }

    inner class GuideHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imageView: ImageView = view.findViewById(R.id.ivImageView)
        val tvWaitRemind: TextView = view.findViewById(R.id.tvWaitRemind)
    }
}

/*
 * Pages through media items full screen, starting at the position passed in the arguments. The
 * item list is read from ImageAndVideoListFragment.allDataList rather than from the arguments.
 * When that list is null, no adapter is set and the pager stays empty. Each page is an
 * ImageOrVideoFragment2 built from one MsgStoreInfoBean, and pages change with a zoom transition.
 */
package com.cydalin.whatsapp.toios.display.file_display

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentPagerAdapter
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.ext.insetStatusBar
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.router.Navigator
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean
import com.cydalin.whatsapp.toios.databinding.FragmentImageAndVideoDisplayBinding
import mt.cydalin.baselibrary.widget.ZoomPagerTransformer

class ImageAndVideoDisplayFragment : BaseFragment<FragmentImageAndVideoDisplayBinding>() {

    override var insetNavigationBar: Boolean = true


    override fun initView() {
        // If the arguments or the key are missing, this falls back to 0, the first item.
        val selectPosition = arguments?.getInt("selectPosition", 0) ?: 0
        binding.toolbar.insetStatusBar()
        binding.toolbar.setNavigationOnClickListener { view ->
            Navigator.Back(this)
            ClickTracker.trackViewOnClick(view)
        }

        ImageAndVideoListFragment.allDataList?.let { mList ->
            binding.viewpager.adapter = ImageAdapter2(mList, requireActivity())
            // Passing false jumps straight to the selected page without a scroll animation.
            binding.viewpager.setCurrentItem(selectPosition, false)
        }
        //设置预加载
        binding.viewpager.offscreenPageLimit = 5
        // ZoomPagerTransformer animates each page as the user swipes, and LAYER_TYPE_NONE means no
        // hardware or software layer is used during the transform.
        binding.viewpager.setPageTransformer(false, ZoomPagerTransformer(), View.LAYER_TYPE_NONE)
    }

    override fun initData() {

    }


    inner class ImageAdapter2(
        private val mList: List<MsgStoreInfoBean>, fragmentActivity: FragmentActivity
    ) : FragmentPagerAdapter(childFragmentManager) {
        /**
         * The pager asks only for positions from 0 to getCount() - 1, so indexing mList here stays
         * in range.
         */
        override fun getItem(position: Int): Fragment {
            val imageInfo = mList[position]
            return ImageOrVideoFragment2.newInstance(
                imageInfo.filePath,
                imageInfo.fileUri,
                imageInfo.isVideo(),
                imageInfo.media_type
            )
        }

        override fun getCount(): Int {
            return mList.size
        }
    }
}

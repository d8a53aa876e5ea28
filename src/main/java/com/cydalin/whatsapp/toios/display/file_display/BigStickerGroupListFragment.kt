/*
 * Lists sticker items in a three-column grid, reading them from a list held on
 * ImageAndVideoListFragment rather than from arguments, and goes back when that list is null.
 * Tapping an item opens ImageAndVideoDisplayFragment with the tapped index.
 */
package com.cydalin.whatsapp.toios.display.file_display

import android.os.Bundle
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentImageAndVideoListBinding
import com.cydalin.whatsapp.toios.display.file_display.adapter.VideoListAdapter
import mt.cydalin.baselibrary.utils.UIUtils

class BigStickerGroupListFragment : BaseFragment<FragmentImageAndVideoListBinding>() {
    /**
     * Scoped to the activity, so the adapter works with the same model instance as other fragments
     * of this activity.
     */
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()
    private lateinit var imageListAdapter: VideoListAdapter

    override var insetNavigationBar: Boolean = true

    override fun initData() {
        // A null list means nothing is loaded, so the fragment leaves rather than showing an empty
        // grid.
        if (ImageAndVideoListFragment.allDataList == null) {
            Navigator.Back(this)
        } else {
            loadMedia()
        }
    }


    override fun initView() {
        binding.toolbar.initToolBar().title(UIUtils.getString(context, R.string.whatsapp_sticker)).onNaviClick {
            Navigator.Back(this)
        }

        imageListAdapter = VideoListAdapter(toIOSBackupViewModel)
        imageListAdapter.setOnItemClickListener { _, _, position ->
            Bundle().apply {
                // The index refers to the shared list set in loadMedia.
                putInt("selectPosition", position)

              activity?.run {
                  Navigator.Goto(this, ImageAndVideoDisplayFragment(), this@apply)
              }
            }
        }
    }

    private fun loadMedia() {
        binding.rvDataList.layoutManager = GridLayoutManager(requireContext(), 3)
        binding.rvDataList.adapter = imageListAdapter
        // The null check in initData guards this non-null assertion, and the adapter must already
        // have been created in initView.
        imageListAdapter.dataItems = ImageAndVideoListFragment.allDataList!!

    }
}

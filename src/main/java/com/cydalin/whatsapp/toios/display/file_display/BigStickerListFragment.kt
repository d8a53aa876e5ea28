/*
 * Lists the sticker packages found in a parsed WhatsApp sticker database and opens one package's
 * stickers when it is tapped. On an IO coroutine, loadMedia reads the package records, keeps only
 * the sticker files that exist on disk, and totals their sizes. It then hands the kept packages to
 * the adapter on the main thread. A tap passes that package's stickers through a static setter on
 * ImageAndVideoListFragment before navigating to BigStickerGroupListFragment.
 */
package com.cydalin.whatsapp.toios.display.file_display

import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean
import com.cydalin.wa.domain.model.profile.StickerPackageBean
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentImageAndVideoListBinding
import com.cydalin.whatsapp.toios.display.A2IShowDataViewModel
import com.cydalin.whatsapp.toios.display.file_display.adapter.StickersListAdapter
import com.cydalin.whatsapp.toios.utils.WhatsAppDBHelper
import com.walogin.FileUtils
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File
import java.util.ArrayList

class BigStickerListFragment : BaseFragment<FragmentImageAndVideoListBinding>() {

    /**
     * Built in initView and used in loadMedia, so initView must run before initData or this
     * lateinit property throws when read.
     */
    lateinit var imageListAdapter: StickersListAdapter
    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true
    /**
     * Scoped to the host activity, so it is shared with the other screens of the flow; the adapter
     * receives it too.
     */
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()
    private val showDataViewModel: A2IShowDataViewModel by viewModels()

    override fun initView() {
        binding.toolbar.initToolBar().title(UIUtils.getString(context, R.string.whatsapp_sticker)).onNaviClick {
            Navigator.Back(this)
        }
        imageListAdapter = StickersListAdapter(toIOSBackupViewModel)
        // The data list is stored before navigating so that the next screen finds it already set.
        imageListAdapter.setOnItemClickListener { _, _, position ->
            val file = imageListAdapter.getItem(position)
            ImageAndVideoListFragment.allDataList = file.stickerList
            activity?.let { Navigator.Goto(it,BigStickerGroupListFragment()) }
        }
    }

    override fun initData() {
        loadMedia()
    }

    private fun loadMedia() {
        binding.rvDataList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDataList.adapter = imageListAdapter
        showLoading()
        launchOnIo {
            // This path is used as a plain string prefix for both the database and each sticker
            // file, so it must already end with a separator.
            var sourceFilePath = showDataViewModel.getStickerParseDbPath()
            val stickerList = WhatsAppDBHelper.searchStickerListInfo("${sourceFilePath}stickers.db",sourceFilePath)
            val DataList = ArrayList<StickerPackageBean>()
            KLog.d("StickerDataList size=${stickerList.size}")
            for (item in stickerList) {
                // Example: a package lists three files, and two exist with sizes 100 and 250, so
                // it keeps two entries and stickersFileSize becomes 350.
                var stickerSize = 0L
                val msgStoreInfoBeanList = ArrayList<MsgStoreInfoBean>()
                for (file in item.stickerFileList) {
                    val srcFile = File("${showDataViewModel.getStickerParseDbPath()}${file}")
                    if(srcFile.exists()){
                        val storeInfoBean = MsgStoreInfoBean()
                        storeInfoBean.media_type = 110
                        storeInfoBean.filePath = srcFile.path
                        storeInfoBean.fileLength = FileUtils.getFileSize(srcFile)
                        stickerSize += storeInfoBean.fileLength
                        msgStoreInfoBeanList.add(storeInfoBean)
                    }
                }
                item.stickerList = msgStoreInfoBeanList
                item.stickersFileSize = stickerSize
                // A package with no files left on disk is dropped from the list.
                if(msgStoreInfoBeanList.isNotEmpty()){
                    DataList.add(item)
                }
            }
            // Loading state and adapter updates are UI work, so they run on the main thread.
            withContext(Dispatchers.Main) {
                hideLoading()
                // When no package is kept, a toast is shown and the adapter is still given an
                // empty list.
                if(DataList.isNullOrEmpty()){
                    Toaster.show(getString(R.string.share_message_empty_tip))
                    imageListAdapter.setList(arrayListOf())
                }else{
                    imageListAdapter.setList(DataList)
                }
            }
        }
    }

}

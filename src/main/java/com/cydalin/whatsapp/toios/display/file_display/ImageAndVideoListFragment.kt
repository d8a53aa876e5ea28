/*
 * Shows one category of backed-up chat media (photos, videos, audio, voice notes, files, emojis or
 * GIFs), picked by a fragment argument. It queries the message databases off the main thread
 * through MsgDataBaseUtils.selectMediaRealPath and binds the result to one of three adapters.
 * initView must run before initData: it sets the shared dataType and builds the adapters and click
 * handlers that the load methods then attach to the RecyclerView. Image and video clicks open
 * ImageAndVideoDisplayFragment with a selected position. File clicks copy the file into a share
 * folder, wrap it in a FileProvider URI and hand it to an external viewer with a guessed MIME
 * type.
 */
package com.cydalin.whatsapp.toios.display.file_display

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.MsgDataBaseUtils
import com.cydalin.dm.utils.TimeUtil
import com.cydalin.dm.utils.ZipUtil
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.MsgStoreInfoBean
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentImageAndVideoListBinding
import com.cydalin.whatsapp.toios.display.A2IShowBackupDataFragment
import com.cydalin.whatsapp.toios.display.file_display.adapter.FileListAdapter
import com.cydalin.whatsapp.toios.display.file_display.adapter.ImageListAdapter
import com.cydalin.whatsapp.toios.display.file_display.adapter.VideoListAdapter
import com.cydalin.whatsapp.toios.display.file_display.adapter.bean.MsgStoreInfoGroupBean
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainViewModel
import com.cydalin.widget3.toast.Toaster
import java.io.File
import java.net.URLConnection
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class ImageAndVideoListFragment : BaseFragment<FragmentImageAndVideoListBinding>() {
    override var insetStatusBar = true
    override var insetNavigationBar = true
    /**
     * Captured once when the fragment is created, so getDataTimeString judges "this week" against
     * that moment, not against the time each row is built.
     */
    private val nowTimeCurrent = Calendar.getInstance()
    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; it is handed to
     * the image and video adapters.
     */
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()
    /**
     * Fragment-scoped; supplies the database paths, transfer type, time limit and
     * storage-permission check used by every load method and by the file click handler.
     */
    private val transferMainViewModel: A2ITransferDataMainViewModel by viewModels()
    lateinit var imageAdapter: ImageListAdapter
    lateinit var videoAdapter: VideoListAdapter
    lateinit var fileListAdapter: FileListAdapter

    companion object {
        /**
         * Static, so it outlives this fragment instance. loadImage and loadMedia overwrite it with
         * the raw query result; loadFiles leaves it unchanged.
         */
        var allDataList: List<MsgStoreInfoBean>? = null
        /**
         * Static, so the most recently initialised fragment's type wins. It is also read by
         * getFileMimeType and passed to FileListAdapter.
         */
        var dataType = "1"
    }


    override fun initView() {
        // Falls back to "1" when the fragment has no argument or the argument is null.
        dataType = arguments?.getString(A2IShowBackupDataFragment.Key_Data_Type) ?: "1"
        imageAdapter = ImageListAdapter(toIOSBackupViewModel)
        fileListAdapter = FileListAdapter(dataType)
        videoAdapter = VideoListAdapter(toIOSBackupViewModel)


        imageAdapter.setOnItemClickListener { adapter, view, position ->

            val item = imageAdapter.getItem(position)
            var bundle = Bundle()
            // Sends item.position, the index into the flat raw list set in loadImage, not the
            // adapter position. Header rows shift adapter positions: with one header, adapter row
            // 1 carries position 0.
            bundle.putInt("selectPosition", item.position)
            with(Navigator) {
                this@ImageAndVideoListFragment.Goto(ImageAndVideoDisplayFragment(), bundle)
            }
        }
        videoAdapter.setOnItemClickListener { adapter, view, position ->
            var bundle = Bundle()
            // The video list has no header rows, so the adapter position already equals the index
            // into the loaded list.
            bundle.putInt("selectPosition", position)
            with(Navigator) {
                this@ImageAndVideoListFragment.Goto(ImageAndVideoDisplayFragment(), bundle)
            }
        }

        fileListAdapter.setOnItemClickListener { adapter, view, position ->
            val item = fileListAdapter.getItem(position)
            var filePath = item.filePath
            // An empty or missing file (size < 1) is retried with its trailing dot toggled:
            // "a.pdf" is checked as "a.pdf.", and "a.pdf." as "a.pdf". If the alternate path is
            // also empty, the click is ignored.
            if (FileUtils.getFileSize(File(filePath)) < 1) {
                if (!filePath.endsWith(".")) {
                    if (FileUtils.getFileSize(File("$filePath.")) < 1) {
                        return@setOnItemClickListener
                    }
                }
                if (filePath.endsWith(".")) {
                    if (FileUtils.getFileSize(
                            File(
                                filePath.substring(
                                    0,
                                    filePath.length - 1
                                )
                            )
                        ) < 1
                    ) {
                        return@setOnItemClickListener
                    }
                }
                // Stores the working path back on the bean, so later clicks on the same item skip
                // the probe. fileUri gains a dot when one is added but is not changed when one is
                // stripped.
                if (filePath.endsWith(".")) {
                    item.filePath = filePath.substring(0, filePath.length - 1)
                } else {
                    item.filePath = "$filePath."
                    item.fileUri = "${item.fileUri}."
                }
            }

            // NEW_TASK is added because the viewer is started as a separate app;
            // READ_URI_PERMISSION lets it read the FileProvider URI.
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // 临时添加权限
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            var type: String?
            val uri: Uri
            // Without storage permission, and when a content URI exists, the file is copied
            // through that URI; otherwise it is copied from its plain path.
            if (!this.transferMainViewModel.hasStoragePermission() && !TextUtils.isEmpty(item.fileUri)) {
                uri = android11ShareAppFile(item)
                var file = File(item.filePath)
                type = requireContext().contentResolver.getType(uri)
                if (!file.name.endsWith(".") && !TextUtils.isEmpty(type)) {
                    if (item.filePath.lowercase(Locale.US).endsWith("apk")) {
                        type = "*/*"
                    }
                } else {
                    type = getFileMimeType(item)
                }
                KLog.d("data mime=$type")
                intent.setDataAndType(uri, type)
            } else {
                val file = File(item.filePath)
                // 设置intent的类型和URI数据
                try {
                    // guessContentTypeFromName returns null for unknown extensions, and the
                    // emptiness check below then falls back to the extension table.
                    type = URLConnection.guessContentTypeFromName(file.name)
                } catch (e: Exception) {
                    e.printStackTrace()
                    type = "*/*"
                }

                if (TextUtils.isEmpty(type)) {
                    type = getFileMimeType(item)
                }
                KLog.d("data mime=$type")
                uri = androidShareAppFile(item)
                intent.setDataAndType(uri, type)
            }
            try {
                // 查看文件
                startActivity(intent)
            } catch (e: Exception) {
                KLog.d("open file error:" + (e.message))
                try {
                    intent.setDataAndType(uri, "*/*")
                    startActivity(intent)
                } catch (e: Exception) {
                    Toaster.show(
                        UIUtils.getString(
                            context,
                            R.string.unsupport_open_file
                        )
                    )
                }
            }
        }

    }

    override fun initData() {
        // Photos, videos and any unknown type use the grouped grid; audio, files and voice use the
        // linear list; emojis and GIFs use the ungrouped grid.
        if (dataType == MsgDataBaseUtils.Data_Type_Photos) {
            initToolBar(requireContext(), getString(R.string.transfer_photo))
            loadImage()
        } else if (dataType == MsgDataBaseUtils.Data_Type_Audios) {
            initToolBar(requireContext(), getString(R.string.transfer_audio))
            loadFiles()
        } else if (dataType == MsgDataBaseUtils.Data_Type_Videos) {
            initToolBar(requireContext(), getString(R.string.transfer_video))
            loadImage()
        } else if (dataType == MsgDataBaseUtils.Data_Type_Files) {
            initToolBar(requireContext(), getString(R.string.transfer_file))
            loadFiles()
        } else if (dataType == MsgDataBaseUtils.Data_Type_Emojis) {
            initToolBar(requireContext(), getString(R.string.transfer_emoji))
            loadMedia()
        } else if (dataType == MsgDataBaseUtils.Data_Type_Gifs) {
            initToolBar(requireContext(), getString(R.string.animated_gifs))
            loadMedia()
        } else if (dataType == MsgDataBaseUtils.Data_Type_Voice) {
            initToolBar(requireContext(), getString(R.string.voice_notes))
            loadFiles()
        } else {
            initToolBar(requireContext(), UIUtils.getString(context, R.string.whats_data))
            loadImage()
        }

    }

    private fun initToolBar(context: Context, title: String) {

        // The navigation icon pops this fragment through Navigator.Back.
        binding.toolbar.initToolBar().title(title).onNaviClick {
            with(Navigator) {
                this@ImageAndVideoListFragment.Back()
            }
        }
    }

    private fun getFileMimeType(dataBean: MsgStoreInfoBean): String {
        var name = File(dataBean.filePath).name.lowercase(Locale.US)
        if (dataBean.media_type == 2 ||
            name.startsWith("aud") ||
            name.endsWith("opus") ||
            name.endsWith("aac") ||
            name.endsWith("3ga") ||
            name.endsWith("mp3") ||
            name.endsWith("amr") ||
            name.endsWith("m4a") ||
            dataType == MsgDataBaseUtils.Data_Type_Audios ||
            dataType == MsgDataBaseUtils.Data_Type_Voice
        ) {
            return "audio/*"

        } else if (name.endsWith("pdf")) {
            return "application/pdf"
        } else if (name.endsWith("ppt") || name.endsWith("pptx")) {
            return "application/vnd.ms-powerpoint"
        } else if (name.endsWith("doc") || name.endsWith("docx")) {
            return "application/msword"
        } else if (name.endsWith("xls") || name.endsWith("xlsx")) {
            return "application/vnd.ms-excel"
        } else if (name.endsWith("txt")) {
            return "text/plain"
        } else if (name.endsWith("chm")) {
            return "application/x-chm"
        } else if (name.endsWith("html") || name.endsWith("htm")) {
            return "text/html"
        } else if (name.endsWith("apk")) {
            return "application/vnd.android.package-archive"
        }
        return "*/*"
    }

    private fun android11ShareAppFile(dataBean: MsgStoreInfoBean): Uri {
        val file = File(dataBean.filePath)
        val sharePath =
            ((if (requireActivity().externalCacheDir != null)
                requireActivity().externalCacheDir!!.path
            else
                FileUtils.getStorageDataDir())
                    + "/share/${file.name}")
        val fileShare = File(sharePath)
        // An existing copy is replaced. The key is only the file name, so two sources with the same
        // name resolve to the same path.
        fileShare.delete()
        if (!fileShare.exists()) {
            DocumentFileHelper.copyFileFromWA(
                requireContext(), Uri.parse(dataBean.fileUri), sharePath
            )
        }
        // The authority is the package name plus ".fileprovider". The returned URI points at the
        // copy, not at the original file.
        return FileProvider.getUriForFile(
            requireContext(),
            UIUtils.getPackageName() + ".fileprovider",
            File(sharePath)
        ) ?: Uri.parse(dataBean.fileUri)
    }


    /**
     * 其他文档分享
     */
    private fun androidShareAppFile(dataBean: MsgStoreInfoBean): Uri {
        // Same share path rules as android11ShareAppFile, but the copy is read from the plain file
        // path instead of through a content URI.
        val file = File(dataBean.filePath)
        val sharePath =
            ((if (requireActivity().externalCacheDir != null)
                requireActivity().externalCacheDir!!.path
            else
                FileUtils.getStorageDataDir())
                    + "/share/${file.name}")
        val fileShare = File(sharePath)
        fileShare.delete()
        if (!fileShare.exists()) {
            FileUtils.copyFile(dataBean.filePath, sharePath)
        }
        return FileProvider.getUriForFile(
            requireContext(),
            UIUtils.getPackageName() + ".fileprovider",
            File(sharePath)
        ) ?: Uri.parse("file://${dataBean.filePath}")

    }

    /**
     * 图片展示
     */
    private fun loadImage() {
        // Three-column grid; header rows and item rows come from the flattened list built below.
        binding.rvDataList.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvDataList.adapter = imageAdapter
        showLoading()
        launchOnIo {
            val dataList = MsgDataBaseUtils.selectMediaRealPath(
                transferMainViewModel.getWssAppDbPath(),
                transferMainViewModel.getMsgStoreDbPath(),
                FileUtils.getWutsNewDir(transferMainViewModel.getTransType().type),
                FileUtils.getWutsOldDir(transferMainViewModel.getTransType().type),
                dataType,
                transferMainViewModel.getToIosDataTimeLimit().toInt()
            )
            allDataList = dataList
            // Flattens the data into rows: a header row each time the date key changes, then one
            // row per item. Example: keys A, A, B give [A header, item0, item1, B header, item2],
            // five rows for three items. Headers repeat if the query order lets keys alternate.
            var lastData = arrayListOf<MsgStoreInfoGroupBean>()
            if (!dataList.isNullOrEmpty()) {
                KLog.d("data size=${dataList.size}")
                var groupBean: MsgStoreInfoGroupBean = MsgStoreInfoGroupBean()
                var lastGroupTime: String = ""
                dataList.forEachIndexed { index, msgStoreInfoBean ->
                    // 获取 日期写入
                    val timeKey = getDataTimeString(msgStoreInfoBean.timestamp)
                    // A new bean is made every iteration, so header and item rows never share an
                    // instance.
                    groupBean = MsgStoreInfoGroupBean()
                    if (lastGroupTime != timeKey) {
                        lastGroupTime = timeKey
                        groupBean.timestampStr = timeKey
                        lastData.add(groupBean)
                        groupBean = MsgStoreInfoGroupBean()
                    }
                    groupBean.position = index
                    groupBean.data = msgStoreInfoBean
                    lastData.add(groupBean)
                }
                KLog.d("last data size=${lastData.size}")
            }
            withContext(Dispatchers.Main)
            {
                hideLoading()
                // The empty-list toast still runs setDataItems, which clears any earlier rows.
                if (lastData.isEmpty()) {
                    Toaster.show(getString(R.string.share_message_empty_tip))
                }
                imageAdapter.setDataItems(lastData)
            }
        }
    }

    /*
  媒体数据显示
   */
    private fun loadMedia() {
        binding.rvDataList.layoutManager = GridLayoutManager(requireActivity(), 3)
        binding.rvDataList.adapter = videoAdapter
        showLoading()
        launchOnIo {
            delay(1000)
            val dataList = MsgDataBaseUtils.selectMediaRealPath(
                transferMainViewModel.getWssAppDbPath(),
                transferMainViewModel.getMsgStoreDbPath(),
                FileUtils.getWutsNewDir(transferMainViewModel.getTransType().type),
                FileUtils.getWutsOldDir(transferMainViewModel.getTransType().type),
                dataType, transferMainViewModel.getToIosDataTimeLimit().toInt()
            )
            // 只解压 .was 贴纸包，列表仍显示全部数据
            val wasList = dataList!!.filter { t -> t.filePath.endsWith(".was") }

            // Caps extraction at 30 successful unzips. Failed unzips do not count, and .was items
            // past the cap keep their original path.
            var count = 0
            wasList.forEach { item ->

                var filePath = ""
                if (count < 30) {
                    // Without storage permission, the sticker pack is first copied into the app
                    // directory through its content URI, and the copy is unzipped.
                    filePath =
                        if (!this@ImageAndVideoListFragment.transferMainViewModel.hasStoragePermission() && !TextUtils.isEmpty(
                                item.fileUri
                            )
                        ) {
                            DocumentFileHelper.copyFileFromWAToAppDir(
                                UIUtils.getContext(),
                                Uri.parse(item.fileUri)
                            ) ?: ""
                        } else {
                            item.filePath
                        }
                    if (!TextUtils.isEmpty(filePath)) {
                        // All packs extract under the "/emojis/" folder of
                        // FileUtils.getStorageDataDir. An empty return value means the extraction
                        // failed.
                        val unzip =
                            ZipUtil.unzip(filePath, FileUtils.getStorageDataDir() + "/emojis/")
                        if (!TextUtils.isEmpty(unzip)) {
                            // Points the item at the animation.json inside the extracted folder.
                            count++
                            item.filePath = "$unzip/animation/animation.json"
                        }
                    }
                }
            }
            // The filtered items are the same objects as in dataList, so the rewritten paths
            // appear in both the stored list and the adapter.
            allDataList = dataList
            KLog.d("data type:" + dataType + "  size=" + dataList.size)
            withContext(Dispatchers.Main)
            {
                hideLoading()
                if (dataList.isNullOrEmpty()) {
                    Toaster.show(getString(R.string.share_message_empty_tip))
                    videoAdapter.dataItems = arrayListOf()
                } else {
                    videoAdapter.dataItems = dataList
                }
            }
        }
    }


    // 获取 数据的时间 日期字符 例如2022/09
    private fun getDataTimeString(timestamp: Long): String {
        // Returns the "this week" string when the timestamp shares WEEK_OF_YEAR and YEAR with the
        // creation time, otherwise a "yyyy/MM" month key. WEEK_OF_YEAR follows the default
        // locale's first day of the week.
        val instance = Calendar.getInstance()
        instance.timeInMillis = timestamp
        val timeStr = if (instance.get(Calendar.WEEK_OF_YEAR) == nowTimeCurrent.get(Calendar.WEEK_OF_YEAR)
            && instance.get(Calendar.YEAR) == nowTimeCurrent.get(Calendar.YEAR)
        ) {
            UIUtils.getString(context, R.string.this_week)
        } else {
            TimeUtil.longToTimeStr(timestamp, "yyyy/MM")
        }

        return timeStr

    }

    /**
     * 文档，音频，音频展示
     */
    private fun loadFiles() {
        // Linear list with no date grouping; allDataList is not updated here.
        binding.rvDataList.layoutManager = LinearLayoutManager(requireContext())
        binding.rvDataList.adapter = fileListAdapter

        showLoading()
        launchOnIo {
            val dataList = MsgDataBaseUtils.selectMediaRealPath(
                transferMainViewModel.getWssAppDbPath(),
                transferMainViewModel.getMsgStoreDbPath(),
                FileUtils.getWutsNewDir(transferMainViewModel.getTransType().type),
                FileUtils.getWutsOldDir(transferMainViewModel.getTransType().type), dataType,
                transferMainViewModel.getToIosDataTimeLimit().toInt()
            )
            withContext(Dispatchers.Main)
            {
                hideLoading()
                if (dataList.isNullOrEmpty()) {
                    Toaster.show(getString(R.string.share_message_empty_tip))
                }
                // An empty result leaves the adapter's existing rows as they are; only the toast
                // is shown.
                if (!dataList.isNullOrEmpty()) {
                    KLog.d("data size=${dataList.size}")
                    fileListAdapter.setDataItems(dataList)
                }
            }
        }

    }
}

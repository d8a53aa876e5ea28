/*
 * Runs the media-copy stage of a transfer: when storage permission is missing and the staged
 * database has content, it reads the file list from that database, splits it across up to eight
 * runnables on a shared executor, and polls a shared map until each runnable reports done. The map
 * is keyed by the first path of each chunk, and each runnable's callback sets the entry for the
 * string it passes to true. While polling, progress moves from 50 to 60 on the main thread.
 * Afterwards the database paths are rewritten, first from a prefix taken from a media path and
 * then generally.
 */
package com.cydalin.whatsapp.toios.transfer

import androidx.lifecycle.lifecycleScope
import com.connection.ConnectJNI
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.whatsapp.toios.transfer.data_copy.FileCopyByUriFromWARunnable
import com.cydalin.whatsapp.toios.utils.WhatsAppDBHelper
import java.io.File
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment :
    A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(), ConnectJNI.onTransferCallBack {

    /**
     * Root of the staged data, used to locate Databases/ws_app.db; it is read before the try
     * block, so it must be set before the copy starts or the access throws out of the method.
     */
    lateinit var tmpPath: String

    // Copies the WhatsApp media files listed in the database into the app's cache directory,
    // reports progress, and then rewrites the stored paths in the database.
    private suspend fun copyFileFromWAWBDir() {
        val fileDbWs = File("$tmpPath/Databases/ws_app.db")
        try {
            // The copy runs only when storage permission is absent and the database file size
            // exceeds 10; otherwise the method returns without doing anything.
            if (!IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()) && FileUtils.getFileSize(
                    fileDbWs
                ) > 10
            ) {
                // Transfers of type GD skip both the copy and every path rewrite.
                if (transferMainViewModel!!.getTransType() == TransType.GD) {
                    return
                }

                var appCacheDir = transferMainViewModel!!.getAppCacheDataPath()
                // the media path is mapped onto the data path
                if (appCacheDir.contains("Android/media/com")) {
                    // For example .../Android/media/com.x/cache becomes
                    // .../Android/data/com.x/cache.
                    appCacheDir =
                        appCacheDir.replace("Android/media/", "Android/data/")
                }
                // Every runnable receives this directory, including its trailing slash, as its
                // copy target.
                val wssAppDir = "$appCacheDir/wss_app/"
                FileUtils.createDir(wssAppDir)
                // Start time shared by all three timing logs, so each logged duration is
                // cumulative.
                val begin = System.currentTimeMillis()
                launchOnMain {
                    progress_cb(50.0) //完成整个传输的进度
                }

                //1 整理需要倒数据的数据
                val filesSourceList = WhatsAppDBHelper.getAllFileInfo(fileDbWs.path)
                val filenum = filesSourceList.size
                KLog.d(
                    "A2ITransferDataMainFragment", "all file count:" + filenum + "  use time:"
                            + (System.currentTimeMillis() - begin)
                )
                // polling interval grows with the number of files
                val intervals: Long = if (filenum < 500) {
                    // For example 300 files poll every 2 s, 3000 every 5 s, 8000 every 10 s and
                    // 20000 every 20 s.
                    2 * 1000L
                } else if (filenum < 5000) {
                    5 * 1000L
                } else if (filenum < 10000) {
                    10 * 1000L
                } else {
                    20 * 1000L
                }

                // With no files, progress stays at 50 and neither the copy nor the path rewriting
                // runs.
                if (filenum > 0) {
                    launchOnMain {
                        progress_cb(51.0)
                    }

                    KLog.d("A2ITransferDataMainFragment", "start thread to copy files from wa to app")
                    //2 分成组，每个组用一个线程，启动拷贝任务
                    val startPath = filesSourceList[0].path
                    var threadSum: Int
                    // Written by callbacks on executor threads and read by the wait loop on this
                    // thread; an entry stays false until its runnable reports back.
                    val threadFinishMap = mutableMapOf<String, Boolean>()
                    // Both shared interrupt flags are cleared before launching, because the wait
                    // loop exits as soon as threadTaskNeedInterrupted is true.
                    ConstantStatus.threadTaskNeedInterrupted = false
                    DocumentFileHelper.needInterrupt = false
                    if (filenum < 100) {
                        threadSum = 1
                        // Fewer than 100 files use a single runnable over the whole list.
                        threadFinishMap[startPath] = false
                        ExecutorsTool.mExecute.execute(
                            FileCopyByUriFromWARunnable(
                                filesSourceList, wssAppDir
                            ) { s, _ ->
                                threadFinishMap[s] = true
                            }
                        )
                    } else if (filenum < 500) {
                        threadSum = 2
                        // Two halves: with 301 files the first chunk takes indices 0 to 149 and
                        // the second takes 150 to 300, so the remainder falls into the second.
                        var oneThreadSum = filenum / threadSum

                        val oneList2: MutableList<DocumentFileHelper.DocumentFileBean> =
                            filesSourceList.subList(0, oneThreadSum)
                        if (oneList2.size > 0) {
                            threadFinishMap[oneList2[0].path] = false
                            ExecutorsTool.mExecute.execute(FileCopyByUriFromWARunnable(
                                oneList2, wssAppDir
                            ) { s, _ ->
                                threadFinishMap[s] = true
                            })
                        }
                        val twoList1: MutableList<DocumentFileHelper.DocumentFileBean> =
                            filesSourceList.subList(oneThreadSum, filenum)
                        if (twoList1.size > 0) {
                            threadFinishMap[twoList1[0].path] = false
                            ExecutorsTool.mExecute.execute(FileCopyByUriFromWARunnable(
                                twoList1, wssAppDir
                            ) { s, _ ->
                                threadFinishMap[s] = true
                            })
                        }
                    } else {
                        // Eight chunks of filenum / 8 each. The chunk at index 7 runs to the end
                        // and takes the remainder: for 1003 files, seven chunks hold 125 and the
                        // last holds 128.
                        threadSum = 8
                        var oneThreadSum = filenum / threadSum
                        var threadIndex = 0
                        while (threadIndex < threadSum) {
                            val sublist: MutableList<DocumentFileHelper.DocumentFileBean>
                            if (threadIndex == 7) {
                                // subList returns views backed by filesSourceList, so every
                                // runnable reads the same underlying list.
                                sublist = filesSourceList.subList(
                                    threadIndex * oneThreadSum, filenum
                                )
                            } else {
                                sublist = filesSourceList.subList(
                                    threadIndex * oneThreadSum, (threadIndex + 1) * oneThreadSum
                                )
                            }
                            // With at least 500 files, each chunk holds at least 62 entries.
                            if (sublist.size > 0) {
                                threadFinishMap[sublist[0].path] = false
                                ExecutorsTool.mExecute.execute(
                                    FileCopyByUriFromWARunnable(
                                        sublist, wssAppDir
                                    ) { s, _ ->
                                        threadFinishMap[s] = true
                                    }
                                )
                            }
                            threadIndex++
                        }
                    }

                    KLog.d(
                        "A2ITransferDataMainFragment",
                        "all " + threadFinishMap.size + " thread had been start， looper wait for finish"
                    )
                    var needSleep = true
                    var finishSum = 0
                    // Blocks the calling thread for one interval per round. It stops when every
                    // entry is true, when the interrupt flag is set or when lifecycleScope is no
                    // longer active, so it can return before all copies finish.
                    while (needSleep && !ConstantStatus.threadTaskNeedInterrupted
                        && lifecycleScope.isActive
                    ) {
                        try {
                            Thread.sleep(intervals)
                        } catch (e: Exception) {
                            KLog.v("A2ITransferDataMainFragment", "sleep error")
                        }
                        // Each round assumes completion and recounts from zero, so finishSum
                        // reflects only the map's current state.
                        needSleep = false
                        finishSum = 0
                        val totalSum = threadFinishMap.size
                        for (it in threadFinishMap) {
                            if (!it.value) {
                                needSleep = true
                            } else {
                                finishSum += 1
                                //3 拷贝任务过程中，更新progress  50%- 60%
                                launchOnMain {
                                    // Progress scales from 50 to 60 by finished chunks: 3 of 8
                                    // gives 50 + 30 / 8 = 53.75. One update is posted for every
                                    // finished chunk in every round.
                                    progress_cb(50.0 + (finishSum * 10.0) / totalSum)
                                }
                            }
                        }
                    }
                    KLog.d(
                        "A2ITransferDataMainFragment", "copy all files finish  use time:" + (System.currentTimeMillis()
                                - begin)
                    )

                    if (filesSourceList.isNotEmpty()) {
                        var path = filesSourceList[0].path
                        // The prefix comes from the first path, or from the last path when the
                        // first has no /Media/ segment.
                        if (!path.contains("/Media/")) {
                            path = filesSourceList[filenum - 1].path
                        }
                        val indexof = path.indexOf("Media/")
                        // Everything before Media/ becomes the old prefix; /x/y/Media/a.jpg gives
                        // /x/y/. If neither checked path contains Media/, indexOf returns -1 and
                        // substring throws, which skips both rewrites.
                        val subTo = path.substring(0, indexof)
                        KLog.d("replace path $path subTo $subTo")
                        WhatsAppDBHelper.replacePathByPath(
                            fileDbWs.path, requireContext().packageName,
                            FileUtils.getSDCardDir().path, transferMainViewModel!!.getTransType().type, subTo
                        )
                    }

                    //5 替换数据库里的android路径，替换成目标手机的路径
                    WhatsAppDBHelper.replacePath(
                        fileDbWs.path,
                        requireContext().packageName,
                        FileUtils.getSDCardDir().path,
                        transferMainViewModel!!.getTransType().type
                    )
                    KLog.d(
                        "A2ITransferDataMainFragment", "change db info finish  use time:" + (System.currentTimeMillis()
                                - begin)
                    )
                }

            }
        } catch (e: Exception) {
            // Any exception ends the method after printing its stack trace, so no error reaches
            // the caller.
            e.printStackTrace()
        }
    }
}

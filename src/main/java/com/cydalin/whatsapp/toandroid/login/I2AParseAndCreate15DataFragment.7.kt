/*
 * Copies the media files of a conversion job to their Android locations. Files are grouped by
 * destination folder, and each folder (or each 5000-file chunk of a large one) becomes one copy
 * task on a shared fixed thread pool. A map holds one false flag per task, and the task's callback
 * sets it to true. A delay loop, whose interval grows with the file count, re-checks the map until
 * every flag is true, a global interrupt flag is set, the lifecycle scope stops being active or
 * the fragment loses its view.
 */
package com.cydalin.whatsapp.toandroid.login

import androidx.lifecycle.lifecycleScope
import com.walogin.FileUtils
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.utils.NewFileCopyRunnable
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class I2AParseAndCreate15DataFragment: I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    private var currentTimeMillis:String? = null

    /**
     * Passed unchanged to every copy task, whatever its value is when the copy starts.
     */
    private var mediaTemp:String? = null

    /**
     * copy media files
     */
    private suspend fun copyMediaFileLoop(allFileList: List<ToAndroidiOSDbReaderUtil.IosToAndroidFileBean>){

        // Polling interval for the wait loop below; for example 600 files gives 5000 ms between
        // checks.
        val time = when (allFileList.size) {
            in 0..499 -> {
                2000L
            }
            in 500..4999 -> {
                5000L
            }
            in 5000..9999 -> {
                10000L
            }
            else -> {
                20000L
            }
        }

        // One entry per dispatched task, keyed by the iosPath of the task's first file. It is
        // false when queued and set to true by the task's callback.
        val hashMap = LinkedHashMap<String, Boolean>()
        val fileCopyBeginTime = System.currentTimeMillis()
        KLog.e("I2AParseAndCreateData", "file copy start : $fileCopyBeginTime")
        if (allFileList.isNotEmpty()) {
            // group the files by their target folder
            val countMap = HashMap<String, MutableList<ToAndroidiOSDbReaderUtil.IosToAndroidFileBean>>()
            allFileList.forEach {
                // Files whose androidPath has no parent directory are collected under the "Other"
                // key instead.
                val key = File(it.androidPath).parent
                if (key != null) {
                    if (countMap[key] == null) {
                        countMap[key] = ArrayList()
                    }
                    countMap[key]?.add(it)
                } else {
                    if (countMap["Other"] == null) {
                        countMap["Other"] = ArrayList()
                    }
                    countMap["Other"]?.add(it)
                }
            }
            // Media directories are created before any task is queued, so tasks never start before
            // them.
            FileUtils.makeDir(File(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type) + "/Media"))
            FileUtils.makeDir(File(FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type) + "/Media"))
            countMap.values.forEach { list ->
                when {
                    (list.isNotEmpty() && list.size < 5000) -> {
                        // Groups are never empty, because a key is added only together with a
                        // file. So this branch covers 1 to 4999 files, and the else branch covers
                        // 5000 or more.
                        hashMap[list[0].iosPath] = false
                        ExecutorsTool.fixedThreadPool.execute (
                                NewFileCopyRunnable(
                                        list,
                                        list[0].iosPath,
                                        mediaTemp,
                                        getPhoneViewModel().getTransAppPackageName(),
                                        getPhoneViewModel().getTransAppName(),
                                        getPhoneViewModel().getTransType().type
                                ) { data, total ->
                                    hashMap[data] = true
                                }
                        )
                    }
                    else -> {
                        // split large folders into chunks of 5000 files, one task per chunk
                        val size = list.size / 5000
                        KLog.d("this list count:${list.size} will run thread count:${size}")
                        for (index in 0 until size) {
                            val temp = list.subList(index * 5000, (index + 1) * 5000)
                            if (temp.isNotEmpty()) {
                                hashMap[temp[0].iosPath] = false
                                ExecutorsTool.fixedThreadPool.execute (
                                        NewFileCopyRunnable(
                                                temp,
                                                temp[0].iosPath,
                                                mediaTemp,
                                                getPhoneViewModel().getTransAppPackageName(),
                                                getPhoneViewModel().getTransAppName(),
                                                getPhoneViewModel().getTransType().type
                                        ) { data, total ->
                                            hashMap[data] = true
                                        }
                                )
                            }
                        }
                        // Whatever is left after the full chunks. It is empty when the size is an
                        // exact multiple of 5000, such as 5000 or 10000, and is then skipped.
                        val temp = list.subList(size * 5000, list.size)
                        if (temp.isNotEmpty()) {
                            hashMap[temp[0].iosPath] = false
                            ExecutorsTool.fixedThreadPool.execute (
                                    NewFileCopyRunnable(
                                            temp,
                                            temp[0].iosPath,
                                            mediaTemp,
                                            getPhoneViewModel().getTransAppPackageName(),
                                            getPhoneViewModel().getTransAppName(),
                                            getPhoneViewModel().getTransType().type
                                    ) { data, total ->
                                        hashMap[data] = true
                                    }
                            )
                        }
                    }
                }
            }
        }
        var needRunning = true
        KLog.e("I2AParseAndCreateData", "file copy waiting ... ")
        // poll until every copy task has reported completion
        while (needRunning && !ConstantStatus.threadTaskNeedInterrupted) {
            // Reset on each pass, so the loop ends unless an unfinished entry is found. It also
            // ends when the lifecycle scope is inactive, because no check runs then.
            needRunning = false
            if (lifecycleScope.isActive) {
                delay(time)
                // The map is checked only while the fragment is still attached and has a view. Any
                // false entry keeps the loop running.
                if (isAdded && !isDetached && !isRemoving && view != null) {
                    hashMap.forEach{
                        if (!it.value){
                            needRunning = true
                            return@forEach
                        }
                    }
                } else {
                    // Leaving here skips the finish log, so only a full wait logs the elapsed copy
                    // time.
                    return
                }
            }
        }
        val fileCopyEndTime = System.currentTimeMillis()
        KLog.e("I2AParseAndCreateData", "file copy finish : ${fileCopyEndTime - fileCopyBeginTime}ms")
    }

}

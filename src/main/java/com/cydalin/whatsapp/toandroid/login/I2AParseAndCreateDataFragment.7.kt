/*
 * Groups iOS media entries by the parent folder of their Android path and starts one copy task per
 * batch of at most 5000 files on a shared fixed thread pool. It then polls until every task has
 * reported back. Each task's first iOS path goes into the create map as false, and the task's
 * callback sets it to true; the wait loop reads the same map. Waiting ends when all flags are
 * true, when ConstantStatus.threadTaskNeedInterrupted is set, or when the lifecycle scope stops
 * being active, and it returns early once the fragment loses its view.
 */
package com.cydalin.whatsapp.toandroid.login

import androidx.lifecycle.lifecycleScope
import com.walogin.FileUtils
import com.cydalin.dm.utils.ConstantStatus
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.dm.utils.FileSearchCallBack
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import com.cydalin.whatsapp.toandroid.utils.NewFileCopyRunnable
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil.IosToAndroidFileBean
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

// This file is an excerpt of the class I2AParseAndCreateDataFragment. This part copies the
// iOS media files to the Android side in batches, then waits until the copies finish.
// Members used here but declared in other parts of the class:
//   fun getPhoneViewModel(): I2APhoneNumberViewModel
class I2AParseAndCreateDataFragment :
    I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    companion object {
        const val tag = "I2AParseAndCreateData"
    }

    private var currentTimeMillis: String? = null
    private var mediaTemp: String? = null

    private suspend fun copyMediaFileLoop(allFileList: List<IosToAndroidFileBean>) {
        // loop 循环 复制 media 文件
        // 根据命中多少, 体验时间不一样, 秒时间间隔 2(500) 到 5 (5000) 到 10 (10000) 到 20 (20000)
        val start = 2000L
        val step1 = 5000L
        val step2 = 10000L
        val step3 = 20000L
        // The polling interval grows with the total file count: 300 files wait 2000 ms between
        // checks, 6000 files wait 10000 ms, and 12000 files wait 20000 ms.
        val delay = when (allFileList.size) {
            in 0..499 -> {
                start
            }
            in 500..4999 -> {
                step1
            }

            in 5000..9999 -> {
                step2
            }
            else -> {
                step3
            }
        }

        // Batches are keyed by the Android parent folder, and entries whose path has no parent
        // share the "Other" key.
        val map = HashMap<String, MutableList<IosToAndroidFileBean>>()
        // Completion flags are keyed by each batch's first iOS path. If this map stays empty, the
        // wait loop finishes on its first check.
        val create = mutableMapOf<String, Boolean>()
        val startTime = System.currentTimeMillis()
        KLog.e(tag, "file copy start : $startTime")
        val copyNumber = 5000
        if (allFileList.isNotEmpty()){
            allFileList.forEach {
                val parent = File(it.androidPath).parent
                if (parent != null) {
                    map.computeIfAbsent(parent) { mutableListOf() }.add(it)
                } else {
                    map.computeIfAbsent("Other") { mutableListOf() }.add(it)
                }
            }
            // The Media folders under both the new and old directories for the current transfer
            // type are created before any copy task starts.
            FileUtils.makeDir(File(FileUtils.getWutsNewDir(getPhoneViewModel().getTransType().type) + "/Media"))
            FileUtils.makeDir(File(FileUtils.getWutsOldDir(getPhoneViewModel().getTransType().type) + "/Media"))

            // Starts one copy task for the batch; its first iOS path stays unfinished until the task reports back
            val doAdd: suspend (List<IosToAndroidFileBean>) -> Unit = { copyList: List<IosToAndroidFileBean> ->
                val iosPath = copyList[0].iosPath
                create[iosPath] = false
                ExecutorsTool.fixedThreadPool.execute(
                    NewFileCopyRunnable(
                        copyList,
                        iosPath,
                        mediaTemp,
                        getPhoneViewModel().getTransAppPackageName(),
                        getPhoneViewModel().getTransAppName(),
                        getPhoneViewModel().getTransType().type,
                        FileSearchCallBack { finishedPath, _ ->
                            create[finishedPath] = true
                        }
                    )
                )
            }
            map.values.forEach {
                // A group is never empty, because each key is created together with an add. So
                // this branch sends any group under 5000 files to a single task.
                if (it.isNotEmpty() && it.size < copyNumber) {
                    doAdd.invoke(it)
                } else {
                    // With 12000 files in one folder, doCount is 2, giving batches 0..4999 and
                    // 5000..9999, and the remainder 10000..11999 is added below. With exactly 5000
                    // files, there is one full batch and the empty remainder is skipped.
                    val doCount = it.size / copyNumber
                    KLog.d("this list count:${it.size} will run thread count:$doCount")
                    for (i in 0 until doCount) {
                        val copyList = it.subList(i * copyNumber, (i + 1) * copyNumber )
                        if (copyList.isNotEmpty()){
                            doAdd.invoke(copyList)
                        }
                    }
                    val copyList = it.subList(doCount * copyNumber, it.size)
                    if (copyList.isNotEmpty()){
                        doAdd.invoke(copyList)
                    }
                }
            }
        }
        KLog.e(tag, "file copy waiting ... ")
        var isAllFinish = false
        while (!isAllFinish && !ConstantStatus.threadTaskNeedInterrupted) {
            // 文件 copy 循环中
            if (lifecycleScope.isActive) {
                delay(delay)
                // Leaves without the finish log once the fragment is no longer added, is detached
                // or removing, or has no view.
                if (!isAdded || isDetached || isRemoving || view == null) {
                    return
                }
                isAllFinish = true
                create.forEach {
                    if (!it.value) {
                        isAllFinish = false
                    }
                }
            } else {
                // Stops waiting when the lifecycle scope is no longer active, even if some tasks
                // are unfinished.
                isAllFinish = true
            }
        }

        KLog.e(tag, "file copy finish : ${System.currentTimeMillis() - startTime}ms")
    }

}

/*
 * Moves the progress bar forward after parsing, then sets it to 99 and opens the next page if the
 * fragment is still shown. Each step moves ten units from process to saveScope, and the bar shows
 * saveScope in tenths.
 */
package com.cydalin.whatsapp.toios.login

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * 解析完成后将进度条逐步推进（上限 999，即 99.9%），
 * 随后设置为 99 并跳转到下一页
 */
private suspend fun CoroutineScope.parseAllFinishProgress(
    mFragment: A2IParseBackupFragment,
    process: Ref.IntRef,
    saveScope: Ref.IntRef
) {
    if (process.element >= 0) {
        while (true) {
            saveScope.element += 10
            delay(1)
            process.element -= 10
            // The cap keeps the bar at 99.9. For example, 995 plus 10 gives 1005, which is set
            // back to 999.
            if (saveScope.element > 999) {
                saveScope.element = 999
            }
            if (!isActive) return
            withContext(Dispatchers.Main) {
                mFragment.binding.parseProgressbar.setProgress(saveScope.element / 10.0F)
            }
            // The loop always runs at least once, so a process value of 0 still takes one step, to
            // -10.
            if (process.element < 0) break
        }
    }
    delay(250)

    if (!mFragment.isAdded || mFragment.isDetached || mFragment.isRemoving || mFragment.view == null) return
    if (!isActive) return
    withContext(Dispatchers.Main) {
        mFragment.binding.parseProgressbar.setProgress(99F)
        mFragment.goToNextPage()
    }

}

/*
 * Shows the link-web button only while the given coroutine scope is still active.
 */
package com.cydalin.whatsapp.toios.login

import android.view.View
import com.cydalin.whatsapp.toios.databinding.FragmentA2iSendCodeAndDlKeyBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive

/**
 * 协程仍活跃时显示连接网页按钮。
 */
internal class ShowLinkWebAfterInit(
    private val fragment: A2ISendCodeAndDownloadKeyFragment,
) {

    fun run(scope: CoroutineScope) {
        // If the scope is cancelled, this throws CancellationException before the view is touched.
        scope.ensureActive()
        (fragment.binding as FragmentA2iSendCodeAndDlKeyBinding).tvToLinkWeb.visibility = View.VISIBLE
    }
}

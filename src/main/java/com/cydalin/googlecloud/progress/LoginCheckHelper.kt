/*
 * Drives a login check: start shows a loading dialog and calls launchWithCheckLoginStatus, whose
 * results reach the ILoginHelper as LoginProgressStatus at STEP_BACK_UP_JSON, with -1 on failure.
 */
package com.cydalin.googlecloud.progress

import androidx.lifecycle.viewModelScope
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.util.DriveErrorFileUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginCheckHelper(val viewModel: GDCloud2IViewModel, val iLoginHelper: ILoginHelper, private val reLoginAndFinish: Boolean = true) : LoginHelper(viewModel) {

    fun start() {
        viewModel.launchOnIo {
            delay(500L)
            // This launch goes to Main without being awaited, so the check begins while the dialog
            // is still being shown.
            viewModel.viewModelScope.launch(Dispatchers.Main) {
                viewModel.showLoadingDialog()
            }
            launchWithCheckLoginStatus()
        }
    }

    override suspend fun dispatchLoginStatus(code: Int) {
        // Posted to Main, so the helper callback runs on the UI thread and this function returns
        // without waiting.
        viewModel.viewModelScope.launch(Dispatchers.Main) {
            val loginProgressStatus = LoginProgressStatus(LoginProgressStatus.STEP_BACK_UP_JSON, code, "")
            iLoginHelper.dispatchLoginStatus(loginProgressStatus)
        }
    }

    override suspend fun launchWithCheckLoginStatusFailed() {
        // Unlike dispatchLoginStatus, this calls the helper directly on the calling coroutine's
        // thread.
        iLoginHelper.dispatchLoginStatus(LoginProgressStatus(LoginProgressStatus.STEP_BACK_UP_JSON, -1, ""))
    }

    override fun dealWithAccessFailedEvent(code: Int) {
        DriveErrorFileUtil.renameAll2errorFolder()
        // After a short delay, close the loading dialog and send the user to the web login
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            delay(1000L)
            // Skips the UI steps if the view model scope was cancelled during the delay.
            if (!isActive) return@launch
            withContext(Dispatchers.Main) {
                viewModel.dismissLoadingDialog()
                viewModel.toWebLoginActivity(finishPage = reLoginAndFinish)
            }
        }
    }
}

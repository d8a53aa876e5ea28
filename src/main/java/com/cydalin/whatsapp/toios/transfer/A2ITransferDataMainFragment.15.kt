/*
 * Checks that a received iOS backup folder holds data, and shows a loading message on the UI
 * thread before deleting data and starting again on an IO coroutine. Paths are built from the
 * cache path, the fixed merge folder, the device key UUID and the iOS data name.
 */
package com.cydalin.whatsapp.toios.transfer

import com.connection.ConnectJNI
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding

import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment :
    A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(R.layout.fragment_a2i_transfer_data_main),
    ConnectJNI.onTransferCallBack {

    private suspend fun getTmpIosDbPath(): String {
        // The cache path is joined with no separator, so it must already end with a slash.
        return "${getTransferMainViewModel().getAppCacheDataPath()}iosback_merge/".also {
            KLog.d("A2ITransferDataMainFragment", "getTmpDbPath: $it")
        }
    }

    private suspend fun checkAllFileIsOk(): Boolean {
        val deviceTransKeyUUID = getConnectViewModel().getDeviceTransKeyUUID()
        val iosBackDir =
            getTmpIosDbPath() + "$deviceTransKeyUUID/${getTransferMainViewModel().getIosDataName()}"
        KLog.d("A2ITransferDataMainFragment", "iosBackDir = $iosBackDir")

        val iosBackDirSize = FileUtils.getFileSize(iosBackDir)
        KLog.d("A2ITransferDataMainFragment", "iosBackDirSize = $iosBackDirSize")
        // A size of zero counts as not ready.
        return iosBackDirSize > 0
    }

    private fun deleteAndStart() {
        // If the activity is gone, nothing runs, including the deletion.
        activity?.runOnUiThread {
            showLoading(UIUtils.getString(context, R.string.deleting_data))
            launchOnIo {
                deleteAndStartAction()
            }
        }
    }

}

/*
 * The list page's work off the main thread: building the rows of the backups found, taking the
 * backup the user chose as the one to transfer, and opening the transfer flow with it.
 */
package com.cydalin.whatsapp.toios.backup

import android.net.Uri
import android.view.View
import androidx.core.os.bundleOf
import androidx.documentfile.provider.DocumentFile
import com.cydalin.arch.router.Navigator
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One row a readable backup; a selection that is no longer listed is dropped.
 */
internal suspend fun LoadBackupListAction(fragment: A2IMoreBackupFragment, paths: List<String>) {
    val rows = paths.mapNotNull { fragment.a2iFindBackupViewModel.getBackupInfoBeanBeanByPath(it) }
    withContext(Dispatchers.Main) {
        if (!fragment.isAdded || fragment.view == null) return@withContext
        if (rows.isEmpty()) {
            fragment.showEmptyView()
            return@withContext
        }
        val adapter = fragment.backupAdapter
        if (rows.none { it.filePath == adapter.selectFilePath }) adapter.selectFilePath = null
        fragment.binding.viewBackupEmpty.visibility = View.GONE
        fragment.binding.viewBackupInfo.visibility = View.VISIBLE
        fragment.binding.btnToNext.setText(R.string.next)
        fragment.binding.btnToNext.isEnabled = !adapter.selectFilePath.isNullOrEmpty()
        adapter.submitList(rows)
    }
}

/**
 * Makes the chosen backup the one to transfer; the view model then publishes its path.
 */
internal suspend fun BackupBeSelectedAction(path: String, fragment: A2IMoreBackupFragment) {
    val viewModel = fragment.a2iFindBackupViewModel
    if (path.startsWith("content://")) {
        DocumentFile.fromSingleUri(fragment.requireContext(), Uri.parse(path))
            ?.let { viewModel.dealBackupFileAboveAndroid11(it) }
    } else {
        viewModel.setBackupFileBelowAndroid11(File(path))
    }
}

/**
 * Opens the transfer flow for the chosen backup; a backup decoded before skips the login.
 */
internal suspend fun ToIosMainPageAction(fragment: A2IMoreBackupFragment, path: String) {
    val viewModel = fragment.a2iFindBackupViewModel
    val hasOldBackup = viewModel.cryptFileBackup?.let {
        MsgAndWssDbInfoUtils.checkHadParseDbAndroid11(it, viewModel)
    } ?: MsgAndWssDbInfoUtils.checkHadParseDb(viewModel)
    withContext(Dispatchers.Main) {
        if (!fragment.isAdded || fragment.view == null) return@withContext
        Navigator.Popto(fragment, A2IMainFragment(), bundleOf("hasOldBackup" to hasOldBackup))
    }
}

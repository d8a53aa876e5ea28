/*
 * Runs the error and storage checks for an Android-to-iPhone WhatsApp transfer. Each failure ends
 * in showErrorPage with a TransferFailType that says what went wrong. The storage checks compare
 * ToolUtil.getAvailableStore() with sizes taken from the transfer view model or read from backup
 * files. copyOldContactBackupFile copies an older contact backup into tmpPath under the device
 * transfer UUID. The companion fields are shared by every instance of the fragment.
 */
package com.cydalin.whatsapp.toios.transfer

import com.connection.ConnectJNI
import com.connection.ConnectManager
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectBaseFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iTransferDataMainBinding
import com.cydalin.whatsapp.toios.utils.WhatsAppDataDealUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2ITransferDataMainFragment : A2IConnectBaseFragment<FragmentA2iTransferDataMainBinding>(),
	ConnectJNI.onTransferCallBack {
	companion object {
		var finishTime: Long = 0

		var isInThePage = false
		/**
		 * 是否正在传输
		 */
		var isTransfering = false
		var checkTime = 0
	}

	var isNeedMergeIosData = false

	private var tmpPath : String = ""
	/**
	 * 传输失败的类型
	 */
	enum class TransferFailType {
		NoSpacesAndroid,
		NeedReconnect,
		RestartIphone,
		RestartApp,
		NoSpacesIphone,
		TransferRetry,
		NoInstallWhatsApp,
		NeedPassWord,
		ToAndroidRetry,
		NoSpacesAndroidToAndroid,
	}
	/**
	 *  Copies the old contact backup file into the temp transfer folder when contacts are transferred and iOS data is merged
	 */
	private suspend fun copyOldContactBackupFile() {
		// Both the contacts option and iOS merge must be on; either false returns without copying
		// anything.
		if (!getTransferMainViewModel().isTransContacts()) {
			return
		}
		if (!getTransferMainViewModel().isNeedMergeIosData()) {
			return
		}
		// Finds the old contact file by replacing every occurrence of the iOS data name in the
		// merge backup path with the contact data name, so ".../d/<iosName>" becomes
		// ".../d/<contactName>".
		val oldContactFile = getTransferMainViewModel().getMergeToAndroidIosBackupPath().replace(
			getTransferMainViewModel().getIosDataName(), getTransferMainViewModel().getContactIosDataName()
		)
		val oldContactFileDir = File(oldContactFile)
		// A missing old contact file is only logged; the caller gets no error and the transfer
		// goes on without it.
		if (!oldContactFileDir.exists()) {
			KLog.d("old Contact file not exit")
			return
		}
		// The copy keeps the contact file name but lands in tmpPath, inside a folder named after
		// the device transfer UUID.
		FileUtils.copyFile(
			oldContactFile,
			tmpPath + "/" + connectViewModel.getDeviceTransKeyUUID() + "/" +
			getTransferMainViewModel().getContactIosDataName()
		)
		KLog.d(
			"A2ITransferDataMainFragment",
			"copyOldContactBackupFile   old:" + oldContactFile + "  new:" +
					(tmpPath + "/" + connectViewModel.getDeviceTransKeyUUID() + "/" + getTransferMainViewModel().getContactIosDataName())
		)
	}

	/**
	 * 检查是否存储空间不足
	 */
	private suspend fun checkSpaces(): Boolean {
		// initStartStore is handed the storage permission state and the view model before
		// getTransStore() is read below.
		WhatsAppDataDealUtils.initStartStore(IOSBackupDataHelper.hasStoragePermission(UIUtils.getContext()),getTransferMainViewModel())
		val availableStore = ToolUtil.getAvailableStore()
		// Equal sizes pass. For example, 5 GB free against 6 GB needed falls through with more = 1
		// GB, and that value fills the out_storage message.
		if (availableStore >= getTransferMainViewModel().getTransStore()) {
			return true
		} else {
			val more = getTransferMainViewModel().getTransStore() - ToolUtil.getAvailableStore()
			KLog.e(
				"A2ITransferDataMainFragment",
				"out_storage" + "--" + more + "--" + FileUtils.fileLengthFormat(more)
			)
			// The error page is posted to the main thread, and false returns without waiting for
			// it to show.
			launchOnMain {
				showErrorPage(
					String.format(
						UIUtils.getString(context, R.string.out_storage), FileUtils.fileLengthFormat(more)
					), TransferFailType.NoSpacesAndroid
				)
			}
			return false
		}
	}
	// free space must exceed both file sizes plus a 200 MB reserve
	private fun checkMergeSpaces(mergePath: String?, allBackupPath: String): Boolean {
		val availableStore = ToolUtil.getAvailableStore()
		val mergeIosDataSize = FileUtils.getFileSize(mergePath)
		val allBackupSize = FileUtils.getFileSize(allBackupPath)
		KLog.d("AvailableStore:" + availableStore + "   Merge size:" + (mergeIosDataSize + allBackupSize))
		// The check is strict. For example, a 300 MB merge file and a 500 MB backup need more than
		// 1000 MB free; exactly 1000 MB returns false.
		if (availableStore > (200 * 1024 * 1024 + mergeIosDataSize + allBackupSize)) {
			return true
		} else {
			return false
		}
	}
	/**
	 * tips iphone whatspp not found
	 */
	private fun tipWhatsappNotInstall(){
		KLog.d("A2ITransferDataMainFragment", "tipWhatsappNotInstall--income, whatsApp not found")
		val m = UIUtils.getString(context, R.string.device_whatsapp_notinstall)
		showErrorPage(m, TransferFailType.NoInstallWhatsApp)
	}

	private  fun tipSpaceToIosIosSpaceNotEnough() {
		KLog.e(
			"A2ITransferDataMainFragment",
			"tipSpace--income, iphone`s space not enough"
		)
		launchOnIo {
			var deviceBaseInfo: Any? = null
			try {
				// getBaseInfo runs on the IO dispatcher, and any exception leaves deviceBaseInfo
				// null.
				deviceBaseInfo = ConnectManager.getConnectManager().getBaseInfo(
					connectViewModel.getDeviceTransKeyUUID(), connectViewModel.getDeviceTransKeyId().toInt()
				)
			} catch (e: Exception) {
				KLog.d("getBaseInfo fail !")
			}
			withContext(Dispatchers.Main) {
				// No base info is treated as a lost iPhone connection (RestartIphone); otherwise
				// the message shows getNeedSpaceSize() formatted as a file length.
				if (deviceBaseInfo == null) {
					val m = UIUtils.getString(context, R.string.connect_ios_no_wifi)
					showErrorPage(m, TransferFailType.RestartIphone)
				} else {
					val m = UIUtils.getString(context, R.string.need_space).format(
						FileUtils.fileLengthFormat(
							getTransferMainViewModel().getNeedSpaceSize()
						)
					)
					showErrorPage(m, TransferFailType.NoSpacesIphone)
				}
			}
		}
	}

}

/*
 * Decodes the chosen chat backup into the message database before the data page. The backup is
 * decoded with the key of the logged-in number (downloaded first when missing) or, for an
 * end-to-end encrypted backup whose 64-digit key was entered, with that key. mProgress counts
 * 1..990 while the work runs; decodeResult then says how it ended: 1 success, -3 the key could not
 * be downloaded, -1 no backup file, any other value a failed decode. needCallPermission asks for
 * access to the folder of a backup that this app may no longer read.
 */
package com.cydalin.whatsapp.toios.login

import android.app.Application
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.logger.KLog
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class A2IParseBackupViewModel(application: Application) : AndroidViewModel(application) {

    enum class ParseErrorType {
        NoBackup, Parse, ParseWss, NoSpace, DownLoadKeyFail, NONE
    }

    companion object {
        private const val TAG = "A2IParseBackupViewModel"

        /**
         * Failed key downloads in a row; the parse page gives up waiting after three.
         */
        var downloadErrorTime = 0
    }

    private val profile: IWaProfileRepository = WaRepositoryProvider.profileRepository(application)
    private val keyRepository: IWaKeyDataRepository = WaRepositoryProvider.keyRepository(application)
    private val transferDataRepository: TransferDataRepository = WaRepositoryProvider.transferDataRepository(application)

    val mProgress = MutableLiveData(0)
    val decodeResult = MutableLiveData(0)
    val needCallPermission = SingleLiveEvent<String>()
    var parseErrorType = ParseErrorType.NONE

    private var decodeJob: Job? = null

    fun isParseRunning() = decodeJob?.isActive == true

    suspend fun getWutsFilePath(): String? = transferDataRepository.getWutsFilePath()

    suspend fun saveGsoninSuccess(gsonStr: String) = keyRepository.saveGsoninSuccessData(gsonStr)

    fun startAllDBFileDecode() {
        if (isParseRunning()) return
        parseErrorType = ParseErrorType.NONE
        decodeResult.value = 0
        mProgress.value = 0
        decodeJob = launchOnIo {
            val ticker = launch {
                var progress = 0
                while (isActive && progress < 990) {
                    progress++
                    mProgress.postValue(progress)
                    delay(if (progress < 600) 10L else 100L)
                }
            }
            val result = decode()
            ticker.cancel()
            KLog.d(TAG, "startAllDBFileDecode result=$result")
            decodeResult.postValue(result)
        }
    }

    private suspend fun decode(): Int {
        val path = getWutsFilePath()
        if (path.isNullOrEmpty()) return -1
        if (path.startsWith("content://")) {
            val document = DocumentFile.fromSingleUri(getApplication(), Uri.parse(path))
            if (document == null || !document.canRead()) {
                needCallPermission.postValue("")
                return -1
            }
        } else if (!File(path).exists()) {
            return -1
        }
        // A crypt15 backup whose 64-digit key was entered is decoded with that key, without number.
        var phone = keyRepository.getPhoneNumber() ?: ""
        if (path.endsWith("15") && keyRepository.getKeyByPhoneNumber("", true) != null) {
            phone = ""
        } else if (keyRepository.getKeyByPhoneNumber(phone, false) == null) {
            if (phone.isEmpty() || keyRepository.downloadDecodeEncodeKey(phone, false) == null) {
                downloadErrorTime++
                return -3
            }
        }
        downloadErrorTime = 0
        val dbPath = profile.getMsgStoreDbPath()
        File(dbPath).parentFile?.mkdirs()
        val res = keyRepository.decodeBackup(path, phone, dbPath)
        return if (res == "0" && File(dbPath).length() > 0) 1 else -1
    }
}

/*
 * Finds the newest encrypted message-store backup on device storage, records its path, time and
 * root folder in the transfer repository, and later copies and decodes it into app storage.
 * findLastBackup starts a search on the IO dispatcher, and findMoreAccountDataBackup picks one of
 * two routes: plain File scanning when storage permission is held or the trans type is GD, and
 * granted DocumentFile trees otherwise. With a single account, the newest file goes through
 * setBackupFileBelowAndroid11 or dealBackupFileAboveAndroid11 into preNextActivityCheck, which
 * publishes mBackupPath. With extra accounts, candidate paths are published on mBackupPathList,
 * and missing tree access is requested through needCallPermission. tryToParseFile,
 * copyCryptFileToAppDir and getBackupInfoBeanBeanByPath read the paths saved by a search, so a
 * search must run first.
 */
package com.cydalin.whatsapp.toios

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.documentfile.provider.DocumentFile
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.dm.utils.SingleLiveEvent
import com.cydalin.getkey.Decrypt14
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.logger.KLog
import com.cydalin.wa.data.WaRepositoryProvider
import com.cydalin.wa.data.transfer.TransferDataRepository
import com.cydalin.wa.domain.model.profile.MsgDbInfoBean
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.domain.repository.keys.IWaKeyDataRepository
import com.cydalin.wa.domain.repository.profile.IWaProfileRepository
import com.cydalin.whatsapp.toios.backup.MoreBackupInfoBean
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2IFindBackupViewModel(application: Application) : AndroidViewModel(application) {

    internal val profile: IWaProfileRepository =
        WaRepositoryProvider.profileRepository(application)
    private val keyRepository: IWaKeyDataRepository =
        WaRepositoryProvider.keyRepository(application)
    private val transferDataRepository: TransferDataRepository =
        WaRepositoryProvider.transferDataRepository(application)

    /**
     * Kept for the whole ViewModel and used only by getBackupInfoBeanBeanByPath to read the phone
     * suffix of backups that do not end in crypt12.
     */
    private val decrypt14 = Decrypt14()

    /**
     * Receives the chosen backup path or URI string from preNextActivityCheck, or an empty string
     * from showNoWhatsApp when nothing was found.
     */
    var mBackupPath = SingleLiveEvent<String>()
    /**
     * Reset to 0 at the start of every findLastBackup run and set to the chosen backup's
     * last-modified time in preNextActivityCheck, so 0 means no backup has been selected yet.
     */
    public var mLastModifyTime: Long = 0

    /**
     * Carries "app_new_uri" or "app_old_uri" so the observer knows which storage tree it must ask
     * the user to grant.
     */
    var needCallPermission = SingleLiveEvent<String>()

    /**
     * Mirrors the last value passed to saveWutsFilePath and is cleared by showNoWhatsApp.
     */
    private var _backupPath = ""

    /**
     * Posted with every candidate path (File route) or URI string (tree route) when several
     * accounts exist or when only a list refresh was requested.
     */
    var mBackupPathList = SingleLiveEvent<List<String>>()
    /**
     * Set by findLastBackup before the coroutine starts and read by both search routes. When it is
     * true and no accounts folder exists, the list is posted and no backup is selected or saved.
     */
    private var isJustRefreshList = false

    /**
     * Holds the chosen backup document on the tree route and null on the File route.
     * copyCryptFileToAppDir falls back to it when copying from the parsed URI fails.
     */
    var cryptFileBackup: DocumentFile? = null

    public suspend fun getTransType(): TransType {
        return profile.getTransType()
    }

    public suspend fun getTransTypeInt(): Int {
        return profile.getTransType().type
    }

    public suspend fun getTransAppPackageName(): String {
        return profile.getTransAppPackageName()
    }

    public suspend fun getTransAppName(): String {
        return profile.getTransAppName()
    }

    suspend fun getWutsFilePath(): String {
        return transferDataRepository.getWutsFilePath()
    }

    /**
     * The local field is updated before the repository write, so the in-memory copy changes even
     * if the suspend call is cancelled.
     */
    suspend fun saveWutsFilePath(path: String) {
        this._backupPath = path
        transferDataRepository.saveWutsFilePath(path)
    }

    /**
     * A null root is ignored, so the root stored earlier stays in place rather than being cleared.
     */
    suspend fun saveWutsFileRootPath(path: String?) {
        if (path != null) {
            transferDataRepository.saveWutsFileRootPath(path)
        }
    }

    suspend fun getToIosCryptBackupPath(): String {
        return transferDataRepository.getToIosCryptBackupPath()
    }

    /**
     * The flag must be stored before launchOnIo because the search coroutine reads it later.
     * mLastModifyTime is cleared inside the coroutine, just before the search.
     */
    fun findLastBackup(isJustRefreshList: Boolean = false) {
        this.isJustRefreshList = isJustRefreshList
        launchOnIo {
            mLastModifyTime = 0
            findMoreAccountDataBackup()
        }
    }

    /**
     * Below API 30 either legacy storage permission counts. From API 30 only all-files access
     * counts, so a legacy grant on API 30+ still returns false.
     */
    fun hasStoragePermission(): Boolean {
        if (Build.VERSION.SDK_INT < 30 && isGrant(getApplication<Application>().applicationContext)) {
            return true
        }
        return Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()
    }

    /**
     * Either the write or the read permission on its own is enough to return true.
     */
    private fun isGrant(context: Context): Boolean {
        return ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Takes the newest backup found on the File route. Size and time come from a DocumentFile when
     * the path starts with content:, and from the File otherwise. A zero size shows the empty
     * state; otherwise the path is saved, the root is set two levels up, and preNextActivityCheck
     * publishes the result with no document.
     */
    suspend fun setBackupFileBelowAndroid11(cryptRealFile: File) {
        val cryptPath = cryptRealFile.path
        KLog.e("last whatsapp path:$cryptPath")
        var lastModify: Long
        var fileSize: Long
        if (cryptPath.startsWith("content:")) {
            val documentFile = DocumentFile.fromSingleUri(getApplication(), Uri.parse(cryptPath))
            // A null DocumentFile gives a size and time of 0, which then routes to showNoWhatsApp
            // below.
            fileSize = NumberUtils.toLong(documentFile?.length() ?: 0L)
            lastModify = NumberUtils.toLong(documentFile?.lastModified() ?: 0L)
        } else {
            val cryptFile = File(cryptPath)
            fileSize =
                NumberUtils.toLong(FileUtils.getFileSize(cryptFile))
            lastModify = NumberUtils.toLong(cryptFile.lastModified())
        }
        KLog.d("last whatsapp time:$lastModify")

        if (fileSize <= 0) {
            KLog.e("onSubmit: showNoWhatsApp--")
            //最新的WA备份数据找不到
            showNoWhatsApp()
        } else {
            saveWutsFilePath(cryptRealFile.path)
            transferDataRepository.saveToIosCryptBackupPath(cryptRealFile.path)
            // The grandparent of the file is the root. For example,
            // .../X/Databases/msgstore.db.crypt14 gives .../X; a null parent passes null, which
            // saveWutsFileRootPath ignores.
            val rootPath = cryptRealFile.parentFile?.parentFile?.path
            saveWutsFileRootPath(rootPath)
            preNextActivityCheck(lastModify, cryptPath, null)
        }
    }

    /**
     * Takes the newest backup found on the tree route and works out a filesystem root for it by
     * converting URIs to paths under the SD card directory. It tries the grandparent folder first,
     * then the crypt file itself, then the grandparent again, and finally a default new or old
     * folder for the current trans type.
     */
    suspend fun dealBackupFileAboveAndroid11(cryptLastFile: DocumentFile) {

        val cryptPath = cryptLastFile.uri.toString()
        KLog.e("last whatsapp path:$cryptPath ${cryptLastFile.length()}")

        var rootPath = ""
        val rootFileDocumentFile = cryptLastFile.parentFile?.parentFile?.uri
        var covertPath = ""
        if (rootFileDocumentFile != null) {
            covertPath =
                DocumentFileHelper.covertWAUriToPath(rootFileDocumentFile.toString())
            // The check adds a "/" between the SD card path and the converted path, but the stored
            // root on the next line joins them without one.
            if (File(FileUtils.getSDCardDir().path + "/$covertPath").exists()) {
                rootPath = FileUtils.getSDCardDir().path + covertPath
                saveWutsFileRootPath(rootPath)
            }
        }

        // Runs when the document has no grandparent or the converted grandparent path does not
        // exist on disk.
        if (TextUtils.isEmpty(rootPath)) {
            val cryptFile =
                File(FileUtils.getSDCardDir().path + "/" + DocumentFileHelper.covertWAUriToPath(cryptPath))
            if (cryptFile.exists()) {
                val rootFile =
                    File(FileUtils.getSDCardDir().path + DocumentFileHelper.covertWAUriToPath(cryptPath))
                // When the crypt file itself exists on disk, its grandparent becomes the root, as
                // on the File route.
                saveWutsFileRootPath(rootFile.parentFile?.parentFile?.path)

            } else {
                covertPath =
                    DocumentFileHelper.covertWAUriToPath(cryptLastFile.parentFile?.parentFile?.uri.toString())
                if (File(FileUtils.getSDCardDir().path + "/" + covertPath).exists().not()) {
                    // A URI that does not contain the trans app package name falls back to the old
                    // folder; one that contains it falls back to the new folder.
                    if (cryptPath.contains(getTransAppPackageName()).not()) {
                        saveWutsFileRootPath(FileUtils.getWutsOldDir(getTransType().type))
                    } else {
                        saveWutsFileRootPath(FileUtils.getWutsNewDir(getTransType().type))
                    }
                } else {
                    // In this branch the stored root is the converted relative path, without the
                    // SD card prefix.
                    saveWutsFileRootPath(covertPath)
                }
            }
        }
        val fileSize = NumberUtils.toLong(cryptLastFile.length())
        val lastModify = NumberUtils.toLong(cryptLastFile.lastModified())
        KLog.e("last whatsapp time:$lastModify  size:$fileSize")
        cryptFileBackup = cryptLastFile
        preNextActivityCheck(lastModify, cryptPath, cryptLastFile)
    }

    /**
     * Despite its name, the second parameter receives the crypt file path or URI, and it is saved
     * as both the wuts file path and the to-iOS backup path. All repository writes finish before
     * mBackupPath is posted, so an observer that reads the repository on that event sees the new
     * values.
     */
    private suspend fun preNextActivityCheck(
        lastModifiedTime: Long,
        wutsFileRootPath: String,
        cryptLastFile: DocumentFile?
    ) {
        val cryptTime = NumberUtils.toLong(lastModifiedTime)
        setWhatsAppCryptTime(cryptTime)
        // Hands the same document, or null on the File route, to MsgAndWssDbInfoUtils so later
        // steps there use the same backup.
        MsgAndWssDbInfoUtils.cryptFileBackup = cryptLastFile
        cryptFileBackup = cryptLastFile
        mLastModifyTime = lastModifiedTime
        saveWutsFilePath(wutsFileRootPath)
        transferDataRepository.saveToIosCryptBackupPath(wutsFileRootPath)
        // postValue is called from a separate Main coroutine, so the event arrives after this
        // suspend function returns.
        viewModelScope.launch(Dispatchers.Main) {
            mBackupPath.postValue(wutsFileRootPath)
        }
    }


    private suspend fun setWhatsAppCryptTime(cryptTime: Long) {
        transferDataRepository.setWhatsAppCryptTime(cryptTime)
    }

    /**
     * hadMoreAccount is only logged. The effect is to clear _backupPath and post an empty string,
     * which observers treat as "no backup".
     */
    internal suspend fun showNoWhatsApp() {
        val hadMoreAccount = checkIsHadMoreAccountDataBackup()
        KLog.d("showNoWhatsApp  hadMoreAccount:$hadMoreAccount")

        _backupPath = ""
        viewModelScope.launch(Dispatchers.Main) {
            mBackupPath.postValue("")
        }
    }

    /**
     * Only the WA and WB trans types can have extra accounts. For them, the result is true when an
     * "accounts" folder exists under either the new or the old wuts directory, even if it is
     * empty.
     */
    private suspend fun checkIsHadMoreAccountDataBackup(): Boolean {
        if (getTransType() != TransType.WA && getTransType() != TransType.WB) {
            return false
        }
        val wutsAccountNewDir =
            profile.getWutsNewDir() + "accounts"

        val wutsAccountOldDir =
            profile.getWutsOldDir() + "accounts"

        val newAccounts = File(wutsAccountNewDir)
        val oldAccounts = File(wutsAccountOldDir)
        return newAccounts.exists() || oldAccounts.exists()
    }

    /**
     * GD always takes the File route, even without permission. The saved flag still records the
     * real permission state, so GD without permission stores false.
     */
    private suspend fun findMoreAccountDataBackup() {
        if (hasStoragePermission() || getTransType() == TransType.GD) {
            transferDataRepository.saveHasStoragePermission(hasStoragePermission())
            findMoreUnderAndroid11()
            return
        }
        transferDataRepository.saveHasStoragePermission(false)
        findMoreAfterAndroid11()
    }

    /**
     * Looks in Databases/ under both wuts directories and keeps the newest qualifying file.
     * Without an accounts folder it selects that file, shows the empty state, or posts the list.
     * With an accounts folder it adds the newest file of each account's Databases folder and only
     * posts the list, without selecting anything.
     */
    private suspend fun findMoreUnderAndroid11() {
        val cryptBackupList = mutableListOf<File>()

        val baseList = getAllDirectory("Databases/")
        KLog.d("find backup: base ${baseList?.size}")

        if (!baseList.isNullOrEmpty()) {
            val baseBackup = findNewestCryptFile(baseList)
            if (baseBackup != null) {
                cryptBackupList.add(baseBackup)
            }
        }

        val hasMoreAccount = checkIsHadMoreAccountDataBackup()
        KLog.d("find backup: hasMoreAccount:$hasMoreAccount")

        if (!hasMoreAccount) {
            KLog.d("find backup: all crypt file count:${cryptBackupList.size}")
            // A refresh-only run posts the list, possibly empty, and saves nothing.
            if (isJustRefreshList) {
                viewModelScope.launch(Dispatchers.Main) {
                    mBackupPathList.postValue(cryptBackupList.map { it.path })
                }
            } else if (cryptBackupList.isEmpty()) {
                // Both stored paths are cleared before the empty state is shown, so later reads do
                // not point at an old backup.
                saveWutsFilePath("")
                saveWutsFileRootPath("")
                showNoWhatsApp()
            } else {
                setBackupFileBelowAndroid11(cryptBackupList.first())
            }
            return
        }
        val wutsAccountNewDir =
            profile.getWutsNewDir() + "accounts"

        val wutsAccountOldDir =
            profile.getWutsOldDir() + "accounts"

        // Each child of accounts is treated as an account folder. Children without a readable
        // Databases folder give null and are skipped.
        File(wutsAccountNewDir).listFiles()?.forEach {
            val accountBackupList = getFilesAllName(it.path + "/Databases/")
            KLog.d("find backup:" + it.path + "  " + accountBackupList?.size)
            if (accountBackupList != null) {
                val singleAccountBackup = findNewestCryptFile(accountBackupList)
                if (singleAccountBackup != null) {
                    cryptBackupList.add(singleAccountBackup)
                }
            }
        }
        // Old-directory accounts are appended after new-directory ones. If both folders resolve to
        // the same path, the same backups appear twice.
        File(wutsAccountOldDir).listFiles()?.forEach {
            val accountBackupList = getFilesAllName(it.path + "/Databases/")
            KLog.d("find backup:" + it.path + "  " + accountBackupList?.size)
            if (accountBackupList != null) {
                val singleAccountBackup = findNewestCryptFile(accountBackupList)
                if (singleAccountBackup != null) {
                    cryptBackupList.add(singleAccountBackup)
                }
            }
        }
        // With extra accounts nothing is saved here; the observer picks an entry from the list.
        KLog.d("find backup: all crypt file count:${cryptBackupList.size}")
        viewModelScope.launch(Dispatchers.Main) {
            mBackupPathList.postValue(cryptBackupList.map { it.path })
        }
    }

    /**
     * 遍历找到最新的crypt文件
     * <p/>
     * 获得符合条件的crypt文件名
     * 将其转换为File
     */
    fun findNewestCryptFile(databasesList: List<String>): File? {
        //根据条件筛选文件
        val allNeedList: MutableList<String> = ArrayList()
        // Keeps paths ending in db.crypt12, db.crypt14 or db.crypt15 that do not contain
        // "increment". For example, msgstore.db.crypt14 and msgstore-1.db.crypt15 are kept, but
        // msgstore-increment-1.db.crypt15 is dropped.
        databasesList.forEach {
            if ((it.endsWith("db.crypt12") || it.endsWith("db.crypt14") || it.endsWith(
                    "db.crypt15"
                )) && !it.contains("increment")
            ) {
                allNeedList.add(it)
            }

        }
        KLog.d("all can use crypt file count:${allNeedList.size}")

        val allFileInfoList: MutableList<File> = ArrayList()
        var maxFile: File? = null
        if (!isListEmpty(allNeedList)) {
            KLog.d("onSubmit: filesAllName--$allNeedList")
            // In one pass this tracks the newest kept file overall in maxFile and collects the
            // files named exactly msgstore.db.crypt12, 14 or 15.
            for (cryptPath: String in allNeedList) {
                val cryptFile = File(cryptPath)
                if (cryptFile.name == "msgstore.db.crypt12") {
                    allFileInfoList.add(cryptFile)
                }

                if (cryptFile.name == "msgstore.db.crypt14") {
                    allFileInfoList.add(cryptFile)
                }

                if (cryptFile.name == "msgstore.db.crypt15") {
                    allFileInfoList.add(cryptFile)
                }

                if (maxFile == null) {
                    maxFile = cryptFile
                } else if (NumberUtils.toLong(maxFile.lastModified()) < NumberUtils.toLong(cryptFile.lastModified())) {
                    maxFile = cryptFile
                }
            }

            // An exactly named file always wins over a dated copy. For example,
            // msgstore.db.crypt14 at time 100 beats msgstore-1.db.crypt14 at time 200, and the
            // newest of the exact names is returned.
            if (maxFile != null && allFileInfoList.isNotEmpty()) {
                var maxFile2: File? = null
                allFileInfoList.forEach {
                    if (maxFile2 == null) {
                        maxFile2 = it
                    } else if (NumberUtils.toLong(maxFile2!!.lastModified()) < NumberUtils.toLong(it.lastModified())) {
                        maxFile2 = it
                    }
                }
                if (maxFile2 != null) {
                    return maxFile2
                }
            }
        } else {
            //WhatsApp备份数据文件找不到。
            return null
        }
        // Reached only when no exact name was found, so the newest kept file of any name is
        // returned.
        return maxFile
    }


    /**
     * Works through the granted new and old storage trees. If neither tree is granted it asks for
     * access and stops. Otherwise it mirrors findMoreUnderAndroid11 using DocumentFiles: it picks
     * a single backup, or it collects one backup per account and posts them as URI strings.
     */
    private suspend fun findMoreAfterAndroid11() {

        val cryptBackupList = mutableListOf<DocumentFile>()

        val app = getApplication<Application>()

        val transAppPackageName = profile.getTransAppPackageName()
        val transAppName = profile.getTransAppName()
        val newFilePath = DocumentFileHelper.getNewWhatsAppUri(
            app,
            transAppPackageName,
            transAppName
        )
        val oldFilePath = DocumentFileHelper.getOldWhatsAppUri(
            app,
            transAppPackageName,
            transAppName
        )

        if (newFilePath == null && oldFilePath == null) {
            // Asks for the new tree unless checkHasWaDbOrWbDbInAndroidMedia finds data only in the
            // old location.
            val reqType = if (checkHasWaDbOrWbDbInAndroidMedia()) {
                "app_new_uri"
            } else {
                "app_old_uri"
            }
            callUriPermissionIntent(reqType)
            return
        }

        // The package name and app name are read again through the suspend getters here, rather
        // than the local values fetched above.
        val baseList = DocumentFileHelper.findBackupCryptFile(
            app,
            getTransAppPackageName(),
            getTransAppName()
        )
        KLog.d("find backup:base  ${baseList.size}")

        if (baseList.isNotEmpty()) {
            val baseBackup = findNewestCryptFileDocument(baseList)
            if (baseBackup != null) {
                cryptBackupList.add(baseBackup)
            }
        }

        val hasMoreAccount = checkIsHadMoreAccountDataBackup()
        KLog.d("find backup: hasMoreAccount:${hasMoreAccount}")

        if (!hasMoreAccount) {
            KLog.d("find backup: all crypt file count:${cryptBackupList.size}")
            // As on the File route, a refresh-only run posts the list and selects nothing.
            if (isJustRefreshList) {
                viewModelScope.launch(Dispatchers.Main) {
                    mBackupPathList.postValue(cryptBackupList.map { it.uri.toString() })
                }
            } else if (cryptBackupList.isEmpty()) {
                // When nothing was found, both grants are checked again. A missing new tree is
                // requested first, then a missing old tree, and only when both are granted is the
                // crypt time reset to 0 and the empty state shown.
                val newFilePath = DocumentFileHelper.getNewWhatsAppUri(
                    app,
                    getTransAppPackageName(),
                    getTransAppName()
                )
                val oldFilePath = DocumentFileHelper.getOldWhatsAppUri(
                    app,
                    getTransAppPackageName(),
                    getTransAppName()
                )
                // The branch runs on the Main dispatcher, so setWhatsAppCryptTime and
                // showNoWhatsApp are also called from Main here.
                withContext(Dispatchers.Main) {
                    // 没有找到备份：缺少目录授权时先申请授权，否则提示无WhatsApp备份
                    if (newFilePath == null) {
                        callUriPermissionIntent("app_new_uri")
                    } else if (oldFilePath == null) {
                        callUriPermissionIntent("app_old_uri")
                    } else {
                        setWhatsAppCryptTime(0)
                        showNoWhatsApp()
                    }
                }
            } else {
                dealBackupFileAboveAndroid11(cryptBackupList.first())
            }
            return
        }

        // Each child of the granted tree's accounts folder is searched for crypt files. A missing
        // tree or folder skips this block.
        newFilePath?.findFile("accounts")?.listFiles()?.forEach {
            val accountBackupList = DocumentFileHelper.findAllCryptFile(app, it)
            KLog.d("find backup:" + it.uri + "  " + accountBackupList.size)
            val singleAccountBackup = findNewestCryptFileDocument(accountBackupList)
            if (singleAccountBackup != null) {
                cryptBackupList.add(singleAccountBackup)
            }
        }

        // When the new tree is not granted but account folders under the new wuts directory hold
        // crypt DB files, access is requested and the method returns without posting the list.
        if (newFilePath == null) {
            var needCallUri = false
            val wutsAccountNewPath =
                profile.getWutsNewDir() + "accounts/"
            File(wutsAccountNewPath).listFiles()?.forEach {
                needCallUri = DocumentFileHelper.checkIsDirHasCryptDBFile(it.path) || needCallUri
            }
            if (needCallUri) {
                callUriPermissionIntent("app_new_uri")
                return
            }
        }

        // This is the same account scan for the old tree. Its results follow the new tree's
        // results in the list.
        oldFilePath?.findFile("accounts")?.listFiles()?.forEach {
            val accountBackupList = DocumentFileHelper.findAllCryptFile(app, it)
            KLog.d("find backup:" + it.uri + "  " + accountBackupList.size)
            val singleAccountBackup =
                findNewestCryptFileDocument(accountBackupList)
            if (singleAccountBackup != null) {
                cryptBackupList.add(singleAccountBackup)
            }
        }

        // The old-tree counterpart of the permission check above: access is requested and nothing
        // is posted.
        if (oldFilePath == null) {
            var needCallUri = false
            val wutsAccountOldPath =
                profile.getWutsOldDir() + "accounts/"
            File(wutsAccountOldPath).listFiles()?.forEach {
                needCallUri = DocumentFileHelper.checkIsDirHasCryptDBFile(it.path) || needCallUri
            }
            if (needCallUri) {
                callUriPermissionIntent("app_old_uri")
                return
            }
        }

        KLog.d("find backup: all crypt file count:${cryptBackupList.size}")
        viewModelScope.launch(Dispatchers.Main) {
            mBackupPathList.postValue(cryptBackupList.map { it.uri.toString() })
        }
    }

    /**
     * 遍历找到最新的crypt文件
     * <p/>
     * 获得符合条件的crypt文件
     */
    fun findNewestCryptFileDocument(backupList: List<DocumentFile>): DocumentFile? {
        //根据条件筛选文件名
        val allNameInfoList: MutableList<DocumentFile> = ArrayList()
        // Filters on the full URI string, so the suffix and "increment" rules apply to the encoded
        // URI, not just the display name.
        for (cryptPathDocument: DocumentFile in backupList) {
            val cryptPath = cryptPathDocument.uri.toString()
            if ((cryptPath.endsWith("db.crypt12") || cryptPath.endsWith(
                    "db.crypt14"
                ) || cryptPath.endsWith(
                    "db.crypt15"
                )) && !cryptPath.contains("increment")
            ) {
                allNameInfoList.add(cryptPathDocument)
            }
        }

        // Applies the same preference as findNewestCryptFile. The newest document named exactly
        // msgstore.db.crypt12, 14 or 15 wins; if there is none, the newest filtered document wins.
        // Documents with a null name can only win through the second rule.
        if (allNameInfoList.isNotEmpty()) {
            val allFileInfoList: MutableList<DocumentFile> = ArrayList()
            var maxFile: DocumentFile? = null
            allNameInfoList.forEach {
                KLog.d("cryptPath:" + it.uri)
                if (it.name != null && it.name == "msgstore.db.crypt12") {
                    allFileInfoList.add(it)
                }
                if (it.name != null && it.name == "msgstore.db.crypt14") {
                    allFileInfoList.add(it)
                }

                if (it.name != null && it.name == "msgstore.db.crypt15") {
                    allFileInfoList.add(it)
                }
                if (maxFile == null) {
                    maxFile = it
                } else if (NumberUtils.toLong(maxFile!!.lastModified()) < NumberUtils.toLong(it.lastModified())) {
                    maxFile = it
                }
            }

            if (maxFile != null && allFileInfoList.isNotEmpty()) {
                var maxFile2: DocumentFile? = null
                allFileInfoList.forEach {
                    if (maxFile2 == null) {
                        maxFile2 = it
                    } else if (NumberUtils.toLong(maxFile2!!.lastModified()) < NumberUtils.toLong(
                            it.lastModified()
                        )
                    ) {
                        maxFile2 = it
                    }
                }
                if (maxFile2 != null) {
                    return maxFile2
                }
            }
            return maxFile
        }
        // Returns null when no document passed the suffix filter, including for an empty input
        // list.
        return null
    }

    /**
     * Logs whether the new and old wuts directories exist, passes each to
     * FileUtils.getAutoFileDir, and then posts reqType on Main so the observer can ask for tree
     * access.
     */
    internal suspend fun callUriPermissionIntent(reqType: String) {
        val wutsAccountNewPath =
            FileUtils.getWutsNewDir(getTransType().type)
        val newFile = File(wutsAccountNewPath)
        KLog.d("OpenUriPermissionChannel", newFile.path + " ??exists?? " + newFile.exists())
        FileUtils.getAutoFileDir(newFile)
        val wutsAccountOldPath =
            FileUtils.getWutsOldDir(getTransType().type)
        val oldFile = File(wutsAccountOldPath)
        KLog.d("OpenUriPermissionChannel", oldFile.path + " ??exists?? " + oldFile.exists())
        FileUtils.getAutoFileDir(oldFile)
        viewModelScope.launch(Dispatchers.Main) {
            needCallPermission.postValue(reqType)
        }
    }


    /**
     * Collects full paths of qualifying crypt files directly under fileDirectPath in the old
     * directory first, then in the new one. A missing directory adds nothing, and any exception
     * returns null rather than a partial list.
     */
    suspend fun getAllDirectory(fileDirectPath: String): List<String>? {
        try {
            val wutsAccountNewPath =
                profile.getWutsNewDir() + fileDirectPath
            val wutsAccountOldPath =
                profile.getWutsOldDir() + fileDirectPath

            val pathList: MutableList<String> = ArrayList()
            val oldDatabasesList =
                if (File(wutsAccountOldPath).isDirectory) getFilesAllName(wutsAccountOldPath) else null
            if (!isListEmpty(oldDatabasesList)) {
                KLog.d("listFilesTest", "oldDirectory--getWutsRealFilePath: $oldDatabasesList")
            }
            // The new directory is skipped when its path equals the old one, so the same files are
            // not listed twice.
            val newDatabasesList =
                if (File(wutsAccountNewPath).isDirectory && wutsAccountNewPath != wutsAccountOldPath) getFilesAllName(
                    wutsAccountNewPath
                ) else null
            if (!isListEmpty(newDatabasesList)) {
                KLog.e("listFilesTest", "newDirectory--getWutsRealFilePath: $newDatabasesList")
            }
            if (!isListEmpty(oldDatabasesList)) {
                for (i in 0 until oldDatabasesList!!.size) {
                    val folderName: String = oldDatabasesList[i]
                    if ((folderName.endsWith("db.crypt12") || folderName.endsWith(
                            "db.crypt14"
                        ) || folderName.endsWith(
                            "db.crypt15"
                        )) && !folderName.contains("increment")
                    ) {
                        pathList.add(folderName)
                    }
                }
            }

            if (!isListEmpty(newDatabasesList)) {
                for (i in 0 until newDatabasesList!!.size) {
                    val folderName: String = newDatabasesList[i]
                    if ((folderName.endsWith("db.crypt12") || folderName.endsWith(
                            "db.crypt14"
                        ) || folderName.endsWith(
                            "db.crypt15"
                        )) && !folderName.contains("increment")
                    ) {
                        pathList.add(folderName)
                    }
                }
            }
            return pathList
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Returns the full paths of direct children, in the order listFiles gives them. It returns
     * null when the path is not a directory or cannot be read, and an empty list for an empty
     * directory.
     */
    fun getFilesAllName(path: String): List<String>? {
        val file = File(path)
        val files: Array<File> = file.listFiles() ?: run {
            Log.e("error", "空目录")
            return null
        }
        val s: MutableList<String> = ArrayList()
        for (i in files.indices) {
            s.add(files[i].path)
        }
        return s
    }

    fun isListEmpty(datas: List<*>?): Boolean {
        return datas.isNullOrEmpty()
    }

    /**
     * Copies the stored backup into app storage and test-decodes a partial copy with the key for
     * phoneNumber. An empty phone number requests the key with needPassword true. The result is
     * false when the path or key is empty or the copy is missing; otherwise it is true only when
     * decodeBackup returns "0" and the output DB is not empty.
     */
    public suspend fun tryToParseFile(phoneNumber: String = ""): Boolean {
        val filePath = getWutsFilePath()
        val needPassword = TextUtils.isEmpty(phoneNumber)
        val key = keyRepository.getKeyByPhoneNumber(phoneNumber, needPassword)
        KLog.d("tryToParseFile file=  $filePath   key:$key  ${File(key ?: "").exists()}")
        if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(key)) {
            return false
        }

        // The type comes from the path's last characters. For example, "...crypt12" gives "12" and
        // "...crypt15" gives "15"; anything else, including a content URI ending in other text, is
        // treated as "14".
        val type = when {
            filePath.endsWith("12") -> {
                "12"
            }
            filePath.endsWith("15") -> {
                "15"
            }
            else -> {
                "14"
            }
        }
        val appLocalPath =
            DocumentFileHelper.getStorageDir(getApplication()) + "msgstore.db.crypt" + type
        // Any path containing "content" is copied through the content resolver helper. Plain paths
        // use a direct file copy only with GD or storage permission.
        if (filePath.contains("content")) {
            DocumentFileHelper.copyFileFromWA(
                getApplication(),
                Uri.parse(filePath),
                appLocalPath
            )
        } else {
            val transType = getTransType()
            if (transType == TransType.GD || hasStoragePermission()) {
                if (filePath.replace("/", "") != appLocalPath.replace("/", "")) {//如果源文件和目标文件相同直接跳过
                    FileUtils.copyFile(
                        filePath,
                        appLocalPath
                    )
                }
            } else {
                DocumentFileHelper.copyFileFromWA(
                    getApplication(),
                    Uri.parse(filePath),
                    appLocalPath
                )
            }
        }
        val file = File(appLocalPath)

        if (!file.exists()) {
            return false
        }

        // From here on, the stored wuts file path points at the app-local copy instead of the
        // original backup.
        saveWutsFilePath(appLocalPath)
        KLog.d("tryToParseFile app local file path : $appLocalPath")
        val tempFilePath = DocumentFileHelper.getStorageDir(getApplication()) + "temp_msgstore.db.crypt" + type
        // Only the temp copy made by copyCryptFile200KToAppDir is decoded. The full local copy
        // stays in place.
        DocumentFileHelper.copyCryptFile200KToAppDir(appLocalPath, tempFilePath)
        val dbPath = DocumentFileHelper.getStorageDir(getApplication()) + "/crypt" + type + ".db"
        val res = keyRepository.decodeBackup(tempFilePath, phoneNumber, dbPath)
        val fileDbSize = FileUtils.getFileSize(File(dbPath))
        KLog.d(
            "tryToParseFile res  =  $res fileDbSize=$fileDbSize"
        )
        return res == "0" && fileDbSize >= 1
    }

    suspend fun copyCryptFileToAppDir(wutsFilePath: String) {
        try {
            KLog.d("copyCryptFileToAppDir start =>$wutsFilePath")
            if (!wutsFilePath.startsWith("content://")) {
                return
            }

            transferDataRepository.saveToIosCryptBackupPath(wutsFilePath)

            val type = when {
                wutsFilePath.endsWith("12") -> {
                    "12"
                }
                wutsFilePath.endsWith("15") -> {
                    "15"
                }
                else -> {
                    "14"
                }
            }

            val cryptFile = if (getTransType() == TransType.WB) {
                File(FileUtils.getStorageDataDir() + "/backup/wb_msgstore.db.crypt" + type)
            } else {
                File(FileUtils.getStorageDataDir() + "/backup/msgstore.db.crypt" + type)
            }

            var uri: Uri? = if (wutsFilePath.startsWith("content://")) {
                 Uri.parse(wutsFilePath)
            } else {
                null
            }
            if (uri == null) {
                val keyDocument = if (wutsFilePath.contains("Android%2F")){
                    DocumentFileHelper.getNewWhatsAppUri(
                        getApplication(),
                        getTransAppPackageName(),
                        getTransAppName()
                    )
                }else{
                    DocumentFileHelper.getOldWhatsAppUri(
                        getApplication(),
                        getTransAppPackageName(),
                        getTransAppName()
                    )
                }
                uri = keyDocument?.findFile("Databases")
                    ?.findFile("msgstore.db.crypt" + type)?.uri
            }

            if (uri != null) {
                try {
                    KLog.d(
                        "copyCryptFileToAppDir",
                        "${uri} to  ${cryptFile.path}"
                    )
                    // The old target is deleted first, so a failed copy cannot leave the previous
                    // file looking like a fresh one.
                    cryptFile.delete()
                    // If the copy from the parsed URI reports failure, the copy is retried from
                    // cryptFileBackup when a search on the tree route has set it.
                    if (!DocumentFileHelper.copyFileFromWA(getApplication(), uri, cryptFile.path)) {
                        if (cryptFileBackup != null) {
                            uri = cryptFileBackup!!.uri
                            KLog.d(
                                "copyCryptFileToAppDir",
                                "${uri} 2to2  ${cryptFile.path}"
                            )
                            DocumentFileHelper.copyFileFromWA(getApplication(), uri, cryptFile.path)
                        }
                    }
                    KLog.d(
                        "copyCryptFileToAppDir",
                        "copy msgstore.db.crypt to app dir finish"
                    )
                } catch (e: Exception) {
                    KLog.e(
                        "copyCryptFileToAppDir",
                        "read msgstore.db.crypt file error:$e"
                    )
                }
                // The local path is saved even when the copy threw or both attempts failed, so
                // later readers should check that the file exists.
                saveWutsFilePath(cryptFile.path)
            } else {
                KLog.e(
                    "copyCryptFileToAppDir",
                    "copy msgstore.db.crypt to app fail. uri null"
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        KLog.d(
            "copyCryptFileToAppDir",
            "copyCryptFileToAppDir end"
        )
    }

    suspend fun getMsgStoreDbPath(): String {
        return transferDataRepository.getMsgStoreDbPath()
    }

    suspend fun getWssAppDbPath(): String {
        return transferDataRepository.getWssAppDbPath()
    }

    suspend fun getWutsFileRootPath(): String {
        return transferDataRepository.getWutsFileRootPath()
    }


    suspend fun getStickerParseDbPath(): String {
        return transferDataRepository.getStickerParseDbPath()
    }

    suspend fun getWhatsAppCryptTime(): Long {
        return transferDataRepository.getWhatsAppCryptTime()
    }

    suspend fun saveMsgDbInfoData(info: MsgDbInfoBean) {
        transferDataRepository.saveMsgDbInfoData(GsonUtils.toJSONString(info))
    }

    /**
     * A missing or malformed stored JSON gives null instead of an exception.
     */
    suspend fun getMsgDbInfoData(): MsgDbInfoBean? {
        return try {
            GsonUtils.parseObject(
                transferDataRepository.getMsgDbInfoData(),
                MsgDbInfoBean::class.java
            )
        } catch (e: Exception) {
            null
        }
    }


    /**
     * Builds a list entry for one backup. A content URI is first partly copied to
     * temp.crypt<type>, falling back to a full copy, and the copy is used only to read the phone
     * suffix. The entry keeps the original path, a masked label of "******" plus the suffix, and
     * the original's last-modified time.
     */
    fun getBackupInfoBeanBeanByPath(path: String): MoreBackupInfoBean? {
        var compatibleBackupPath: String?
        if (!path.startsWith("content://")) {
            compatibleBackupPath = path
        } else {
            val type = when {
                path.endsWith("12") -> {
                    "12"
                }
                path.endsWith("15") -> {
                    "15"
                }
                else -> {
                    "14"
                }
            }
            val appTempPath = FileUtils.getStorageDataDir() + "/backup/temp.crypt" + type
            var copyResult = DocumentFileHelper.copyDocumentCryptFile200KToAppDir(
                UIUtils.getContext(),
                Uri.parse(path),
                appTempPath
            )
            if (!copyResult) {
                copyResult =
                    DocumentFileHelper.copyFileFromWA(UIUtils.getContext(), Uri.parse(path), appTempPath)
            }
            compatibleBackupPath = if (copyResult) {
                appTempPath
            } else {
                null
            }
        }
        // The result is null when a content copy failed. For a URI whose DocumentFile cannot be
        // created, it is also null.
        if (TextUtils.isEmpty(compatibleBackupPath)) return null
        // The reader is chosen from the original path's suffix: crypt12 uses MainWhatsapp, and
        // everything else uses decrypt14.
        val phone = if (path.endsWith("crypt12")) {
            MainWhatsapp.getMainWhatsapp().getphoneend2(compatibleBackupPath)
        } else {
            decrypt14.decrypt14PhoneNum(compatibleBackupPath!!)
        }
        KLog.d("PhoneNumCheck ${path} -- phoneEnd2--${phone} ")
        if (path.startsWith("content://")) {
            val uri = Uri.parse(path)
            val documentFile = DocumentFile.fromSingleUri(
                UIUtils.getContext(),
                uri
            )
            return documentFile?.let {
                MoreBackupInfoBean(
                    path,
                    "******${phone ?: ""}",
                    it.lastModified()
                )
            }
        }
        val file = File(path)
        return MoreBackupInfoBean(path, "******${phone ?: ""}", file.lastModified())
    }

    /**
     * Returns true when any msgstore crypt file or accounts folder exists in the new location.
     * Otherwise it returns false if the old location has one, and true when neither has any. For
     * example, data only in the old folder gives false, and no data anywhere gives true.
     */
    fun checkHasWaDbOrWbDbInAndroidMedia(): Boolean {

        val wa12NewMsg = File(
            FileUtils.getWutsNewDir(UIUtils.getTransType()) + "Databases/msgstore.db.crypt12"
        )
        val wa12OldMsg = File(
            FileUtils.getWutsOldDir(UIUtils.getTransType()) + "Databases/msgstore.db.crypt12"
        )

        val wa14NewMsg = File(
            FileUtils.getWutsNewDir(UIUtils.getTransType()) + "Databases/msgstore.db.crypt14"
        )
        val wa14OldMsg = File(
            FileUtils.getWutsOldDir(UIUtils.getTransType()) + "Databases/msgstore.db.crypt14"
        )

        val wa15NewMsg = File(
            FileUtils.getWutsNewDir(UIUtils.getTransType()) + "Databases/msgstore.db.crypt15"
        )
        val wa15OldMsg = File(
            FileUtils.getWutsOldDir(UIUtils.getTransType()) + "Databases/msgstore.db.crypt15"
        )

        val wa12NewMsgAccount = File(
            FileUtils.getWutsNewDir(UIUtils.getTransType()) + "accounts"
        )
        val wa12OldMsgAccount = File(
            FileUtils.getWutsOldDir(UIUtils.getTransType()) + "accounts"
        )


        if (wa15NewMsg.exists() || wa14NewMsg.exists() || wa12NewMsg.exists() || wa12NewMsgAccount.exists()) {
            KLog.d("media path db exit.")
            return true
        }
        return if (wa15OldMsg.exists() || wa14OldMsg.exists() || wa12OldMsg.exists() || wa12OldMsgAccount.exists()) {
            KLog.d("old path db exit.")
            false
        } else {
            true
        }
    }

}

/*
 * Builds a system folder-picker request aimed at one of the transferred app's storage folders,
 * then keeps the folder the user picks. handleOpenAction first makes sure the legacy folder under
 * /sdcard and the newer one under Android/media exist. It then checks which of them holds a
 * msgstore database (crypt14, else crypt15) and picks the picker's start location from the request
 * type, the existing grants and those files. The chosen helper launches ACTION_OPEN_DOCUMENT_TREE.
 * When the result returns under REQUEST_CODE_CHOOSE_DIR, handleResult accepts the tree only if its
 * URI ends in an expected folder, and persists the grant.
 */
package com.cydalin.dm.otherview.permission

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.DocumentsContract
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.documentfile.provider.DocumentFile
import com.facebook.common.file.FileUtils
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.logger.KLog
import com.cydalin.res.R
import com.cydalin.widget3.toast.Toaster
import java.io.File
import mt.cydalin.baselibrary.utils.UIUtils

class OpenUriPermissionChannel {
    companion object {
        const val TAG = "OpenUriPermissionChannel"
        /**
         * handleResult reacts only to this request code, so the caller must report the picker's
         * result under it.
         */
        const val REQUEST_CODE_CHOOSE_DIR = 9011
        const val ReqType_WA_New_Uri = "app_new_uri"
        const val ReqType_WA_Old_Uri = "app_old_uri"
        const val ReqType_GBWhatsApp_Old_Uri = "app_gb_whatsapp_uri"
        /**
         * Tree URI of the primary volume root, ending in an encoded colon; appending a folder name
         * after it addresses a top-level folder, as fileSelectOldDir and fileSelectGBOldDir do.
         */
        const val OS_TREE_URI =
            "content://com.android.externalstorage.documents/tree/primary%3A"
        const val OS_TREE_MEDIA_URI =
            "content://com.android.externalstorage.documents/tree/primary%3AAndroid%2Fmedia"
    }

    /**
     * Returns true whichever branch runs; below API 30 it only creates folders and launches no
     * picker. With no explicit request type, the start folder follows the existing grants: for
     * example, no grants and only the legacy database present opens the legacy folder, while a
     * grant for the new location alone also opens the legacy folder.
     */
    fun handleOpenAction(
        activity: AppCompatActivity,
        reqType: String,
        transAppPackageName: String,
        transAppName: String,
        activityLaunch: ActivityResultLauncher<Intent>
    ): Boolean {
        val newWhatsAppUri = DocumentFileHelper.getNewWhatsAppUri(activity, transAppPackageName, transAppName)
        val oldWhatsAppUri = DocumentFileHelper.getOldWhatsAppUri(activity, transAppPackageName, transAppName)
        val filePathOld = "/sdcard/$transAppName/"
        val filePathNew = "/sdcard/Android/media/$transAppPackageName/$transAppName/"

        val fileNew = File(filePathNew)
        KLog.d(TAG, "$filePathNew ??exists?? ${fileNew.exists()}")
        // Creation failures are swallowed, so a folder that cannot be made never stops the picker
        // from opening.
        if (!fileNew.exists()) {
            try {
                FileUtils.mkdirs(fileNew)
            } catch (ignore: Throwable) {
            }
        }
        val fileOld = File(filePathOld)
        KLog.d(TAG, "$filePathOld ??exists?? ${fileOld.exists()}")
        if (!fileOld.exists()) {
            try {
                FileUtils.mkdirs(fileOld)
            } catch (ignore: Throwable) {
            }
        }

        // Newer backups use crypt15 naming, so each path falls back to the crypt15 file when the
        // crypt14 one is absent; whether these files exist decides the default branch below.
        var fileCryptOld: File = File("${filePathOld}Databases/msgstore.db.crypt14")
        var fileCryptNew: File = File("${filePathNew}Databases/msgstore.db.crypt14")
        KLog.d(TAG, "fileCryptOld exists?? ${fileCryptOld?.exists()}")
        KLog.d(TAG, "fileCryptNew exists?? ${fileCryptNew?.exists()}")
        if (!fileCryptNew.exists()) {
            val fileNew15 = File("${filePathNew}Databases/msgstore.db.crypt15")
            fileCryptNew = if (fileNew15.exists()) fileNew15 else fileCryptNew
            KLog.d(TAG, "fileCryptNew15 exists?? ${fileCryptNew?.exists()}")
        }
        if (!fileCryptOld.exists()) {
            val fileOld15 = File("${filePathOld}Databases/msgstore.db.crypt15")
            fileCryptOld = if (fileOld15.exists()) fileOld15 else fileCryptOld
            KLog.d(TAG, "fileCryptNew15 exists?? ${fileCryptOld?.exists()}")
        }

        KLog.d(TAG, "reqType = $reqType")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (ReqType_WA_New_Uri == reqType) {
                fileSelectAndroidMedia(activity, activityLaunch)
            } else if (ReqType_WA_Old_Uri == reqType) {
                fileSelectOldDir(activity, activityLaunch, transAppName)
            } else if (ReqType_GBWhatsApp_Old_Uri == reqType) {
                fileSelectGBOldDir(activity, activityLaunch)
            } else {
                // Neither location is granted yet: prefer the media folder when its database
                // exists, else the legacy folder when its database exists, else default to media.
                if (newWhatsAppUri == null && oldWhatsAppUri == null) {
                    // 都没有，如果media目下的数据库文件存在使用新uri
                    if (fileCryptNew.exists()) {
                        fileSelectAndroidMedia(activity, activityLaunch)
                    } else if (fileCryptOld.exists()) {
                        fileSelectOldDir(activity, activityLaunch, transAppName)
                    } else {
                        fileSelectAndroidMedia(activity, activityLaunch)
                    }
                } else if (newWhatsAppUri == null) {
                    // media目下没有uri授权，直接使用新的uri进行选择
                    fileSelectAndroidMedia(activity, activityLaunch)
                } else if (oldWhatsAppUri == null) {
                    // 旧目录权限没有，使用旧的uri建议
                    fileSelectOldDir(activity, activityLaunch, transAppName)
                } else {
                    // 都有授权直接使用media目下进行选
                    fileSelectAndroidMedia(activity, activityLaunch)
                }
            }
        }
        return true
    }

    private fun fileSelectAndroidMedia(
        activity: AppCompatActivity,
        activityLaunch: ActivityResultLauncher<Intent>
    ) {
        // Any exception while building or launching the intent is only logged, so no picker
        // appears and the caller still gets true.
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)

            // EXTRA_INITIAL_URI only suggests where the picker opens; the user can still browse
            // elsewhere, which is why handleResult checks the returned path.
            DocumentFile.fromTreeUri(activity, OS_TREE_MEDIA_URI.toUri())
                .let { intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, it!!.uri) }
            activityLaunch.launch(intent)
        } catch (e: Exception) {
            KLog.e(TAG, "fileSelectAndroidMedia error:$e")
        }
    }

    private fun fileSelectOldDir(
        activity: AppCompatActivity,
        activityLaunch: ActivityResultLauncher<Intent>,
        transAppName: String
    ) {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            // The folder name is URI-encoded to match the encoded tree path; for example, a space
            // becomes %20.
            DocumentFile.fromTreeUri(activity, "$OS_TREE_URI${Uri.encode(transAppName)}".toUri())
                .let {
                    intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, it!!.uri)
                }
            activityLaunch.launch(intent)
        } catch (e: Exception) {
            KLog.e(TAG, "fileSelectOldDir error:$e")
        }
    }

    private fun fileSelectGBOldDir(
        activity: AppCompatActivity,
        activityLaunch: ActivityResultLauncher<Intent>
    ) {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            val gbUri = "${OS_TREE_URI}GBWhatsApp".toUri()
            // This uses fromSingleUri rather than fromTreeUri; when that yields null, the raw URI
            // is passed as the starting location instead.
            val file = DocumentFile.fromSingleUri(activity, gbUri)
            if (file != null) {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, file.uri)
            } else {
                intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI, gbUri)
            }
            activityLaunch.launch(intent)
        } catch (e: Exception) {
            KLog.e(TAG, "fileSelectNewDir error:$e")
        }
    }

    /**
     * 选择完成的回调
     * @return 是否进行了回调处理
     */
    fun handleResult(
        requestCode: Int,
        data: Intent?,
        activity: AppCompatActivity,
        transAppPackageName: String,
        transAppName: String
    ): Boolean {
        // Keeps only the read and write grant bits present on the result intent, the only flags
        // takePersistableUriPermission accepts.
        if (REQUEST_CODE_CHOOSE_DIR == requestCode && data != null) {
            val takeFlags: Int = data.flags and
                    (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            data.data?.also { uri ->
                KLog.d(TAG, "user choose uri:${uri}")
                val uriStr = uri.toString()
                // Accepts a tree ending in the encoded app folder name, the package name or the
                // media root itself; for example, ".../tree/primary%3AAndroid%2Fmedia" passes the
                // third test. Any other choice shows a toast and falls through to false.
                if (uriStr.endsWith(Uri.encode(transAppName)) // xxxup/GBWhatsApp
                    || uriStr.endsWith(transAppPackageName)  // Android/media/xxxup
                    || uriStr.endsWith("Android%2Fmedia")
                ) {
                    // Persisting the grant keeps access across restarts; returning true tells the
                    // caller the result was handled.
                    activity.contentResolver.takePersistableUriPermission(uri, takeFlags)
                    return true
                } else {
                    Toaster.show(UIUtils.getString(activity, R.string.wutsapper_uri_permission_not_whatsapp))
                }
            }
        }
        // Also reached when the request code differs, when data or its URI is null, or when the
        // folder was rejected.
        return false
    }
}

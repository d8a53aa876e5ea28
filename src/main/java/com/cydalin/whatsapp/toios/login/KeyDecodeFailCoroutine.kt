/*
 * Picks the error text, and sometimes a sample image, to show after a key fails to decode, then
 * passes them to showKeyDecodeFail on the main dispatcher. The text depends on where the key came
 * from: typed input, a picture that Image64BitKeyScanUtil.isUsefulPic rejects, a picture newer
 * than the backup file, or repeated failures counted in the fragment's tryFailTime. run()
 * increments that count on every call, whichever branch is taken.
 */
package com.cydalin.whatsapp.toios.login

import android.content.ContentResolver
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import mt.cydalin.baselibrary.utils.Image64BitKeyScanUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.File

internal class KeyDecodeFailCoroutine(
    private val fromEnter: Boolean,
    private val fragment: A2IEnter64KeyFragment,
    private val fromDecode: Boolean
) {
    suspend fun run() {
        // An empty string means no text has been chosen yet. resId stays -1 unless the bad-image
        // branch sets the sample screenshot.
        var errorTips = ""
        var resId = -1
        if (fromEnter) {
            //从输入的arFormat解析密钥失败
            errorTips = UIUtils.getString(fragment.context, R.string.parse_key_fail_content_from_enter)
        } else{
            //是否是有效图片error
            if(!Image64BitKeyScanUtil.isUsefulPic){
                errorTips = UIUtils.getString(fragment.context, R.string.parse_key_image_error)
                resId = R.mipmap.wut_img_key_screen_shot_demo_1
            }else{
                //增加是否图片和备份文件匹配Error判断
                if (fromDecode) {
                    // The backup path may be a content URI or a plain file path. A null path
                    // becomes empty, and File("").lastModified() returns 0, so the match check
                    // below is skipped.
                    val backupVersion = fragment.toIOSBackupViewModel.getWutsFilePath() ?: ""
                    val backupLastModified = NumberUtils.toLong(if (backupVersion.startsWith(ContentResolver.SCHEME_CONTENT)) {
                        val documentFile = DocumentFile.fromSingleUri(UIUtils.getContext(), Uri.parse(backupVersion))
                        // 时间戳（毫秒）
                        documentFile?.lastModified() ?: 0L
                    } else {
                        File(backupVersion).lastModified()
                    })
                    KLog.d("db lastModified:$backupLastModified   chooseImageLastModifyTime:${fragment.chooseImageLastModifyTime}")
                    // Both times must be positive, so a missing timestamp never reports a
                    // mismatch. For example, a backup at 1000 ms and an image chosen at 2000 ms
                    // means the image is newer than the backup and cannot match it.
                    if (backupLastModified > 0 && fragment.chooseImageLastModifyTime > 0 && backupLastModified < fragment.chooseImageLastModifyTime) {
                        //选择的图片所更新的时间比备份文件的时间要晚 无法匹配
                        errorTips = UIUtils.getString(fragment.context, R.string.parse_key_image_not_match_backup_error)
                    }
                }
                // This applies only when no mismatch text was set. The count is read before this
                // run's increment, so it reflects earlier failures only. Typed-key failures also
                // raise it.
                if (errorTips.isEmpty()) {
                    errorTips = if (fragment.tryFailTime >= 3) {
                        //多次依旧不能识别
                        UIUtils.getString(fragment.context, R.string.parse_key_fail_content_more_time)
                    } else {
                        //从图片解析失败
                        UIUtils.getString(fragment.context, R.string.parse_key_fail_content)
                    }
                }
            }
        }
        // 解码失败时，计数加1
        fragment.tryFailTime++
        withContext(Dispatchers.Main) {
            // Only the display step runs on Dispatchers.Main. The DocumentFile and File timestamp
            // reads above run on whatever dispatcher called run().
            showKeyDecodeFail(fragment, resId, errorTips, fromEnter)
        }
    }
}

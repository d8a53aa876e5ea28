/*
 * Copies files between local storage paths and document trees reached through persisted Storage
 * Access Framework grants, and finds backup, database and media files inside those trees. Every
 * tree operation starts from a root DocumentFile picked from the app's persisted URI permissions,
 * either the Android/media copy of the target app folder or the copy in the storage root. It then
 * walks or creates the child directories that getPathDirs derives from a plain path. Directories
 * that were resolved are cached in uriMap by path, so later files in the same folder skip the
 * walk. uriMap, the getPathDirs memo, dealFileCount and needInterrupt are shared object state, so
 * every caller and thread sees the same values.
 */
package com.cydalin.dm.utils

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import com.walogin.FileUtils
import com.cydalin.logger.KLog
import mt.cydalin.baselibrary.utils.UIUtils
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.OutputStream
import java.net.URLDecoder
import java.nio.file.Files
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

object DocumentFileHelper {

    /**
     * Maps a plain directory path, or an encoded content-URI prefix, to the resolved DocumentFile
     * of that directory. The copy and lookup methods fill it after a directory walk and read it
     * before walking again. Once it holds more than 300 entries it is cleared as a whole rather
     * than trimmed key by key, so the next copies walk again from the root.
     */
    val uriMap = ConcurrentHashMap<String, DocumentFile>()

    /**
     * One-entry memo for getPathDirs: upPath keeps the last path asked for and upStrs keeps its
     * directory list. They are plain fields shared by every caller of the object.
     */
    private val upStrs = arrayListOf<String>()
    private var upPath = ""
    /**
     * Running count of files handled by copyMediaDirToWA and copyFileToWaDir across all calls.
     * Nothing here resets it, and its value drives the permission refresh on every 8000th file.
     */
    var dealFileCount = 0

    /**
     * Polled by the wait loop in readAllWhatsAppMediaFile. Setting it true makes that loop stop
     * waiting at its next check, at most about 2 seconds later. Scan tasks that were already
     * submitted are not cancelled.
     */
    var needInterrupt = false

    @JvmName("setInterrupt")
    fun setNeedInterrupt(interrupt: Boolean) {
        needInterrupt = interrupt
    }


    /**
     * 释放所有长期授权的权限
     */
    fun releaseUriPermission(context: Context) {
        KLog.d(TAG,"releaseUriPermission")
        // Each persisted grant is released with both read and write flags. An exception for one
        // grant is logged and the loop goes on, so one bad entry does not keep the remaining
        // grants alive.
        val persistedUriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in persistedUriPermissions) {
            try {
                context.contentResolver.releasePersistableUriPermission(
                    uriPermission.uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            } catch (e: Exception) {
                KLog.e("releaseUriPermission error:" + e.message)
            }
        }
    }

    fun refreshUriPermission(context: Context) {
        KLog.d(TAG,"refreshUriPermission")
        // Takes every persisted grant again with read and write flags. There is no try/catch here,
        // so an exception from takePersistableUriPermission stops the loop and reaches the caller.
        val persistedUriPermissions = context.contentResolver.persistedUriPermissions
        for (uriPermission in persistedUriPermissions) {
            KLog.d(TAG,"refreshUriPermission:" + uriPermission.uri)
            context.contentResolver.takePersistableUriPermission(
                uriPermission.uri,
                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            )
        }
    }

    /**
     * 复制目录至WA目录
     * @param sourcePath 本地目录路径
     * @param targetPath WA目录路径
     * @param transAppPackageName 当前要转换的包名
     * @param transAppName  当前要转换的应用名
     */
    fun copyMediaDirToWA(
        context: Context,
        sourcePath: String,
        targetPath: String,
        transAppPackageName: String,
        transAppName: String
    ) {
        val sourceFile = File(sourcePath)
        val targetFile = File(targetPath)
        // The target is created on the local file system first, while the file contents themselves
        // are written through the document tree below.
        if (!targetFile.exists()) {
            targetFile.mkdirs()
        }
        // listFiles returns null when sourcePath is not a readable directory, and in that case the
        // method does nothing.
        val files = sourceFile.listFiles()
        if (files != null) for (file in files) {
            if (file.isFile) {
                try {
                    log("copyMediaDirToWA", "find file")
                    // The counter is shared with copyFileToWaDir and is never reset, so the
                    // refresh fires on the 8000th, 16000th and later file handled overall, not on
                    // the 8000th file of this call.
                    dealFileCount++
                    if (dealFileCount % 8000 == 0) {
                        // An exception from the refresh falls into the catch below, which skips
                        // only the current file.
                        refreshUriPermission(context)
                    }
                    val fromFile = File(file.path)
                    // Wraps the plain File only so that its MIME type can be read. A null type
                    // falls back to application/octet-stream in both branches below.
                    val df = DocumentFile.fromFile(fromFile)!!
                    // When a parent for targetPath is cached, the file is created directly in it.
                    // Otherwise copyMediaFileToWAByPath looks up or creates the whole directory
                    // chain under the app root and stores the result under targetPath, so the next
                    // files of the same directory take this faster branch.
                    val copied = if (uriMap[targetPath]?.uri != null) {
                        log("copyFileWhitOldPath", "COPY file: with uri")
                        copyMediaFileToWAByParentDocument(
                            context,
                            uriMap[targetPath]!!,
                            fromFile.name,
                            df.type ?: "application/octet-stream",
                            file.path
                        )
                    } else {
                        log("copyFileWhitOldPath", "COPY file: with path")
                        // The file name is appended so that the parent chain ends at targetPath
                        // itself. For example, '/sdcard/App/Media/Images' plus 'a.jpg' with
                        // transAppName 'App' gives [Media, Images].
                        val pathDirs = getPathDirs(targetPath + "/" + file.name, transAppName)
                        copyMediaFileToWAByPath(
                            context,
                            pathDirs,
                            fromFile.name,
                            df.type ?: "application/octet-stream",
                            file.path,
                            targetPath,
                            transAppPackageName,
                            transAppName
                        )

                    }
                    log("copyMediaDirToWA", "copy file finish index:$dealFileCount")
                    // The source is deleted only after a reported success, so this behaves as a
                    // move. A failed copy leaves the local file where it is for another attempt.
                    if (copied) {
                        file.delete()
                    }
                } catch (e: Exception) {
                    KLog.e("copyDirToWAAndroid11", "looper copy error:$e")
                }
            } else {
                // A subdirectory recurses with its name appended to both paths, which rebuilds the
                // same relative layout under targetPath. An empty source directory is only
                // mirrored by the local mkdirs.
                copyMediaDirToWA(
                    context,
                    file.path,
                    targetPath + "/" + file.name,
                    transAppPackageName,
                    transAppName
                )
            }
        }
    }

    /**
     * 复制文件至WA目录
     * @param fileSrc 本地文件
     * @param targetPath WA目录路径
     * @param transAppPackageName 当前要转换的包名
     * @param transAppName  当前要转换的应用名
     */
    fun copyFileToWaDir(
        context: Context,
        fileSrc: File,
        targetPath: String,
        transAppPackageName: String,
        transAppName: String
    ) {
        // Single-file form of the file branch in copyMediaDirToWA, with the same shared counter,
        // the periodic permission refresh, the choice between cached parent and path walk, and
        // deletion of the source on success. Any exception is logged and the source is kept.
        try {
            log("copyMediaDirToWA", "find file")
            dealFileCount++
            if (dealFileCount % 8000 == 0) {
                refreshUriPermission(context)
            }
            val df = DocumentFile.fromFile(fileSrc)!!
            val copied = if (uriMap[targetPath]?.uri != null) {
                log("copyFileWhitOldPath", "COPY file: with uri")
                copyMediaFileToWAByParentDocument(
                    context,
                    uriMap[targetPath]!!,
                    fileSrc.name,
                    df.type ?: "application/octet-stream",
                    fileSrc.path
                )
            } else {
                log("copyFileWhitOldPath", "COPY file: with path")
                // The directory list ends at targetPath because the file name is appended before
                // getPathDirs drops it again.
                val pathDirs = getPathDirs(targetPath + "/" + fileSrc.name, transAppName)
                copyMediaFileToWAByPath(
                    context,
                    pathDirs,
                    fileSrc.name,
                    df.type ?: "application/octet-stream",
                    fileSrc.path,
                    targetPath,
                    transAppPackageName,
                    transAppName
                )
            }
            log("copyMediaDirToWA", "copy file finish index:$dealFileCount")
            if (copied) {
                fileSrc.delete()
            }
        } catch (e: Exception) {
            KLog.e("copyDirToWAAndroid11", "looper copy error:$e")
        }
    }

    private fun copyMediaFileToWAByPath(
        context: Context,
        paths: ArrayList<String>,
        fileName: String,
        fileMimeType: String,
        fromFilePath: String,
        targetPath: String = "",
        transAppPackageName: String,
        transAppName: String
    ): Boolean {
        // Resolves the Android/media app root, walks paths from it and creates whatever is
        // missing, and caches the final directory under targetPath. It then creates a new document
        // there and streams the local file into it. The result is true only when the copy loop
        // finishes without an IOException, and false for every other path.
        try {
            var successful = false
            // The root is always the Android/media copy of the app folder, never the copy in the
            // storage root.
            var rootFile = getNewWhatsAppUri(context, transAppPackageName, transAppName)
            log("copyMediaFileToWAByPath", "find root finish")
            if (rootFile != null) {
                log("copyMediaFileToWAByPath", "create parent root start")
                // 已存在的目录逐级查找，一旦需要新建，后面的目录都直接创建
                var isCreated = false
                for (string in paths) {
                    if (!isCreated) {
                        val builtUri = rootFile?.findFile(string)
                        if (builtUri != null) {
                            rootFile = builtUri
                            continue
                        }
                        // A failed createDirectory returns null, and the safe calls keep rootFile
                        // null for the remaining levels, so no document is created and the method
                        // returns false.
                        rootFile = rootFile?.createDirectory(string)
                        isCreated = true
                    } else {
                        rootFile = rootFile?.createDirectory(string)
                    }
                }
                log("copyMediaFileToWAByPath", "create parent root finish")
                // The cache is cleared once it holds more than 300 entries. The new entry is
                // stored inside the let below, and only when the resolved directory has a uri.
                if (targetPath.isNotEmpty() && rootFile != null) {
                    if (uriMap.size > 300) {
                        uriMap.clear()
                    }
                }
                log("copyMediaFileToWAByPath", "parent root restore")
                rootFile?.uri?.let { parentUri ->

                    uriMap[targetPath] = rootFile!!

                    try {
                        // A new document is always created next to any existing one. Unlike
                        // copyFileToWAByPath, nothing is renamed or rewritten here.
                        val newUri = DocumentsContract.createDocument(
                            context.contentResolver, parentUri,
                            fileMimeType,
                            fileName
                        )
                        log("copyFileToWA11", "last file create finish")
                        // A null uri means the provider did not create the document, so successful
                        // stays false.
                        if (newUri != null) {
                            log("copyFileToWA11", "open input")
                            val inputStream = FileInputStream(fromFilePath)
                            log("copyFileToWA11", "open input finish")
                            var out: OutputStream? = null
                            try {
                                out = context.contentResolver.openOutputStream(newUri)
                                if (out != null) {
                                    // Copies in chunks of 10240 bytes until read returns -1. The
                                    // last chunk writes only len bytes, so a 25000-byte file takes
                                    // writes of 10240, 10240 and 4520.
                                    val buffer = ByteArray(10240)
                                    var len = 0
                                    while (inputStream.read(buffer).also { len = it } != -1) {
                                        out.write(buffer, 0, len)
                                    }
                                }
                                successful = true
                                log("copyFileToWA11", "last file write finish")
                            } catch (e: FileNotFoundException) {
                                e.printStackTrace()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            } finally {
                                // Each stream is closed in its own try, so a failing close on the
                                // output does not stop the input from being closed.
                                try {
                                    out?.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                                try {
                                    inputStream.close()
                                } catch (e: IOException) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    } catch (e: FileNotFoundException) {
                        KLog.e(
                            TAG,
                            "copyFileToWA11 copy file error FileNotFoundException :$e"
                        )
                    }
                }
            }
            return successful
        } catch (e: Exception) {
            KLog.e(TAG, "copyMediaFileToWAByPath copy file error:$e")
        }
        return false
    }

    private fun copyMediaFileToWAByParentDocument(
        context: Context,
        parentDocument: DocumentFile,
        fileName: String,
        fileMimeType: String,
        fromFilePath: String
    ): Boolean {
        // Fast path for when the parent directory is already known. It creates the document
        // directly under parentDocument, with no root lookup and no cache update, and streams the
        // file into it. A missing source or any other exception is logged, and the method returns
        // false.
        var successful = false
        try {
            log("copyFileToWA11-df", "create last file start")
            val newUri = DocumentsContract.createDocument(
                context.contentResolver, parentDocument.uri,
                fileMimeType,
                fileName
            )
            log("copyFileToWA11-df", "create last file finish")
            if (newUri != null) {
                log("copyFileToWA11-df", "open input")
                // Opened only after the document exists, so a missing source leaves an empty
                // document behind and the outer catch returns false.
                val inputStream = FileInputStream(fromFilePath)
                log("copyFileToWA11-df", "open input finish")
                var out: OutputStream? = null
                try {
                    out = context.contentResolver.openOutputStream(newUri)
                    if (out != null) {
                        val buffer = ByteArray(10240)
                        var len = 0
                        while (inputStream.read(buffer).also { len = it } != -1) {
                            out.write(buffer, 0, len)
                        }
                    }
                    successful = true
                    log("copyFileToWA11-df", "write last file finish")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
        } catch (e: Exception) {
            KLog.e(TAG, "copyMediaFileToWAByParentDocument copy file error:$e")
        }
        return successful
    }


    fun copyFileToWAByPath(
        context: Context, dirs: ArrayList<String>, displayName: String, mimeType: String,
        inStreamPath: String, renameOlder: Boolean = true, targetPath: String = "",
        transAppPackageName: String,
        transAppName: String
    ): Boolean {
        // Opens the source before resolving anything. Then, depending on renameOlder, it either
        // rewrites a matching document in place or renames it aside and creates a fresh one. A
        // missing source throws FileNotFoundException, which the outer catch turns into false.
        try {
            var successful = false
            log("copyFileToWA11", "open input")
            val inputStream = FileInputStream(inStreamPath)
            log("copyFileToWA11", "open input finish")
            // Only the Android/media root is tried, and without it the method returns false.
            var rootFile = getNewWhatsAppUri(context, transAppPackageName, transAppName)
            log("copyFileToWA11", "find root finish")
            if (rootFile == null) {
                inputStream.close()
                return successful
            }

            KLog.d("copyFileToWA11", "create parent root start")
            // 已存在的目录逐级查找，一旦需要新建，后面的目录都直接创建
            var isCreated = false
            for (string in dirs) {
                if (!isCreated) {
                    val builtUri = rootFile?.findFile(string)
                    if (builtUri != null) {
                        rootFile = builtUri
                        continue
                    }
                    rootFile = rootFile?.createDirectory(string)
                    isCreated = true
                } else {
                    rootFile = rootFile?.createDirectory(string)
                }
            }
            KLog.d("copyFileToWA11", "create parent root finish")

            // Here the cache key is the parent of targetPath, which names the destination file,
            // whereas copyMediaFileToWAByPath keys on the directory path itself.
            if (targetPath.isNotEmpty() && rootFile != null) {
                if (uriMap.size > 300) {
                    uriMap.clear()
                }
                // A targetPath without '/' makes lastIndexOf return -1 and substring throw, and
                // the outer catch returns false.
                val parentPath = targetPath.substring(0, targetPath.lastIndexOf("/"))
                uriMap[parentPath] = rootFile!!
            }
            log("copyFileToWA11", "parent root restore")

            // With renameOlder false, the existing entry is found through a filtered children
            // query in findFileInInDir. Otherwise DocumentFile.findFile lists the directory and
            // compares names.
            val lastFile = if (!renameOlder) {
                findFileInInDir(context, rootFile?.uri, displayName)
            } else {
                rootFile?.findFile(displayName)
            }
            log("copyFileToWA11", "find last file finish")

            /* 已有非空文件时直接复写，不删除原文件 */
            if (!renameOlder && (lastFile == null || lastFile.exists()) && NumberUtils.toLong(lastFile?.length() ?: 0L) >= 10) {
                // A null lastFile counts as length 0, so this branch needs an existing document of
                // at least 10 bytes. For example, a 5-byte file falls through to the create path
                // below, while a 10-byte file is rewritten.
                KLog.d("copyFileToWA11", "last file rewrite start")
                val uri = lastFile?.uri ?: return false
                var out: OutputStream? = null
                try {
                    // Writes into the existing document's uri instead of creating a new document,
                    // so the name and place of the document stay the same.
                    out = context.contentResolver.openOutputStream(uri, "rw")
                    if (out != null) {
                        val buffer = ByteArray(10240)
                        var len = 0
                        while (inputStream.read(buffer).also { len = it } != -1) {
                            out.write(buffer, 0, len)
                        }
                    }
                    successful = true
                    KLog.d("copyFileToWA11", "last file rewrite finish：$successful")
                } catch (e: FileNotFoundException) {
                    e.printStackTrace()
                    KLog.e(TAG, "copyFileToWA11 copy file FileNotFoundException2 error:$e")
                } catch (e: IOException) {
                    e.printStackTrace()
                    KLog.e(TAG, "copyFileToWA11 copy file IOException2 error:$e")
                } finally {
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return successful
            }
            // The threshold here is strictly more than 10 bytes. A 4000-byte 'a.db' becomes
            // 'a.db-<currentTimeMillis>', while a file of 10 bytes or less keeps its name and the
            // new document is created beside it.
            if (lastFile != null && lastFile.exists() && NumberUtils.toLong(lastFile.length()) > 10) {
                lastFile.renameTo(displayName + "-" + System.currentTimeMillis())
            }
            log("copyFileToWA11", "last file delete finish")
            // With renameOlder true, an existing file of 10 bytes or less is not handled above, so
            // the create goes ahead under the same displayName.
            val newFile = rootFile?.createFile(mimeType, displayName)
            KLog.d("copyFileToWA11", "last file create finish")
            val uri = newFile?.uri ?: run {
                inputStream.close()
                return false
            }
            var out: OutputStream? = null
            try {
                out = context.contentResolver.openOutputStream(uri)
                if (out != null) {
                    val buffer = ByteArray(10240)
                    var len = 0
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        out.write(buffer, 0, len)
                    }
                }
                successful = true
                KLog.d("copyFileToWA11", "last file write finish:$successful")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                KLog.e(TAG, "copyFileToWA11 copy file FileNotFoundException1 error:$e")
            } catch (e: IOException) {
                e.printStackTrace()
                KLog.e(TAG, "copyFileToWA11 copy file IOException1 error:$e")
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return successful
        } catch (e: Exception) {
            KLog.e(TAG, "copyFileToWAByPath copy file error:$e")
        }
        return false
    }

    /**
     * Debug-only tracing. In release builds these step messages are dropped, while the KLog.e
     * calls elsewhere still log.
     */
    private fun log(tag: String, msg: String) {
        if (UIUtils.isDebug()) {
            KLog.d(tag,msg)
        }
    }

    fun copyFileToWAByParentDocument(
        context: Context, targetPFile: DocumentFile, displayName: String, mimeType: String,
        inStreamPath: String, renameOlder: Boolean = true
    ): Boolean {
        // Follows the same rewrite-or-rename-then-create flow as copyFileToWAByPath, but starts
        // from an already resolved parent, so there is no root lookup and no uriMap update. Every
        // failure returns false.
        try {
            var successful = false
            log("copyFileToWA11-df", "open input")
            val inputStream = FileInputStream(inStreamPath)
            log("copyFileToWA11-df", "find last file")

            val lastFile = if (!renameOlder) {
                findFileInInDir(context, targetPFile.uri, displayName)
            } else {
                targetPFile.findFile(displayName)
            }
            log("copyFileToWA11-df", "find last file finish")

            /* 已有非空文件时直接复写，不删除原文件 */
            if (!renameOlder && (lastFile == null || lastFile.exists()) && NumberUtils.toLong(
                    lastFile?.length() ?: 0L
                ) >= 10
            ) {
                // Reached only when renameOlder is false and the existing document holds at least
                // 10 bytes, because a null lastFile counts as 0.
                log("copyFileToWA11-df", "last file rewrite start")
                val uri = lastFile?.uri ?: return false
                var out: OutputStream? = null
                try {
                    out = context.contentResolver.openOutputStream(uri, "rw")
                    if (out != null) {
                        var len = 0
                        val buffer = ByteArray(10240)
                        while (inputStream.read(buffer).also { len = it } != -1) {
                            out.write(buffer, 0, len)
                        }
                    }
                    successful = true
                    log("copyFileToWA11-df", "last file rewrite finish")
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    try {
                        out?.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                    try {
                        inputStream.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                return successful
            }

            // Files over 10 bytes are moved aside as 'name-<currentTimeMillis>' before a new
            // document with the original name is created.
            if (lastFile != null && lastFile.exists() && NumberUtils.toLong(lastFile.length()) > 10) {
                lastFile.renameTo(displayName + "-" + System.currentTimeMillis())
            }
            log("copyFileToWA11-df", "delete last file finish")
            val newFile = targetPFile.createFile(mimeType, displayName)
            log("copyFileToWA11-df", "create last file finish")
            val uri = newFile?.uri ?: run {
                inputStream.close()
                return false
            }
            var out: OutputStream? = null
            try {
                out = context.contentResolver.openOutputStream(uri)
                if (out != null) {
                    val buffer = ByteArray(10240)
                    var len = 0
                    while (inputStream.read(buffer).also { len = it } != -1) {
                        out.write(buffer, 0, len)
                    }
                }
                successful = true
                log("copyFileToWA11-df", "write last file finish")
            } catch (e: IOException) {
                e.printStackTrace()
            } finally {
                try {
                    out?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return successful
        } catch (e: Exception) {
            KLog.e(TAG, "copyFileToWAByParentDocument copy file error:$e")
        }
        return false
    }

    /**
     * 复制本地已转换的文件到WA目录
     * @param context Context
     * @param localFilePath 本地绝对文件路径
     * @param waFilePath 转换后的WA目录下绝对文件路径
     * @param transAppPackageName 当前要转换的包名
     * @param transAppName  当前要转换的应用名
     */
    fun copyLocalFileToWA(
        context: Context,
        localFilePath: String,
        waFilePath: String,
        transAppPackageName: String,
        transAppName: String
    ): Boolean {
        // Copies one local file to the place under the app root that waFilePath names. It reuses a
        // cached parent from uriMap when the cached uri passes the suffix check, and otherwise
        // walks the directory chain and creates what is missing. The document name comes from
        // waFilePath, so it can differ from the local file name.
        try {
            var successful = false
            var rootFile = getNewWhatsAppUri(context, transAppPackageName, transAppName)

            // Only the Android/media root is used, and without it the copy fails at once.
            if (rootFile == null) return successful

            // 查找Uri
            val parentPath = File(waFilePath).parent ?: waFilePath.substring(0, waFilePath.lastIndexOf('/'))
            // File.parent is null only for a path without a separator. The substring fallback then
            // gets -1 from lastIndexOf and throws, and the outer catch returns false.
            var parentUri: Uri? = uriMap[parentPath]?.uri

            // 缓存的Uri可能与实际目录不一样，所以要检查是不是WA的文件路径
            val paths = getPathDirs(waFilePath, transAppName)
            // A cached uri is used only if it ends with the last directory name with spaces
            // replaced by '%20f'. For example, for dirs [Media, Sent] the uri must end in 'Sent'.
            // An empty directory list makes last() throw, and the outer catch returns false.
            if (parentUri == null || !parentUri.toString().endsWith(paths.last().replace(" ", "%20f"))) {
                // 已存在的目录逐级查找，一旦需要新建，后面的目录都直接创建
                var isCreated = false
                for (string in paths) {
                    if (!isCreated) {
                        val builtUri = rootFile?.findFile(string)
                        if (builtUri != null) {
                            rootFile = builtUri
                            continue
                        }
                        rootFile = rootFile?.createDirectory(string)
                        isCreated = true
                    } else {
                        rootFile = rootFile?.createDirectory(string)
                    }
                }
                // After the walk, parentUri is the uri of the last directory, or null when a
                // create failed, and null ends the method with false just below.
                parentUri = rootFile?.uri
            }

            if (parentUri == null) return false
            log("copyMediaFileToWAByPath", "create parent root finish")

            if (waFilePath.isNotEmpty() && rootFile != null && rootFile?.uri == parentUri) {
                if (uriMap.size > 300) {
                    uriMap.clear()
                }
                uriMap[parentPath] = rootFile!!
            }
            log("copyMediaFileToWAByPath", "parent root restore")

            try {
                // The MIME type comes from Files.probeContentType on the local path, or is
                // application/octet-stream when unknown. The display name is the last segment
                // of waFilePath.
                val newUri = DocumentsContract.createDocument(
                    context.contentResolver, parentUri,
                    Files.probeContentType(File(localFilePath).toPath()) ?: "application/octet-stream",
                    File(waFilePath).name
                )
                log("copyFileToWA11", "last file create finish")
                if (newUri != null) {
                    log("copyFileToWA11", "open input")
                    val inputStream = FileInputStream(localFilePath)
                    log("copyFileToWA11", "open input finish")
                    var out: OutputStream? = null
                    try {
                        out = context.contentResolver.openOutputStream(newUri)
                        if (out != null) {
                            val buffer = ByteArray(10240)
                            var len = 0
                            while (inputStream.read(buffer).also { len = it } != -1) {
                                out.write(buffer, 0, len)
                            }
                        }
                        successful = true
                        log("copyFileToWA11", "last file write finish")
                    } catch (e: FileNotFoundException) {
                        e.printStackTrace()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    } finally {
                        try {
                            out?.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                        try {
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            } catch (e: FileNotFoundException) {
                KLog.e(TAG, "copyFileToWA11 copy file error FileNotFoundException :$e")
            }
            return successful
        } catch (e: Exception) {
            KLog.e(TAG, "copyFileToWAByParentDocument copy file error:$e")
        }
        return false
    }

    fun copyFileWhitOldPath(
        context: Context,
        srcPath: String,
        targetPath: String,
        transAppPackageName: String,
        transAppName: String
    ): Boolean {
        // Picks the copy direction from which side is a content string. Local to tree goes through
        // the cache or a path walk, tree to local goes through copyFileFromWA, and anything else
        // goes to the plain copyFile.
        log(
            "copyFileWhitOldPath",
            "COPY file:from-->$srcPath" + "  to-->:$targetPath"
        )
        if (targetPath.startsWith("content") && !srcPath.startsWith("content")) {
            // 目标是uri的话，去找父目录
            // 拷贝目录的时候，会记录之前的Uri在map里面
            log("copyFileWhitOldPath", "COPY file: to find uri")
            val fromFile = File(srcPath)
            val df = DocumentFile.fromFile(fromFile)!!
            // The parent key is cut at the last encoded slash '%2F' when there is one, otherwise
            // at the last '/'. For example, '...document/primary%3AApp%2FMedia%2Fa.jpg' gives
            // '...document/primary%3AApp%2FMedia' as the uriMap key.
            val targetParentPath =
                if (targetPath.contains("%2F")) {
                    targetPath.substring(0, targetPath.lastIndexOf("%2F"))
                } else {
                    targetPath.substring(0, targetPath.lastIndexOf("/"))
                }
            return if (uriMap[targetParentPath]?.uri != null) {
                log("copyFileWhitOldPath", "COPY file: with uri")
                // renameOlder false means an existing destination of at least 10 bytes is
                // rewritten in place rather than renamed aside.
                copyFileToWAByParentDocument(
                    context,
                    uriMap[targetParentPath]!!,
                    fromFile.name,
                    df.type ?: "application/octet-stream",
                    srcPath, false
                )
            } else {
                log("copyFileWhitOldPath", "COPY file: with path")
                val pathDirs = getPathDirs(covertWAUriToPath(targetPath), transAppName)
                copyFileToWAByPath(
                    context,
                    pathDirs,
                    fromFile.name,
                    df.type ?: "application/octet-stream",
                    srcPath,
                    false,
                    targetPath,
                    transAppPackageName,
                    transAppName
                )
            }
        } else if (!targetPath.startsWith("content") && srcPath.startsWith("content")) {
            log("copyFileWhitOldPath", "copy from whatsapp ")
            // 源是uri的话，需要解析目录
            var waFile: Uri? = Uri.parse(srcPath)
            if (!srcPath.startsWith("content://")) {
                log("copyFileWhitOldPath", "search source uri start")
                waFile = storageWAPathToUri(context, srcPath, transAppPackageName, transAppName)
                log("copyFileWhitOldPath", "search source uri finish")
            }
            if (waFile == null) {
                log("copyFileWhitOldPath", "copy file no found ")
                return false
            }
            // Copies over any existing file at targetPath, because copyFileFromWA deletes the old
            // file by default.
            return copyFileFromWA(context, waFile, targetPath)
        } else {
            log("copyFileWhitOldPath", "FileUtils.copyFile ")
            // Both sides local, or both content strings, end up here, and copyFile treats both as
            // plain file paths.
            return copyFile(srcPath, targetPath)
        }
    }

    /**
     * 复制单个文件
     * @param oldPath：String 原文件的完整路径名
     * @param newPath：String 复制后的文件路径名
     */
    fun copyFile(oldPath: String, newPath: String): Boolean {
        // Copies a local file byte for byte, creating missing parent directories and replacing an
        // existing destination. When oldPath does not exist, the method returns false without
        // touching newPath. Any exception is logged and returns false, and both streams are closed
        // in the finally block.
        var byteread: Int
        var inStream: InputStream? = null
        var fs: FileOutputStream? = null
        var successful = false
        try {
            val oldFile = File(oldPath)
            if (oldFile.exists()) {
                inStream = FileInputStream(oldPath) // 读入原文件
                val newFile = File(newPath)
                val parent = newFile.parentFile
                if (parent != null && !parent.exists()) parent.mkdirs()

                //如果文件存在 删除后重新创建
                if (newFile.exists()) {
                    KLog.d("copyFile","copyFile find new file exists.path=$newPath")
                    newFile.delete()
                    KLog.v("copyFile","copyFile find new file exists.delete finish.")
                }
                newFile.createNewFile()

                //不是追加写入文件 以覆盖的方式写入文件
                fs = FileOutputStream(newFile)
                // A buffer of 20240 bytes, whose size only changes how many reads the copy needs.
                val bytes = ByteArray(20240 * 1)
                while (inStream.read(bytes).also { byteread = it } != -1) {
                    fs.write(bytes, 0, byteread)
                }
                successful = true
            }
        } catch (e: Exception) {
            KLog.e("copyFile","copyFile: " + e.localizedMessage)
        } finally {
            try {
                inStream?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fs?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return successful
    }

    private fun storageWAPathToUri(
        context: Context,
        path: String,
        transAppPackageName: String,
        transAppName: String
    ): Uri? {
        // Turns a plain path inside the app folder into the uri of that document. It first tries
        // the parent cached in uriMap, then walks down from the matching root and caches the
        // parent it finds.
        var resultUri: Uri? = null
        val parentPath = path.substring(0, path.lastIndexOf("/"))
        val parentDocumentFile = uriMap[parentPath]
        if (parentDocumentFile != null) {
            // getFileName returns the text after the last '/'. Its result is never null here,
            // because the substring above already needed a '/' in the path.
            resultUri = parentDocumentFile.findFile(getFileName(path)!!)?.uri
        }
        if (resultUri != null) return resultUri

        // A path containing the package name is taken to lie under Android/media. Any other path
        // uses the root in storage from getOldWhatsAppUri.
        var rootFile =
            if (path.contains(transAppPackageName)) {
                getNewWhatsAppUri(context, transAppPackageName, transAppName)
            } else {
                getOldWhatsAppUri(context, transAppPackageName, transAppName)
            }

        // 由于 SAF 不能直接获取某个 uri 的所有子孙节点，只能遍历查找
        if (rootFile != null) {
            log("storageWAPathToUri", "find sourceDocFile dir start")
            // Each level is only looked up with findFile and never created, so this finds existing
            // documents only.
            for (string in getPathDirs(path, transAppName)) {
                rootFile = rootFile?.findFile(string)
            }
            log("storageWAPathToUri", "find sourceDocFile dir finish")
            if (rootFile != null) {
                if (uriMap.size > 300) {
                    uriMap.clear()
                }
                // Cached under the parent path so that the next file of the same directory is
                // found by the quick lookup at the top.
                uriMap[parentPath] = rootFile!!
            }
            resultUri = rootFile?.findFile(getFileName(path)!!)?.uri
            log("storageWAPathToUri", "find sourceDocFile  finish")
        } else {
            log("storageWAPathToUri", "rootFile no found ")
        }
        return resultUri
    }

    /**
     * 复制 wa 的uri的文件到应用备份目录，失败时返回 null
     */
    fun copyFileFromWAToAppDir(context: Context, uri: Uri): String? {
        // The target name is the text after the last '/' of the uri string. For a tree uri like
        // '.../document/primary%3AApp%2Fx.db', that is the whole encoded segment
        // 'primary%3AApp%2Fx.db'. The method returns null when the copy reports failure.
        val dir = getStorageDir(context)
        val targetFilePath = dir + "/" + getFileName(uri.toString())
        val result = copyFileFromWA(context, uri, targetFilePath)
        return if (!result) {
            null
        } else {
            targetFilePath
        }
    }

    /**
     * 复制 wa 的uri的文件到指定路径
     */
    fun copyFileFromWA(
        context: Context,
        uri: Uri,
        targetFilePath: String,
        needDelOld: Boolean = true
    ): Boolean {
        try {
            // Equal source and target strings count as already copied.
            if (uri.toString() == targetFilePath) {
                return true
            }
            var successful = false
            var fs: FileOutputStream? = null
            val inputStream =
                if (uri.toString().startsWith("content")) {
                    // The uri string decides the source: one starting with 'content' is opened
                    // through the content resolver, and anything else is opened as a file path.
                    context.contentResolver.openInputStream(uri) ?: return false
                } else {
                    FileInputStream(uri.toString())
                }
            try {
                val file = File(targetFilePath)
                //如果文件存在 删除后重新创建
                if (file.exists()) {
                    if (needDelOld) {
                        file.delete()
                    } else {
                        // This return still runs the finally block below, so the source stream is
                        // closed. The existing target is kept as it is and reported as a success.
                        return true
                    }
                } else {
                    val fileName = file.name
                    // The parent directory is derived by removing every occurrence of the file
                    // name from the path. For example, '/a/b/x.db' becomes '/a/b/', which mkdirs
                    // then creates.
                    val newFilePath = targetFilePath.replace(fileName, "")
                    val file1 = File(newFilePath)
                    file1.mkdirs()
                    // 创建目录
                }
                file.createNewFile()
                // 不是追加写入文件 以覆盖的方式写入文件
                fs = FileOutputStream(targetFilePath, false)
                val buffer = ByteArray(10240)
                var len = 0
                while (inputStream.read(buffer).also { len = it } != -1) {
                    fs.write(buffer, 0, len)
                }
                // Set only after the whole stream has been copied. A failure in between leaves the
                // partly written target in place and returns false.
                successful = true
                KLog.d("copyFileFromWA", "success ")
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fs?.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            return successful
        } catch (e: Exception) {
            KLog.e(TAG, "copyFileFromWA copy file error:$e")
        }
        return false
    }


    private const val TAG = "DocumentFileHelper"

    /**
     * 获取文件路径中的目录
     * @param path 文件路径
     * @param target 找到这个目录后，再获取其之后的所有目录
     */
    fun getPathDirs(path: String, target: String): ArrayList<String> {
        // Collects the directory names between the file and its nearest ancestor named target,
        // outermost first, leaving out both the file name and target itself. If no ancestor has
        // that name, the walk goes up to the file system root and returns every directory on the
        // way.
        val result = arrayListOf<String>()
        // 与上次路径相同时直接返回缓存结果的副本
        if (upPath == path) {
            // An empty cached result is not trusted and is worked out again.
            if (upStrs.isNotEmpty()) {
                result.addAll(depCopy(upStrs))
                return result
            }
        }
        upStrs.clear()
        // Example: '/sdcard/App/Media/Images/a.jpg' with target 'App' collects Images and then
        // Media, stops at App, and after the reverse gives [Media, Images]. '/sdcard/App/a.jpg'
        // gives an empty list.
        var parent = File(path).parentFile
        while (parent != null && parent.name != target) {
            result.add(parent.name)
            parent = parent.parentFile
        }
        result.reverse()
        // The memo keeps its own copy of the entries, and the caller gets result, so a caller
        // changing its list does not change upStrs.
        upStrs.addAll(result)
        upPath = path
        return result
    }

    /**
     * Deep-copies the list through a Java serialization round trip, so the list and its elements
     * must be Serializable. On IOException or ClassNotFoundException, the original list itself is
     * returned rather than a copy.
     */
    fun <T> depCopy(srcList: List<T>): List<T> {
        val byteOut = ByteArrayOutputStream()
        try {
            val outputStream = ObjectOutputStream(byteOut)
            outputStream.writeObject(srcList)
            val byteIn = ByteArrayInputStream(byteOut.toByteArray())
            val inputStream = ObjectInputStream(byteIn)
            return inputStream.readObject() as MutableList<T>
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        }
        return srcList
    }

    /**
     * Returns the text after the last '/', which is empty for a path ending in '/'. Returns null
     * when the path has no '/' at all.
     */
    private fun getFileName(path: String): String? {
        val indexOfName = path.lastIndexOf("/")
        if (indexOfName != -1) {
            val nameStr = path.substring(indexOfName + 1)
            log("getFileName", "$path  name is:$nameStr")
            return nameStr
        }
        return null
    }

    /**
     * 获取SAF授权的通过 Uri 获的的 DocumentFile
     */
    fun getOldWhatsAppUri(
        context: Context,
        transAppPackageName: String,
        transAppName: String
    ): DocumentFile? {

        // 先确保目录存在
        FileUtils.createDir(FileUtils.getSDCardDir().path + "/" + transAppName)
        // Takes the first persisted grant whose uri ends with the encoded app folder name, does
        // not contain the package name, and has both read and write access. The package test keeps
        // Android/media trees out. For example, a folder named 'My App' must end the uri as
        // 'My%20App'. Returns null when no grant matches.
        val results = context.contentResolver.persistedUriPermissions
        for (result in results) {
            KLog.d(
                "getOldWhatsAppUri",
                "-------------------uri :${result.uri} canWrite:${result.isWritePermission} canRead:${result.isReadPermission}   "
            )
            if (result.uri.toString()
                    .endsWith(Uri.encode(transAppName)) && !result.uri.toString()
                    .contains(transAppPackageName)
                && result.isWritePermission && result.isReadPermission
            ) {
                // Building a document uri from the tree's own document id gives the granted folder
                // itself as the root document.
                val builtDoc = DocumentsContract.buildDocumentUriUsingTree(
                    result.uri,
                    DocumentsContract.getTreeDocumentId(result.uri)
                )
                return DocumentFile.fromTreeUri(context, builtDoc!!)
            }
            KLog.d("uri is not WhatsApp")
        }
        return null
    }

    /**
     * 获取SAF授权的通过 Uri 获的的 DocumentFile
     */
    fun getAndroidMediaUri(context: Context): DocumentFile? {
        // Returns the first read-write grant that covers the whole Android/media folder,
        // recognised by the encoded suffix 'Android%2Fmedia'.
        val results = context.contentResolver.persistedUriPermissions
        for (result in results) {
            KLog.d(
                "getOldWhatsAppStatusesUri",
                "-------------------uri :${result.uri} canWrite:${result.isWritePermission} canRead:${result.isReadPermission}   "
            )
            if (result.uri.toString()
                    .endsWith("Android%2Fmedia") && result.isWritePermission && result.isReadPermission
            ) {
                val builtDoc = DocumentsContract.buildDocumentUriUsingTree(
                    result.uri,
                    DocumentsContract.getTreeDocumentId(result.uri)
                )
                return DocumentFile.fromTreeUri(context, builtDoc!!)
            }
            KLog.d("uri is not WhatsApp")
        }
        return null
    }

    /**
     * 获取SAF授权的通过 Uri 获的的 DocumentFile
     */
    fun getWhatsAppMediaUri(context: Context): DocumentFile? {
        // 先确保目录存在
        FileUtils.createDir(FileUtils.getSDCardDir().path + "/Android/media/com.whatsapp/WhatsApp")
        // Wrapper that makes sure the local folder exists and passes fixed package and folder
        // names to getNewWhatsAppUri.
        return getNewWhatsAppUri(context, "com.whatsapp", "WhatsApp")
    }

    /**
     * 获取SAF授权的通过 Uri 获的的 DocumentFile
     */
    fun getWhatsAppSdcardUri(context: Context): DocumentFile? {
        // 先确保目录存在
        FileUtils.createDir(FileUtils.getSDCardDir().path + "/WhatsApp")
        // Wrapper for getOldWhatsAppUri with fixed names, after making sure the folder in storage
        // exists.
        return getOldWhatsAppUri(context, "com.whatsapp", "WhatsApp")
    }


    /**
     * 获取SAF授权的通过 Uri 获的的 DocumentFile
     */
    fun getWhatsAppBusinessMediaUri(context: Context): DocumentFile? {
        // 先确保目录存在
        FileUtils.createDir(FileUtils.getSDCardDir().path + "/Android/media/com.whatsapp.w4b/WhatsApp Business")
        // Same wrapper as getWhatsAppMediaUri, with the business package and folder names.
        return getNewWhatsAppUri(context, "com.whatsapp.w4b", "WhatsApp Business")
    }

    /**
     * 获取SAF授权的通过 Uri 获的的 DocumentFile
     */
    fun getWhatsAppBusinessSdcardUri(context: Context): DocumentFile? {
        // 先确保目录存在
        FileUtils.createDir(FileUtils.getSDCardDir().path + "/WhatsApp Business")
        // Same wrapper as getWhatsAppSdcardUri, with the business package and folder names.
        return getOldWhatsAppUri(context, "com.whatsapp.w4b", "WhatsApp Business")
    }


    /**
     * 获取SAF授权的通过 Uri 获的的 DocumentFile
     */
    fun getNewWhatsAppUri(
        context: Context,
        transAppPackageName: String,
        transAppName: String
    ): DocumentFile? {
        // 先确保目录存在
        FileUtils.createDir(FileUtils.getSDCardDir().path + "/Android/media/" + transAppPackageName + "/" + transAppName)
        // Accepts three grant shapes, checked for each grant in this order. A grant for the whole
        // Android/media tree descends into the package folder and then the app folder. A grant for
        // the app folder itself is recognised by its encoded name together with the package name.
        // A grant for the package folder descends into the app folder. The first grant matching
        // any shape decides the result, even if the descent then finds nothing and returns null.
        val results = context.contentResolver.persistedUriPermissions
        for (result in results) {
            KLog.d(
                "getNewWhatsAppUri",
                "-------------------uri :${result.uri} canWrite:${result.isWritePermission} canRead:${result.isReadPermission}   "
            )
            if (result.uri.toString()
                    .endsWith("Android%2Fmedia") && result.isWritePermission && result.isReadPermission
            ) { // 授权的是 Android/media 目录
                val builtDoc = DocumentsContract.buildDocumentUriUsingTree(
                    result.uri,
                    DocumentsContract.getTreeDocumentId(result.uri)
                )
                // Each findFile lists a directory through the provider, so this descent costs two
                // listings.
                return builtDoc?.let { DocumentFile.fromTreeUri(context, it) }?.findFile(transAppPackageName)
                    ?.findFile(transAppName)
            } else if (result.uri.toString().endsWith(Uri.encode(transAppName)) && result.uri.toString().contains(transAppPackageName) && result.isWritePermission && result.isReadPermission) { // 授权的是应用目录本身
                return DocumentFile.fromTreeUri(
                    context,
                    DocumentsContract.buildDocumentUriUsingTree(
                        result.uri,
                        DocumentsContract.getTreeDocumentId(result.uri)
                    )
                )
            } else if (result.uri.toString()
                    .endsWith(transAppPackageName) && result.isWritePermission && result.isReadPermission
            ) {
                // 授权的是包名目录
                val uri: Uri? = DocumentsContract.buildDocumentUriUsingTree(
                    result.uri,
                    DocumentsContract.getTreeDocumentId(result.uri)
                )
                return uri?.let { DocumentFile.fromTreeUri(context, it) }?.findFile(transAppName)
            }
            KLog.d("uri is not right")
        }
        return null
    }

    fun getAppUri(context: Context): Uri? {
        // Same search as getNewWhatsAppUri, but for this app's own 'wutstoandroid' folder, and it
        // returns a uri instead of a DocumentFile. Grants that match neither shape are skipped,
        // and the result is null when none match.
        val results = context.contentResolver.persistedUriPermissions
        for (result in results) {
            KLog.d(
                "getAppUri",
                "-------------------uri :${result.uri} canWrite:${result.isWritePermission} canRead:${result.isReadPermission}   "
            )
            if (result.uri.toString()
                    .endsWith("Android%2Fmedia") && result.isWritePermission && result.isReadPermission
            ) { // 授权的是 Android/media 目录
                val uri: Uri? = DocumentsContract.buildDocumentUriUsingTree(
                    result.uri,
                    DocumentsContract.getTreeDocumentId(result.uri)
                )
                return uri?.let { DocumentFile.fromTreeUri(context, it) }?.findFile(context.applicationContext.packageName)
                    ?.findFile("wutstoandroid")?.uri
            } else if (result.uri.toString().contains(context.applicationContext.packageName) && result.uri.toString().
                    endsWith("wutstoandroid") && result.isWritePermission && result.isReadPermission) { // 授权的是应用自身目录
                return DocumentsContract.buildDocumentUriUsingTree(
                    result.uri,
                    DocumentsContract.getTreeDocumentId(result.uri)
                )
            }
        }
        return null
    }

    /**
     * 在wa中查找crypt结尾的所有文件
     */
    fun findBackupCryptFile(
        context: Context,
        transAppPackageName: String,
        transAppName: String
    ): List<DocumentFile> {
        // Results from the Android/media root come first, followed by those from the root in
        // storage. A missing root adds nothing, because findAllCryptFile accepts null.
        val mediaUri = getNewWhatsAppUri(context, transAppPackageName, transAppName)
        val sdcardUri = getOldWhatsAppUri(context, transAppPackageName, transAppName)
        val cryptFileList: MutableList<DocumentFile> = mutableListOf()
        cryptFileList.addAll(findAllCryptFile(context, mediaUri))
        cryptFileList.addAll(findAllCryptFile(context, sdcardUri))
        return cryptFileList
    }

    private fun getLatestBackupCryptFile(
        context: Context,
        transAppPackageName: String,
        transAppName: String
    ): DocumentFile? {
        val cryptFileList: List<DocumentFile> =
            findBackupCryptFile(context, transAppPackageName, transAppName)
        // Keeps the file with the greatest lastModified. Because the comparison is strict, a tie
        // keeps the earlier file in list order, so the Android/media copy wins.
        var latestFile: DocumentFile? = null
        if (cryptFileList.size > 0) {
            for (file in cryptFileList) {
                if (latestFile == null || NumberUtils.toLong(latestFile.lastModified()) < NumberUtils.toLong(
                        file.lastModified()
                    )
                ) {
                    latestFile = file
                }
            }
        }
        return latestFile
    }

    fun getLatestBackupCryptFilePath(
        context: Context,
        transAppPackageName: String,
        transAppName: String
    ): String? {
        val latestBackupCryptFile =
            getLatestBackupCryptFile(context, transAppPackageName, transAppName)
        // Returns the decoded path part of the document uri, which is not a path on the local file
        // system.
        return if (latestBackupCryptFile?.uri != null) {
            latestBackupCryptFile.uri.path
        } else null
    }

    /**
     * 查找所有的Crypt结尾的文件
     */
    fun findAllCryptFile(context: Context, rootWAUri: DocumentFile?): List<DocumentFile> {
        // Lists the Databases child with one children query, reading only document id and display
        // name instead of building a DocumentFile per child. It keeps names ending in db.crypt12,
        // db.crypt14 or db.crypt15 that do not contain 'increment'. For example,
        // 'msgstore.db.crypt14' is kept and 'msgstore-increment-1.db.crypt14' is dropped.
        val cryptFileList: MutableList<DocumentFile> = mutableListOf()
        rootWAUri?.findFile("Databases")?.also {
            val parentTreeUri = it.uri
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                parentTreeUri,
                DocumentsContract.getDocumentId(parentTreeUri)
            )
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    childrenUri,
                    arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME
                    ),
                    null,
                    null,
                    null
                )

                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(
                            cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                        )!!
                        if (name.endsWith("db.crypt14") || name.endsWith("db.crypt12") || name.endsWith(
                                "db.crypt15"
                            )
                        ) {
                            if (!name.contains("increment")) {
                                // The child uri is built from childrenUri and the child's document
                                // id. Only the tree part of childrenUri is used for that.
                                DocumentFile.fromSingleUri(
                                    context,
                                    DocumentsContract.buildDocumentUriUsingTree(
                                        childrenUri,
                                        cursor.getString(
                                            cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                                        )
                                    )
                                )?.run {
                                    cryptFileList.add(this)
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception ends the scan, and the files collected before it are still
                // returned.
                KLog.e("findBackupCryptFile", "search crypt file error:$e")
            } finally {
                cursor?.close()
            }
        }
        return cryptFileList
    }

    /**
     * 查找所有的媒体文件
     */
    fun findMediaFile(
        context: Context,
        transAppPackageName: String,
        transAppName: String,
        dirList: List<String>
    ): List<DocumentFileBean> {

        // Scans the Android/media root, then the root in storage, into one synchronized list,
        // because the background scan tasks add to it at the same time. The calling thread blocks
        // until both scans report completion or needInterrupt is set. A null root adds nothing,
        // since readAllWhatsAppMediaFile returns at once.
        val startTime = System.currentTimeMillis()
        KLog.d("findMediaFile", "scan media dir start")
        val mediaFileList: MutableList<DocumentFileBean> =
            Collections.synchronizedList(ArrayList<DocumentFileBean>())

        // WhatsApp/Media
        getNewWhatsAppUri(context, transAppPackageName, transAppName).also {
            readAllWhatsAppMediaFile(
                context,
                it,
                mediaFileList,
                transAppPackageName,
                transAppName,
                dirList
            )
        }
        KLog.d("findMediaFile", "new whatsapp path media sum:" + mediaFileList.size)
        val tmpSize = mediaFileList.size

        // sdcard/WhatsApp/Media
        getOldWhatsAppUri(context, transAppPackageName, transAppName).also {
            readAllWhatsAppMediaFile(
                context,
                it,
                mediaFileList,
                transAppPackageName,
                transAppName,
                dirList
            )
        }
        KLog.d("findMediaFile", "old whatsapp path media sum:" + (mediaFileList.size - tmpSize))


        KLog.d(
            "findMediaFile",
            "scan media dir finish time:" + (System.currentTimeMillis() - startTime)
        )
        return mediaFileList
    }

    /**
     * 读取 Media 目录下的所有媒体文件
     * @param context Context
     * @param rootWAUri 根目录
     * @param dataList 结果列表
     * @param transAppPackageName 当前要转换的包名
     * @param transAppName  当前要转换的应用名
     * @param dirList 根目录与 Media 之间的目录
     */
    fun readAllWhatsAppMediaFile(
        context: Context,
        rootWAUri: DocumentFile?,
        dataList: MutableList<DocumentFileBean>,
        transAppPackageName: String,
        transAppName: String,
        dirList: List<String>
    ) {
        // Builds a display path prefix in step with the document walk and lists the Media
        // directory. Its plain files are added directly, and each visible subdirectory goes to a
        // FileSearchFromWARunnable on ExecutorsTool.mExecute. The method then polls until every
        // task has reported back.
        if (rootWAUri == null) return
        // The prefix depends on whether the root uri mentions the package. For example, package
        // 'p' and name 'N' give '/sdcard/Android/media/p/N/', and any other root gives
        // '/sdcard/N/'.
        var tempPath =
            if (rootWAUri.uri.toString().contains(transAppPackageName)) // 根目录包含包名时位于 Android/media 下
                "/sdcard/Android/media/${transAppPackageName}/${transAppName}/"
            else
                "/sdcard/${transAppName}/"
        var rootDocument: DocumentFile? = rootWAUri
        if (dirList.isNotEmpty()) {
            // Each dirList entry both extends the prefix and descends one level. For example,
            // [Data] gives '/sdcard/N/Data/'. A missing level leaves rootDocument null, and the
            // method returns on the next line.
            dirList.forEach { path ->
                tempPath += "$path/"
                rootDocument = rootDocument?.findFile(path)
            }
        }
        val mediaRoot = rootDocument ?: return
        val uriDocFile = mediaRoot.findFile("Media")
        // 下面这行为了 media --> Media 用的
        if (uriDocFile?.uri?.toString()?.endsWith("Media") == true) {
            // With the segment appended, child paths read like '/sdcard/N/Media/Images'. Without
            // it they read '/sdcard/N//Images', because children are joined with a further '/'.
            tempPath += "Media"
        }
        KLog.d(
            "findMediaFile",
            "${uriDocFile?.uri ?: "uri is null"}  childSize=${uriDocFile?.listFiles()?.size ?: 0}"
        )
        // Keyed by child uri string, each entry stays false until that child's task calls back.
        // The callbacks write it from executor threads, and the polling loop below reads it.
        val threadStatusMap = Collections.synchronizedMap(mutableMapOf<String?, Boolean>())

        uriDocFile?.listFiles()?.apply {
            this.forEach {
                // 以点开头的为隐藏路径，不识别，如 .private
                if (it.isDirectory && it.name?.startsWith(".") == false) {
                    // The entry is added before the task is submitted, so the wait loop never sees
                    // a finished task missing from the map and cannot exit early.
                    threadStatusMap[it.uri.toString()] = false
                    ExecutorsTool.mExecute.execute(
                        FileSearchFromWARunnable(
                            it.uri, "$tempPath/${it.name}"
                        ) { threadUri, list ->
                            dataList.addAll(list!!)
                            threadStatusMap[threadUri] = true
                        })
                } else if (it.isFile) {
                    // Plain files directly inside Media are added at once on the calling thread,
                    // with no background task.
                    dataList.add(
                        DocumentFileBean(
                            path = "$tempPath/${it.name}",
                            fileUri = it.uri
                        )
                    )
                }
            }

            // 每2秒检查一次，直到所有子目录扫描完成或被中断
            var unComplete = true
            while (unComplete) {
                // The interrupt only ends this wait. Tasks already submitted keep running and may
                // still add to dataList after the method has returned.
                if (needInterrupt) {
                    break
                }
                try {
                    Thread.sleep(2000)
                } catch (e: Exception) {
                }
                // The loop assumes the scan is done, and any entry still false sets the flag back,
                // so it exits only when every child has reported. With no subdirectories, the map
                // is empty and the loop ends after one 2-second sleep.
                unComplete = false
                synchronized(threadStatusMap) {
                    threadStatusMap.forEach {
                        if (!it.value) {
                            unComplete = true
                        }
                    }
                }
            }
        } ?: KLog.d("child list empty")
    }

    /**
     * 根据Uri获取文件大小
     */
    fun getDocumentFileSize(context: Context, uri: Uri): Long {
        // Returns 0 when the uri cannot be wrapped as a single document.
        val file = DocumentFile.fromSingleUri(context, uri)
        return NumberUtils.toLong(file?.length() ?: 0L)
    }

    /**
     * 在目录下按名称查找文件
     */
    private fun findFileInInDir(context: Context, uri: Uri?, findFileName: String): DocumentFile? {
        // Queries the directory's children with a name filter. Each returned display name is then
        // compared exactly, and the first exact match is wrapped as a DocumentFile. A null uri or
        // any query error gives null.
        var file: DocumentFile? = null
        if (uri != null) {
            val childrenUri = DocumentsContract.buildChildDocumentsUriUsingTree(
                uri,
                DocumentsContract.getDocumentId(uri)
            )
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(
                    childrenUri,
                    arrayOf(
                        DocumentsContract.Document.COLUMN_DOCUMENT_ID,
                        DocumentsContract.Document.COLUMN_DISPLAY_NAME
                    ),
                    "_display_name = ?",
                    arrayOf(findFileName),
                    null
                )
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (cursor.getString(
                                cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DISPLAY_NAME)
                            ) == findFileName
                        ) {
                            file = DocumentFile.fromSingleUri(
                                context,
                                DocumentsContract.buildDocumentUriUsingTree(
                                    childrenUri,
                                    cursor.getString(
                                        cursor.getColumnIndex(DocumentsContract.Document.COLUMN_DOCUMENT_ID)
                                    )
                                )
                            )
                            break
                        }
                    }
                }
            } catch (e: Exception) {
                KLog.e("findBackupCryptFile", "search crypt file error:$e")
            } finally {
                cursor?.close()
            }
        }
        return file
    }

    /**
     * 在wa中查找stickers.db.crypt文件并复制到备份目录，找不到时查找 stickers_db.bak.crypt
     * 当文件不存在的时候，返回空字符串
     */
    fun findStickerDbFile(
        context: Context,
        wutsFileRootPath: String,
        wutsFilePath: String,
        transAppPackageName: String,
        transAppName: String
    ): String {
        // The suffix follows the end of wutsFilePath: a path ending in 12 gives 12, one ending in
        // 15 gives 15, and anything else gives 14. For example, 'msgstore.db.crypt15' gives 15.
        val cryptSuffix =
            if (wutsFilePath.endsWith("12")) {
                "12"
            } else if (wutsFilePath.endsWith("15")) {
                "15"
            } else {
                "14"
            }
        // The Backups folder of the root named by wutsFileRootPath is searched first, and the
        // other root is the fallback. If the preferred root itself is null, the let is skipped, so
        // the other root is not tried and the search goes straight to the stickers_db.bak variant.
        val documentFile =
            (if (wutsFileRootPath.contains("Android/media")) {
                getNewWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("stickers.db.crypt$cryptSuffix")
                        ?: getOldWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("stickers.db.crypt$cryptSuffix")
                }
            } else {
                getOldWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("stickers.db.crypt$cryptSuffix")
                        ?: getNewWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("stickers.db.crypt$cryptSuffix")
                }
            }) ?: findStickerBakDbFile(
                context,
                wutsFileRootPath,
                wutsFilePath,
                transAppPackageName,
                transAppName
            )
        documentFile?.apply {
            // getStorageDir ends with '/', so the file name is appended directly.
            val targetFile = File(getStorageDir(context) + "stickers.db.crypt$cryptSuffix")
            this.uri?.let {
                copyFileFromWA(context, it, targetFile.path)
                // The result of copyFileFromWA is not checked, and an existing target file is what
                // counts. When nothing is found or copied, the method returns an empty string.
                if (targetFile.exists()) {
                    return targetFile.path
                }
            }
        }
        return ""
    }

    /**
     * 在wa中查找stickers_db.bak.crypt文件
     */
    fun findStickerBakDbFile(
        context: Context,
        wutsFileRootPath: String,
        wutsFilePath: String,
        transAppPackageName: String,
        transAppName: String
    ): DocumentFile? {
        // Uses the same suffix rule and root order as findStickerDbFile, but only looks the
        // document up without copying it.
        val cryptSuffix =
            if (wutsFilePath.endsWith("12")) {
                "12"
            } else if (wutsFilePath.endsWith("15")) {
                "15"
            } else {
                "14"
            }
        return if (wutsFileRootPath.contains("Android/media")) {
            getNewWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                it.findFile("Backups")?.findFile("stickers_db.bak.crypt$cryptSuffix")
                    ?: getOldWhatsAppUri(context, transAppPackageName, transAppName)
                        ?.findFile("Backups")?.findFile("stickers_db.bak.crypt$cryptSuffix")
            }
        } else {
            getOldWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                it.findFile("Backups")?.findFile("stickers_db.bak.crypt$cryptSuffix")
                    ?: getNewWhatsAppUri(context, transAppPackageName, transAppName)
                        ?.findFile("Backups")?.findFile("stickers_db.bak.crypt$cryptSuffix")
            }
        }
    }

    /**
     * 在wa中查找wa.db.crypt文件并复制到备份目录
     */
    fun findWaDbFile(
        context: Context,
        wutsFileRootPath: String,
        wutsFilePath: String,
        transAppPackageName: String,
        transAppName: String
    ): String? {
        // Same lookup as findStickerDbFile for the wa.db backup, but without the .bak fallback,
        // and it returns null instead of an empty string when nothing is copied.
        val cryptSuffix =
            if (wutsFilePath.endsWith("12")) {
                "12"
            } else if (wutsFilePath.endsWith("15")) {
                "15"
            } else {
                "14"
            }
        val documentFile =
            if (wutsFileRootPath.contains("Android/media")) {
                getNewWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("wa.db.crypt$cryptSuffix")
                        ?: getOldWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("wa.db.crypt$cryptSuffix")
                }
            } else {
                getOldWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("wa.db.crypt$cryptSuffix")
                        ?: getNewWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("wa.db.crypt$cryptSuffix")
                }
            }
        documentFile?.apply {
            val targetFile = File(getStorageDir(context) + "wa.db.crypt$cryptSuffix")
            this.uri?.let {
                copyFileFromWA(context, it, targetFile.path)
                if (targetFile.exists()) {
                    return targetFile.path
                }
            }
        }
        return null
    }

    /**
     * 在wa中查找wallpapers.backup.crypt文件并复制到备份目录
     */
    fun findWallpaperDbFile(
        context: Context,
        wutsFileRootPath: String,
        wutsFilePath: String,
        transAppPackageName: String,
        transAppName: String
    ): String? {
        // Same lookup and copy as findWaDbFile, for the wallpapers backup file under Backups.
        val cryptSuffix =
            if (wutsFilePath.endsWith("12")) {
                "12"
            } else if (wutsFilePath.endsWith("15")) {
                "15"
            } else {
                "14"
            }
        val documentFile =
            if (wutsFileRootPath.contains("Android/media")) {
                getNewWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("wallpapers.backup.crypt$cryptSuffix")
                        ?: getOldWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("wallpapers.backup.crypt$cryptSuffix")
                }
            } else {
                getOldWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("wallpapers.backup.crypt$cryptSuffix")
                        ?: getNewWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("wallpapers.backup.crypt$cryptSuffix")
                }
            }
        documentFile?.apply {
            val targetFile = File(getStorageDir(context) + "wallpapers.backup.crypt$cryptSuffix")
            this.uri?.let {
                copyFileFromWA(context, it, targetFile.path)
                if (targetFile.exists()) {
                    return targetFile.path
                }
            }
        }
        return null
    }

    /**
     * 备份文件存放的路径
     */
    fun getStorageDir(context: Context): String {
        // The backup directory lies inside this app's own folder in Android/media on primary
        // external storage. The trailing '/' lets callers append a file name directly.
        return Environment.getExternalStorageDirectory().path + "/Android/media/" + context.applicationContext.packageName + "/cydalin/whutsapper/backup/"
    }

    /**
     * 在wa中查找chatsettingsbackup.db.crypt文件并复制到备份目录
     */
    fun findChatSettingDbFile(
        context: Context,
        wutsFileRootPath: String,
        wutsFilePath: String,
        transAppPackageName: String,
        transAppName: String
    ): String? {
        // Same lookup and copy as findWaDbFile, for the chat settings backup under Backups,
        // preferring the root named by wutsFileRootPath.
        val cryptSuffix =
            if (wutsFilePath.endsWith("12")) {
                "12"
            } else if (wutsFilePath.endsWith("15")) {
                "15"
            } else {
                "14"
            }
        val documentFile =
            if (wutsFileRootPath.contains("Android/media")) {
                getNewWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$cryptSuffix")
                        ?: getOldWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$cryptSuffix")
                }
            } else {
                getOldWhatsAppUri(context, transAppPackageName, transAppName)?.let {
                    it.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$cryptSuffix")
                        ?: getNewWhatsAppUri(context, transAppPackageName, transAppName)
                            ?.findFile("Backups")?.findFile("chatsettingsbackup.db.crypt$cryptSuffix")
                }
            }
        documentFile?.apply {
            val targetFile = File(getStorageDir(context) + "chatsettingsbackup.db.crypt$cryptSuffix")
            this.uri?.let {
                copyFileFromWA(context, it, targetFile.path)
                if (targetFile.exists()) {
                    return targetFile.path
                }
            }
        }
        return null
    }

    fun getBitmapFromUri(context: Context, uri: Uri): Bitmap? {
        // Decodes in two passes from the same descriptor. The first pass, with inJustDecodeBounds,
        // fills only the dimensions. Any exception returns null.
        try {
            val parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
            val fileDescriptor = parcelFileDescriptor?.fileDescriptor
            val options = BitmapFactory.Options()
            options.inJustDecodeBounds = true
            if (fileDescriptor != null) {
                BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                // Rewrites outWidth and outHeight to 200 wide with the ratio kept, so 1000x600
                // becomes 200x120 by integer division. A width of 0 from a failed bounds pass
                // skips this to avoid dividing by zero.
                if (options.outWidth != 0) {
                    options.inSampleSize = maxOf(1, options.outWidth / 200)
                    options.outHeight = 200 * options.outHeight / options.outWidth
                    options.outWidth = 200
                }
                options.inJustDecodeBounds = false
                val image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options)
                parcelFileDescriptor?.close()
                return image
            }
        } catch (e: Exception) {
            return null
        }
        return null
    }

    fun getVideoThumbnail(context: Context, path: String, uri: Uri): Bitmap? {
        try {
            // First asks ThumbnailUtils for a micro-kind thumbnail from the file path. When that
            // returns null, it takes a frame through MediaMetadataRetriever from the uri's file
            // descriptor. A missing descriptor or any exception gives null.
            return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MICRO_KIND)
                ?: run {
                    val retriever = MediaMetadataRetriever()
                    var parcelFileDescriptor: ParcelFileDescriptor? = null
                    try {
                        parcelFileDescriptor = context.contentResolver.openFileDescriptor(uri, "r")
                        val fileDescriptor = parcelFileDescriptor?.fileDescriptor
                        if (fileDescriptor != null) {
                            retriever.setDataSource(fileDescriptor)
                            val bitmap = retriever.frameAtTime
                            parcelFileDescriptor?.close()
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                retriever.release()
                            } else {
                                retriever.release()
                            }
                            retriever.release()
                            bitmap
                        } else {
                            null
                        }
                    } finally {
                        parcelFileDescriptor?.close()
                        retriever.release()
                    }
                }
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * 该函数使用之前确保对应的包名有对应的存储权限
     * @param context Context
     * @param path 文件路径
     * @param name 为 ---> file.name
     * @return 根目录不存在或路径中没有目录时返回null，否则返回拼接出的uri
     */
    fun covertWAFilePathToUri(
        context: Context,
        path: String,
        name: String,
        transAppPackageName: String,
        transAppName: String
    ): Uri? {
        // Builds the uri text by appending '%2F'-separated directory names and the file name to
        // the root's uri, without checking that the document exists. For example, a root ending
        // 'primary%3AApp' with dirs [Media, Images] and name 'a.jpg' gives
        // '...primary%3AApp%2FMedia%2FImages%2Fa.jpg'.
        var uri: Uri? = null
        val paths = getPathDirs(path, transAppName)
        val rootDocument = if (path.contains(transAppPackageName))
            getNewWhatsAppUri(context, transAppPackageName, transAppName) else
            getOldWhatsAppUri(context, transAppPackageName, transAppName)
        var builder = ""
        if (rootDocument != null && paths.isNotEmpty()) {
            paths.forEach {
                builder += "%2F" + it
            }
            builder = builder + "%2F" + name
            uri = Uri.parse(rootDocument.uri.toString() + builder)
        }
        return uri
    }

    /**
     * 该函数使用之前确保对应的包名有对应的存储权限
     * @param context Context
     * @param path 文件路径
     * @param name 为 ---> file.name
     * @return 如果没找到，则返回null，找到返回uri
     */
    fun covertWAFilePathToUri2(
        context: Context,
        path: String,
        name: String,
        transAppPackageName: String,
        transAppName: String
    ): Uri? {
        // Resolves the same path by looking up each level with findFile and then the file itself,
        // so the uri it returns belongs to a document that exists. Each level costs one directory
        // listing through the provider.
        var uri: Uri? = null
        val paths = getPathDirs(path, transAppName)
        val rootDocument = if (path.contains(transAppPackageName))
            getNewWhatsAppUri(context, transAppPackageName, transAppName) else
            getOldWhatsAppUri(context, transAppPackageName, transAppName)
        var targetFile: DocumentFile? = null
        if (rootDocument != null && paths.isNotEmpty()) {
            paths.forEach { sonFloderName ->
                targetFile =
                    if (targetFile == null) rootDocument.findFile(sonFloderName) else targetFile!!.findFile(
                        sonFloderName
                    )
            }
            targetFile = targetFile?.findFile(name)
        }
        if (targetFile != null) {
            uri = targetFile!!.uri
        }
        return uri
    }


    /**
     * 使用Java解码：example为带有汉字的路径
     */
    fun covertWAUriToPath(uriStr: String): String {
        // Takes the text after the last '%3A' (the encoded ':') and URL-decodes it, so
        // '...document/primary%3AApp%2FMedia' gives 'App/Media'. When nothing follows '%3A', or
        // there is no '%3A', the primary storage tree prefix is stripped and the rest is decoded.
        return if (uriStr.contains("%3A")) {
            val path = uriStr.substring(uriStr.lastIndexOf("%3A") + 3)
            if (!TextUtils.isEmpty(path)) {
                URLDecoder.decode(path)
            } else {
                URLDecoder.decode(
                    uriStr.replace(
                        "content://com.android.externalstorage.documents/tree/primary",
                        ""
                    )
                )
            }
        } else {
            URLDecoder.decode(
                uriStr.replace(
                    "content://com.android.externalstorage.documents/tree/primary",
                    ""
                )
            )
        }
    }

    /**
     * 拷贝一定大小的加密文件
     */
    fun copyCryptFile200KToAppDir(fromFilePath: String, toFilePath: String): Boolean {
        // Copies only what a single read returns, at most 204800 bytes, and replaces the target,
        // creating missing parent directories. An empty source makes read return -1, so nothing is
        // written, yet the method still returns true. Open or write errors return false.
        var fse: FileInputStream? = null
        var os: FileOutputStream? = null
        try {
            fse = FileInputStream(fromFilePath)
            val file = File(toFilePath)
            //如果文件存在 删除后重新创建
            if (file.exists()) {
                file.delete()
            } else {
                val fileName = file.name
                // The parent directory comes from removing the file name text from the path, so
                // '/a/b/x.crypt14' becomes '/a/b/'.
                val newFilePath: String = toFilePath.replace(fileName, "")
                val file1 = File(newFilePath)
                file1.mkdirs()
                // 创建目录
            }
            file.createNewFile()
            // 不是追加写入文件 以覆盖的方式写入文件
            val fs = FileOutputStream(file, false)
            os = fs
            val buffer = ByteArray(204800)
            fse.read(buffer).takeIf {
                it != -1
            }?.run {
                fs.write(buffer, 0, this)
            }
            return true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                fse?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * 复制uri的指定大小的文件
     */
    fun copyDocumentCryptFile200KToAppDir(context: Context, fileUri: Uri, toFilePath: String): Boolean {
        // Same single-read copy of at most 204800 bytes, with the source read through the content
        // resolver. A null input stream returns false, equal source and target strings return
        // true, and any exception returns false after closing both streams.
        if (fileUri.toString() == toFilePath) return true

        var istr: InputStream? = null
        var os: FileOutputStream? = null
        return try {
            istr = context.contentResolver.openInputStream(fileUri)
            if (istr != null) {
                val file = File(toFilePath)
                //如果文件存在 删除后重新创建
                if (file.exists()) {
                    file.delete()
                } else {
                    val fileName = file.name
                    val newFilePath: String = toFilePath.replace(fileName, "")
                    val file1 = File(newFilePath)
                    file1.mkdirs()
                    // 创建目录
                }
                file.createNewFile()
                // 不是追加写入文件 以覆盖的方式写入文件
                os = FileOutputStream(file, false)
                val buffer = ByteArray(204800)
                val restLength = istr.read(buffer)
                if (restLength != -1) {
                    os.write(buffer, 0, restLength)
                }
                true
            } else false
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            false
        } catch (e: Exception) {
            e.printStackTrace()
            false
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            try {
                istr?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * 检查目录路径是否有加密数据
     */
    fun checkIsDirHasCryptDBFile(path: String): Boolean {
        // Checks only the 12, 14 and 15 suffixes of msgstore under '<path>/Databases' with plain
        // File access, not through a document tree.
        return File("$path/Databases/msgstore.db.crypt12").exists() ||
                File("$path/Databases/msgstore.db.crypt14").exists() ||
                File("$path/Databases/msgstore.db.crypt15").exists()
    }

    /**
     * Pairs the display path that readAllWhatsAppMediaFile builds with the document uri. The class
     * is open, so subclasses can extend it.
     */
    open class DocumentFileBean(val path: String, val fileUri: Uri?)
}

/*
 * Turns an APK file on local storage into an image of that package's application icon. The Factory
 * only hands out a decoder when the fetched source is a file whose path ends in ".apk", ignoring
 * case. decode() reads the archive through PackageManager, points its ApplicationInfo at the file
 * so the icon can be loaded, and returns that drawable. A missing icon, unreadable archive or any
 * exception gives null.
 */
package com.cydalin.utils.coil3

import android.content.pm.PackageManager
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import kotlinx.coroutines.runInterruptible

class ApkDecoder(
    private val apkPath: String,
    private val options: Options
) : Decoder {

    /**
     * Lazy, so the PackageManager is looked up only when decode() first runs.
     */
    private val packageManager: PackageManager by lazy {
        options.context.packageManager
    }

    override suspend fun decode(): DecodeResult? {
        return runInterruptible {
            try {
                val packageInfo = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES)
                // Without these two paths set to the archive file, loadIcon would not know where
                // to read the uninstalled package's resources.
                packageInfo?.applicationInfo?.sourceDir = apkPath
                packageInfo?.applicationInfo?.publicSourceDir = apkPath
                // The icon is returned unsampled (isSampled = false).
                packageInfo?.applicationInfo?.loadIcon(packageManager)?.let { drawable ->
                    return@runInterruptible DecodeResult(drawable.asImage(), false)
                }
            } catch (e: Exception) {
                return@runInterruptible null
            }
            return@runInterruptible null
        }
    }

    class Factory : Decoder.Factory {
        override fun create(
            result: SourceFetchResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            // fileOrNull() is null for sources not backed by a file, so those never match.
            val path = result.source.fileOrNull()?.toString()
            if (isApplicable(path)) {
                // path cannot be null here, because isApplicable returns false for null.
                return ApkDecoder(path!!, options)
            }
            return null
        }

        private fun isApplicable(path: String?): Boolean {
            // Example: "Game.APK" matches; "game.apk.zip" and null do not.
            return path?.endsWith(".apk", true) ?: false
        }
    }
}

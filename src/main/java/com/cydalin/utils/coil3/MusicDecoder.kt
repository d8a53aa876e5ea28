/*
 * Extracts the cover picture embedded in an audio or media file and returns it as an image.
 * Factory.create accepts a fetched source only when it is a file whose path ends in one of the
 * listed extensions, ignoring case. decode() runs the blocking work inside runInterruptible, reads
 * the embedded picture with MediaMetadataRetriever, and decodes its bytes with BitmapFactory. An
 * old API level, no picture, undecodable bytes or any exception all give null.
 */
package com.cydalin.utils.coil3

import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build
import coil3.ImageLoader
import coil3.asImage
import coil3.decode.DecodeResult
import coil3.decode.Decoder
import coil3.fetch.SourceFetchResult
import coil3.request.Options
import kotlinx.coroutines.runInterruptible

class MusicDecoder(
    private val musicPath: String,
    private val options: Options
) : Decoder {

    override suspend fun decode(): DecodeResult? {
        return runInterruptible {
            try {
                // Android 10 (API 29) 及以上 版本才能使用coil加载音乐文件
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    // The retriever is closed through use below, which relies on it being
                    // AutoCloseable from this API level on.
                    return@runInterruptible null
                }
                // 创建 MediaMetadataRetriever 实例
                MediaMetadataRetriever().use { retriever ->
                    // 设置数据源
                    retriever.setDataSource(musicPath)

                    // 获取内嵌的封面图片
                    val albumArt = retriever.embeddedPicture
                    // An empty byte array counts the same as having no picture.
                    if (albumArt != null && albumArt.isNotEmpty()) {
                        // decodeByteArray returns null when the bytes are not an image format it
                        // can read. That case falls through to the null result below.
                        val bitmap = BitmapFactory.decodeByteArray(albumArt, 0, albumArt.size)
                        if (bitmap != null && !bitmap.isRecycled) {
                            // The full-size bitmap is returned, marked as not sampled.
                            return@runInterruptible DecodeResult(bitmap.asImage(), false)
                        }
                    }
                }

                // Reached when there is no picture or it failed to decode.
                return@runInterruptible null
            } catch (e: Exception) {
                // Catches failures such as setDataSource rejecting an unreadable or unsupported
                // path.
                return@runInterruptible null
            }
        }
    }

    class Factory : Decoder.Factory {
        override fun create(result: SourceFetchResult, options: Options, imageLoader: ImageLoader): Decoder? {
            val path = result.source.fileOrNull()?.toString()

            if (isMusic(path)) {
                // path is non-null here, since isMusic returns false for null.
                return MusicDecoder(path!!, options)
            }
            return null
        }

        private fun isMusic(path: String?): Boolean {
            // The list is rebuilt on each call and matched by suffix, so "Song.FLAC" matches
            // ".flac". Container types such as ".mp4", ".3gp" and ".webm" also send video files to
            // this decoder.
            return path?.let {
                listOf(
                    // 常用音频
                    ".mp3", ".aac", ".m4a", ".wma", ".ogg", ".oga", ".flac", ".alac",
                    // 无损压缩音频
                    ".ape", ".wv", ".tta",
                    // 未压缩音频
                    ".wav", ".aiff", ".au", ".raw", ".pcm",
                    ".opus",
                    // 流量优化
                    ".amr", ".3gp", ".3ga",
                    // 其它可作为音频的媒体类型
                    ".mp4", ".m4p", ".m4b",

                    ".mka",
                    ".mpc", ".mp+", ".mpp",
                    ".ofr", ".ofs",
                    ".spx", ".tak",
                    ".weba", ".webm",

                    /* ------- 音多声道和环绕声 ------- */
                    ".dts", ".dtshd", ".ac3",

                    /* ------- 模块音频文件格式 ------- */
                    ".mod", ".it", ".xm", ".s3m",

                    /* -------  数字光盘音频文件 ------- */
                    ".dsf", ".dff",

                    /* ------- 多媒体支持(多媒体容器格式) ------- */
                    ".caf",

                    /* ------- 大文件存储 ------- */
                    ".rf64", ".w64",
                ).any { ext ->
                    path.endsWith(ext, true)
                }
            } ?: false
        }
    }
}

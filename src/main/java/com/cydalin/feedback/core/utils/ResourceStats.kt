/*
 * Immutable snapshot of counters for temporary files, streams and cache directories.
 */
package com.cydalin.feedback.core.utils

data class ResourceStats(
    val tempFilesCreated: Long,
    val tempFilesDeleted: Long,
    val activeTempFiles: Int,
    val streamsOpened: Long,
    val streamsClosed: Long,
    val activeStreams: Int,
    val cacheDirectories: Int
)

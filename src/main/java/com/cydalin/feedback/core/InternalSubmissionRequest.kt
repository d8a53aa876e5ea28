package com.cydalin.feedback.core

import com.cydalin.feedback.DeviceInfo
import com.cydalin.feedback.FeedbackProblemType

/**
 * Internal representation of a feedback submission.
 */
data class InternalSubmissionRequest(
    val email: String,
    val content: String,
    val problemType: FeedbackProblemType,
    val imageUrls: List<String>,
    val needsLogUpload: Boolean,
    val deviceInfo: DeviceInfo,
    val extraData: Map<String, String>
)

/*
 * Carries the relate_id that a submission response holds in its data field.
 */
package com.cydalin.feedback.core.network

data class FeedbackSubmissionDataDto(
    val relate_id: String
)

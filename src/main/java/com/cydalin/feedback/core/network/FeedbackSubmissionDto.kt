/*
 * Bundles one feedback submission, with the answers in result as FeedbackTopicItemDto entries;
 * only wsid may be null.
 */
package com.cydalin.feedback.core.network

data class FeedbackSubmissionDto(
    val fid: Int,
    val lang: String,
    val pid: Int,
    val pver: String,
    val user_type: Int,
    val result: List<FeedbackTopicItemDto>,
    val did: String,
    val wsid: Long?
)

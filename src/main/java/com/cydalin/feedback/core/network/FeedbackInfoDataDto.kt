/*
 * Carries the data part of the feedback info response, including its topics.
 */
package com.cydalin.feedback.core.network

data class FeedbackInfoDataDto(
    val id: Int,
    val name: String,
    val description: String,
    val topic: List<FeedbackTopicDto>
)

/*
 * Describes one topic by id and type, with a nullable title and its FeedbackOptionDto choices.
 */
package com.cydalin.feedback.core.network

data class FeedbackTopicDto(
    val id: Int,
    val type: Int,
    val title: String?,
    val option: List<FeedbackOptionDto>
)

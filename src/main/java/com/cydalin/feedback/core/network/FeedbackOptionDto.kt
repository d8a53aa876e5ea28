/*
 * Holds one answer choice of a topic; faq_title and faq_url may be null.
 */
package com.cydalin.feedback.core.network

data class FeedbackOptionDto(
    val id: Int,
    val option: String,
    val is_faq_on: Int,
    val faq_title: String?,
    val faq_url: String?
)

/*
 * Holds mutable answer fields for topic tid; every other field defaults to null, so a caller sets
 * only the ones it needs.
 */
package com.cydalin.feedback.core.network

data class FeedbackTopicItemDto(
    var tid: Int,
    var gap_filling_answer: String? = null,
    var oids: List<Int>? = null,
    var file_url: List<String>? = null,
    var email:String? = null
)

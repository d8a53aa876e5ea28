/*
 * Each problem category pairs a numeric id with a string question id.
 */
package com.cydalin.feedback

enum class FeedbackProblemType(val id: Int, val questionId: String) {
    GENERAL(0, "70"),
    FEATURE_REQUEST(1, "1211"),
    BUG_REPORT(2, "449"),
}

/*
 * Holds one FAQ entry: question text, answer text, and whether it is expanded.
 */
package mt.cydalin.mobiletrans.helpercenter

data class FAQQuestion(
    val question: String,
    val answer : String,
    var isExpanded: Boolean = false
)

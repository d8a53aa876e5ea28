/*
 * Holds one help-center FAQ category: its title, its questions and whether it is expanded.
 */
package mt.cydalin.mobiletrans.helpercenter

data class FAQCategory(
    val title: String,
    val questions: List<FAQQuestion>,
    var isExpanded: Boolean = false
)

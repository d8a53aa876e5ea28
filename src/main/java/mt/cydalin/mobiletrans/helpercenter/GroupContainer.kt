/*
 * Pairs an FAQ category with a list of questions kept separately from its own.
 */
package mt.cydalin.mobiletrans.helpercenter

data class GroupContainer(
    val category: FAQCategory,
    val questions: List<FAQQuestion>
)

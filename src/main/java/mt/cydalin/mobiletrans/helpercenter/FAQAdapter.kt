/*
 * Renders an accordion-style help list. Each FAQ category is a header row, followed either by one
 * container row holding all its questions when expanded, or by a divider row when collapsed, and a
 * single footer row ends the list. updateDisplayList flattens the categories into displayList, and
 * getItemViewType, onCreateViewHolder and onBindViewHolder all key off that list plus one extra
 * footer slot. Taps on a category or a question flip its isExpanded flag in the shared objects,
 * rebuild displayList, redraw everything and then report a position through
 * scrollToPositionCallback.
 */
package mt.cydalin.mobiletrans.helpercenter

import android.graphics.Color
import android.graphics.Typeface
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quick.qt.analytics.autotrack.ClickTracker

import mt.cydalin.mobiletrans.R

import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.UIViewUtils

class FAQAdapter(
    private val categories: List<FAQCategory>,
    private val onFooterClick: (() -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val TYPE_CATEGORY = 0
        private const val TYPE_GROUP_CONTAINER = 1
        private const val TYPE_DIVIDER = 2
        private const val TYPE_FOOTER = 3
    }
    /**
     * Flattened rows: each category is followed by exactly one GroupContainer or one Divider, so
     * every category occupies two slots and category k sits at index 2k; the footer is never
     * stored here.
     */
    private val displayList: MutableList<Any> = mutableListOf()
    // 滚动到指定位置的回调
    var scrollToPositionCallback: ((position: Int) -> Unit)? = null

    init {
        // Builds the rows at construction so getItemCount is correct before the first layout.
        updateDisplayList()
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Any position at or past displayList.size is the footer; with three collapsed
            // categories displayList holds six rows, so position 6 is the footer.
            position < displayList.size -> {
                when (displayList[position]) {
                    is FAQCategory -> TYPE_CATEGORY
                    is GroupContainer -> TYPE_GROUP_CONTAINER
                    is Divider -> TYPE_DIVIDER
                    else -> throw IllegalArgumentException()
                }
            }
            else -> TYPE_FOOTER  // 最后一个item是footer
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_CATEGORY -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_category, parent, false)
                CategoryViewHolder(view)
            }
            TYPE_GROUP_CONTAINER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_group_container, parent, false)
                GroupContainerViewHolder(view)
            }
            TYPE_DIVIDER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_divider, parent, false)
                DividerViewHolder(view)
            }
            TYPE_FOOTER -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_faq_footer, parent, false)
                FooterViewHolder(view)
            }
            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            TYPE_CATEGORY -> {
                val category = displayList[position] as FAQCategory
                (holder as CategoryViewHolder).bind(category)
                holder.itemView.setOnClickListener {
                    // indexOf finds the first entry in categories equal to this category, giving
                    // the index that onCategoryClick toggles.
                    onCategoryClick(categories.indexOf(category))
                    ClickTracker.trackViewOnClick(it)
                }
            }
            TYPE_GROUP_CONTAINER -> {
                // The category index is passed down so question taps can address
                // categories[index].questions[i].
                val groupContainer = displayList[position] as GroupContainer
                (holder as GroupContainerViewHolder).bind(groupContainer, categories.indexOf(groupContainer.category))
            }
            TYPE_FOOTER -> {
                (holder as FooterViewHolder).bind(onFooterClick)
            }
        }
    }

    /**
     * One more than displayList for the footer, so an empty categories list still shows the footer
     * alone.
     */
    override fun getItemCount(): Int = displayList.size + 1  // +1 for footer

    inner class CategoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(category: FAQCategory) {
            itemView.findViewById<TextView>(R.id.tv_category).apply {
                text = category.title
                setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    if (category.isExpanded) R.mipmap.icon_helper_expand else R.mipmap.icon_helper_foldup,
                    0
                )
            }
        }
    }

    inner class GroupContainerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(group: GroupContainer, categoryIndex: Int) {
            val container = itemView.findViewById<LinearLayout>(R.id.ll_group_content)
            // A recycled holder keeps its old child views, so they are removed before the question
            // rows are rebuilt from scratch on every bind.
            container.removeAllViews()

            val baseLayoutInflater = LayoutInflater.from(itemView.context)
            val childCount = group.questions.size

            // 添加所有问题和答案
            for (i in 0 until childCount) {
                val question = group.questions[i]

                // 添加问题
                val questionView = baseLayoutInflater.inflate(R.layout.item_faq_question, container, false)
                questionView.findViewById<TextView>(R.id.tv_question).apply {
                    text = question.question
                    // Expanded questions get the first colour and bold text; collapsed ones get
                    // the second colour and normal weight.
                    setTextColor(if (question.isExpanded) Color.parseColor("#0084FF") else Color.parseColor("#262942"))
                    setTypeface(null, if (question.isExpanded) Typeface.BOLD else Typeface.NORMAL)
                }
                questionView.findViewById<ImageView>(R.id.iv_arrow).apply {
                    setImageResource(if (question.isExpanded) R.mipmap.icon_helper_expand_blue else R.mipmap.icon_helper_foldup)
                }
                questionView.setOnClickListener {
                    // i is captured per loop pass, so each row toggles its own question.
                    onQuestionClick(categoryIndex, i)
                    ClickTracker.trackViewOnClick(it)
                }
                container.addView(questionView)

                // 如果是展开的问题，添加对应的答案
                if (question.isExpanded) {
                    val answerView = baseLayoutInflater.inflate(R.layout.item_faq_answer, container, false)
                    answerView.findViewById<TextView>(R.id.tv_answer).apply {
                        text = question.answer
                    }
                    container.addView(answerView)
                }

                // 如果不是最后一个问题，添加分隔线
                if (i != group.questions.lastIndex) {
                    // Inner dividers go only between questions; with a single question lastIndex
                    // is 0, so none is added.
                    val dividerView = baseLayoutInflater.inflate(R.layout.item_faq_inner_divider, container, false)
                    container.addView(dividerView)
                }
            }
        }
    }

    inner class DividerViewHolder(view: View) : RecyclerView.ViewHolder(view)

    // Footer ViewHolder
    inner class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(onClick: (() -> Unit)?) {

            itemView.findViewById<TextView>(R.id.tv_help).apply {
                text = UIViewUtils.getClickableHtml(UIUtils.getString(R.string.still_need_helper),true){
                   // Runs the footer callback if one was given; with a null onFooterClick the tap
                   // does nothing beyond the tracking call.
                   onClick?.invoke()
                   ClickTracker.trackViewOnClick(it)
                }
                // LinkMovementMethod lets the TextView pass taps to the clickable span, and the
                // transparent highlight hides the press colour over the link.
                movementMethod = LinkMovementMethod.getInstance();
                setHighlightColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Rebuilds every row from the current isExpanded flags and redraws the whole list, so all rows
     * rebind after any toggle.
     */
    private fun updateDisplayList() {
        displayList.clear()
        categories.forEach { category ->
            displayList.add(category)
            // An expanded category gets one container row for all its questions rather than a row
            // per question, which keeps every category at exactly two slots.
            if (category.isExpanded) {
                // 创建一个组容器，包含该分类下的所有问题
                displayList.add(GroupContainer(category, category.questions))
            }

            if (!category.isExpanded) {
                displayList.add(Divider())
            }

        }
        notifyDataSetChanged()
    }

    private fun onCategoryClick(index: Int) {
        // Mutates the shared FAQCategory object, so the flag persists, and updateDisplayList must
        // run afterwards to show it.
        categories[index].isExpanded = !categories[index].isExpanded
        updateDisplayList()
        // 通知滚动到该分类的位置
        scrollToPositionCallback?.invoke(getCategoryDisplayPosition(index))
    }

    private fun onQuestionClick(categoryIndex: Int, questionIndex: Int) {
        val question = categories[categoryIndex].questions[questionIndex]
        // Only the question flag changes, and the row count stays the same, yet the whole list is
        // still rebuilt and redrawn.
        question.isExpanded = !question.isExpanded
        updateDisplayList()
        // 通知滚动到该问题所在的位置
       scrollToPositionCallback?.invoke(getQuestionDisplayPosition(categoryIndex, questionIndex))
    }

    // 计算分类在显示列表中的位置
    private fun getCategoryDisplayPosition(categoryIndex: Int): Int {
        // Both branches add two, so the result is always 2 × categoryIndex; for index 3 it is 6.
        var position = 0
        for (i in 0 until categoryIndex) {
            position += if (categories[i].isExpanded) {
                1 + 1  // 1 for category + 1 for container
            } else {
                1 + 1 // 1 for category + 1 for Divider
            }
        }
        return position
    }

    // 计算问题在显示列表中的位置
    private fun getQuestionDisplayPosition(categoryIndex: Int, questionIndex: Int): Int {
        val categoryPosition = getCategoryDisplayPosition(categoryIndex)
        // Returns the category's container row, so questionIndex does not change the result; for
        // category 2 the result is 5.
        return categoryPosition + 1  // +1 是因为组容器在分类之后
    }
}

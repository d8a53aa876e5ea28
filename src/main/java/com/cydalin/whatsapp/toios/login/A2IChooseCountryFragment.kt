/*
 * Shows a searchable list of countries with their dialing codes and records the one the user taps.
 * On start, a background coroutine loads the country list, sorts it with the pinyin comparator and
 * gives it to the adapter on the main thread. Each edit to the search box goes through doSearch,
 * which debounces by posting a delayed message to a main-looper Handler. The handler filters the
 * full list by name or code prefix and replaces the adapter's items. Tapping a row saves the
 * choice through the activity-scoped view model off the main thread, then updates the code label
 * and navigates back if the fragment is still showing.
 */
package com.cydalin.whatsapp.toios.login

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels

import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.utils.CountryInfo
import com.cydalin.dm.utils.PhoneUtil
import com.cydalin.dm.utils.PinyinComparator
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentA2iChooseCountryBinding

import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.UIUtils

class A2IChooseCountryFragment : BaseFragment<FragmentA2iChooseCountryBinding>() {

    companion object {
        /**
         * Caches a row's child views in the row's tag, so recycled rows skip the findViewById
         * lookups.
         */
        class ViewHolder {
            lateinit var name: TextView;//姓名
            lateinit var code: TextView;//编码
            lateinit var iv_check: ImageView;
        }

        /**
         * Message codes for mHandler: filter the list by the query, or restore the full list.
         */
        const val KEY_MSG_SEARCH = 1000
        const val KEY_MSG_CLEAR = 1001
    }

    /**
     * The full sorted list, assigned once by the loading coroutine in initView. Every search
     * filters from this list, so typing more never narrows an earlier result.
     */
    lateinit var mListDefault: List<CountryInfo>
    lateinit var mAdapter: ItemAdapter
    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    private val pinyinComparator: PinyinComparator =
        PinyinComparator() // 用户按照姓名首字母,进行排序

    override fun initView() {
        binding.toolbar.run {
            setTitle(R.string.choose)
            setTitleTextColor(requireContext().getColor(R.color.color_12121D))
            setNavigationIcon(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.wutsapper_ic_icon16_back
                )
            )
            setNavigationOnClickListener {
                Navigator.Back(this@A2IChooseCountryFragment)
            }
        }

        mAdapter = ItemAdapter(requireContext().applicationContext)

        binding.lvCountry.run {
            addFooterView(View(requireContext()))
            adapter = mAdapter
            setDivider(ColorDrawable(Color.parseColor("#F3F3F3")))
            dividerHeight = UIUtils.dip2Px(1)
            setOnItemClickListener { parent, view, position, id ->
                ToolUtil.hideSoftInput(binding.etSearch)
                // The empty footer added above sits at position count, so this check drops taps on
                // it as well as any out-of-range position.
                if (position < 0 || position >= mAdapter.count) {
                    return@setOnItemClickListener
                }
                val countryInfo = mAdapter.getItem(position)
                KLog.e("preferencesTest----" + countryInfo.english_name + "--" + countryInfo.phone_code)
                // The saves run on the IO side. The user may leave while they run, so the checks
                // below make sure the fragment is still attached, visible and has a view before
                // binding is touched.
                launchOnIo {
                    with(phoneViewModel) {
                        saveCountry(countryInfo.english_name)
                        savePhoneCode(countryInfo.phone_code)
                        saveCountryInfo(countryInfo)
                        if (isActive && isAdded && !isHidden && this@A2IChooseCountryFragment.view != null) {
                            withContext(Dispatchers.Main) {
                                binding.tvPhoneCode.text = "+" + countryInfo.phone_code
                                Navigator.Back(fragment = this@A2IChooseCountryFragment)
                            }
                        }
                    }
                }
            }
        }
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Every edit reaches doSearch, including deleting back to an empty box, which restores
            // the full list.
            override fun afterTextChanged(s: Editable?) {
                doSearch(s)
            }
        })
        // Returning false lets the editor's default handling of the action still run.
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ToolUtil.hideSoftInput(binding.etSearch)
                doSearch(binding.etSearch.text)
            }
            false
        }

        // The list is sorted before it is published, so it is already in order the first time it
        // is shown.
        launchOnIo {
            val list = PhoneUtil.getCountryInfoList(requireContext().applicationContext)
            Collections.sort(list, pinyinComparator)
            if (!isActive) return@launchOnIo
            withContext(Dispatchers.Main) {
                mListDefault = list
                mAdapter.mItems = mListDefault
                // A search typed before the list loaded was skipped by the handler, so it runs now.
                if (!TextUtils.isEmpty(binding.etSearch.text)) doSearch(binding.etSearch.text)
            }
        }
    }

    /**
     * The handler runs on the main looper, so the adapter's items are always replaced on the UI
     * thread.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (!this@A2IChooseCountryFragment::mListDefault.isInitialized) return
            when (msg.what) {
                KEY_MSG_SEARCH -> {
                    // The match ignores case and checks both fields. For example, "ch" matches
                    // names beginning "Ch…", and "44" matches phone codes beginning with 44.
                    val mSortList = mutableListOf<CountryInfo>()
                    mListDefault.forEach {
                        if (it.english_name.startsWith(msg.obj.toString(), true)) {
                            mSortList.add(it)
                        }
                        if (it.phone_code.startsWith(msg.obj.toString(), true)) {
                            mSortList.add(it)
                        }
                    }
                    Collections.sort(mSortList, pinyinComparator)
                    mAdapter.mItems = mSortList
                }
                // An empty query shows the full list again.
                KEY_MSG_CLEAR -> {
                    Collections.sort(mListDefault, pinyinComparator)
                    mAdapter.mItems = mListDefault
                }
            }
        }
    }

    private fun doSearch(text: Editable?) {
        // Any pending search or clear is dropped first, so only the last edit within 500 ms takes
        // effect. For example, typing "c", "h" and "i" quickly runs a single filter for "chi".
        mHandler.removeCallbacksAndMessages(null)
        if (!TextUtils.isEmpty(text)) {
            val msg = mHandler.obtainMessage(KEY_MSG_SEARCH)
            msg.what = KEY_MSG_SEARCH
            msg.obj = text.toString()
            mHandler.sendMessageDelayed(msg, 500)
        } else {
            mHandler.sendEmptyMessageDelayed(KEY_MSG_CLEAR, 500)
        }
    }

    override fun initData() {
    }

    override fun onDestroy() {
        // Pending messages are removed so no filter runs against the adapter after the fragment is
        // destroyed.
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Scoped to the activity, so any other fragment of the same activity that asks for it gets the
     * same instance and the saved country.
     */
    private val phoneViewModel: A2IPhoneNumberViewModel by activityViewModels()

    class ItemAdapter(private val mContext: Context) : BaseAdapter() {

        // The setter calls notifyDataSetChanged on every assignment, so callers replace the list
        // rather than change it in place.
        var mItems: List<CountryInfo> = mutableListOf()
            set(items) {
                field = items
                notifyDataSetChanged()
            }

        override fun getCount(): Int {
            return mItems.size
        }

        // Throws for positions outside mItems, which is why the click listener checks bounds
        // first.
        override fun getItem(position: Int): CountryInfo {
            return mItems[position]
        }

        // Ids are positions, so the same country gets a different id once the list is filtered.
        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view: View
            val holder: ViewHolder
            val item = getItem(position)
            if (null == convertView) {
                view =
                    LayoutInflater.from(mContext).inflate(R.layout.to_ios_layout_item_country, null)
                holder = ViewHolder()
                holder.name = view.findViewById(R.id.tv_name);
                holder.code = view.findViewById(R.id.tv_code);
                holder.iv_check = view.findViewById(R.id.iv_check);
                view.tag = holder
            } else {
                view = convertView;
                holder = view.tag as ViewHolder;
            }
            // Text is bound on every call, for new and reused rows alike, so a recycled row never
            // shows an old country.
            holder.name.text = item.english_name;
            holder.code.text = "+${item.phone_code}";
            return view
        }
    }
}

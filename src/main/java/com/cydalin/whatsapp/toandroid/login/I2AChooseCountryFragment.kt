package com.cydalin.whatsapp.toandroid.login

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.utils.CountryInfo
import com.cydalin.dm.utils.PhoneUtil
import com.cydalin.res.databinding.ActivityToAndCountryBinding
import com.cydalin.res.databinding.LayoutToAndItemCountryBinding
import com.cydalin.toandroid.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The country list opened from the phone-number page: a search box filters it by name or phone
 * code, and a tap saves the country and its code, then goes back.
 */
class I2AChooseCountryFragment : BaseFragment<ActivityToAndCountryBinding>() {

    private val phoneViewModel: I2APhoneNumberViewModel by activityViewModels()
    private var countries: List<CountryInfo> = emptyList()
    private val adapter = CountryAdapter()

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    override fun initView() {
        binding.toolbar.setTitle(R.string.choose_a_country)
        binding.toolbar.setNavigationOnClickListener { Navigator.Back(this) }
        binding.lvCountry.adapter = adapter
        binding.lvCountry.setOnItemClickListener { _, _, position, _ ->
            val countryInfo = adapter.items[position]
            launchOnIo {
                phoneViewModel.saveCountry(countryInfo.english_name)
                phoneViewModel.savePhoneCode(countryInfo.phone_code)
                phoneViewModel.saveCountryInfo(countryInfo)
                withContext(Dispatchers.Main) { navigateBack() }
            }
        }
        binding.etSearch.doAfterTextChanged { text ->
            val query = text?.toString().orEmpty()
            adapter.items = countries.filter {
                it.english_name.startsWith(query, true) || it.phone_code.startsWith(query)
            }
        }
    }

    override fun initData() {
        launchOnIo {
            val list = PhoneUtil.getCountryInfoList(requireContext().applicationContext)
            withContext(Dispatchers.Main) {
                countries = list
                adapter.items = list
            }
        }
    }

    private class CountryAdapter : BaseAdapter() {
        var items: List<CountryInfo> = emptyList()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun getCount() = items.size

        override fun getItem(position: Int) = items[position]

        override fun getItemId(position: Int) = position.toLong()

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val itemBinding = convertView?.let { LayoutToAndItemCountryBinding.bind(it) }
                ?: LayoutToAndItemCountryBinding.inflate(android.view.LayoutInflater.from(parent.context), parent, false)
            itemBinding.tvName.text = items[position].english_name
            itemBinding.tvNameOther.text = items[position].name
            itemBinding.tvCode.text = "+" + items[position].phone_code
            return itemBinding.root
        }
    }
}

/*
 * Shows the two connection hint texts once the view is built, parsing their HTML string resources
 * into styled text; initData does nothing.
 */
package com.cydalin.whatsapp.toandroid.connect.connect

import android.text.Html

import com.cydalin.res.databinding.FragmentToAndOtgAuthBinding
import com.cydalin.toandroid.R

import mt.cydalin.baselibrary.utils.UIUtils

class OtgAuthToAndFragment : BaseToAndConnectFragment<FragmentToAndOtgAuthBinding>() {

    override fun initView() {
        // Html.fromHtml turns the resource's markup into spans, so tags render as formatting.
        binding.tvConnectContent1.text = Html.fromHtml(UIUtils.getString(requireContext(), R.string.conncet_ios_hint_content_1))
        binding.tvConnectContent2.text = Html.fromHtml(UIUtils.getString(requireContext(), R.string.conncet_ios_hint_content_2))
    }

    override fun initData() {

    }
}

/*
 * Asks the user to unlock the iPhone and tap "Trust" (and enter its passcode); the two hint texts
 * are HTML string resources.
 */
package com.cydalin.whatsapp.toios.connect.connect

import android.text.Html
import com.cydalin.res.databinding.ToIosFragmentOtgAuthBinding
import com.cydalin.whatsapp.toios.R
import mt.cydalin.baselibrary.utils.UIUtils

class OtgAuthFragment : BaseConnectFragment<ToIosFragmentOtgAuthBinding>() {

    override fun initView() {
        binding.tvConnectContent1.text = Html.fromHtml(UIUtils.getString(requireContext(), R.string.conncet_ios_hint_content_1))
        binding.tvConnectContent2.text = Html.fromHtml(UIUtils.getString(requireContext(), R.string.conncet_ios_hint_content_2))
    }
}

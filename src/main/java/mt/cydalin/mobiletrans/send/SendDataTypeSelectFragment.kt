package mt.cydalin.mobiletrans.send

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.select.SelectGroupItem
import cydalin.data.transfer.management.ConstantInfo
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseFragment
import mt.cydalin.mobiletrans.connect.ConnectPermissionAuthorizeActivity
import mt.cydalin.mobiletrans.databinding.FragmentSendBasicDataSelectBinding
import mt.cydalin.mobiletrans.send.select.TypeSelectViewModel
import mt.cydalin.mobiletrans.send.select.ViewModelFactory

/**
 * The kinds of data to send, each with its count and size once the phone's data is gathered: a
 * kind's box chooses all of it, the row opens FileSelectDetailActivity to choose items. Done leads,
 * through the connect permissions, to the connect page of the old phone: it scans an Android phone's
 * code, or (toIos) shows its own code to the iPhone.
 */
class SendDataTypeSelectFragment : BaseFragment() {

    private class Row(val type: TransferType, val root: View, val checkbox: ImageView, val content: TextView, val wait: View?)

    private lateinit var binding: FragmentSendBasicDataSelectBinding
    private lateinit var viewModel: TypeSelectViewModel
    private var toIos = false
    private var groups: List<SelectGroupItem> = emptyList()
    private lateinit var rows: List<Row>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSendBasicDataSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toIos = arguments?.getBoolean(TO_IOS) ?: false
        binding.toolbar.visibility = if (toIos) View.GONE else View.VISIBLE
        binding.toolbar.title = getString(R.string.choose_data_type)
        binding.toolbar.setNavigationIcon(com.cydalin.userinfo.R.drawable.ic_new_black_back)
        binding.toolbar.setNavigationOnClickListener { activity?.finish() }
        rows = listOf(
            Row(TransferType.Image, binding.rlImage, binding.imageCheckbox, binding.textContent, binding.imageStateWait),
            Row(TransferType.Video, binding.rlVideo, binding.videoCheckbox, binding.videoContent, null),
            Row(TransferType.Audio, binding.rlAudio, binding.audioCheckbox, binding.audioContent, binding.audioStateWait),
            Row(TransferType.Document, binding.rlDocument, binding.documentCheckbox, binding.documentContent, binding.documentStateWait),
            Row(TransferType.Contact, binding.rlContact, binding.contactCheckbox, binding.contactContent, null),
            Row(TransferType.Calendar, binding.rlCalendar, binding.calendarCheckbox, binding.calendarContent, null),
            Row(TransferType.App, binding.appContent, binding.appCheckbox, binding.appContent, null),
        )
        binding.textName.setText(TransferType.Image.nameId)
        binding.videoName.setText(TransferType.Video.nameId)
        binding.audioName.setText(TransferType.Audio.nameId)
        binding.documentName.setText(TransferType.Document.nameId)
        binding.contactName.setText(TransferType.Contact.nameId)
        binding.calendarName.setText(TransferType.Calendar.nameId)
        for (row in rows) {
            row.checkbox.setOnClickListener {
                val group = group(row.type) ?: return@setOnClickListener
                group.changeSelected(!group.selected)
                showSelection()
            }
            row.root.setOnClickListener {
                if (group(row.type)?.isEmpty == false) {
                    FileSelectDetailActivity.startSelf(requireContext(), row.type.type)
                }
            }
        }
        binding.imageAll.setOnClickListener {
            val all = groups.all { it.isEmpty || it.selected }
            groups.forEach { it.changeSelected(!all) }
            showSelection()
        }
        binding.selectDoneButton.setOnClickListener { goConnect() }

        viewModel = ViewModelProvider(requireActivity(), ViewModelFactory.newInstance()).get(TypeSelectViewModel::class.java)
        viewModel.selectData.observe(viewLifecycleOwner) {
            groups = it
            rows.forEach { row -> row.wait?.visibility = View.GONE }
            showSelection()
        }
        loadData(false)
    }

    override fun onResume() {
        super.onResume()
        // the file-selection detail may have changed the choice
        if (groups.isNotEmpty()) showSelection()
    }

    /** Gathers the phone's data (again, with refresh); the kinds wait until it comes. */
    fun loadData(refresh: Boolean) {
        if (refresh || groups.isEmpty()) {
            rows.forEach { it.wait?.visibility = View.VISIBLE }
        }
        viewModel.requestAllDate(refresh)
    }

    private fun group(type: TransferType) = groups.firstOrNull { it.mType == type }

    private fun showSelection() {
        val context = requireContext()
        for (row in rows) {
            val group = group(row.type) ?: continue
            row.content.text = getString(R.string.send_type_count_size, group.selectCount, group.count,
                TransferTool.getSizeString(context, group.selectLength))
            row.checkbox.setImageResource(TransferTool.getSelectStateIcon(group))
        }
        val selectLength = groups.sumOf { it.selectLength }
        val selectCount = groups.sumOf { it.selectCount }
        val all = groups.all { it.isEmpty || it.selected }
        binding.imageAll.setImageResource(if (all) R.mipmap.ic_check_on else if (selectCount > 0) R.mipmap.ic_check_half else R.mipmap.ic_check_off)
        binding.sizeInfo.text = TransferTool.getSizeString(context, selectLength)
        binding.selectDoneButton.isEnabled = selectCount > 0
    }

    private fun goConnect() {
        ConstantInfo.transferSize = groups.sumOf { it.selectLength }
        ConstantInfo.setPhoneToPhoneTransMode(if (toIos) "SEND_BASIC_TO_IOS" else "SEND_TO_ANDROID")
        ConstantInfo.newPhone = false
        ConstantInfo.clickIphone = toIos
        val intent = Intent().putExtra(ConnectActivity.SHOW_IPHONE, toIos).putExtra(ConnectActivity.SHOW_CAPTURE, !toIos)
        ConnectPermissionAuthorizeActivity.startActivity(requireContext(), intent, ConnectActivity::class.java, true, 0)
    }

    companion object {
        private const val TO_IOS = "to_ios"

        @JvmStatic
        fun newInstance(toIos: Boolean) = SendDataTypeSelectFragment().apply {
            arguments = Bundle().apply { putBoolean(TO_IOS, toIos) }
        }
    }
}

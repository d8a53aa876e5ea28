/*
 * Shows the result screen after a cloud import and reports it to analytics. When the view is
 * created it reads the overall item from the CloudManager singleton and uses its state to pick the
 * success or failure image, title and text, along with done and failed counts and sizes. Tapping
 * either detail row sets ConstantInfo.cloudDone and swaps in CloudDoneListFragment on the parent's
 * back stack. The cancel button either closes the activity or first asks for feedback. It then
 * splits the per-type items into success and fail lists and sends analytics events for the known
 * types, plus a transfer-time event and one overall result event.
 */
package com.cydalin.mobiletrans.ui.icloud

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.common.utils.ViewDialogUtils
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.icloud.CloudManager
import com.cydalin.mobiletrans.core.logic.icloud.CloudType
import com.cydalin.mobiletrans.core.logic.nps.NpsDialog
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.databinding.FragmentCloudDoneBinding
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.progress.ProgressState

/**
 * Expects CloudManager to already hold the finished transfer's items when the view is created,
 * since onViewCreated reads them directly with no loading step.
 */
class CloudDoneFragment : Fragment() {
    companion object {
        const val ARG_TYPE = "ARG_TYPE"

        /**
         * Packs the flag into the fragment arguments so it survives fragment re-creation; onCreate
         * reads it back into isError.
         */
        @JvmStatic
        fun newInstance(success: Boolean): CloudDoneFragment {
            val fragment = CloudDoneFragment()
            val bundle = Bundle()
            bundle.putBoolean(ARG_TYPE, success)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays false unless the argument is present and true. It only matters when the transfer did
     * not succeed, where it chooses done_new_title_fail_space over done_old_title_fail.
     */
    var isError = false
    private lateinit var binding: FragmentCloudDoneBinding

    /**
     * Created by the cancel button when the network is up, and shown through show().
     */
    var mNpsDialog: NpsDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isError = it.getBoolean(ARG_TYPE, false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCloudDoneBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState);
        val item = CloudManager.getInstance().getAllItem()
        // Falls back to the current time when no start time was stored, so the reported time
        // becomes 0 rather than a huge value; for example, a start of 10,000 ms and an end of
        // 25,000 ms give 15,000 ms.
        val startTime =
            SPUtils.getInstance(activity).getLong("start_trans_time", System.currentTimeMillis())
        val endTime = System.currentTimeMillis()
        val time = endTime - startTime

        // The title chosen here is read again later: the cancel click and the final analytics
        // event both compare the title text with done_old_title, so this must run first.
        if (item.state == ProgressState.Success) {
            binding.doneImage.setImageResource(R.mipmap.icloud_succeed)
            binding.titleText.text = getString(R.string.done_old_title)
            binding.titleDetailText.text = getString(R.string.done_old_title_detail)
        } else {
            if (isError) {
                binding.titleText.text = getString(R.string.done_new_title_fail_space)
            } else {
                binding.titleText.text = getString(R.string.done_old_title_fail)
            }
            binding.doneImage.setImageResource(R.mipmap.icloud_faild)
            binding.titleDetailText.text = getString(R.string.done_title_detail_fail)
        }
        if (item.state != ProgressState.Success) {
            binding.layoutFailDetail.visibility = View.VISIBLE
            // Remaining bytes not transferred. If they come to 0 or less (for example size 500 and
            // completeSize 500), 0 is shown instead, so the text never shows a negative size.
            val size = item.size - item.completeSize
            // The first argument is the number of items left; for example, count 12 with
            // completeCount 9 gives 3.
            binding.failTextContent.text =
                getString(
                    R.string.done_content_fail,
                    item.count - item.completeCount,
                    TransferTool.getSizeString(
                        requireContext(),
                        if (size <= 0) 0 else size
                    )
                )
        } else {
            binding.layoutFailDetail.visibility = View.GONE
        }
        // The completed row leads to the list of done items, so it is hidden when nothing
        // finished. Its text below is still filled in either way.
        if (item.completeCount == 0) {
            binding.layoutDetail.visibility = View.GONE
        } else {
            binding.layoutDetail.visibility = View.VISIBLE
        }
        binding.textContent.text =
            getString(
                R.string.done_content,
                item.completeCount.toString(), TransferTool.getSizeString(
                    requireContext(),
                    item.completeSize
                )
            )
        // What happens depends on the button's label. When it reads done, the user is asked for
        // feedback before leaving; any other label closes the activity at once.
        binding.cancelButton.setOnClickListener {
            if (binding.titleText.text == getString(R.string.done_old_title)) {

            }
            if (binding.cancelButton.text == getString(R.string.done)) {
                // When online, the NPS dialog is created and shown through show(). When offline,
                // the rate dialog is shown instead, and the activity closes 1000 ms after that
                // dialog reports success.
                if (NetUtils.isNetworkAvailable(UIUtils.getContext())) {
                    mNpsDialog = NpsDialog()
                    if (mNpsDialog != null) {
                        show(activity?.supportFragmentManager, "")
                    }
                } else {
                    ViewDialogUtils.getInstance().showRateDialog(activity, object :
                        RequestCallBack<Boolean> {
                        override fun success(data: Boolean?) {
                            Handler().postDelayed(object : Runnable {
                                override fun run() {
                                    // The runnable fires a second later, and by then the fragment
                                    // may be detached, leaving activity null.
                                    if (activity != null) activity?.finish()
                                }
                            }, 1000)
                        }

                        override fun onError(errorMsg: String) {

                        }
                    })
                }
            } else {
                activity?.finish()
            }
        }
        // Sets the shared cloudDone flag before opening the list, passing true here and false from
        // the fail row below. Because of addToBackStack, back returns to this screen.
        binding.layoutDetail.setOnClickListener {
            ConstantInfo.cloudDone = true
            val fragment = CloudDoneListFragment.newInstance(true)
            parentFragmentManager.beginTransaction().replace(R.id.container, fragment, "done")
                .addToBackStack(null).commit()
        }
        // Sends the elapsed time, formatted by TimeUtil, as part of the import-result event.
        SparrowAnalytics.getInstance().collectExperience(
            AppAnalytics.iCloud_Transfer_Item,
            AppAnalytics.iCloud_Import_Result,
            AppAnalytics.iCloud_Transfer_Time,
            TimeUtil.formatLongToTimeStr(time)
        )
        binding.layoutFailDetail.setOnClickListener {
            ConstantInfo.cloudDone = true
            val fragment = CloudDoneListFragment.newInstance(false)
            parentFragmentManager.beginTransaction().replace(R.id.container, fragment, "done")
                .addToBackStack(null).commit()
        }

        // A type can land in both lists. For example, count 10 with completeCount 4 goes to both,
        // count 0 with completeCount 0 goes to neither, and a completeCount equal to a nonzero
        // count goes to successList only.
        val successList = mutableListOf<TypeItem>()
        val failList = mutableListOf<TypeItem>()
        CloudManager.getInstance().getTypeList().forEach {
            if (it.completeCount > 0) {
                successList.add(it)
            }
            if (it.completeCount != it.count) {
                failList.add(it)
            }
        }

        if (!UIUtils.isListEmpty(successList)) {
            successList.forEach {
                // Only contact, image and calendar types are reported; other types are skipped.
                // Each event carries the begin amount and size and the completed amount and size,
                // with sizes given as text from getSizeString.
                when (CloudType.getTransferType(it.type)) {
                    TransferType.Contact -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.iCloud_Transfer_Item,
                            AppAnalytics.iCloud_Transfer_Result_Items,
                            AppAnalytics.Contact_Begin_Amount,
                            it.count.toString(),
                            AppAnalytics.Contact_Begin_Size,
                            TransferTool.getSizeString(UIUtils.getContext(), it.size),
                            AppAnalytics.Contact_Complete_Success_Amount,
                            it.completeCount.toString(),
                            AppAnalytics.Contact_Complete_Success_Size,
                            TransferTool.getSizeString(UIUtils.getContext(), it.completeSize)
                        )
                    }
                    TransferType.Image -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.iCloud_Transfer_Item,
                            AppAnalytics.iCloud_Transfer_Result_Items,
                            AppAnalytics.Photos_Begin_Amount,
                            it.count.toString(),
                            AppAnalytics.Photos_Begin_Size,
                            TransferTool.getSizeString(UIUtils.getContext(), it.size),
                            AppAnalytics.Photos_Complete_Success_Amount,
                            it.completeCount.toString(),
                            AppAnalytics.Photos_Complete_Success_Size,
                            TransferTool.getSizeString(UIUtils.getContext(), it.completeSize)
                        )
                    }
                    TransferType.Calendar -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.iCloud_Transfer_Item,
                            AppAnalytics.iCloud_Transfer_Result_Items,
                            AppAnalytics.Calendar_Begin_Amount,
                            it.count.toString(),
                            AppAnalytics.Calendar_Begin_Size,
                            TransferTool.getSizeString(UIUtils.getContext(), it.size),
                            AppAnalytics.Calendar_Complete_Success_Amount,
                            it.completeCount.toString(),
                            AppAnalytics.Calendar_Complete_Success_Size,
                            TransferTool.getSizeString(UIUtils.getContext(), it.completeSize)
                        )
                    }
                    else -> {

                    }
                }
            }
        }

        if (!UIUtils.isListEmpty(failList)) {
            failList.forEach {
                // Reports what did not arrive for the same three types; for example, count 10 with
                // completeCount 4 gives a fail amount of 6.
                when (CloudType.getTransferType(it.type)) {
                    TransferType.Contact -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.iCloud_Transfer_Item,
                            AppAnalytics.iCloud_Transfer_Result_Items,
                            AppAnalytics.Contact_Complete_Fail_Amount,
                            (it.count - it.completeCount).toString(),
                            AppAnalytics.Contact_Complete_Fail_Size,
                            TransferTool.getSizeString(
                                UIUtils.getContext(),
                                (it.size - it.completeSize)
                            )
                        )
                    }
                    TransferType.Image -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.iCloud_Transfer_Item,
                            AppAnalytics.iCloud_Transfer_Result_Items,
                            AppAnalytics.Photos_Complete_Fail_Amount,
                            (it.count - it.completeCount).toString(),
                            AppAnalytics.Photos_Complete_Fail_Size,
                            TransferTool.getSizeString(
                                UIUtils.getContext(),
                                (it.size - it.completeSize)
                            )
                        )
                    }
                    TransferType.Calendar -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.iCloud_Transfer_Item,
                            AppAnalytics.iCloud_Transfer_Result_Items,
                            AppAnalytics.Calendar_Complete_Fail_Amount,
                            (it.count - it.completeCount).toString(),
                            AppAnalytics.Calendar_Complete_Fail_Size,
                            TransferTool.getSizeString(
                                UIUtils.getContext(),
                                (it.size - it.completeSize)
                            )
                        )
                    }
                    else -> {

                    }
                }
            }
        }
        //成功
        if (binding.titleText.text == getString(R.string.done_old_title)) {
            // Relies on the title set at the top, which is done_old_title only when item.state is
            // Success.
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.iCloud_Transfer_Item,
                AppAnalytics.iCloud_Import_Result,
                AppAnalytics.iCloud_Transfer_Success,
                "1"
            )
        } else {//失败
            // The failure message joins the shown title with the disconnected reason string,
            // whichever failure title was chosen above.
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.iCloud_Transfer_Item,
                AppAnalytics.iCloud_Import_Result,
                AppAnalytics.iCloud_Transfer_Fail,
                AppAnalytics.iCloud_Transfer_Fail_Msg + ":" + binding.titleText.text + "-" + getString(
                    R.string.done_fail_list_item_reason_disconnected
                ),
            )
        }
    }

    /**
     * Shows the NPS dialog only when it exists and a manager was given. When the activity is null,
     * the caller passes a null manager and the dialog is skipped without any error.
     */
    fun show(manager: FragmentManager?, tag: String?) {
        if (mNpsDialog != null && manager != null) mNpsDialog?.show(manager, tag)
    }
}

/*
 * Shows the screen that appears when a transfer ends, and reports the outcome to analytics.
 * onViewCreated reads the per-type items and the aggregate item from TransferProgressHelp and
 * saves them through SPUtils. It then splits the per-type items into success and failed lists and
 * picks one of three layouts (success, fail or any other state), in a new-phone or old-phone
 * variant chosen by ConstantInfo.isNewPhone. The resultReported flag makes the history save and
 * all result analytics happen only on the first view creation, because the detail lists replace
 * this fragment on the back stack and coming back re-runs onViewCreated. The button handlers
 * reopen ConnectActivity, open a detail list fragment or close the activity, and on the new phone
 * the done path first offers an NPS or rate dialog.
 */
package com.cydalin.mobiletrans.ui.send.progress

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.mobiletrans.common.utils.SaveUtils
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.common.utils.TransInterval
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.common.utils.ViewDialogUtils
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.nps.NpsDialog
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.TransferProgressHelp
import com.cydalin.mobiletrans.databinding.FragmentCloudDoneBinding
import com.cydalin.mobiletrans.ui.MainActivity
import com.cydalin.mobiletrans.ui.base.BaseSendFragment
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import com.cydalin.mobiletrans.ui.send.TransferTool

import java.util.LinkedList

/**
 * Result screen. The same instance survives trips to the detail lists, so its fields outlast each
 * view it creates.
 */
class TransferDoneFragment : BaseSendFragment() {

    companion object {
        fun newInstance() = TransferDoneFragment()
    }
    /**
     * Set in onCreateView and replaced each time the view is re-created; every handler reaches the
     * current view through it.
     */
    private lateinit var binding: FragmentCloudDoneBinding
    /**
     * Assigned only in the done handler on the new phone when the network is up. Once it is
     * non-null, show() can display it and onResume redirects to MainActivity.
     */
    internal var mNpsDialog: NpsDialog? = null
    /**
     * This is a field, so it keeps its contents across view re-creation on the same fragment
     * instance. The aggregate item is appended and the list stored only on the first onViewCreated.
     */
    var selectItem: LinkedList<TypeItem> = LinkedList()
    /**
     * Written by getFailedResult as the failure summary. It stays null until a non-empty failed
     * list is seen, and after that it holds the last summary built.
     */
    var builder: StringBuilder? = null
    /**
     * Guards the one-time work: false until the first onViewCreated, then true for the rest of
     * this instance's life.
     */
    private var resultReported = false
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to container; the fragment framework adds the returned root
        // itself.
        binding = FragmentCloudDoneBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Runs on every view creation, including the return from a detail list. Only the parts guarded
     * by firstReport run once.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saves the current role each time the view is created, so the stored flag follows
        // ConstantInfo.isNewPhone at that moment.
        SPUtils.getInstance(requireActivity()).putBoolean("is_new_phone", ConstantInfo.isNewPhone)
        val typeList = TransferProgressHelp.getInstance().getItemList()
        // An empty list is not written, so any record_data stored earlier is kept.
        if (!UIUtils.isListEmpty(typeList)) {
            SPUtils.getInstance(UIUtils.getContext()).putListData("record_data", typeList)
        }

        // Aggregate item with totals over all types: count, completeCount, size, completeSize and
        // the overall state. Every layout branch below reads it.
        val historyItem = TransferProgressHelp.getInstance().getAllItem()
        // Captured before the flag is set, so only the first call on this instance sees true.
        // Coming back from a detail list gives false, which skips the history save and all
        // analytics.
        val firstReport = !resultReported
        resultReported = true
        KLog.e("TAGTRANS_TRANSFER_TEST", "onViewCreated: ${historyItem}")
        for (item in typeList){
            KLog.e("TAGTRANS_TRANSFER_TEST", "onViewCreated: ${item.type}", )
        }
        if (historyItem != null && firstReport){
            selectItem.add(historyItem)
            SPUtils.getInstance(UIUtils.getContext()).putListData("record_trans_data", selectItem)
        }
        // An item goes to the success list when at least one element arrived, and to the failed
        // list when not all did, so a partial item is in both. Example: count 10, completeCount 7
        // goes to both, with 3 failed; count 5, completeCount 0 goes only to failed; count 5,
        // completeCount 5 goes only to success; count 0, completeCount 0 goes to neither.
        val mSuccessList = arrayListOf<TypeItem>()
        val mFailedList = arrayListOf<TypeItem>()
        val failedResult: String
        for (item in TransferProgressHelp.getInstance().getItemList()) {
            if (item.completeCount > 0) {
                mSuccessList.add(item)
            }
            if (item.completeCount != item.count) {
                mFailedList.add(item)
            }
        }

        // Success analytics are sent before the failure summary is built. On later view creations
        // failedResult is empty and neither list reports.
        if (firstReport) getSuccessResult(mSuccessList)
        failedResult = if (firstReport) getFailedResult(mFailedList) else ""
        // New-phone layouts: each state sets the image and titles, and decides whether the retry
        // button and the failure detail show.
        if (ConstantInfo.isNewPhone){
            // Full success shows the size received, formatted by TransferTool.getSizeString from
            // completeSize.
            if (historyItem.state == ProgressState.Success){
                binding.tryButton.visibility = View.GONE
                binding.layoutFailDetail.visibility = View.GONE
                binding.doneImage.setImageResource(R.mipmap.done_complete)
                binding.titleText.text = getString(R.string.done_new_title)
                binding.titleDetailText.text = getString(R.string.done_new_title_detail, TransferTool.getSizeString(requireContext(), historyItem.completeSize))
                // The success event goes out only on the first view, and only when the other side
                // is not Android.
                if (!ConstantInfo.remoteAndroid && firstReport){
                    sendEvent(GooAnalytics.Do_iOS_Android, GooAnalytics.Android_Phone_Process, GooAnalytics.Transfer_Success)
                }
            }else if (historyItem.state == ProgressState.Fail){
                binding.tryButton.visibility = View.GONE
                binding.layoutFailDetail.visibility = View.VISIBLE
                binding.doneImage.setImageResource(R.mipmap.done_complete)
                binding.titleText.text = getString(R.string.done_new_title)
                binding.titleDetailText.text = getString(R.string.done_title_detail_fail)
                binding.failTextContent.text = getString(
                    R.string.done_content,
                    (historyItem.count - historyItem.completeCount).toString(), TransferTool.getSizeString(requireContext(), historyItem.size - historyItem.completeSize))
            }else{
                // Any state other than Success or Fail lands here. It shows the reconnect button
                // and the cancel image, with the same missing count and size as the Fail case.
                KLog.e("quality--Receiving interrupted", "onViewCreated: ${historyItem.state}")
                binding.tryButton.visibility = View.VISIBLE
                binding.layoutFailDetail.visibility = View.VISIBLE
                binding.tryButton.text = getString(R.string.reconnect)
                binding.doneImage.setImageResource(R.mipmap.done_cancel)
                binding.titleText.text = getString(R.string.done_new_title_fail)
                binding.titleDetailText.text = getString(R.string.done_title_detail_fail)
                binding.failTextContent.text = getString(
                    R.string.done_content,
                    (historyItem.count - historyItem.completeCount).toString(), TransferTool.getSizeString(requireContext(), historyItem.size - historyItem.completeSize))
            }
            // Hides the transferred-items entry when nothing completed.
            switchStatus(historyItem)
            // The summary line uses the completed count and size; done_content takes a count
            // first, then a size string.
            binding.textContent.text =
                getString(R.string.done_content, historyItem.completeCount.toString(), TransferTool.getSizeString(requireContext(), historyItem.completeSize))
            // The cancel handler compares this text with the done string to choose its events and
            // its dialog or exit path.
            binding.cancelButton.text =
                getString(R.string.done)
        }else{
            // Old-phone layouts. First they record entry to the result page under the iOS or
            // Android peer name, once per instance.
            if (!ConstantInfo.remoteAndroid && firstReport) {
                SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Enter_Android_iOS_Result_Page)
            } else if (ConstantInfo.remoteAndroid && firstReport) {
                SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Enter_Android_Android_Result_Page)
            }
            // Success reports duration and speed through showSuccessTransResult, only on the first
            // view.
            if (historyItem.state == ProgressState.Success){
                binding.tryButton.visibility = View.GONE
                binding.layoutFailDetail.visibility = View.GONE
                binding.cancelButton.text = getString(R.string.done)
                binding.doneImage.setImageResource(R.mipmap.done_complete)
                binding.titleText.text = getString(R.string.done_old_title)
                binding.titleDetailText.text = getString(R.string.done_old_title_detail)
                if (firstReport) showSuccessTransResult(historyItem)
            }else if (historyItem.state == ProgressState.Fail){
                binding.tryButton.visibility = View.GONE
                binding.layoutFailDetail.visibility = View.VISIBLE
                binding.cancelButton.text = getString(R.string.done)
                binding.doneImage.setImageResource(R.mipmap.done_complete)
                binding.titleText.text = getString(R.string.done_old_title)
                binding.titleDetailText.text = getString(R.string.done_title_detail_fail)
                binding.failTextContent.text = getString(
                    R.string.done_content,
                    (historyItem.count - historyItem.completeCount).toString(), TransferTool.getSizeString(requireContext(), historyItem.size - historyItem.completeSize))
            }else{
                // Interrupted or any other state: shows the reconnect button, and on the first
                // view sends the failure summary built above through showFailTransResult.
                binding.tryButton.visibility = View.VISIBLE
                binding.layoutFailDetail.visibility = View.VISIBLE
                binding.cancelButton.text = getString(R.string.done)
                binding.tryButton.text = getString(R.string.reconnect)
                binding.doneImage.setImageResource(R.mipmap.done_cancel)
                binding.titleText.text = getString(R.string.done_old_title_fail)
                binding.titleDetailText.text = getString(R.string.done_title_detail_fail)
                binding.failTextContent.text = getString(
                    R.string.done_content,
                    (historyItem.count - historyItem.completeCount).toString(), TransferTool.getSizeString(requireContext(), historyItem.size - historyItem.completeSize))
                //quality：when transfer fail will show log
                if (firstReport) showFailTransResult(failedResult, historyItem)
            }
            switchStatus(historyItem)
            binding.textContent.text =
                getString(R.string.done_content, historyItem.completeCount.toString(), TransferTool.getSizeString(requireContext(), historyItem.completeSize))
        }
        // Retry opens ConnectActivity and then finishes this activity. Only the old phone records
        // the click.
        binding.tryButton.setOnClickListener {
            if (!ConstantInfo.isNewPhone) {
                SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Result_Page, AppAnalytics.Click_Reconnect)
            }
            if (ConstantInfo.isNewPhone){
                startActivity(Intent(UIUtils.getContext(), ConnectActivity::class.java))
            }else{
                // The old phone passes SHOW_CAPTURE as true; the new phone starts ConnectActivity
                // with no extra.
                val intent = Intent(UIUtils.getContext(), ConnectActivity::class.java)
                intent.putExtra("SHOW_CAPTURE", true)
                startActivity(intent)
            }
            activity?.finish()
        }

        // Done handler: chooses the click event by role and peer, then either offers a rating or
        // closes the activity.
        binding.cancelButton.setOnClickListener{
            // Old phone: the event names follow the peer, pairing Android_Android with
            // Old_Phone_Process and Android_iOS with Android_Phone_Process.
            if (binding.cancelButton.text == getString(R.string.done) && !ConstantInfo.isNewPhone){
                SparrowAnalytics.getInstance()
                    .collectExperience(AppAnalytics.Result_Page, AppAnalytics.Click_Done)
                sendEvent(if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS ,
                    if (ConstantInfo.remoteAndroid) GooAnalytics.Old_Phone_Process else GooAnalytics.Android_Phone_Process,
                        GooAnalytics.Click_Done)
            }
            // A new phone with an Android peer reports under New_Phone_Process; the next check
            // covers the iOS peer.
            if (binding.cancelButton.text == getString(R.string.done) && ConstantInfo.remoteAndroid && ConstantInfo.isNewPhone){
                sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.New_Phone_Process, GooAnalytics.Click_Done)
            }
            if (ConstantInfo.isNewPhone && binding.cancelButton.text == getString(R.string.done) && !ConstantInfo.remoteAndroid){
                sendEvent(GooAnalytics.Do_iOS_Android, GooAnalytics.Android_Phone_Process, GooAnalytics.Click_Done)
            }

            // New phone only: when online it shows NpsDialog through this fragment's show(), and
            // when offline it shows the rate dialog. The online path does not finish the activity
            // here.
            if (ConstantInfo.isNewPhone && binding.cancelButton.text == getString(R.string.done)){
                if (NetUtils.isNetworkAvailable(UIUtils.getContext())) {
                    mNpsDialog = NpsDialog()
                    if (mNpsDialog != null) {
                        show(activity?.supportFragmentManager, "")
                    }
                }else{
                    // Offline: the activity closes one second after the rate dialog reports
                    // success, and an error leaves the screen open.
                    ViewDialogUtils.getInstance()
                        .showRateDialog(activity, object : RequestCallBack<Boolean?> {
                            override fun success(data: Boolean?) {
                                // The delayed finish goes through activity?, so it does nothing if
                                // the fragment is no longer attached by then.
                                Handler().postDelayed(
                                    { activity?.finish() },
                                    1000
                                )
                            }

                            override fun onError(errorMsg: String) {}
                        })
                }
            }else activity?.finish()
        }

        // Opens the transferred-items list. Because the transaction uses replace with
        // addToBackStack, back returns here, which re-creates this view and re-runs onViewCreated
        // without the one-time work.
        binding.layoutDetail.setOnClickListener {
            if (!ConstantInfo.isNewPhone) {
                SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Result_Page, AppAnalytics.Click_Transferred_Items)
            }
            val fragment = TransferDoneTypeListFragment.newInstance(true)
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, "done")
            transaction.addToBackStack(null)
            transaction.commit()
        }
        // Same transaction as the transferred-items handler, but with false instead of true and
        // the same done tag.
        binding.layoutFailDetail.setOnClickListener {
            if (!ConstantInfo.isNewPhone) {
                SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Result_Page, AppAnalytics.Click_Failed_Items)
            }
            val fragment = TransferDoneTypeListFragment.newInstance(false)
            val transaction = parentFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment, "done")
            transaction.addToBackStack(null)
            transaction.commit()
        }
    }

    /**
     * Builds the failure summary and sends one failed-amount event per item, or returns an empty
     * string for an empty list. The prefix names the peer, and each recognised type adds
     * --Type--N, where N = count - completeCount. Calendar, App and Audio count only with an
     * Android peer, and types not listed add nothing. Example for an iOS peer with Image 3, Video
     * 2 and App 1 missing: Android_iOS_FailedReson--Image--3--Video--2.
     */
    private fun getFailedResult(mFailedList: List<TypeItem>) : String{
        if (!UIUtils.isListEmpty(mFailedList)) {
            // A fresh builder on each non-empty call, so summaries do not pile up across calls.
            builder = if (!ConstantInfo.remoteAndroid) java.lang.StringBuilder("Android_iOS_FailedReson")
                else java.lang.StringBuilder("Android_Android_FailedReson")
            for (item in mFailedList){
                when(TransferType.getType(item.type)){
                    TransferType.Image ->{
                        if (!ConstantInfo.remoteAndroid) {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Photos_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Image--"+(item.count - item.completeCount).toString())
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Photos_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Image--"+(item.count - item.completeCount).toString())
                        }
                    }
                    TransferType.Video ->{
                        if (!ConstantInfo.remoteAndroid) {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Video_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Video--"+(item.count - item.completeCount).toString())
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Video_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Video--"+(item.count - item.completeCount).toString())
                        }
                    }
                    TransferType.Document ->{
                        if (!ConstantInfo.remoteAndroid) {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Files_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Document--"+(item.count - item.completeCount).toString())
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Files_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Document--"+(item.count - item.completeCount).toString())
                        }
                    }
                    TransferType.Contact ->{
                        if (!ConstantInfo.remoteAndroid){
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Contact_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Contact--"+(item.count - item.completeCount).toString())
                        }else{
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Contact_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Contact--"+(item.count - item.completeCount).toString())
                        }

                    }
                    TransferType.Calendar ->{
                        if (!ConstantInfo.remoteAndroid) {
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Calendar_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Calendar--"+(item.count - item.completeCount).toString())
                        }
                    }
                    TransferType.App ->{
                        if (!ConstantInfo.remoteAndroid) {
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.APP_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--App--"+(item.count - item.completeCount).toString())
                        }
                    }
                    TransferType.Audio ->{
                        if (!ConstantInfo.remoteAndroid) {
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Music_Fail_Amount, (item.count - item.completeCount).toString())
                            builder?.append("--Audio--"+(item.count - item.completeCount).toString())
                        }
                    }
                }
            }
            // Returns the built text, which also stays in the builder field.
            return builder.toString()
        }
        return ""
    }

    /**
     * Sends one success-amount event per item, carrying its completeCount. It follows the same
     * type rules as getFailedResult, so Calendar, App and Audio report only for an Android peer.
     * It reports only and returns nothing.
     */
    private fun getSuccessResult(mSuccessList: List<TypeItem>) {
        if (!UIUtils.isListEmpty(mSuccessList)) {
            for (item in mSuccessList){
                when(TransferType.getType(item.type)){
                    TransferType.Image ->{
                        if (!ConstantInfo.remoteAndroid) {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Photos_Success_Amount, item.completeCount.toString())
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Photos_Success_Amount, item.completeCount.toString())
                        }
                    }
                    TransferType.Video ->{
                        if (!ConstantInfo.remoteAndroid) {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Video_Success_Amount, item.completeCount.toString())
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Video_Success_Amount, item.completeCount.toString())
                        }
                    }
                    TransferType.Document ->{
                        if (!ConstantInfo.remoteAndroid) {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Files_Success_Amount, item.completeCount.toString())
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Files_Success_Amount, item.completeCount.toString())
                        }
                    }
                    TransferType.Contact ->{
                        if (!ConstantInfo.remoteAndroid){
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Result_Items, AppAnalytics.Contact_Success_Amount, item.completeCount.toString())
                        }else{
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Contact_Success_Amount, item.completeCount.toString())
                        }
                    }
                    TransferType.Calendar ->{
                        if (!ConstantInfo.remoteAndroid) {
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Calendar_Success_Amount, item.completeCount.toString())
                        }
                    }
                    TransferType.App ->{
                        if (!ConstantInfo.remoteAndroid) {
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.APP_Success_Amount, item.completeCount.toString())
                        }
                    }
                    TransferType.Audio ->{
                        if (!ConstantInfo.remoteAndroid) {
                        } else {
                            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Result_Items, AppAnalytics.Music_Success_Amount, item.completeCount.toString())
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports a failed or cancelled transfer under the iOS or Android peer names. It sends a
     * collectExperience entry with the summary, a TRANS_FAILED_REPORT, two result events and a
     * speed event.
     */
    private fun showFailTransResult(failedResult: String ,allItem: TypeItem){
        KLog.e("quality--", "showFailTransResult: $failedResult", )
        // Elapsed time runs from start_trans_time and falls back to now when that value is unset.
        val startTransTime = SPUtils.getInstance(activity).getLong("start_trans_time", System.currentTimeMillis())
        val transTime = System.currentTimeMillis() - startTransTime
        // Speed is completeSize per elapsed millisecond; for example, 600,000,000 over 120,000 ms
        // gives 5000, which is passed to TransInterval.getTransSpeed.
        val transSpeed = allItem.completeSize / transTime
        // The stored is_trans_interrapt flag picks the label put before the summary: Fail-- when
        // it is set, cancel-- when it is not.
        val isTransInterrupt = SaveUtils.getInstance(UIUtils.getContext()).getBoolean("is_trans_interrapt", false)
        if (!ConstantInfo.remoteAndroid) {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Transfer_Done, AppAnalytics.Android_iOS_Transfer_Fail, AppAnalytics.Android_iOS_Transfer_Fail_Msg+":"+failedResult)
            sendReport("TRANS_FAILED_REPORT", "failedResult--Android_iOS_Transfer_Done$failedResult")
            if (isTransInterrupt){
                // The chained calls send Transfer_Result and Transfer_Failed with the same label.
                sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Result, "Fail--$failedResult")
                        .sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Failed, "Fail--$failedResult")
            }else{
                sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Result, "cancel--$failedResult")
                    .sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Failed, "cancel--$failedResult")
            }
            sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Speed, TransInterval.getTransSpeed(transSpeed))
        } else {
            SparrowAnalytics.getInstance().collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Transfer_Done, AppAnalytics.Android_Android_Transfer_Fail, AppAnalytics.Android_Android_Transfer_Fail_Msg+":"+failedResult)
            sendReport("TRANS_FAILED_REPORT", "failedResult--Android_Android_Transfer_Done$failedResult")
            if (isTransInterrupt){
                sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Result, "Fail--$failedResult")
                        .sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Failed, "Fail--$failedResult")
            }else{
                sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Result, "cancel--$failedResult")
                    .sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Failed, "cancel--$failedResult")
            }
            sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Speed, TransInterval.getTransSpeed(transSpeed))
        }
    }

    /**
     * Reports a successful old-phone transfer: a formatted duration with a fixed Import_Time of
     * 2s, success events per process, and duration and speed intervals. On the new phone it
     * computes the values and sends nothing.
     */
    private fun showSuccessTransResult(allItem: TypeItem){
        val startTransTime = SPUtils.getInstance(activity).getLong("start_trans_time", System.currentTimeMillis())
        val transTime = System.currentTimeMillis() - startTransTime
        val transSpeed = allItem.completeSize / transTime
        if (!ConstantInfo.isNewPhone){
            if (!ConstantInfo.remoteAndroid){
                KLog.e("quality--", "showSuccessTransResult: Android_iOS")
                SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Android_iOS_Result, AppAnalytics.Android_iOS_Transfer_Done,
                                AppAnalytics.Android_iOS_Transfer_Success,AppAnalytics.Android_iOS_Transfer_Time+":"+TimeUtil.formatLongToTimeStr(transTime)+";"+AppAnalytics.Import_Time+":2s")
                // Transfer_Time gets whole seconds, so 125,400 ms becomes 125 before
                // TransInterval.getTransTimeInterval.
                sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Android_Phone_Process, GooAnalytics.Transfer_Success)
                    .sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Result, "Success")
                    .sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Time, TransInterval.getTransTimeInterval(transTime.toInt() / 1000))
                    .sendEvent(GooAnalytics.Do_Android_iOS, GooAnalytics.Transfer_Speed, TransInterval.getTransSpeed(transSpeed))
            }else{
                KLog.e("quality--", "showSuccessTransResult: Android_Android")
                SparrowAnalytics.getInstance()
                        .collectExperience(AppAnalytics.Android_Android_Result, AppAnalytics.Android_Android_Transfer_Done, AppAnalytics.Android_Android_Transfer_Success, AppAnalytics.Android_Android_Transfer_Time+":"+TimeUtil.formatLongToTimeStr(transTime)+";"+AppAnalytics.Import_Time+":2s")
                val transSpeed = allItem.completeSize / transTime
                // With an Android peer, success is marked for both the old-phone and the new-phone
                // process.
                sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Old_Phone_Process, GooAnalytics.Transfer_Success)
                    .sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.New_Phone_Process, GooAnalytics.Transfer_Success)
                    .sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Result, "Success")
                    .sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Time, TransInterval.getTransTimeInterval(transTime.toInt() / 1000))
                    .sendEvent(GooAnalytics.Do_Android_Android, GooAnalytics.Transfer_Speed, TransInterval.getTransSpeed(transSpeed))
            }
        }
    }

    /**
     * Shows mNpsDialog on the given manager, and does nothing when either one is null, as when the
     * caller's activity is gone and it passes null.
     */
    fun show(manager: FragmentManager?, tag: String) {
        if (mNpsDialog == null || manager == null) {
            return
        }
        mNpsDialog!!.show(manager, tag)
    }


    /**
     * Once mNpsDialog has been set, any later resume of this fragment sends the user to
     * MainActivity through UIUtils.redirect.
     */
    override fun onResume() {
        super.onResume()
        if (mNpsDialog != null) {
            UIUtils.redirect(
                UIUtils.getContext(),
                MainActivity::class.java
            )
        }
    }

    /**
     * The transferred-items entry shows only when at least one element completed; the failed-items
     * entry is set per state in onViewCreated.
     */
    private fun switchStatus(transItem: TypeItem) {
        if (transItem.completeCount == 0) {
            binding.layoutDetail.visibility = View.GONE
        } else {
            binding.layoutDetail.visibility = View.VISIBLE
        }
    }

}

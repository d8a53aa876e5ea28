/*
 * Shows the sender's data categories, lets the user pick what to transfer, and starts the send
 * after a free-space check. onCreateView builds the binding and an adapter over an empty list.
 * onActivityCreated then attaches the activity-scoped TypeSelectViewModel. Each selectData list it
 * delivers is filtered by validType, pushed to the adapter and wrapped under a fresh mAllGroupItem
 * root. The adapter receives this fragment as its OnSelectCallback. onSelectChange refreshes the
 * totals and, through updateUi, the button state and the cached selectLength that the start
 * handler reads. Starting compares selectLength with ConstantInfo.remoteAvailable, logs analytics
 * and hands off to viewModel.onSendClick. A separate path moves this device into the new-phone
 * role over the socket.
 */
package com.cydalin.mobiletrans.ui.send.select

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.FileUtils
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import com.cydalin.mobiletrans.common.utils.SPUtils
import com.cydalin.mobiletrans.common.utils.TransInterval
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.core.collect.TransferType
import com.cydalin.mobiletrans.core.logic.bean.DeviceInfo
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.data.TransferDataBaseHelp
import com.cydalin.mobiletrans.core.logic.data.TransferDatabase
import com.cydalin.mobiletrans.core.logic.data.TypeItem
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.TransferStartHelp
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory
import com.cydalin.mobiletrans.databinding.FragmentSendSelectBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleFragment
import com.cydalin.mobiletrans.ui.send.TransferTool
import com.cydalin.mobiletrans.ui.send.progress.ProgressRecyclerViewAdapter
import com.cydalin.mobiletrans.ui.send.progress.ProgressState
import com.cydalin.mobiletrans.ui.widget.CustomDialog
import com.cydalin.mobiletrans.ui.widget.MaxHeightRecyclerView
import kotlin.random.Random

/**
 * The lifecycle order matters here. onCreateView must run before onViewCreated and
 * onActivityCreated, because both use fragmentSendSelectListBinding and mAdapter. Both are
 * lateinit and throw UninitializedPropertyAccessException if read before they are assigned.
 */
class TypeSelectFragment : BaseTitleFragment(),
    OnSelectCallback {
    /**
     * Obtained in onActivityCreated with the activity as owner. The instance and its selectData
     * therefore outlive this fragment, and anything else in the same activity that asks for
     * TypeSelectViewModel gets the same one.
     */
    private lateinit var viewModel: TypeSelectViewModel
    private lateinit var fragmentSendSelectListBinding: FragmentSendSelectBinding
    /**
     * Copy of the root's selectLength, taken by updateUi only while something is selected. When
     * the selection becomes empty it keeps its last value, but the start button is disabled in
     * that state. The start handler reads it for the storage check and the size analytics.
     */
    private var selectLength: Long = 0
    /**
     * Root rebuilt on every selectData delivery, with each category group added as a child. It is
     * null until the first list arrives, which is why every reader checks it first. Select-all and
     * all the totals go through this root.
     */
    private var mAllGroupItem: SelectGroupItem? = null
    private lateinit var mAdapter: TypeSelectRecyclerViewAdapter
    /**
     * Handler bound to the main looper. It moves results from GlobalExecutorService back to the UI
     * thread, where the adapter may be touched.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    /**
     * Estimated video size. It is reset to 0 on each start click and filled only when the peer is
     * not Android. It appears only in the log lines next to the storage check.
     */
    private var videoLength : Long = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with the single-argument form, so the view is not attached to container. The
        // root is returned for the fragment manager to attach.
        fragmentSendSelectListBinding = FragmentSendSelectBinding.inflate(layoutInflater)
        val list =
            ArrayList<SelectGroupItem>()
        val onImportSelectCallback = this
        // The adapter starts with an empty list and gets the real groups through mAdapter.update
        // once selectData delivers. This fragment is passed both as the OnSelectCallback and as
        // the second argument.
        mAdapter = TypeSelectRecyclerViewAdapter(
            onImportSelectCallback,
            this,
            list
        )
        fragmentSendSelectListBinding.list.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = mAdapter
        }
        return fragmentSendSelectListBinding.getRoot()
    }

    override fun onResume() {
        super.onResume()
        updateUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title follows ConstantInfo.isNewPhone at the moment the view is created.
        // switchToNewPhone changes that flag later, but this line runs again only when the view is
        // rebuilt.
        val title = getString(if (ConstantInfo.isNewPhone) R.string.phone_new_title else R.string.phone_old_title)
        initToolBar(view, title)
        // Start-transfer handler. Its steps run in a fixed order: the video size estimate for
        // non-Android peers, then the storage check (which may end the handler early), then
        // analytics, then viewModel.onSendClick. Because of this order, a failed check never
        // reaches the send.
        fragmentSendSelectListBinding.selectDoneButton.setOnClickListener(View.OnClickListener {

            videoLength = 0

            SparrowAnalytics.getInstance(

            ).collectExperience(AppAnalytics.Choose_Items,
                AppAnalytics.Click_Start_Transfer,
                AppAnalytics.Transfer_Type,
                if (ConstantInfo.remoteAndroid) "Android_Android" else "Android_iOS")
            // With no root or an empty root, only the first Choose_Items event above is recorded.
            // No further analytics and no send happen.
            if (mAllGroupItem == null || mAllGroupItem!!.isEmpty) {
                KLog.e("TypeSelectFragment", "onViewCreated: selectList is empty")
            } else {
                KLog.e("TypeSelectFragment", "onViewCreated: selectList is not empty")

                // This block runs only when the peer is not Android. It looks for Video groups
                // with at least one selected child and estimates a size. With selectCount of 3 or
                // fewer, the estimate is the group's selectLength. Above 3, it is 500 MiB plus
                // Random.nextLong(100 MiB), which lands in [524288000, 629145599] bytes, and is
                // then capped at the group's selectLength. Example: 10 videos totalling 2 GiB give
                // a value in that range, while 10 videos totalling 300 MiB give 300 MiB.
                if (!ConstantInfo.remoteAndroid) {
                    videoLength = mAllGroupItem?.mChildList?.let {
                        for (group in it) {
                            // Only children that are themselves SelectGroupItem are examined. Any
                            // other entry in the root's child list is skipped.
                            if (group is SelectGroupItem) {
                                if (group.mType == TransferType.Video) {
                                    if (0 < group.selectCount) {
                                        for (child in group.mChildList) {
                                            // The break leaves only the inner child loop, after
                                            // the first selected child, so one estimate is made
                                            // per Video group. The outer loop keeps going, so a
                                            // later Video group would overwrite the value.
                                            if (child.selected) {
                                                videoLength = if (group.selectCount <= 3) {
                                                    group.selectLength
                                                } else {
                                                    Random.nextLong(
                                                        100 * 1024 * 1024L
                                                    ) + 500 * 1024 * 1024L
                                                }

                                                if (group.selectLength <= videoLength) {
                                                    videoLength = group.selectLength
                                                }

                                                KLog.e("TypeSelectFragment","onViewCreated--videoSize: $videoLength")
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The let block assigns videoLength inside and returns it, so the outer
                        // assignment stores the same number. A null child list yields 0.
                        videoLength
                    } ?: 0L

                    KLog.d("onSelectChange--length = ${TransferTool.getSizeString(context!!, videoLength)}")
                }


                // Storage check: the send is refused when the selected total reaches or exceeds
                // ConstantInfo.remoteAvailable. A remoteAvailable of 0 disables the check.
                // Example: 4 GiB selected against 3 GiB shows the dialog, 2 GiB against 3 GiB
                // proceeds, and any size against 0 proceeds.
                if (selectLength >= ConstantInfo.remoteAvailable && ConstantInfo.remoteAvailable != 0L) {
                    KLog.e("TAGTRANS_TRANSFER_MAIN", "onViewCreated: selectLength@@--" + mAllGroupItem?.selectLength)
                    KLog.e("TAGTRANS_TRANSFER_MAIN", "onViewCreated: videoLength@@--" + videoLength)
                    KLog.e("TAGTRANS_TRANSFER_MAIN", "onViewCreated: selectLength+videoLength--" + mAllGroupItem?.selectLength?.plus(videoLength))

                    if (ConstantInfo.remoteAndroid) {
                        SparrowAnalytics.getInstance()
                            .collectExperience(AppAnalytics.Android_Android_Start,
                                AppAnalytics.Android_Android_Start_Transfer,
                                AppAnalytics.Not_Enough_Storage,
                                "not Enough")
                    } else {
                        SparrowAnalytics.getInstance()
                            .collectExperience(AppAnalytics.Android_iOS_Start,
                                AppAnalytics.Android_iOS_Start_Transfer,
                                AppAnalytics.Not_Enough_Storage,
                                "not Enough")
                    }

                    // The message shows the root's current selectLength rather than the cached
                    // field. Without an attached activity the message stays null, and that null
                    // goes into both the report and the dialog.
                    val activity: FragmentActivity? = getActivity()
                    var message: String? = null
                    if (activity != null) {
                        message = activity.getString(R.string.outStorage,
                            TransferTool.getSizeString(context!!, mAllGroupItem!!.selectLength))
                    }
                    if (ConstantInfo.remoteAndroid) {
                        sendReport(
                            "TYLE_SELECT_TRANS",
                            "Android_Android_Start_Transfer-Not_Enough_Storage--Detail--$message"
                        )
                    } else {
                        sendReport(
                            "TYLE_SELECT_TRANS",
                            "Android_iOS_Start_Transfer-Not_Enough_Storage--Detail--$message"
                        )
                    }
                    // The dialog only informs: both callbacks are empty. The
                    // return@OnClickListener below leaves the handler so that onSendClick is not
                    // reached.
                    CustomDialog.Show(activity, message, R.string.got_it, true, object :
                        CustomDialog.MyDialogCallBack {
                        override fun Confirm() {}
                        override fun Cancel() {}
                    })
                    return@OnClickListener
                }

                // Total-size events are sent only in the old-phone role. For the second event, the
                // size is converted to megabytes by TransferTool.getMb and bucketed by
                // TransInterval.getTransSpaceInterval.
                if (!ConstantInfo.isNewPhone) {
                    if (ConstantInfo.remoteAndroid) {
                        SparrowAnalytics.getInstance()
                            .collectExperience(AppAnalytics.Android_Android_Start,
                                AppAnalytics.Android_Android_Start_Transfer,
                                AppAnalytics.Android_Android_Transfer_Total_Size,
                                TransferTool.getSizeString(context!!, selectLength),
                                AppAnalytics.Not_Enough_Storage,
                                "Enough")

                        sendEvent(
                            GooAnalytics.Do_Android_Android,
                            GooAnalytics.Transfer_Size,
                            TransInterval.getTransSpaceInterval(
                                TransferTool.getMb(
                                    context!!,
                                    selectLength
                                )
                            )
                        )

                    } else {
                        SparrowAnalytics.getInstance()
                            .collectExperience(AppAnalytics.Android_iOS_Start,
                                AppAnalytics.Android_iOS_Start_Transfer,
                                AppAnalytics.Android_iOS_Transfer_Total_Size,
                                TransferTool.getSizeString(context!!, selectLength),
                                AppAnalytics.Not_Enough_Storage,
                                "Enough")

                        sendEvent(
                            GooAnalytics.Do_Android_iOS,
                            GooAnalytics.Transfer_Size,
                            TransInterval.getTransSpaceInterval(
                                TransferTool.getMb(
                                    context!!,
                                    selectLength
                                )
                            )
                        )
                    }
                }

                // Sends one analytics pair per group in the adapter's list, for the seven listed
                // types, whether or not anything in that group is selected. Each pair reports the
                // group's size, its selectCount, and a select-all status read from
                // SharedPreferences under a per-type key, defaulting to UnChoose. Groups of any
                // other type fall through to the empty else branch.
                if (!UIUtils.isListEmpty(mAdapter.list)) {
                    for (group in mAdapter.list) {
                        when (group!!.mType) {
                            TransferType.Contact -> {
                                SparrowAnalytics.getInstance()
                                    .collectExperience(if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Start else AppAnalytics.Android_iOS_Start,
                                        if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Transfer_Items else AppAnalytics.Android_iOS_Transfer_Items,
                                        AppAnalytics.Contact_Size,
                                        TransferTool.getSizeString(
                                            UIUtils.getContext(),
                                            group.selectLength
                                        ),
                                        AppAnalytics.Contact_Amount,
                                        group.selectCount.toString(),
                                        AppAnalytics.Contact_Select_All,
                                        SPUtils.getInstance(UIUtils.getContext())
                                            .getString("contact_check_status", "UnChoose")
                                    )
                                //google
                                sendEvent(
                                    if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS,
                                    AppAnalytics.Transfer_Data_Item,
                                    GooAnalytics.Contact
                                )
                            }
                            TransferType.Image -> {
                                SparrowAnalytics.getInstance()
                                    .collectExperience(if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Start else AppAnalytics.Android_iOS_Start,
                                        if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Transfer_Items else AppAnalytics.Android_iOS_Transfer_Items,
                                        AppAnalytics.Photos_Size,
                                        TransferTool.getSizeString(
                                            UIUtils.getContext(),
                                            group.selectLength
                                        ),
                                        AppAnalytics.Photos_Amount,
                                        group.selectCount.toString(),
                                        AppAnalytics.Photos_Select_All,
                                        SPUtils.getInstance(UIUtils.getContext())
                                            .getString("pic_check_status", "UnChoose")
                                    )
                                //google
                                sendEvent(
                                    if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS,
                                    AppAnalytics.Transfer_Data_Item,
                                    GooAnalytics.Photos
                                )
                            }
                            TransferType.Video -> {
                                SparrowAnalytics.getInstance()
                                    .collectExperience(if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Start else AppAnalytics.Android_iOS_Start,
                                        if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Transfer_Items else AppAnalytics.Android_iOS_Transfer_Items,
                                        AppAnalytics.Video_Size,
                                        TransferTool.getSizeString(
                                            UIUtils.getContext(),
                                            group.selectLength
                                        ),
                                        AppAnalytics.Video_Amount,
                                        group.selectCount.toString(),
                                        AppAnalytics.Video_Select_All,
                                        SPUtils.getInstance(UIUtils.getContext())
                                            .getString("video_check_status", "UnChoose")
                                    )
                                //google
                                sendEvent(
                                    if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS,
                                    AppAnalytics.Transfer_Data_Item,
                                    GooAnalytics.Video
                                )
                            }
                            TransferType.Document -> {
                                SparrowAnalytics.getInstance()
                                    .collectExperience(if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Start else AppAnalytics.Android_iOS_Start,
                                        if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Transfer_Items else AppAnalytics.Android_iOS_Transfer_Items,
                                        AppAnalytics.Files_Size,
                                        TransferTool.getSizeString(
                                            UIUtils.getContext(),
                                            group.selectLength
                                        ),
                                        AppAnalytics.Files_Amount,
                                        group.selectCount.toString(),
                                        AppAnalytics.Files_Select_All,
                                        SPUtils.getInstance(UIUtils.getContext())
                                            .getString("files_check_status", "UnChoose")
                                    )
                                //google
                                sendEvent(
                                    if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS,
                                    AppAnalytics.Transfer_Data_Item,
                                    GooAnalytics.Files
                                )
                            }
                            TransferType.App -> {
                                SparrowAnalytics.getInstance()
                                    .collectExperience(if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Start else AppAnalytics.Android_iOS_Start,
                                        if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Transfer_Items else AppAnalytics.Android_iOS_Transfer_Items,
                                        AppAnalytics.App_Size,
                                        TransferTool.getSizeString(
                                            UIUtils.getContext(),
                                            group.selectLength
                                        ),
                                        AppAnalytics.App_Amount,
                                        group.selectCount.toString(),
                                        AppAnalytics.App_Select_All,
                                        SPUtils.getInstance(UIUtils.getContext())
                                            .getString("app_check_status", "UnChoose")
                                    )
                                //google
                                sendEvent(
                                    if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS,
                                    AppAnalytics.Transfer_Data_Item,
                                    GooAnalytics.App
                                )
                            }
                            TransferType.Audio -> {
                                SparrowAnalytics.getInstance()
                                    .collectExperience(if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Start else AppAnalytics.Android_iOS_Start,
                                        if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Transfer_Items else AppAnalytics.Android_iOS_Transfer_Items,
                                        AppAnalytics.Music_Size,
                                        TransferTool.getSizeString(
                                            UIUtils.getContext(),
                                            group.selectLength
                                        ),
                                        AppAnalytics.Music_Amount,
                                        group.selectCount.toString(),
                                        AppAnalytics.Music_Select_All,
                                        SPUtils.getInstance(UIUtils.getContext())
                                            .getString("music_check_status", "UnChoose")
                                    )
                                //google
                                sendEvent(
                                    if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS,
                                    AppAnalytics.Transfer_Data_Item,
                                    GooAnalytics.Audio
                                )
                            }
                            TransferType.Calendar -> {
                                SparrowAnalytics.getInstance()
                                    .collectExperience(if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Start else AppAnalytics.Android_iOS_Start,
                                        if (ConstantInfo.remoteAndroid) AppAnalytics.Android_Android_Transfer_Items else AppAnalytics.Android_iOS_Transfer_Items,
                                        AppAnalytics.Calendar_Size,
                                        TransferTool.getSizeString(
                                            UIUtils.getContext(),
                                            group.selectLength
                                        ),
                                        AppAnalytics.Calendar_Amount,
                                        group.selectCount.toString(),
                                        AppAnalytics.Calendar_Select_All,
                                        SPUtils.getInstance(UIUtils.getContext())
                                            .getString("calendar_check_status", "UnChoose")
                                    )
                                //google
                                sendEvent(
                                    if (ConstantInfo.remoteAndroid) GooAnalytics.Do_Android_Android else GooAnalytics.Do_Android_iOS,
                                    AppAnalytics.Transfer_Data_Item,
                                    GooAnalytics.Calendar
                                )
                            }
                            else -> {
                            }
                        }
                    }
                }

                // Click events are also limited to the old-phone role. For an Android peer, the
                // value returned by sendEvent is chained to send a second event under
                // New_Phone_Process.
                if (!ConstantInfo.isNewPhone) {
                    if (ConstantInfo.remoteAndroid) {
                        SparrowAnalytics.getInstance()
                            .collectExperience(AppAnalytics.Android_Android_Start,
                                AppAnalytics.Click_Android_Android_Start_Transfer)

                        sendEvent(GooAnalytics.Do_Android_Android,
                                GooAnalytics.Old_Phone_Process,
                                GooAnalytics.Click_Transfer)
                            .sendEvent(GooAnalytics.Do_Android_Android,
                                GooAnalytics.New_Phone_Process,
                                GooAnalytics.Click_Transfer)

                    } else {
                        SparrowAnalytics.getInstance()
                            .collectExperience(AppAnalytics.Android_iOS_Start,
                                AppAnalytics.Click_Android_iOS_Start_Transfer)

                        sendEvent(GooAnalytics.Do_Android_iOS,
                                GooAnalytics.Android_Phone_Process,
                                GooAnalytics.Click_Transfer)
                    }
                }
                // Reached only when the root is non-empty and the storage check passed. Starting
                // the transfer itself is left to the ViewModel.
                viewModel.onSendClick()
            }


        })
        //切换新老机APP
        fragmentSendSelectListBinding.switchText.setOnClickListener(View.OnClickListener {
            switchToNewPhone()
        })
        // The image and the text beside it share one action, so tapping either one switches roles.
        fragmentSendSelectListBinding.switchImage.setOnClickListener(View.OnClickListener {
            switchToNewPhone()
        })
    }

    /**
     * Runs after onViewCreated, so the binding and the adapter already exist when the observer and
     * the click listener below use them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Using the activity as the owner lets lists loaded earlier survive this fragment being
        // recreated.
        viewModel = ViewModelProvider(activity!!).get(TypeSelectViewModel::class.java)
        KLog.e("SELECT_TEST", "onActivityCreated: income")
        SparrowAnalytics.getInstance(

        ).collectExperience(AppAnalytics.Choose_Items, AppAnalytics.Old_Phone_Select_Item)
        // Each delivery filters the list, replaces the adapter contents and rebuilds mAllGroupItem
        // from scratch. The totals therefore always describe the list just shown. onSelectChange
        // then refreshes the labels and the button.
        viewModel.selectData.observe(viewLifecycleOwner, { list ->
            KLog.e("SELECT_TEST", "onActivityCreated: " + list.size)
            validType(list)
            mAdapter.update(list)
            mAllGroupItem =
                SelectGroupItem()
            if (list != null) {
                for (child in list) {
                    mAllGroupItem?.addChild(child)
                }
            }
            onSelectChange()
        })
        // The current value, if any, is applied immediately, so a list loaded earlier is shown
        // without waiting. The observer above may deliver the same list again once the view
        // lifecycle starts, which repeats the same rebuild.
        val value = viewModel.selectData.value
        if (value != null) {
            validType(
                value
            )
            mAdapter.update(
                value
            )
            mAllGroupItem =
                SelectGroupItem()
            for (child in value) {
                mAllGroupItem?.addChild(child)
            }
            onSelectChange()
        }
        // Called after the observer is registered, so any value it sets on selectData reaches that
        // observer.
        viewModel.requestAllDate()
        // The retry dialog opens only when TransferStartHelp reports TransferAgain.YES. Both
        // dialog buttons reset that state.
        if (TransferStartHelp.getInstance()
                .transferAgainState === TransferStartHelp.TransferAgain.YES
        ) showTransferAgainDialog()
        // Select-all toggle: it flips the whole root, refreshes the labels, and calls
        // notifyDataSetChanged because every row's check state may have changed. Before the first
        // list arrives the root is null, so taps do nothing.
        fragmentSendSelectListBinding.imageAll.setOnClickListener(View.OnClickListener {
            if (mAllGroupItem != null) {
                if (mAllGroupItem!!.selected) {
                    mAllGroupItem!!.changeSelected(false)
                } else {
                    mAllGroupItem!!.changeSelected(true)
                }
                onSelectChange()
                mAdapter.notifyDataSetChanged()
            }
        })
    }

    /**
     * When the peer is not Android, removes in place every group whose type has ios set to false;
     * for an Android peer the list is left unchanged. A null list is ignored. Because the list is
     * cast to MutableList and edited directly, this also changes the list object that selectData
     * holds.
     */
    private fun validType(list: List<SelectGroupItem>?) {
        list?.let {
            val iterator = (list as MutableList<SelectGroupItem>).iterator()
            while (iterator.hasNext()) {
                val type = iterator.next().mType
                if (!ConstantInfo.remoteAndroid) {
                    if (!type.ios) {
                        iterator.remove()
                    }
                }
            }
        }
    }

    /**
     * 展示失败的任务
     */
    private fun showTransferAgainDialog() {
        // Inflated without a parent so the dialog can host it. The recycler inside is set up only
        // after CustomDialog.Show is called, and it starts empty.
        val inflate =
            LayoutInflater.from(context).inflate(R.layout.transfer_dialog_view, null)
        CustomDialog.Show(
            context,
            getString(R.string.transfer_again_tip),
            R.string.transfer_again_yes,
            R.string.transfer_again_no,
            inflate,
            object : CustomDialog.MyDialogCallBack {
                // Confirm clears the retry state first, then runs startTransferAgain on the
                // executor instead of the main thread. The fragment's context is read when that
                // task runs.
                override fun Confirm() {
                    TransferStartHelp.getInstance().resetTransferAgainState()
                    GlobalExecutorService.execute {
                        TransferStartHelp.getInstance().startTransferAgain(context)
                    }
                }

                // Cancel only clears the retry state, so the dialog is not offered again while
                // that state stays reset.
                override fun Cancel() {
                    TransferStartHelp.getInstance().resetTransferAgainState()
                }
            })
        val recyclerView = inflate.findViewById<MaxHeightRecyclerView>(R.id.recycler_view)
        val data: MutableList<TypeItem> = ArrayList()
        // data is shared with the adapter, so the items added later on the main thread show up
        // after notifyDataSetChanged.
        val adapter = ProgressRecyclerViewAdapter(context!!, data, false)
        recyclerView.let {
            it.layoutManager = LinearLayoutManager(it.context)
            it.adapter = adapter
            // Limits the list's height to 280dp converted to pixels for the current screen.
            it.setMaxHeight(dp2px(context!!, 280f))
        }
        // The progress is read from the database on the executor. Adding the items to the
        // adapter's list and the refresh are posted back through mHandler, which is bound to the
        // main looper.
        GlobalExecutorService.execute {
            val progress =
                TransferDataBaseHelp.getInstance().getTransferProgress(
                    context
                )
            val typeProgress = progress.typeProgress
            val failed: MutableList<TypeItem> = ArrayList()
            for (t in typeProgress) {
                // Any type whose state is anything other than ProgressState.Success is shown in
                // the dialog.
                if (t.state != ProgressState.Success) {
                    failed.add(t)
                }
            }
            mHandler.post {
                data.addAll(failed)
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Converts dp to pixels using the display density, rounding half up for positive values.
     * Example: at density 2.75, 280dp gives 280 * 2.75 + 0.5 = 770.5, which truncates to 770 px;
     * at density 1.5, 5dp gives 7.5 + 0.5 = 8.
     */
    fun dp2px(context: Context, dpValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dpValue * scale + 0.5f).toInt()
    }

    /**
     * Implements OnSelectCallback. This fragment also calls it after rebuilding the root and after
     * select-all. updateUi runs first so the cached selectLength is current before the labels
     * change.
     */
    override fun onSelectChange() {
        updateUi()
        // With no root, both labels are set to null. Otherwise the size label shows the root's
        // selectLength formatted by TransferTool.
        fragmentSendSelectListBinding.sizeInfo.setText(if(mAllGroupItem == null) null else TransferTool.getSizeString(context!!, mAllGroupItem!!.selectLength))
        // A zero total shows the empty_min string instead of calling getTimeString.
        if (mAllGroupItem != null && mAllGroupItem!!.selectLength == 0L) {
            fragmentSendSelectListBinding.timeInfo.setText(getString(R.string.empty_min))
        } else {
            // getTimeString receives the total bytes and a fixed 3 * 1024 * 1024 = 3145728 as its
            // third argument.
            fragmentSendSelectListBinding.timeInfo.setText(
                if (mAllGroupItem == null) null else TransferTool.getTimeString(
                    context!!,
                    mAllGroupItem!!.selectLength,
                    (3 * 1024 * 1024).toLong()
                )
            )
        }

        if (mAllGroupItem != null) {
            // The select-all icon is picked by TransferTool.getSelectStateIcon from the root's
            // state, and only when a root exists.
            fragmentSendSelectListBinding.imageAll.setImageResource(
                TransferTool
                    .getSelectStateIcon(mAllGroupItem!!)
            )
        }
    }

    /**
     * The button is enabled only when a root exists, is non-empty and has a nonzero selectCount.
     * Otherwise the panel is dimmed to 40% opacity and the button is disabled with secondary text.
     * selectLength is refreshed only in the enabled branch.
     */
    private fun updateUi() {
        if (mAllGroupItem != null && !mAllGroupItem!!.isEmpty && mAllGroupItem!!.selectCount != 0) {
            fragmentSendSelectListBinding.selectContainer.setAlpha(1f)
            fragmentSendSelectListBinding.selectDoneButton.setEnabled(true)
            fragmentSendSelectListBinding.selectDoneButton.setTextColor(
                resources.getColor(
                    R.color.white
                )
            )
            fragmentSendSelectListBinding.selectDoneButton.setBackgroundResource(R.drawable.normal_button)
            selectLength = mAllGroupItem!!.selectLength
        } else {
            fragmentSendSelectListBinding.selectContainer.setAlpha(0.4f)
            fragmentSendSelectListBinding.selectDoneButton.setEnabled(false)
            fragmentSendSelectListBinding.selectDoneButton.setTextColor(
                resources.getColor(
                    R.color.text_secondary
                )
            )
            fragmentSendSelectListBinding.selectDoneButton.setBackgroundResource(R.drawable.shape_button_unable)
        }
    }


    /**
     * 切换到新机传输
     */
    private fun switchToNewPhone() {
        // Records the click, then does the rest on the executor because that work queries the
        // database and writes to the socket.
        SparrowAnalytics.getInstance(

        ).collectExperience(AppAnalytics.Choose_Items, AppAnalytics.Click_Old_Phone_Switch)
        GlobalExecutorService.execute {
            // The request marks this device as the new phone with change set, and includes the
            // free space from FileUtils.getAvailable. lastTransfer carries the id of the first row
            // returned by the transfer-request DAO, and is set only when that list is not empty.
            val requestInfo = DeviceInfo()
            requestInfo.from = 1
            requestInfo.newPhone = true
            requestInfo.change = true
            requestInfo.available = FileUtils.getAvailable()
            val requestList =
                TransferDatabase.getDb(
                    context
                ).transferInfoRequestDao().all
            if (!requestList!!.isEmpty()) {
                requestInfo.lastTransfer =
                    requestList[0].id
            }
            // isNewPhone is set and ConstantInfo.notifyChange is called only after send returns,
            // so the flag stays false while the request is written. All of this runs on the
            // executor thread, not the main thread.
            ConstantInfo.baseSocketManager
                .send(CodeFactory.encode(requestInfo), 11)
            ConstantInfo.isNewPhone = true
            ConstantInfo.notifyChange()
        }
    }

    companion object {
        /**
         * Plain factory with no arguments. The fragment takes its state from ConstantInfo and the
         * shared ViewModel, not from a Bundle.
         */
        fun newInstance(): TypeSelectFragment {
            return TypeSelectFragment()
        }
    }
}

/*
 * Lets the user pick SMS and call logs to send to an iOS device, shows how many records and bytes
 * each group holds, puts the send behind a purchase check, then saves the choices and opens the
 * OTG guide screen. Loading runs on an IO coroutine through SmsIosManager and CallLogManager and
 * hops to the main thread for each row update. Ticking a row adds or removes its length in
 * selectTotalSize and rebuilds boolSelectList, which drives the header checkbox and send button.
 * Tapping send starts launchPay; goNext runs at once if an order exists, or later from the order
 * LiveData observer or a billing dialog. Flags set before leaving the screen (default SMS app,
 * purchase clicks) are read and cleared in onResume.
 */
package com.cydalin.ios.sms

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Telephony
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.trello.rxlifecycle3.android.FragmentEvent
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.cydalin.ios.sms.databinding.FragmentSendOtherDataToIosBinding
import com.cydalin.ios.sms.databinding.FragmentSendSmsItemBinding
import com.cydalin.ios.sms.toIos.OTGConnectGuideActivity
import com.cydalin.mobiletrans.common.utils.ToastUtil
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingA2IEvents
import com.cydalin.tracking.TrackingEvents
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.activity.LoginEnterMailActivity
import com.cydalin.userinfo.beans.UserInfoBean
import com.cydalin.userinfo.mvp.login.ILoginMoreView
import com.cydalin.userinfo.mvp.login.LoginMorePresenter
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillingDialog
import com.cydalin.wutsapper.billing.RequestBillingType
import com.cydalin.wutsapper.billing.RussiaBillingDialog
import com.cydalin.wutsapper.billing.event.EventBean
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mt.cydalin.mobiletrans.base.BaseTitleFragment
import mt.cydalin.mobiletrans.datapermission.ChooseDataTypeToIosActivity
import mt.cydalin.mobiletrans.datapermission.PermissionEvent
import mt.cydalin.mobiletrans.send.SendDataTypeSelectHelper
import cydalin.android.data.management.FileItem
import com.cydalin.ios.sms.data.calllog.CallLogItem
import com.cydalin.ios.sms.data.calllog.CallLogManager
import com.cydalin.mobiletrans.ui.send.TransferTool
import cydalin.android.data.management.sms.SmsItem
import cydalin.base.data.management.ICheckStateResource
import cydalin.base.data.management.PathUtil
import cydalin.base.data.management.SelectState
import cydalin.billing.BillConstantHelper
import com.cydalin.logger.KLog
import cydalin.common.utils.ChangeDefaultSMSActivity
import cydalin.common.utils.DataAnalyticsUtil
import cydalin.common.utils.GoogleAnalyticsUtils
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import cydalin.common.utils.RxBus
import cydalin.common.utils.SaveUtils
import cydalin.common.utils.SmsRestrictedReadWorkaround
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.Util
import cydalin.common.utils.Utils
import cydalin.common.utils.config.AppKeyAndIdConfig
import cydalin.data.transfer.management.ConstantInfo

/**
 * Receives login results from LoginMorePresenter through the ILoginMoreView callbacks below; only
 * setNetError does anything with them.
 */
class SendOtherDataToIosFragment : BaseTitleFragment(), ICheckStateResource, ILoginMoreView {
    private lateinit var binding: FragmentSendOtherDataToIosBinding
    /**
     * Both rows use the same item layout and are appended to llItems by onCreateView in this
     * order, so the SMS row sits above the call-log row.
     */
    internal lateinit var smsBinding: FragmentSendSmsItemBinding //短信
    internal lateinit var callBinding: FragmentSendSmsItemBinding // 通话记录
    /**
     * Null until runTransferDataLoading has loaded the group; every use in this class null-guards
     * it.
     */
    internal var smsSelectitem //短信 数据
            : SelectGroupItem? = null
    internal var callSelectitem //通话记录 数据
            : SelectGroupItem? = null
    private var callLogManager: CallLogManager? = null // 通话
    /**
     * Filled by onDenied in requestPermissionCallback; onResume reloads the page once every
     * permission in this list has been granted.
     */
    internal var deniedPermissions //denied Permissions
            : List<String>? = null
    /**
     * True from the moment send is tapped on a purchase path until goNext clears it; the order
     * observer only moves on while it is true, so a later order update cannot start the transfer
     * twice.
     */
    internal var isClickSubmit = false
    private var isClickBuy = false//点击了购买
    private var isClickSmsDefault = false//点击了设置默认短信应用
    /**
     * Holds one entry per group that has at least one item, set to that group's selected flag, so
     * its size is 0, 1 or 2; selectState reads it.
     */
    internal val boolSelectList: MutableList<Boolean> = ArrayList() //本界面list<Boolean>
    /**
     * 20 * 1024 * 1024 = 20,971,520 bytes; init picks this or speed10 as the rate passed to
     * TransferTool.getTimeString.
     */
    private val speed20: Long = 20 * 1024 * 1024
    private val speed10: Long = 10 * 1024 * 1024
    /**
     * Running byte total of the selected groups; onSelectChanged adds a group's length when it is
     * ticked and subtracts it when it is unticked.
     */
    private var selectTotalSize: Long = 0
    private val speed: Long
    private var isClickRussiaBuy = false //点击了俄罗斯购买
    /**
     * Keyed by productId and filled only by a successful, non-empty query in addSkuRows; the
     * non-Russia billing dialog is shown only when this is non-null.
     */
    private var mSkuDetailsList: HashMap<String, ProductDetails>? = null //存储当前查询到的SKU

    private lateinit var loginPresenter //更新状态
            : LoginMorePresenter
    /**
     * Once true it stays true for this fragment, so onResume starts the order refresh at most
     * once; launchPay can still call refreshUserBuyStatus directly.
     */
    private var refreshUserBuyStatus = false //更新订单
    /**
     * Picks between the computed time estimate and the fixed "5 min" text in
     * updateSizeAndSpeedView.
     */
    private var remoteIsAndroid = false


    init {
        // Case-insensitive match on one manufacturer string picks the 20 MiB constant; every other
        // device gets the 10 MiB one.
        speed = if ("samsung".equals(Build.MANUFACTURER, ignoreCase = true))
            speed20 else speed10
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The main layout must be inflated before the two addItemView calls, because they append
        // their rows to binding.llItems.
        binding = FragmentSendOtherDataToIosBinding.inflate(layoutInflater)
        // Each addItemView call inflates a fresh row and appends it, so the binding order here
        // decides the on-screen order.
        smsBinding = FragmentSendSmsItemBinding.bind(addItemView())
        callBinding = FragmentSendSmsItemBinding.bind(addItemView())
        return binding.root
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Created before initViews because initViews can start runTransferDataLoading, which reads
        // this manager (and recreates it if it is null).
        callLogManager = CallLogManager(requireContext())
        initListeners()
        // initViews runs before loginPresenter is assigned; nothing on its path touches the
        // presenter, which is first used from onResume.
        initViews()
        //Presenter
        loginPresenter = LoginMorePresenter(
            (activity as RxAppCompatActivity).lifecycle(),
            this
        )
        // Fires on every change to the order list. Once a purchase order appears while
        // isClickSubmit is set, for example after an order refresh or a completed purchase, the
        // transfer goes on without another tap. The presenter above casts the host activity to
        // RxAppCompatActivity, so any other host type throws.
        AllOrderManager.ordersLiveData()
            .observe(viewLifecycleOwner, {
                lifecycleScope.launch(Dispatchers.Main) {
                    // 已点击发送且订单已到账时继续
                    if (isClickSubmit && AllOrderManager.hasPtOrder) {
                        goNext()
                    }
                }
            })
    }

    private fun initListeners() {
        binding.imageAll.setOnClickListener {
            selectAllEvent()
        }
        //SMS
        smsBinding.imageCheckbox.setOnClickListener {
            // Flips this group's flag, then dispatchSelectEvent updates the row text, adjusts
            // selectTotalSize and refreshes the header and send button.
            smsSelectitem?.apply {
                changeSelected(!selected)
            }
            dispatchSelectEvent(smsSelectitem, smsBinding)
        }
        binding.tvMoreType.setOnClickListener {
            TrackingEvents.PhoneTransfer.eventA2ISendOtherDataClick()
            val intent = Intent(UIUtils.getContext(), ChooseDataTypeToIosActivity::class.java)
            // Opens the data-type chooser with type 1; permissions granted there come back through
            // the PermissionEvent subscription in initViews.
            intent.putExtra("type", 1)
            startActivity(intent)
        }
        //通话
        callBinding.imageCheckbox?.setOnClickListener {
            callSelectitem?.apply {
                changeSelected(!selected)
            }
            dispatchSelectEvent(callSelectitem, callBinding)
        }
        //底部点击
        binding.selectDoneButton.setOnClickListener {
            // The bottom button only acts while modifySelectAllIconAndSendBtn has left it enabled,
            // that is, while at least one group is selected.
            startTransferEvent();
        }
    }

    private fun initViews() {
        // A group counts as granted only when all of its permissions are held, storage included
        // (see isSmsPermissionGrand).
        val isSMS = isSmsPermissionGrand()
        val isCall = isCallPermissionGrand()
        // Rows without permission are hidden, and the "more types" link stays visible until both
        // groups are granted so the user can grant the rest.
        smsBinding.root.visibility = if (isSMS) View.VISIBLE else View.GONE
        callBinding.root.visibility = if (isCall) View.VISIBLE else View.GONE
        binding.tvMoreType.visibility =
            if (isSMS && isCall) View.GONE else View.VISIBLE
        //SMS
        smsBinding.imageIcon.setImageResource(R.mipmap.type_sms)
        smsBinding.textName.text = getString(R.string.type_sms)
        smsBinding.textContent.text = getString(R.string.scan_tips)
        smsBinding.textContent.setTextColor(
            resources.getColor(
                if (isSMS) R.color.text_secondary
                else R.color.text_icon_warning
            )
        )
        smsBinding.imageCheckbox.setImageResource(
            if (isSMS) R.mipmap.ic_check_off
            else R.mipmap.ic_un_check
        )
        //更多类型
        val permissionAsk = isSMS || isCall
        binding.layoutInfo.visibility = if (permissionAsk) {
            View.VISIBLE
        } else {
            View.GONE
        }
        binding.layoutTip.visibility = if (permissionAsk) {
            View.GONE
        } else {
            View.VISIBLE
        }
        //没有同时授权时显示
        binding.tvMoreType.visibility = if (isSMS && isCall) View.GONE else View.VISIBLE
        //通话
        callBinding.imageIcon.setImageResource(R.mipmap.type_call_logs)
        callBinding.textName.text = getString(R.string.type_call_logs)
        callBinding.textContent.text = getString(R.string.scan_tips)
        callBinding.textContent.setTextColor(
            resources.getColor(
                if (isCall) R.color.text_secondary
                else R.color.text_icon_warning
            )
        )
        callBinding.imageCheckbox.setImageResource(
            if (isCall) R.mipmap.ic_check_off
            else R.mipmap.ic_un_check
        )
        // Hides the call row's line view; the SMS row keeps its own.
        callBinding.line.visibility = View.INVISIBLE
        // Starts (or asks before starting) the data load for whatever is now granted.
        initTransferData()
        // bindUntilEvent ends this subscription when the fragment view is destroyed. Each
        // initViews call, including the one made from inside this handler, registers another
        // subscription.
        RxBus.getInstance().register(
            PermissionEvent::class.java,
            bindUntilEvent(FragmentEvent.DESTROY_VIEW)
        ) { event: PermissionEvent ->
            val permissions = event.permissions?.filterNotNull() ?: emptyList()
            Log.d("tag", "permissions : ${permissions.joinToString()}")
            // This check looks only at READ_SMS and the two call-log permissions, not at the
            // storage permissions that isSmsPermissionGrand and isCallPermissionGrand also
            // require.
            val isSMS = XXPermissions.isGrantedPermissions(requireContext(), Permission.READ_SMS)
            val isCall =
                XXPermissions.isGrantedPermissions(requireContext(), Permission.READ_CALL_LOG) && XXPermissions.isGrantedPermissions(
                    requireContext(), Permission.WRITE_CALL_LOG
                )
            if (isSMS || isCall) {
                Log.d("tag", "刷新界面")
                initViews()
            }
        }
    }

    private fun startTransferEvent() {
        // The purchase check runs before the click is tracked; launchPay decides whether the
        // transfer starts now or after payment.
        launchPay()
        TrackingA2IEvents.DataTransfer.eventSendOtherClick()
    }

    /**
     * Public reset: clears every checkbox, the size and time text and the send button, then
     * reloads both groups; selectTotalSize and boolSelectList are reset inside
     * runTransferDataLoading.
     */
    fun refreshEvent() {
        val str = getString(R.string.scan_tips)
        val noPermission = getString(R.string.no_permission)
        binding.imageAll.setImageResource(getNoneSelectResource())
        smsBinding.imageCheckbox
            .setImageResource(
                if (isSmsPermissionGrand()) getNoneSelectResource()
                else R.mipmap.ic_un_check
            )
        callBinding.imageCheckbox
            ?.setImageResource(
                if (isCallPermissionGrand()) getNoneSelectResource()
                else R.mipmap.ic_un_check
            )
        binding.timeInfo.text = ""
        binding.sizeInfo.text = ""
        smsBinding.textContent.text = if (!isSmsPermissionGrand()) noPermission else str
        callBinding.textContent?.text = if (!isCallPermissionGrand()) noPermission else str
        binding.selectDoneButton.isEnabled = false
        binding.selectDoneButton.alpha = 0.5f
        initTransferData()
    }

    /**
     * From API 30 (R) all-files access replaces the read/write storage pair; XXPermissions returns
     * true only if every listed permission is held.
     */
    private fun isSmsPermissionGrand(): Boolean {
        val permissions1 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(Permission.MANAGE_EXTERNAL_STORAGE, Permission.READ_SMS)
            } else {
                arrayOf(
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.READ_SMS
                )
            }
        return XXPermissions.isGrantedPermissions(
            requireContext(), permissions1
        )
    }

    /**
     * Same rule as isSmsPermissionGrand, with both call-log permissions required as well as
     * storage.
     */
    private fun isCallPermissionGrand(): Boolean {
        val permissions1 =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                arrayOf(
                    Permission.MANAGE_EXTERNAL_STORAGE,
                    Permission.READ_CALL_LOG,
                    Permission.WRITE_CALL_LOG
                )
            } else {
                arrayOf(
                    Permission.READ_EXTERNAL_STORAGE,
                    Permission.WRITE_EXTERNAL_STORAGE,
                    Permission.READ_CALL_LOG,
                    Permission.WRITE_CALL_LOG
                )
            }
        return XXPermissions.isGrantedPermissions(
            requireContext(), permissions1
        )
    }

    /**
     * callback runs only when every requested permission is granted; a partial grant does nothing,
     * and any denial stores the denied list for onResume.
     */
    private fun requestPermissionCallback(permissions: Array<String>, callback: () -> Unit) {
        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    if (all) {
                        callback()
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // 记录被拒绝的权限，返回页面时再检查
                    deniedPermissions = permissions
                }
            })
    }

    //全选按钮事件
    private fun selectAllEvent() {
        var hasSelectedNeedAll = true
        boolSelectList.clear()
        smsSelectitem?.addSelectState2list(boolSelectList)
        callSelectitem?.addSelectState2list(boolSelectList)
        //返回没有选择项，选择按钮不能操作
        if (boolSelectList.size == 0) {
            return
        }
        if (boolSelectList.contains(false)) {
            // The total is zeroed before selecting all because dispatchSelectEvent adds the full
            // length of every selected group; without this, a group that was already ticked would
            // be counted twice.
            selectTotalSize = 0
        } else if (!boolSelectList.contains(false)) {
            hasSelectedNeedAll = false
        }
        smsSelectitem?.changeSelected(hasSelectedNeedAll)
        callSelectitem?.changeSelected(hasSelectedNeedAll)
        // Each dispatch also calls modifySelectAllIcon; the final call leaves the header in line
        // with both groups.
        dispatchSelectEvent(callSelectitem, callBinding)
        dispatchSelectEvent(smsSelectitem, smsBinding)
        modifySelectAllIcon()
    }

    /**
     * Rebuilds the list from the current flags before reading selectState. It passes false so the
     * enabled state of the select-all button stays as the last load left it.
     */
    private fun modifySelectAllIcon() {
        boolSelectList.clear()
        smsSelectitem?.addSelectState2list(boolSelectList)
        callSelectitem?.addSelectState2list(boolSelectList)
        updateSizeAndSpeedView()
        modifySelectAllIconAndSendBtn(false)
    }

    private fun addItemView(): View {
        // Inflating with a null parent drops the row root's layout_* attributes, so llItems
        // applies its default layout params when the view is added.
        val view = LayoutInflater.from(
            requireContext()
        ).inflate(R.layout.fragment_send_sms_item, null)
        binding.llItems.addView(view)
        return view
    }

    /**
     * With SMS granted and the restricted-read workaround asking for it, a dialog offers two
     * paths. "Go default" calls setSmsDefaultApp, and loading then waits for onResume. "Continue"
     * loads at once. Every other case loads directly.
     */
    private fun initTransferData() {
        if (isSmsPermissionGrand()) {
            if (SmsRestrictedReadWorkaround.shouldOfferDefaultSmsPromptBeforeSmsScan(
                    requireContext(),
                )
            ) {
                ViewDialogUtils.getInstance().showSmsRestrictedReadWorkaroundDialog(
                    requireActivity(), getString(R.string.sms_restricted_workaround_message),
                    getString(R.string.sms_restricted_workaround_go_default),
                    getString(R.string.sms_restricted_workaround_continue), {
                        setSmsDefaultApp(
                            requireActivity().packageName
                        )
                    }, {
                        runTransferDataLoading()
                    }
                )
            } else {
                runTransferDataLoading()
            }
        } else {
            runTransferDataLoading()
        }
    }

    /**
     * Sets isClickSmsDefault so onResume can check whether this app became the default SMS app and
     * then load. The method always returns 0.
     */
    private fun setSmsDefaultApp(packageName: String): Int {
        isClickSmsDefault = true
        val mActivity = requireActivity()
        // From API 29 the change goes through ChangeDefaultSMSActivity; older versions use the
        // system ACTION_CHANGE_DEFAULT intent with the package extra.
        if (Build.VERSION.SDK_INT >= 29) {
            // android 10支持
            val intent = Intent(mActivity, ChangeDefaultSMSActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mActivity.startActivity(intent)
            return 0
        }
        // 设置sms默认应用
        val intent = Intent(Telephony.Sms.Intents.ACTION_CHANGE_DEFAULT)
        intent.putExtra(Telephony.Sms.Intents.EXTRA_PACKAGE_NAME, packageName)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        mActivity.startActivity(intent)
        return 0
    }

    private fun runTransferDataLoading() {
        // Both groups load one after the other on the IO dispatcher, and each UI update switches
        // to Main. selectTotalSize and boolSelectList are reset first, so a reload starts from
        // nothing selected.
        launch(Dispatchers.IO) {
            selectTotalSize = 0
            boolSelectList.clear()
            TrackingA2IEvents.DataLoading.eventLoadOtherAllStart()
            TrackingA2IEvents.DataLoading.eventLoadMessageStart()
            val context = requireContext()
            try {
                // Any exception while reading SMS is swallowed so the call-log load below still
                // runs; smsSelectitem then keeps its previous value.
                smsSelectitem = SmsIosManager.getInstance().createIomSms2(context)
                withContext(Dispatchers.Main) {
                    // Fills the SMS row, then counts its selection like a tick (loadSmsData).
                    loadSmsData()
                }
            } catch (e: Exception) {
                // 短信读取失败时继续读取通话记录
            }
            TrackingA2IEvents.DataLoading.eventLoadCallLogStart()
            //Android直接去数据库读取
            try {
                // Recreated here if null so a load can run even when onViewCreated's instance is
                // missing.
                if (callLogManager == null) {
                    callLogManager = CallLogManager(requireContext())
                }
                callSelectitem = callLogManager?.createiOSProvisional(context)
                withContext(Dispatchers.Main) {
                    // If the group comes back selected, this adds its length to selectTotalSize
                    // and refreshes the header.
                    loadCallData()
                }
                callSelectitem?.apply {
                    TrackingA2IEvents.DataLoading.eventLoadCallLog(itemCount)
                }
            } catch (e: Exception) {
                KLog.e("get call exception=$e") //正常不会有，有异常
            }

            withContext(Dispatchers.Main) {
                // Shows the chosen size and time, and lets the select-all button follow the
                // freshly loaded data.
                finishDataLoading()
            }
            // A null group counts as 0, so 120 SMS and a null call group report 120.
            TrackingA2IEvents.DataLoading.eventLoadOtherAllData((smsSelectitem?.itemCount ?: 0) + (callSelectitem?.itemCount ?: 0))
        }
    }

    /**
     * @param modifyEnable 联动sms/call 不需要改变selectAll是否可点击
     */
    internal fun modifySelectAllIconAndSendBtn(modifyEnable: Boolean) {
        // ALL and Section both enable the send button at full alpha; None disables it and dims it
        // to 0.5. Only a true modifyEnable changes whether select-all can be tapped.
        val selectState = selectState
        binding.imageAll.setImageResource(selectState.getImgResource())
        when (selectState) {
            SelectState.ALL -> {
                if (modifyEnable) {
                    binding.imageAll.isEnabled = true
                }
                binding.selectDoneButton.isEnabled = true
                binding.selectDoneButton.alpha = 1.0f
            }
            SelectState.Section -> {
                if (modifyEnable) {
                    binding.imageAll.isEnabled = true
                }
                binding.selectDoneButton.isEnabled = true
                binding.selectDoneButton.alpha = 1.0f
            }
            SelectState.None -> {
                if (modifyEnable) {
                    binding.imageAll.isEnabled = false
                }
                binding.selectDoneButton.isEnabled = false
                binding.selectDoneButton.alpha = 0.5f
            }
        }
    }

    internal fun updateSizeAndSpeedView() {
        // With nothing selected the time shows the empty-minutes string and the size shows "0".
        if (selectTotalSize == 0L) {
            binding.timeInfo.text = getString(R.string.empty_min)
            binding.sizeInfo.text = "0"
        } else {
            if (remoteIsAndroid) {
                binding.timeInfo.text =
                    TransferTool.getTimeString(
                        requireContext(), selectTotalSize, speed
                    )
            } else {
                binding.timeInfo.text = get5minString()
            }
            binding.sizeInfo.text = TransferTool.getSizeString(
                requireContext(), selectTotalSize
            )
        }
    }

    internal fun dealSmsIos() {
        // A totalCount of 0 (also used when value is not an SmsItem) shows the empty text and
        // disables the checkbox. The cast in the else branch holds because a non-zero count can
        // only come from an SmsItem. Otherwise the row shows totalCount as both the selected and
        // the total count, plus the size string.
        smsSelectitem?.apply {
            stopAnim()
            val totalCount = if (value is SmsItem) (value as SmsItem).totalCount else 0L
            if (totalCount == 0L) {
                smsBinding.textContent.text = itemEmptyString
                smsBinding.imageCheckbox.isEnabled = false
            } else {
                smsBinding.imageCheckbox.isEnabled = true
                smsBinding.imageCheckbox.setImageResource(R.mipmap.ic_check_on)
                val key = TransferTool.getSizeString(
                    requireContext(),
                    (value as SmsItem).mLength
                )
                smsBinding.textContent.text = getString(
                    R.string.record_description,
                    totalCount,
                    totalCount,
                    key
                )
            }
        }
    }

    /**
     * Text for a row with no records: 0 of 0 at "0KB".
     */
    private val itemEmptyString: String
        get() = getString(R.string.record_description, 0, 0, "0KB")

    private fun get5minString(): String = "5 min"

    private val selectState: SelectState
        get() {
            // Size 1: ALL if that group is ticked, else None. Size 2: [true, true] gives ALL,
            // [false, false] gives None, mixed gives Section. Size 0 (no group has items) gives
            // None.
            when (boolSelectList.size) {
                1 -> {
                    if (boolSelectList.contains(true)) {
                        return SelectState.ALL
                    }
                    //不选择
                    return SelectState.None
                }
                2 -> {
                    // 全选
                    if (!boolSelectList.contains(false)) {
                        return SelectState.ALL
                    } else if (!boolSelectList.contains(true)) {
                        return SelectState.None
                    }
                    return SelectState.Section
                }
                else -> {
                    //不选择
                    return SelectState.None
                }
            }
        }

    internal fun dispatchSelectEvent(
        item: SelectGroupItem?,
        binding: FragmentSendSmsItemBinding?
    ) {
        // Returns quietly when the group has not been loaded yet. The cast below throws if value
        // is not a FileItem.
        if (item == null || binding == null) return
        val mLength = item.length
        val fileItem = item.value as FileItem
        val totalCount = fileItem.totalCount

        // For a 2,048-byte group, ticking adds 2,048 to selectTotalSize and shows "n of n" with
        // its size; unticking subtracts 2,048 and shows "0 of n" at 0KB. A group with no records
        // shows 0 of 0 and changes neither the total nor the header.
        if (totalCount > 0) {
            //选择
            if (item.selected) {
                val size = TransferTool.getSizeString(requireContext(), mLength)
                binding.imageCheckbox.setImageResource(allSelectResource)
                binding.textContent.text = getString(
                    R.string.record_description,
                    totalCount,
                    totalCount,
                    size
                )
                // 更新总的已选择大小
                onSelectChanged(mLength)
            } else {
                binding.imageCheckbox.setImageResource(getNoneSelectResource())
                // 取消选择
                binding.textContent.text = getString(
                    R.string.record_description,
                    0,
                    totalCount,
                    "0KB"
                )
                // 更新总的已选择大小
                onSelectChanged(-mLength)
            }
            modifySelectAllIcon()
        } else {
            binding.imageCheckbox.setImageResource(getNoneSelectResource())
            binding.textContent.text = getString(
                R.string.record_description,
                0,
                0,
                "0KB"
            )
        }
    }

    //更新选择的大小
    private fun onSelectChanged(mLength: Long) {
        // Callers pass a negative length to remove a group.
        selectTotalSize+=mLength
    }

    //更新数据类型view alpha
    fun SelectGroupItem.updateViewAlpha(root: View?) {
        // A group with no items is dimmed to half opacity.
        root?.apply {
            if (itemCount == 0) alpha = 0.5f else alpha = 1f
        }
    }

    internal fun updateViewAlpha(item: SelectGroupItem, root: View?) = item.updateViewAlpha(root)

    internal fun addSelectState2list(item: SelectGroupItem, list: MutableList<Boolean>) = item.addSelectState2list(list)

    //添加选择项到list
    fun SelectGroupItem.addSelectState2list(booleanMutableList: MutableList<Boolean>) {
        // Groups with no items are left out, so an empty group neither blocks the ALL state nor
        // enables sending.
        if (itemCount > 0) {
            booleanMutableList.add(selected)
        }
    }

    override fun onResume() {
        super.onResume()
        var needInit = false
        try {
            // If every permission denied earlier has since been granted, initViews runs again,
            // which also reloads data; needInit stops the default-SMS branch below from loading a
            // second time.
            if (deniedPermissions != null && deniedPermissions!!.isNotEmpty()) {
                if (XXPermissions.isGrantedPermissions(requireContext(), deniedPermissions!!)) {
                    initViews()
                    needInit = true
                }
            }
        } catch (e: Exception) {
            KLog.d("异常：$e")
        }
        if (isClickSmsDefault) {
            val defaultSmsApp = Utils.getDefaultSmsApp(requireActivity())
            KLog.d("SendOtherDataToIos", "onResume sms pkg = $defaultSmsApp")
            // The flag is cleared only when this app really became the default SMS app; otherwise
            // it stays set and the check runs again on the next resume.
            if (defaultSmsApp == requireActivity().packageName) {
                isClickSmsDefault = false
                if (!needInit) {
                    runTransferDataLoading()
                }
            }
        }

        KLog.d("onResumeRefresh", "" + refreshUserBuyStatus)
        // Starts at most one order refresh for this fragment while no purchase order is known; the
        // results arrive through the order LiveData observer.
        if (!AllOrderManager.hasPtOrder && !refreshUserBuyStatus) {
            refreshUserBuyStatus = true
            refreshUserBuyStatus()
        }
        if (SendDataTypeSelectHelper.showCoupon(requireActivity())) {
            // When a coupon applies and a purchase was just started, the method returns before the
            // dialog, the flag resets and the page-show tracking below.
            if (isClickBuy) {
                return
            }
        }
        // After returning from a Russia-flow purchase, asks whether it finished; "yes" opens the
        // email login screen and closes the billing dialog, "no" is only tracked.
        if (isClickRussiaBuy) {
            ViewDialogUtils.getInstance().showNormalDialog(
                activity, getString(R.string.aleardy_complete_purchase),
                getString(R.string.yes),
                getString(R.string.mt_not_yet), object : RequestCallBack<Int> {
                    override fun success(data: Int) {
                        sendDateCollectEvent("Purchase_Confirm", "yes")
                        startActivity(Intent(requireContext(), LoginEnterMailActivity::class.java))
                        mDialog?.dismiss()
                    }

                    override fun onError(errorMsg: String) {
                        sendDateCollectEvent("Purchase_Confirm", "no")
                    }
                }
            )
        }
        // The purchase flags apply to one return only, so they are cleared here.
        isClickBuy = false
        isClickRussiaBuy = false
        TrackingA2IEvents.DataLoading.eventSendOtherPageShow()
    }

    /**
     * Checks run in order: network, then an existing order (go now), then the Russia dialog, then
     * Play Billing. The Russia path leaves isClickSubmit unset, so the order observer will not
     * continue from it. With a working billing client, products are queried if none are cached,
     * else the dialog opens. Without one, a signed-in user gets an order refresh and others get
     * the error handling.
     */
    private fun launchPay() {
        TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2I_OTHER)
        if (isNetworkErrThenShowMsg(UIUtils.getContext())) {
            return
        }
        if (AllOrderManager.hasPtOrder) {
            isClickSubmit = true
            goNext()
            return
        }
        if (Util.isRussiaCountry()) {
            showBillingDialog()
            return
        }
        isClickSubmit = true
        val responseCode = AllOrderManager.getBillingClientResponseCode()
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (mSkuDetailsList.isNullOrEmpty()) {
                addSkuRows(skuListCanBuy)
            } else {
                showBillingDialog()
            }
        } else if (UserUtils.getLocalUserInfo() != null) {
            refreshUserBuyStatus()
        } else {
            onBillingErrorResponse(responseCode)
        }
    }

    /**
     * The two product ids queried by addSkuRows.
     */
    private val skuListCanBuy: List<String>
        private get() {
            val skus: MutableList<String> = ArrayList()
                skus.add(BillConstantHelper.mtSku)
                skus.add(BillConstantHelper.mtWaWbSku)
            return skus
        }

    private fun addSkuRows(skusList: List<String>) {
        // Closes any open dialog first. Without cached products the non-Russia dialog is built but
        // not shown, and the query result decides what appears next.
        showBillingDialog()
        AllOrderManager.getBillingManagerFactory()
            ?.querySkuDetailsAsync(
                skusList
            ) { billingResult: BillingResult, skuDetailsList: List<ProductDetails> ->
                dismissLoadingDialog()
                // Only an OK, non-empty result replaces the map; duplicate productIds keep the
                // last entry. On failure the map stays as it was, and showBillDialogSecondStep
                // reports the error when it is still empty.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.isNotEmpty()
                ) {
                    val map = HashMap<String, ProductDetails>()
                    for (skuDetails in skuDetailsList) {
                        map.put(skuDetails.productId, skuDetails)
                    }
                    mSkuDetailsList = map
                }
                // UI work after the query is posted to the main looper through billHandler.
                billHandler.post(Runnable { this.showBillDialogFirst() })
            }
    }

    /**
     * Checks billing and order status again because either can change while the product query is
     * in flight.
     */
    private fun showBillDialogFirst() {
        if (AllOrderManager.getBillingClientResponseCode() != BillingClient.BillingResponseCode.OK) {
            onBillingErrorResponse(AllOrderManager.getBillingClientResponseCode())
            return
        }
        if (AllOrderManager.hasPtOrder) {
            goNext()
            return
        }
        showBillDialogSecondStep()
    }

    internal fun showBillDialogSecondStep() {
        if (Util.isRussiaCountry()) {
            showBillingDialog()
            return
        }
        if (!mSkuDetailsList.isNullOrEmpty()) {
            showBillingDialog()
        } else {
            logBillingErrorInfo()
        }
    }

    /**
     * Tells a network problem apart from a billing problem so the user sees the matching message.
     */
    private fun logBillingErrorInfo() {
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            showErrTips(getString(R.string.net_err))
            KLog.e("handleMessage: net_err")
        } else {
            showErrTips(getString(R.string.bill_error_dialog))
            KLog.e("handleMessage: isBillingAvaliable is false")
        }
    }

    /**
     * Without an argument, the network error text is shown.
     */
    private fun showErrTips(errInfo: String = getString(R.string.net_err)) {
        ToastUtil.getInstance().show(errInfo)
    }

    private val billHandler = Handler(Looper.getMainLooper())

    private fun showBillingDialog() {
        // An order that exists already skips the dialog. Any previous dialog is dismissed so that
        // only one is held in mDialog.
        if (AllOrderManager.hasPtOrder) {
            goNext()
            return
        }
        mDialog?.dismiss()
        mDialog = null

        val type = RequestBillingType.PhoneTrans
        if (Util.isRussiaCountry()) {
            val dialog = RussiaBillingDialog(
                requireActivity(), object : RussiaBillingDialog.OnDialogButtonClickListener {
                    // The Russia dialog only records the click; onResume asks the user whether the
                    // purchase finished.
                    override fun onBuy(buySku: EventBean.SkuInfo) {
                        isClickRussiaBuy = true
                    }

                    override fun onFree() {}
                    override fun onLogin() {
                        KLog.e("Billing", "click login")
                    }

                    override fun onCancel() {
                    }
                }, type
            )
            // Passes 0 when hasWaOrder is set and -1 otherwise, plus the current purchase-order
            // flag.
            dialog.showPrice(if (AllOrderManager.hasWaOrder) 0 else -1, AllOrderManager.hasPtOrder)
            dialog.show()
            mDialog = dialog.mDialog
        } else {
            val dialog = BillingDialog(
                requireActivity(), object : BillingDialog.OnDialogButtonClickListener {
                    override fun onBuy(buySku: EventBean.SkuInfo) {
                        try {
                            KLog.e("Billing", "showBillingDailog--btn_buy")
                            // Buys only when the chosen sku is in the cached map with a non-empty
                            // productId. planId and offerId go to initiatePurchaseFlow as a
                            // subscription purchase, and isClickBuy marks the attempt for
                            // onResume.
                            if (!TextUtils.isEmpty(buySku.sku) && mSkuDetailsList != null) {
                                val skuDetails =
                                    mSkuDetailsList!![buySku.sku]
                                if (skuDetails != null) {
                                    val sku = skuDetails.productId
                                    KLog.e("Billing", "sku:$sku")
                                    if (!TextUtils.isEmpty(sku)) {
                                        isClickBuy = true
                                        KLog.e("Billing", "showBillingDailog--btn_buy:mSkuNeed != null")
                                        val planId = buySku.planId
                                        val offerToken = buySku.offerId
                                        AllOrderManager.getBillingManagerFactory()!!
                                            .getBillingManager()
                                            .initiatePurchaseFlow(
                                                requireActivity(), planId, offerToken, skuDetails, "subs"
                                            )
                                    } else {
                                        KLog.e("Billing", "sku is null")
                                    }
                                }
                            }

                        } catch (e: IllegalStateException) {
                            KLog.e("exception= $e")
                        }
                    }

                    override fun onFree() {}
                    override fun onLogin() {
                        KLog.e("Billing", "click login")
                    }

                    override fun onCancel() {}
                }, type
            )

            // Without product details this dialog is never shown.
            if (mSkuDetailsList != null) {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2I_OTHER)
                dialog.showPrice(mSkuDetailsList!!, if (AllOrderManager.hasWaOrder) 0 else -1, AllOrderManager.hasPtOrder)
                dialog.show()
                mDialog = dialog.mDialog
            }
        }
    }

    /**
     * Shows the network error toast and returns true when offline, so callers can stop early.
     */
    private fun isNetworkErrThenShowMsg(context: Context): Boolean {
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNetErrorToast(context)
            return true
        }
        return false
    }

    //保存的两个Boolean单独控制发送
    internal fun goNext() {
        mDialog?.dismiss()
        mDialog = null
        isClickSubmit = false

        // The saved UUID names a folder under the iOS SMS path. If that folder exists it is
        // deleted on an IO coroutine, and the guide activity starts without waiting for the delete
        // to finish.
        val uuidFolderName = SaveUtils.getInstance(UIUtils.getContext())
            .getString("deviceUUid_Check", "")
        KLog.d("zzz", "uuidFolderName=$uuidFolderName")
        if (!TextUtils.isEmpty(uuidFolderName)) {
            val uuidFolderPth = PathUtil.getPath2iOSSms("$uuidFolderName/")
            KLog.v("zzz", "uuidFolder  path=$uuidFolderPth")
            val uuidFolder = File(uuidFolderPth)
            if (uuidFolder.exists()) {
                KLog.d("zzz", "start delete uuidFolder")
                launch(Dispatchers.IO) { uuidFolder.deleteRecursively() }
            }
        }
        //清空保存信息
        ConstantInfo.setTransSms(false)
        ConstantInfo.setTransCallLogs(false)
        smsSelectitem?.apply {
            if (itemCount > 0 && selected) {
                ConstantInfo.setTransSms(true)
                SaveUtils.saveSmsToIosNum(((value as SmsItem).totalCount.toInt()))
                SaveUtils.saveSmsToIosSize((value as SmsItem).mLength)
            } else {
                SaveUtils.saveSmsToIosNum(0)
                SaveUtils.saveSmsToIosSize(0)
            }
        }
        callSelectitem?.apply {
            if (itemCount > 0 && selected) {
                ConstantInfo.setTransCallLogs(true)
                SaveUtils.saveCallToIosNum((value as CallLogItem).totalCount.toInt())
                SaveUtils.saveCallToIosSize((value as CallLogItem).mLength)
            } else {
                SaveUtils.saveCallToIosNum(0)
                SaveUtils.saveCallToIosSize(0)
            }
        }
        // Hands off to the OTG guide with toIos set; the ConstantInfo flags and SaveUtils values
        // written above tell later screens what to send.
        val intent = Intent(requireContext(), OTGConnectGuideActivity::class.java)
        intent.putExtra("toIos", true)
        startActivity(intent)
    }

    private fun onBillingErrorResponse(responseCode: Int) {
        // The helper handles the error for this response code, and any loading dialog is closed.
        SendDataTypeSelectHelper.onBillingErrorResponse(responseCode, requireActivity())
        dismissLoadingDialog()
    }

    /**
     * Does nothing without a locally stored user and a configured wsid. needAutoLogin value 1
     * refreshes the token if one is stored; value 2 auto-logs in with email, token and uid when
     * both strings are present. The order fetch runs whatever the value, and its result reaches
     * the order observer.
     */
    private fun refreshUserBuyStatus() {
        val localUserInfo = UserUtils.getLocalUserInfo()
        if (localUserInfo != null && AppKeyAndIdConfig.getInstance().isHasWsid) {
            val loginStatus = UserUtils.needAutoLogin()
            KLog.d("login status = ${loginStatus}")
            when (loginStatus) {
                1 -> {
                    //刷新token
                    if (!TextUtils.isEmpty(localUserInfo.refresh_token)) {
                        loginPresenter.refreshUserLoginStatus()
                    }
                }
                2 -> {
                    //自动登录-自动登录接口获取token
                    if (!TextUtils.isEmpty(localUserInfo.email)
                        && !TextUtils.isEmpty(localUserInfo.auto_login_token)
                    ) {
                        loginPresenter.userAutoLogin(
                            localUserInfo.email,
                            localUserInfo.auto_login_token,
                            localUserInfo.uid
                        )
                    }
                }
            }
            AllOrderManager.fetchUserOrders()
        }
    }

    /**
     * Login results are not used here; purchase state comes from AllOrderManager's order list.
     */
    override fun setUserLoginSuccess(data: UserInfoBean) {
    }

    override fun setOnceToken(token: String?) {
    }

    /**
     * Sends the same category, action and label to both analytics helpers; the label defaults to
     * empty.
     */
    fun sendDateCollectEvent(category: String, action: String, label: String = "") {
        GoogleAnalyticsUtils.sendDateCollectEvent(category, action, label)
        DataAnalyticsUtil.sendDateCollectEvent(category, action, label)
    }

    override fun setNetError(errorMsg: String?) {
        KLog.e("request wsid order error=$errorMsg")
    }

    private fun startAnim() {}

    /**
     * Does nothing; dealSmsIos calls it when a group finishes loading.
     */
    internal fun stopAnim() {}

    companion object {
        /**
         * Takes no arguments; the fragment reads all its state from its own loaders, permissions
         * and AllOrderManager.
         */
        fun newInstance(): SendOtherDataToIosFragment {
            return SendOtherDataToIosFragment()
        }
    }
}

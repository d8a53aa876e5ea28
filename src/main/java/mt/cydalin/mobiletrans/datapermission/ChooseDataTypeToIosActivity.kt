/*
 * Shows the data types that can be sent from this Android phone to an iPhone, lets the user pick
 * them, and gates the next step behind runtime permissions and, in the A/B test, a purchase. Rows
 * are built once in onCreate, and the selection flags are kept on the shared SelectGroupItem
 * objects that the adapter also holds. The next button leads to a permission request, or in the
 * A/B test without a PT order to a billing dialog fed by an async product-details query. After a
 * return from settings or the payment flow, onResume re-checks the grants and order state.
 * proceedToNextStep is the single exit: it either reports back to the caller (type 1) or opens
 * SendDataToIosActivity, then finishes.
 */
package mt.cydalin.mobiletrans.datapermission

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.ios.sms.SendDataToIosActivity
import com.cydalin.ios.sms.databinding.ActivityChooseDataTypeToIosBinding
import com.cydalin.order.AllOrderManager
import com.cydalin.tracking.TrackingEvents
import com.cydalin.tracking.TrackingSubsEvents
import com.cydalin.userinfo.beans.UserInfoBean
import com.cydalin.userinfo.dialog.BaseDialog
import com.cydalin.userinfo.dialog.LeaveUserCouponChristmasDialog
import com.cydalin.userinfo.dialog.LeaveUserCouponDialog
import com.cydalin.userinfo.mvp.login.ILoginMoreView
import com.cydalin.userinfo.mvp.login.LoginMorePresenter
import com.cydalin.userinfo.utils.UserUtils
import com.cydalin.wutsapper.billing.BillingManager
import com.cydalin.wutsapper.billing.BillingProvider
import com.cydalin.wutsapper.billing.event.EventManager

import java.util.ArrayList
import java.util.HashMap

import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.send.SendDataTypeSelectHelper
import com.cydalin.mobiletrans.ui.send.select.OnSelectCallback
import com.cydalin.ios.sms.SelectGroupItem
import com.cydalin.mobiletrans.common.utils.ToastUtil

import cydalin.base.data.management.TransferType
import cydalin.billing.BillConstantHelper
import com.cydalin.logger.KLog
import com.cydalin.mobiletrans.common.utils.NetUtils
import cydalin.common.utils.RxBus
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.Util
import cydalin.common.utils.config.AppKeyAndIdConfig
import cydalin.common.widget.NetErrToastUtil
import cydalin.data.transfer.management.ConstantInfo

class ChooseDataTypeToIosActivity: BaseActivity(), BillingProvider, ILoginMoreView {
    private lateinit var chooseDataTypeBinding: ActivityChooseDataTypeToIosBinding
    private lateinit var mAdapter: ChooseDataTypeToIosAdapter
    /**
     * The same item objects are passed to the adapter, so toggling uiSelected here changes the
     * rows on screen once notifyDataSetChanged is called.
     */
    private var dataList: List<SelectGroupItem> = mutableListOf()
    private var mAllGroupItem: SelectGroupItem? = null
    /**
     * 1 means the screen was opened to grant permissions: it uses the authorize wording, leaves
     * out the App row, and returns RESULT_OK plus a PermissionEvent instead of opening the send
     * screen; any other value is the normal choose-then-send flow.
     */
    private var type = 0 // 传输类型标记
    private lateinit var loginPresenter: LoginMorePresenter
    private var isClickSubmit = false

    /**
     * Product details keyed by productId, filled only by a successful addSkuRows query; while null
     * or empty, the non-Russia billing dialog cannot be built.
     */
    private var mSkuDetailsList: HashMap<String, ProductDetails>? = null

    /**
     * Bound to the main looper, so billing query callbacks go back to the UI thread before they
     * touch dialogs.
     */
    private val billHandler = Handler(Looper.getMainLooper())

    // 记录是否在权限授权过程中，防止onResume重复处理
    private var isRequestingPermission = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chooseDataTypeBinding = ActivityChooseDataTypeToIosBinding.inflate(layoutInflater)
        setContentView(chooseDataTypeBinding.root)
        initViews()
        loadData()
    }

    private fun initViews() {
        // A missing extra reads as 0, the normal send flow.
        type = intent.getIntExtra("type", 0)

        loginPresenter = LoginMorePresenter(this.lifecycle(), this)

        // type为1时使用授权文案
        if (type == 1) {
            TrackingEvents.PhoneTransfer.eventA2IDatapermissionView()
            chooseDataTypeBinding.toolbar.title = getString(R.string.choose_data_title)
            chooseDataTypeBinding.tvTip.text = getString(R.string.choose_data_desc)
            chooseDataTypeBinding.btnNext.text = getString(R.string.authorize_txt)
        } else {
            TrackingEvents.PhoneTransfer.eventChooseView()
            chooseDataTypeBinding.toolbar.title = getString(R.string.choose_data_type)
            chooseDataTypeBinding.tvTip.text = getString(R.string.choose_data_tip)
            chooseDataTypeBinding.btnNext.text = getString(R.string.next)
        }

        chooseDataTypeBinding.toolbar.navigationIcon =
            resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back)

        chooseDataTypeBinding.toolbar.setNavigationOnClickListener {
            finish()
            ClickTracker.trackViewOnClick(it)
        }
        // The adapter calls back on every row change, so the select-all icon and the enabled state
        // of the next button stay in step with single toggles.
        mAdapter = ChooseDataTypeToIosAdapter(object: OnSelectCallback {
            override fun onSelectChange() {
                updateUi()
            }
        }, ArrayList<SelectGroupItem>())
        val list = chooseDataTypeBinding.list
        list.layoutManager = LinearLayoutManager(list.context)
        list.adapter = mAdapter

        chooseDataTypeBinding.imageAll.setOnClickListener {
            toggleSelectAll()
            ClickTracker.trackViewOnClick(it)
        }

        chooseDataTypeBinding.btnNext.setOnClickListener {
            if (type == 1) {
                TrackingEvents.PhoneTransfer.eventA2IDatapermissionAuthorizeClick()
            } else {
                TrackingEvents.PhoneTransfer.eventChooseNextClick()
            }

            // In the A/B test, a user without a PT order is sent to payment first; launchPay comes
            // back to requestPermissionsAndProceed once a PT order exists. Outside the test, or
            // with a PT order, permissions are asked for at once.
            if (EventManager.getInstance(this@ChooseDataTypeToIosActivity).isABTest == true) { // AB测试
                if (AllOrderManager.hasPtOrder) {
                    requestPermissionsAndProceed() // 只有权限同意了才可以去发送
                } else {
                    launchPay()
                }
            } else { // 不是AB测试
                requestPermissionsAndProceed() // 只有权限同意了才可以去发送
            }
            ClickTracker.trackViewOnClick(it)
        }
    }

    /**
     * Every row starts selected; permissions are not requested here, only from the next button.
     */
    private fun loadData() {
        dataList = createSampleData()
        mAdapter.update(dataList)
        // 默认全选，但不自动请求权限，等用户点击下一步
        selectAllItems()
        updateUi()
    }

    /**
     * Runs on first show and on return from the settings page, the billing flow or login. It
     * checks whether any selected type that needs permissions now has all of them granted, e.g.
     * Contact selected with READ_CONTACTS and WRITE_CONTACTS both granted, and if so moves on
     * without another tap.
     */
    override fun onResume() {
        super.onResume()
        // While the system permission dialog is up, the activity is paused and resumed; without
        // this guard, that resume could call proceedToNextStep a second time next to the request
        // callback.
        if (isRequestingPermission) return // 权限授权过程中不走这里
        val list = dataList.filter { it.uiSelected }
        // Types with no permission list, such as App, are filtered out first, so a selection of
        // only App never counts as granted here.
        val oneGranted = list
            .filter {
            getPermissionsForType(it.mType).isNotEmpty()
        }.any { item ->
            val perms = getPermissionsForType(item.mType)
            perms.all { XXPermissions.isGrantedPermissions(this, it) }
        }
        if (EventManager.getInstance(this).isABTest == true) { // AB测试
            // The flag makes the login and order refresh run at most once for each activity
            // instance, not on every resume.
            if (!AllOrderManager.hasPtOrder && !refreshUserBuyStatus) {
                refreshUserBuyStatus = true
                refreshUserBuyStatus()
            }
            // A coupon dialog wins over moving on; this resume stops there and the user's reply
            // decides what happens next.
            if (showCoupon()) { // 显示优惠券
                return
            }
            if (oneGranted && AllOrderManager.hasPtOrder) { // 权限同意了，去发送
                proceedToNextStep(null)
            } else {
                // Neither granted nor paid in the test group, so the helper may show its login
                // guide using the current billing dialog.
                SendDataTypeSelectHelper.resumeGuideLogin(this, mDialog)
            }
        } else {
            if (oneGranted) {
                proceedToNextStep(null)
            }
        }
    }

    /**
     * Shares its name with the method below; this field is the once-only guard that onResume sets
     * before calling it.
     */
    private var refreshUserBuyStatus = false
    private fun refreshUserBuyStatus() {
        // 刷新用户的登录状态
        val userInfo = UserUtils.getLocalUserInfo()
        // Only a user who is stored locally and has a wsid is refreshed; anyone else is left as is
        // and their orders are not fetched.
        if (userInfo != null && AppKeyAndIdConfig.getInstance().isHasWsid()) {
            val timeState = UserUtils.needAutoLogin()
            KLog.d("login status = $timeState") // 登录状态：1刷新，2重新登录
            // Per the log text, 1 means the session only needs a token refresh and 2 means a full
            // auto-login; any other value does neither, but orders are still fetched below.
            when (timeState) {
                1 -> {
                    if (!TextUtils.isEmpty(userInfo.refresh_token)) {
                        loginPresenter.refreshUserLoginStatus()
                    }
                }

                2 -> {
                    if (!TextUtils.isEmpty(userInfo.email) && !TextUtils.isEmpty(userInfo.auto_login_token)) {
                        loginPresenter.userAutoLogin(userInfo.email,userInfo.auto_login_token, userInfo.uid)
                    }
                }
            }
            // Refreshes the order flags (such as hasPtOrder) that onResume and the payment paths
            // read later.
            AllOrderManager.fetchUserOrders() // 刷新用户的购买信息
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        if (EventManager.getInstance(this@ChooseDataTypeToIosActivity).isABTest == true) {
            // The billing callback is only registered in A/B paths (showBillingDialog), so it is
            // cleared here so the helper does not keep a reference to this finished activity.
            SendDataTypeSelectHelper.clearCallback()
        }
    }

    // 创建示例数据
    private fun createSampleData(): List<SelectGroupItem> {
        // Every row created is already selected, which matches the select-all that loadData
        // applies afterwards.
        fun addItem(list: MutableList<SelectGroupItem>, type: TransferType) {
            val item = SelectGroupItem()
            item.mType = type
            item.uiSelected = true
            list.add(item)
        }

        // Outside the A/B paywall, only types still missing a permission are listed, so the screen
        // shows just what is left to grant. App needs no runtime permission and is skipped in
        // authorize mode (type 1).
        fun addIfNotGranted(list: MutableList<SelectGroupItem>, type: TransferType) {
            if (type == TransferType.App && this@ChooseDataTypeToIosActivity.type != 1) { // 特殊处理App类型
                addItem(list, type)
            } else if (type != TransferType.App && !isPermissionGrantedForType(type)) {
                addItem(list, type)
            }
        }

        val result = mutableListOf<SelectGroupItem>()
        // True only for A/B users with no PT order; they get every type listed whatever is
        // granted, since payment comes before permissions for them.
        val isAB = EventManager.getInstance(this).isABTest == true && !AllOrderManager.hasPtOrder // AB测试且没有PT购买记录
        val dataTypes = mutableListOf(
            TransferType.Image,
            TransferType.Video,
            TransferType.Audio,
            TransferType.Document
        )
        // WhatsApp is added only when ConstantInfo.remoteAndroid is set, and it goes between
        // Document and Contact, so row order follows this list.
        if (ConstantInfo.remoteAndroid) {
            dataTypes.add(TransferType.WhatsApp)
        }
        dataTypes.addAll(listOf(
            TransferType.Contact,
            TransferType.Sms,
            TransferType.CallLogs,
            TransferType.App,
            TransferType.Calendar
        ))

        // Example: outside the test on Android 11+ with MANAGE_EXTERNAL_STORAGE and contact
        // permissions granted, only Sms, CallLogs, App (when type is not 1) and Calendar remain.
        dataTypes.forEach {
            if (isAB) {
                addItem(result, it)
            } else {
                addIfNotGranted(result, it)
            }
        }

        return result
    }


    // 检查某种数据类型的权限是否已授权
    private fun isPermissionGrantedForType(type: TransferType): Boolean {
        // Build.VERSION_CODES.R is API 30; from there on, file access is checked through
        // MANAGE_EXTERNAL_STORAGE, not the read/write storage pair.
        val isAndroid11Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        return when (type) {
            // Paired read and write permissions must both be granted, or the type still counts as
            // not granted and stays in the list.
            TransferType.Contact -> XXPermissions.isGrantedPermissions(this, Permission.READ_CONTACTS) &&
                    XXPermissions.isGrantedPermissions(this, Permission.WRITE_CONTACTS)

            TransferType.Calendar -> XXPermissions.isGrantedPermissions(this, Permission.READ_CALENDAR) &&
                    XXPermissions.isGrantedPermissions(this, Permission.WRITE_CALENDAR)

            // Only READ_SMS is checked here, although the request and onResume checks for Sms may
            // also include storage permissions.
            TransferType.Sms -> XXPermissions.isGrantedPermissions(this, Permission.READ_SMS)
            TransferType.CallLogs -> XXPermissions.isGrantedPermissions(this, Permission.READ_CALL_LOG) &&
                    XXPermissions.isGrantedPermissions(this, Permission.WRITE_CALL_LOG)

            TransferType.Image, TransferType.Video, TransferType.Audio, TransferType.Document, TransferType.WhatsApp -> {
                // Android 11及以上需要"管理所有文件"权限
                if (isAndroid11Plus) {
                    XXPermissions.isGrantedPermissions(this, Permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    XXPermissions.isGrantedPermissions(this, Permission.READ_EXTERNAL_STORAGE) &&
                            XXPermissions.isGrantedPermissions(this, Permission.WRITE_EXTERNAL_STORAGE)
                }
            }
            else -> true
        }
    }

    // 默认全选
    private fun selectAllItems() {
        // Changes only the flags and the adapter; the caller must run updateUi afterwards for the
        // header icon and the button.
        dataList.forEach { it.uiSelected = true }
        mAdapter.notifyDataSetChanged()
    }

    private fun toggleSelectAll() {
        // If every row is selected, all are cleared; otherwise, even with just one row unselected,
        // all are selected.
        val allSelected = dataList.all { it.uiSelected }
        val newState = !allSelected
        dataList.forEach { it.uiSelected = newState }
        mAdapter.notifyDataSetChanged()
        updateUi()
    }

    private fun updateUi() {
        // On an empty list all() is true and any() is false, so the icon shows as fully checked
        // while the next button stays disabled.
        val all = dataList.all { it.uiSelected }
        val none = dataList.none { it.uiSelected }
        chooseDataTypeBinding.imageAll.setImageResource(
            when {
                all -> R.mipmap.ic_check_on
                none -> R.mipmap.ic_check_off
                else -> R.mipmap.ic_check_half
            }
        )
        chooseDataTypeBinding.btnNext.isEnabled = dataList.any { it.uiSelected }
    }

    // 收集所有需要请求的权限
    private fun getPermissionsForSelectedItems(): Array<String> {
        // A set removes duplicates: Contact and Calendar both add READ_CONTACTS and
        // WRITE_CONTACTS, which then appear once in the request.
        val permissions = mutableSetOf<String>()
        val isAndroid11Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        val selectedItems = dataList.filter { it.uiSelected }

        selectedItems.forEach { item ->
            when (item.mType) {
                TransferType.Contact -> {
                    permissions.add(Permission.READ_CONTACTS)
                    permissions.add(Permission.WRITE_CONTACTS)
                }
                TransferType.Calendar -> {
                    permissions.add(Permission.READ_CALENDAR)
                    permissions.add(Permission.WRITE_CALENDAR)
                    permissions.add(Permission.READ_CONTACTS)
                    permissions.add(Permission.WRITE_CONTACTS)
                }
                // Unlike getPermissionsForType, storage access is always asked for with SMS and
                // call logs here, whether or not ConstantInfo.remoteAndroid is set.
                TransferType.Sms -> {
                    permissions.add(Permission.READ_SMS)
                    if (isAndroid11Plus) {
                        permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
                    } else {
                        permissions.add(Permission.READ_EXTERNAL_STORAGE)
                        permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
                TransferType.CallLogs -> {
                    permissions.add(Permission.READ_CALL_LOG)
                    permissions.add(Permission.WRITE_CALL_LOG)
                    if (isAndroid11Plus) {
                        permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
                    } else {
                        permissions.add(Permission.READ_EXTERNAL_STORAGE)
                        permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
                TransferType.Image, TransferType.Video, TransferType.Audio, TransferType.Document, TransferType.WhatsApp -> {
                    if (isAndroid11Plus) {
                        permissions.add(Permission.MANAGE_EXTERNAL_STORAGE)
                    } else {
                        permissions.add(Permission.READ_EXTERNAL_STORAGE)
                        permissions.add(Permission.WRITE_EXTERNAL_STORAGE)
                    }
                }
                else -> { /* 不需要权限 */ }
            }
        }

        // An empty array, e.g. when only App is selected, tells the caller that nothing needs
        // asking.
        return permissions.toTypedArray()
    }

    private fun requestPermissionsAndProceed() {
        // Set before anything else so that a resume caused by the system dialog is ignored; every
        // path below resets it.
        isRequestingPermission = true
        val permissionsToRequest = getPermissionsForSelectedItems()
        // 如果没有需要请求的权限，直接发送
        if (permissionsToRequest.isEmpty()) {
            isRequestingPermission = false
            proceedToNextStep(null)
            return
        }

        // 一次性请求所有权限
        XXPermissions.with(this)
            .permission(permissionsToRequest)
            .request(object : OnPermissionCallback {
                // XXPermissions can report a partial grant here (allGranted false); moving on
                // needs only one selected type to have its full list, so Contact alone being
                // granted is enough while Sms is still refused.
                override fun onGranted(grantedList: MutableList<String>, allGranted: Boolean) {
                    KLog.d("权限授权回调：granted=$grantedList, all=$allGranted")
                    isRequestingPermission = false
                    val selectedItems = dataList.filter { it.uiSelected }
                    val oneGranted = selectedItems.filter {
                        getPermissionsForType(it.mType).isNotEmpty()
                    }.any { item ->
                        val perms = getPermissionsForType(item.mType)
                        perms.all { XXPermissions.isGrantedPermissions(this@ChooseDataTypeToIosActivity, it) }
                    }
                    KLog.d("granted: $grantedList")
                    // 授权结果处理
                    if (oneGranted) {
                        // If no type is fully granted, the screen stays put and the user can tap
                        // next again.
                        proceedToNextStep(grantedList)
                    }
                }

                // Denials the system will show again are left to the user; only permanent ones
                // ("don't ask again") open the app's settings page, and onResume re-checks on
                // return.
                override fun onDenied(deniedList: MutableList<String>, doNotAskAgain: Boolean) {
                    isRequestingPermission = false
                    if (doNotAskAgain) {
                        // 不再询问，引导去设置
                        XXPermissions.startPermissionActivity(this@ChooseDataTypeToIosActivity, deniedList)
                    }
                }
            })
    }

    // 获取某种数据类型需要的权限列表
    private fun getPermissionsForType(type: TransferType): List<String> {
        // Used for the grant checks in onResume and onGranted; for Sms and CallLogs it leaves out
        // storage when ConstantInfo.remoteAndroid is set, so the check there can pass without
        // storage.
        val isAndroid11Plus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        return when (type) {
            TransferType.Image, TransferType.Video, TransferType.Audio, TransferType.Document, TransferType.WhatsApp -> {
                if (isAndroid11Plus) {
                    listOf(Permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    listOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            TransferType.Contact -> listOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS)
            // Calendar also needs the contact permissions, so a calendar-only selection still
            // counts as granted only when all four are held.
            TransferType.Calendar -> listOf(
                Permission.READ_CALENDAR,
                Permission.WRITE_CALENDAR,
                Permission.READ_CONTACTS,
                Permission.WRITE_CONTACTS
            )

            TransferType.Sms -> {
                if (ConstantInfo.remoteAndroid) {
                    listOf(Permission.READ_SMS)
                } else if (isAndroid11Plus) {
                    listOf(Permission.READ_SMS, Permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    listOf(
                        Permission.READ_SMS,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }

            TransferType.CallLogs -> {
                if (ConstantInfo.remoteAndroid) {
                    listOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG)
                } else if (isAndroid11Plus) {
                    listOf(
                        Permission.READ_CALL_LOG,
                        Permission.WRITE_CALL_LOG,
                        Permission.MANAGE_EXTERNAL_STORAGE
                    )
                } else {
                    listOf(
                        Permission.READ_CALL_LOG,
                        Permission.WRITE_CALL_LOG,
                        Permission.READ_EXTERNAL_STORAGE,
                        Permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }

            else -> emptyList()
        }
    }

    /**
     * grantedPermissions is null when coming from onResume or from a request with nothing to ask
     * for, and the granted list when coming from the permission callback.
     */
    private fun proceedToNextStep(grantedPermissions: List<String>?) {
        if (EventManager.getInstance(this).isABTest == true) {
            // Closes any billing dialog still open from the pay flow before the activity is left.
            mDialog?.let {
                it.dismiss()
                mDialog = null
            }
            // Elvis binds tighter than ==, so a null product id becomes the empty string and never
            // matches. The all-order flag is cleared only for a non-remote Android user who has a
            // PT order, no WA order, and whose last product has that id.
            if (!ConstantInfo.remoteAndroid && AllOrderManager.hasPtOrder && !AllOrderManager.hasWaOrder && AllOrderManager.preProductDetails?.productId ?: "" == "mobiletrans_app_android_ab"
            ) {
                SaveUtils.setHasAllOrder(false)
            }
        }

        // 权限已同意，发送数据到iPhone
        if (type == 1) { // 如果是有权限申请过来的，说明还有权限没授权 授权成功了就需要回到主页面再发送
            // Sends the granted list back to whichever screen opened this one; the list may be
            // null.
            RxBus.getInstance().post(PermissionEvent(grantedPermissions))
            setResult(RESULT_OK)
        } else {
            val intent = Intent(UIUtils.getContext(), SendDataToIosActivity::class.java)
            startActivity(intent)
        }
        // Both branches end the screen, so a second call in the same pass cannot open a second
        // send screen.
        finish()
    }

    // ============================= A B 测试相关代码 ================================

    private fun showCoupon(): Boolean {
        // 领券相关
        if (!AllOrderManager.isUserCanceled()) {
            // Coupons are only offered right after the user backed out of a purchase; with no such
            // cancel on record, nothing happens.
            KLog.d("showCoupon", "!isUserCanceled")
            return false
        }

        // The cancel mark is used once: cleared before any other check, so a later resume will not
        // show the coupon again unless a new cancel is recorded.
        AllOrderManager.resetUserCanceled() // 外面调起来用完就重置

        if (Util.isRussiaCountry()) { // 俄罗斯不显示优惠券弹窗
            KLog.d("showCoupon", "isRussiaCountry")
            return false
        }

        // For a cancelled PT purchase, the flow goes on only when the user has no PT order and the
        // stored PT coupon count is exactly 2; any other count ends it here.
        if (AllOrderManager.isCanceledPt()) { // 点取消的是PT
            if (AllOrderManager.hasPtOrder) {
                return false
            } else {
                if (SaveUtils.hadReceiveCouponPtNumber() == 2) {
                    // 如果已经领取了2次，弹窗之前
                } else {
                    return false
                }
            }
        } else {
            if (AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder) {
                KLog.d("showCoupon", "hasPtOrder hasWaOrder")
                return false
            }

            // Any value of -1 or higher other than -1 itself ends it, as does -2; only -1 or
            // values below -2 go on to the dialog check.
            val waPercent = SaveUtils.hadReceiveCouponPercent()
            if (waPercent > -1) {
                KLog.d("showCoupon", "hadReceiveCouponPercent $waPercent")
                return false
            }
            if (waPercent == -2) { // 不显示优惠券
                KLog.d("showCoupon", "hadReceiveCouponPercent -2")
                return false
            }
        }

        // Even after the checks above, the dialog opens only if the user holds none of the PT, WA
        // or WB orders; the Christmas A/B flag picks which of the two coupon dialogs to use.
        if (!AllOrderManager.hasPtOrder && !AllOrderManager.hasWaOrder && !AllOrderManager.hasWbOrder) { // 需要显示优惠券
            KLog.d("showCoupon", "LeaveUserCouponDialog ")
            val isChristmasTest =
                EventManager.getInstance(this@ChooseDataTypeToIosActivity).isChristmasTest
            val dialog: BaseDialog = if (isChristmasTest) {
                LeaveUserCouponChristmasDialog(this@ChooseDataTypeToIosActivity)
            } else {
                LeaveUserCouponDialog(this@ChooseDataTypeToIosActivity)
            }
            dialog.setOnNoResultListener(object : BaseDialog.OnNoResultListener() {
                override fun onConfirm() {
                    // 展示优惠买券弹窗
                    AllOrderManager.rePayDiscount(this@ChooseDataTypeToIosActivity)
                }

                override fun onCancel() {
                }
            })
            dialog.show()
            // Returning true tells onResume to stop there, so it neither moves on nor shows the
            // login guide while the coupon dialog is up.
            return true
        }
        KLog.d("isBilling")
        return false
    }

    // 拉起付费页面，没有sku就查一次，有就拉起
    private fun launchPay() {
        // 如果没网就拦截在no_net_err提示吐司
        if (isNetworkErrThenShowMsg(UIUtils.getContext())) {
            return
        }

        // A user who already has a PT order skips payment and goes to permissions.
        if (AllOrderManager.hasPtOrder) { // 有PT记录
            isClickSubmit = true
            requestPermissionsAndProceed()
            return
        }

        // Russian users get their own billing dialog, which needs no queried product details, so
        // neither the billing client state nor the cache is checked.
        if (SendDataTypeSelectHelper.isRussiaCountry()) { // 俄罗斯
            showBillingDialog()
            return
        }

        isClickSubmit = true
        val responseCode = AllOrderManager.billingClientResponseCode
        // With a working billing client, cached product details are used as they are; otherwise
        // they are queried once through addSkuRows.
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (mSkuDetailsList != null && mSkuDetailsList!!.isNotEmpty()) {
                showBillingDialog()
            } else {
                addSkuRows(getSkuListCanBuy())
            }
        } else {
            onBillingErrorResponse(responseCode)
        }
    }

    private fun getSkuListCanBuy(): List<String> {
        val skuList: MutableList<String> = ArrayList()
        // The two products offered: the MT product and the combined MT WA/WB one, as
        // BillConstantHelper names them.
        skuList.add(BillConstantHelper.getMtSku())
        skuList.add(BillConstantHelper.getMtWaWbSku())
        return skuList
    }

    private fun addSkuRows(list: List<String>) {
        showLoadingDialog()

        // The loading dialog opened above is closed first in the callback, whatever the result.
        AllOrderManager.billingManagerFactory?.querySkuDetailsAsync(
            list
        ) { billingResult, skuDetailsList ->
            dismissLoadingDialog()
            // Response code 0 is BillingResponseCode.OK. On failure or an empty result,
            // mSkuDetailsList keeps its old value, so showBillDialogSecondStep falls through to
            // the error toast.
            if (billingResult.responseCode == 0 && skuDetailsList.isNotEmpty()) {
                val skuDetailsLists = HashMap<String, ProductDetails>()
                // 刷到的才放进来
                for (k in skuDetailsList.indices) {
                    // Keyed by productId; should the query return the same id twice, the later
                    // entry replaces the earlier.
                    skuDetailsLists[skuDetailsList[k].productId] = skuDetailsList[k]
                }
                mSkuDetailsList = skuDetailsLists
            }

            // Whatever the query result, the follow-up runs on the main thread, where the dialogs
            // and toasts must be shown.
            billHandler.post {
                showBillDialogFirst()
            }
        }
    }

    private fun showBillDialogFirst() {
        // The billing client state is read again here because it can change during the async
        // query; a non-OK code goes to the shared error handling.
        if (AllOrderManager.billingClientResponseCode != BillingClient.BillingResponseCode.OK) { //错误，做结果回调提示
            onBillingErrorResponse(AllOrderManager.billingClientResponseCode)
            return
        }
        // An order that came in while the query ran sends the user to permissions instead of a
        // payment dialog.
        if (AllOrderManager.hasPtOrder) {
            requestPermissionsAndProceed()
            return
        }

        showBillDialogSecondStep()
    }

    private fun onBillingErrorResponse(billingErrCode: Int) {
        // 支付失败
        SendDataTypeSelectHelper.onBillingErrorResponse(billingErrCode, this)
    }

    /**
     * Also called by the helper's needShowBill callback, so the helper can bring the payment
     * dialog back.
     */
    private fun showBillDialogSecondStep() { // 第二波触发
        if (SendDataTypeSelectHelper.isRussiaCountry()) { // 俄罗斯
            showBillingDialog()
            return
        }

        if (mSkuDetailsList != null && mSkuDetailsList!!.isNotEmpty()) {
            showBillingDialog()
        } else {
            //如果sku刷不出来，就做错误码的提示
            logBillingErrorInfo()
        }
    }

    private fun logBillingErrorInfo() {
        // Without a network, the error names the network; otherwise it gives the generic billing
        // error.
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            val errInfo = getString(R.string.net_err)
            showErrTips(errInfo)
            return
        }

        val errInfo = getString(R.string.bill_error_dialog)
        showErrTips(errInfo)
    }

    private fun showErrTips(errInfo: String = getString(R.string.net_err)) {
        ToastUtil.getInstance().show(errInfo)
    }

    private fun showBillingDialog() {
        // Only one billing dialog is kept: an earlier one is closed and dropped before a new one
        // is built.
        mDialog?.let {
            it.dismiss()
            mDialog = null
        }

        if (AllOrderManager.hasPtOrder) {
            requestPermissionsAndProceed()
            return
        }

        // Tags the subscription source from the current transfer mode; a mode other than these
        // three leaves the source as it was.
        if (ConstantInfo.phoneToPhoneTransMode == "SEND_OTHER_TO_IOS") { // 发送第三方到iOS的内容
            TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2I_OTHER)
        } else if (ConstantInfo.phoneToPhoneTransMode == "SEND_BASIC_TO_IOS") { // 发送基本内容到iOS的内容
            TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2I)
        } else if (ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID") {
            TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2A)
        }

        mDialog =
            if (SendDataTypeSelectHelper.isRussiaCountry()) { // 俄罗斯
                if (EventManager.getInstance(this@ChooseDataTypeToIosActivity).isChristmasTest) {
                    SendDataTypeSelectHelper.createRussiaBillingChristmasDialog(this)
                } else {
                    SendDataTypeSelectHelper.createRussiaBillingDialog(this)
                }
            } else { // 其它国家
                // Callers reach this branch only after the product-details cache has been filled
                // (launchPay and showBillDialogSecondStep check it first) or for Russian users,
                // who take the branch above.
                SendDataTypeSelectHelper.createBillingDialog(
                    this@ChooseDataTypeToIosActivity,
                    mSkuDetailsList!!,
                    AllOrderManager.billingManagerFactory!!.getBillingManager()
                )
            }
        // Set on the helper, which is shared; it is cleared in onDestroy, and needShowBill sends
        // the helper back to the second step here.
        SendDataTypeSelectHelper.setCallback(object : SendDataTypeSelectHelper.CallBack {
            override fun initiatePurchaseFlow() {
                super.initiatePurchaseFlow()
            }

            override fun needShowBill() {
                showBillDialogSecondStep()
            }
        })

        // A dialog shown while the activity is finishing would fail to attach to its window, so it
        // is built but only shown if the activity is still alive.
        if (!isFinishing) {
            mDialog!!.show()
        }
    }

    /**
     * 判断有没有网络
     */
    private fun isNetworkErrThenShowMsg(baseActivity: Context): Boolean {
        // When offline, the network error toast is shown here, so callers only need to stop on
        // true.
        if (!NetUtils.isNetworkAvailable(baseActivity)) {
            ToastUtil.getInstance().showNetErrorToast(baseActivity)
            return true
        }
        return false
    }
    // ============================ 商业化 ====================================

    override fun getBillingManager(): BillingManager? {
        // Takes the billing manager from the same factory that addSkuRows and the billing dialog
        // use.
        return AllOrderManager.billingManagerFactory!!.getBillingManager()
    }

    // ILoginMoreView
    override fun setUserLoginSuccess(bean: UserInfoBean) {

    }

    /**
     * Called when a login refresh fails: any loading dialog is closed, and the presenter's message
     * is shown if it has one, else the default network error text.
     */
    override fun setNetError(result: String?) {
        dismissLoadingDialog()
        if (!TextUtils.isEmpty(result)) {
            val toastUtil = NetErrToastUtil.getInstance(this)
            toastUtil.show(result)
        } else {
            NetErrToastUtil.getInstance(this).show()
        }
    }

    override fun setOnceToken(result: String?) {
    }
}

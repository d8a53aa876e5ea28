/*
 * Shows a checklist of transferable data categories, asks for the runtime permissions the ticked
 * ones need, and leaves once any ticked category is fully granted. With type 1 it posts a
 * PermissionEvent and returns RESULT_OK; otherwise it opens SendDataTypeSelectActivity. dataList
 * holds the shared selection state, read by the adapter callback, updateUi, the permission
 * builders and onResume. When EventManager reports the AB test, Next first goes through a purchase
 * path that queries product details and shows a billing dialog, and onResume may show a coupon
 * dialog. isRequestingPermission links the permission callbacks and onResume, so a resume caused
 * by the system dialog does not navigate early.
 */
package mt.cydalin.mobiletrans.datapermission

import android.app.Activity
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
import mt.cydalin.mobiletrans.R
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.databinding.ActivityChooseDataTypeBinding
import mt.cydalin.mobiletrans.send.SendDataTypeSelectActivity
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

/**
 * Acts as BillingProvider so billing dialogs can reach the BillingManager held by
 * AllOrderManager's factory, and as ILoginMoreView for LoginMorePresenter, of whose results only
 * network errors are handled.
 */
class ChooseDataTypeActivity : BaseActivity(), BillingProvider,ILoginMoreView {
    private lateinit var chooseDataTypeBinding: ActivityChooseDataTypeBinding
    private lateinit var mAdapter: ChooseDataTypeAdapter
    /**
     * Built once in loadData and never replaced; the adapter callback, updateUi, toggleSelectAll,
     * onResume and the permission methods all read its uiSelected flags, so it must be assigned
     * before onResume, which onCreate guarantees.
     */
    private lateinit var dataList: List<SelectGroupItem>
    private lateinit var mAllGroupItem: SelectGroupItem
    /**
     * Set just before a permission request and cleared in both callbacks or on the empty-request
     * path; onResume returns early while it is true, because the system permission dialog pauses
     * and resumes this activity before the result arrives.
     */
    private var isRequestingPermission = false // 是否正在请求权限

    //是否请求过刷新用户订单
    private var refreshUserBuyStatus = false

    //1:代表从授权之后进来
    private var type = 0
    /**
     * Created in initViews; refreshUserBuyStatus uses it to renew or restore the login, and its
     * errors come back through setNetError.
     */
    private lateinit var loginPresenter: LoginMorePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chooseDataTypeBinding = ActivityChooseDataTypeBinding.inflate(layoutInflater)
        setContentView(chooseDataTypeBinding.root)
        // initViews must run first because loadData calls mAdapter, which initViews creates.
        initViews()
        loadData()
    }

    private fun initViews() {
        // A missing extra gives 0, the choose-data mode; 1 changes the texts, the tracking,
        // whether App rows appear and what proceedToNextStep does.
        type = intent.getIntExtra("type", 0)
        loginPresenter = LoginMorePresenter(lifecycle(), this)

        if (1 == type) {
            chooseDataTypeBinding.toolbar.title = getString(R.string.choose_data_title)
            chooseDataTypeBinding.tvTip.text = getString(R.string.choose_data_desc)
            chooseDataTypeBinding.btnNext.text = getString(R.string.authorize_txt)
            // Only the exact mode SEND_TO_ANDROID counts as Android-to-Android; every other mode,
            // including an unset one, logs the iOS variant.
            if (ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID") {
                TrackingEvents.PhoneTransfer.eventA2ADatapermissionView()
            } else {
                TrackingEvents.PhoneTransfer.eventA2IDatapermissionView()
            }
        } else {
            chooseDataTypeBinding.toolbar.title = getString(R.string.choose_data_type)
            chooseDataTypeBinding.tvTip.text = getString(R.string.choose_data_tip)
            chooseDataTypeBinding.btnNext.text = getString(R.string.next)
            TrackingEvents.PhoneTransfer.eventChooseView()
        }

        chooseDataTypeBinding.toolbar.navigationIcon =
            resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back)
        // Back finishes without setResult, so a caller waiting in type 1 receives the default
        // RESULT_CANCELED and no PermissionEvent.
        chooseDataTypeBinding.toolbar.setNavigationOnClickListener {
            finish()
        }

        // Initialize Adapter
        mAdapter = ChooseDataTypeAdapter(object : OnSelectCallback {
            // Fires after a row toggle so the select-all icon and Next enablement follow the new
            // selection.
            override fun onSelectChange() {
                updateUi()
            }

        }, mutableListOf())

        chooseDataTypeBinding.list.apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = mAdapter
        }

        // Toggle select all

        chooseDataTypeBinding.imageAll.setOnClickListener {
            toggleSelectAll()
        }

        // Tracking fires first on every click; the gate below then decides between paying and
        // asking for permissions.
        chooseDataTypeBinding.btnNext.setOnClickListener {
            if (type == 1) {
                //仅授权发送方权限
                if (ConstantInfo.phoneToPhoneTransMode == "SEND_TO_ANDROID") {
                    TrackingEvents.PhoneTransfer.eventA2ADatapermissionAuthorizeClick()
                } else {
                    TrackingEvents.PhoneTransfer.eventA2IDatapermissionAuthorizeClick()
                }
            } else {
                //选择数据类型页面
                TrackingEvents.PhoneTransfer.eventChooseNextClick()
            }

            // Comparing with true makes a null result count as outside the test, which goes
            // straight to permissions. Inside the test a user without hasPtOrder is sent to
            // launchPay, which requests permissions only once an order exists.
            if(EventManager.getInstance(this@ChooseDataTypeActivity).isABTest == true) {
                if (AllOrderManager.hasPtOrder) {
                    requestPermissionsAndProceed()
                } else {
                    launchPay()
                }
            }else{
                requestPermissionsAndProceed()
            }

        }
    }

    private fun loadData() {
        // The rows depend on the grant state at this moment, so categories granted before the
        // screen opened are already filtered out.
        dataList = createSampleData()
        mAdapter.update(dataList)
        // 默认全选
        selectAllItems()
        // Sets the select-all icon and Next enablement; with an empty list Next stays disabled.
        updateUi()
    }

    /**
     * Builds one row per category in the fixed order of typeList. Example: outside the AB test,
     * type 0, remoteAndroid false, with contact and call-log permissions already granted, the rows
     * are Image, Video, Audio and Document (if storage is missing), Sms (if READ_SMS is missing),
     * App, and Calendar (if its permissions are missing).
     */
    private fun createSampleData(): List<SelectGroupItem> {
        val list = mutableListOf<SelectGroupItem>()
        val isABTest = EventManager.getInstance(this).isABTest
        val showFree = isABTest == true && !AllOrderManager.hasPtOrder

        val typeList = mutableListOf<TransferType>(
            TransferType.Image, TransferType.Video, TransferType.Audio, TransferType.Document
        )
        // WhatsApp appears only when ConstantInfo.remoteAndroid is true, and it sits right after
        // Document.
        if (ConstantInfo.remoteAndroid) {
            typeList.add(TransferType.WhatsApp)
        }

        typeList.addAll(mutableListOf<TransferType>(
            TransferType.Contact,
            TransferType.Sms,
            TransferType.CallLogs,
            TransferType.App,
            TransferType.Calendar,
        ))

        for (transferType in typeList) {
            // showFree lists every category regardless of grant state, App included even in type
            // 1.
            if (showFree) {
                createSampleDataAdd(list, transferType)
            } else {
                createSampleDataAddIfNotGranted(list, transferType)
            }
        }

        return list
    }

    /**
     * New rows start ticked, so a fresh list is fully selected.
     */
    private fun createSampleDataAdd(list: MutableList<SelectGroupItem>, transferType: TransferType) {
        list.add(SelectGroupItem().apply {
            mType = transferType
            uiSelected = true
        })
    }

    /**
     * App needs no permission check, so it is listed in type 0 and dropped in type 1; every other
     * category is listed only while isPermissionGrantedForType is false.
     */
    private fun createSampleDataAddIfNotGranted(list: MutableList<SelectGroupItem>, transferType: TransferType) {
        if (transferType == TransferType.App && type != 1) {
            createSampleDataAdd(list, transferType)
        } else if (transferType != TransferType.App) {
            if (!isPermissionGrantedForType(transferType)) {
                createSampleDataAdd(list, transferType)
            }
        }
    }

    /**
     * 判断某个文件类型对应的权限是否全部已授权
     */
    private fun isPermissionGrantedForType(type: TransferType): Boolean {
        // On API 30 (Android 11) and above, the five file-based categories depend only on
        // all-files access; below that, both legacy storage permissions must be granted. Each
        // branch passes only when every listed permission is granted.
        val isAndroid11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        return when (type) {

            TransferType.Image,
            TransferType.Video,
            TransferType.Audio,
            TransferType.Document,
            TransferType.WhatsApp -> {
                if (isAndroid11) {
                    XXPermissions.isGrantedPermissions(this, Permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    XXPermissions.isGrantedPermissions(this, Permission.READ_EXTERNAL_STORAGE) &&
                            XXPermissions.isGrantedPermissions(this, Permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            TransferType.Contact -> {
                XXPermissions.isGrantedPermissions(this, Permission.READ_CONTACTS) &&
                        XXPermissions.isGrantedPermissions(this, Permission.WRITE_CONTACTS)
            }

            // Only the calendar pair is checked here, while the request for Calendar also asks for
            // contacts, so a Calendar row is hidden once calendar access alone is granted.
            TransferType.Calendar -> {
                XXPermissions.isGrantedPermissions(this, Permission.READ_CALENDAR) &&
                        XXPermissions.isGrantedPermissions(this, Permission.WRITE_CALENDAR)
            }

            // Only READ_SMS decides whether the Sms row is hidden, even when remoteAndroid is
            // false and the request for Sms also includes storage.
            TransferType.Sms -> {
                XXPermissions.isGrantedPermissions(this, Permission.READ_SMS)
            }

            TransferType.CallLogs -> {
                XXPermissions.isGrantedPermissions(this, Permission.READ_CALL_LOG) &&
                        XXPermissions.isGrantedPermissions(this, Permission.WRITE_CALL_LOG)
            }

            else -> {
                // app 等其他类型无需检查权限
                true
            }
        }
    }

    private fun selectAllItems() {
        // Rows are created ticked already; this reasserts the flag and makes the adapter redraw.
        dataList.forEach { it.uiSelected = true }
        mAdapter.notifyDataSetChanged()
    }

    /**
     * Runs after onCreate as well as after returning from settings or the permission dialog, so a
     * screen whose ticked categories are already fully granted can leave immediately.
     */
    override fun onResume() {
        super.onResume()

        if (isRequestingPermission) {
            return
        }

        //根据选择的文件类型检查权限是否已授予
        val selectedItems = dataList.filter { it.uiSelected }
        // True when at least one ticked category has a non-empty permission list that is fully
        // granted; App, with no permissions, never counts. Example: Contact and App ticked, with
        // both contact permissions granted, gives true.
        val hasAnyPermissionGranted = selectedItems.any { item ->
            val perms = getPermissionsForType(item.mType)
            perms.isNotEmpty() && perms.all { XXPermissions.isGrantedPermissions(this, it) }
        }

        if(EventManager.getInstance(this).isABTest == true) {

            // The refreshUserBuyStatus flag limits the login and order refresh to once per
            // activity instance while no order is known.
            if (!AllOrderManager.hasPtOrder && !refreshUserBuyStatus) {
                refreshUserBuyStatus = true
                refreshUserBuyStatus()
            }

            // showCoupon returns true only when it has put a dialog on screen; returning keeps the
            // activity from moving on behind it.
            if (showCoupon()) {
                return
            }

            // Both conditions are required: in the test, granted permissions alone do not skip
            // ahead until an order exists.
            if (hasAnyPermissionGranted && AllOrderManager.hasPtOrder) {
                KLog.d("onresume B方案已授权任意一个并且已有订单，进入下一步，$hasAnyPermissionGranted")

                //如果已授权则默认进入下一步
                proceedToNextStep(null)
                return
            }

            // Otherwise the helper decides on login guidance, given the current mDialog.
            SendDataTypeSelectHelper.resumeGuideLogin(this, mDialog)

        }else{
            // Outside the test, granted permissions alone are enough to move on.
            if (hasAnyPermissionGranted) {
                KLog.d("onresume 已授权，进入下一步")
                proceedToNextStep(null)
            }
        }


    }


    /**
     * Runs only with locally stored user info and isHasWsid true. A needAutoLogin result of 1
     * renews the session with the refresh token, and 2 logs in again with the email and auto-login
     * token; any other value skips login. fetchUserOrders is called whenever the first check
     * passes, independent of the login branch.
     */
    private fun refreshUserBuyStatus(){
        val userBean = UserUtils.getLocalUserInfo()
        if (userBean != null && AppKeyAndIdConfig.getInstance().isHasWsid) {
            val loginType: Int = UserUtils.needAutoLogin()
            KLog.d("login status = $loginType")
            if (loginType == 1) {
                if (!TextUtils.isEmpty(userBean.refresh_token)) {
                    loginPresenter.refreshUserLoginStatus() //用户刷新登录状态
                }
            } else if (loginType == 2) {
                if (!TextUtils.isEmpty(userBean.email) && !TextUtils.isEmpty(
                        userBean.auto_login_token
                    )
                ) {
                    loginPresenter.userAutoLogin(userBean.email, userBean.auto_login_token, userBean.uid) //用户自动登录
                }
            }
            AllOrderManager.fetchUserOrders()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The billing callback is registered only from showBillingDialog, which is reached only
        // inside the AB test, so it is cleared under the same condition.
        if (EventManager.getInstance(this).isABTest == true) {
            SendDataTypeSelectHelper.clearCallback()
        }
    }

    /**
     * Product details keyed by productId; null until addSkuRows receives a non-empty OK result,
     * after which launchPay can show the dialog without querying again.
     */
    private var mSkuDetailsList: HashMap<String, com.android.billingclient.api.ProductDetails>? =
        null

    /**
     * Posts the dialog step to the main thread, whatever thread the product-details callback
     * arrives on.
     */
    private val billHandler = Handler(Looper.getMainLooper())


    //全选
    private fun toggleSelectAll() {
        // If every row is ticked, all are cleared; if none or only some are, all are ticked.
        // Example: 3 of 5 ticked becomes 5 of 5, and pressing again gives 0 of 5.
        val isAllSelected = dataList.all { it.uiSelected }
        dataList.forEach { it.uiSelected = !isAllSelected }
        mAdapter.notifyDataSetChanged()
        updateUi()
    }

    private fun updateUi() {
        val allSelected = dataList.all { it.uiSelected }
        val allNone = dataList.none { it.uiSelected }
        val anySelected = dataList.any { it.uiSelected }
        chooseDataTypeBinding.imageAll.setImageResource(
            when {
                allSelected -> R.mipmap.ic_check_on
                allNone -> R.mipmap.ic_check_off
                else -> R.mipmap.ic_check_half
            }
        )

        // Next requires at least one ticked row.
        chooseDataTypeBinding.btnNext.isEnabled = anySelected
    }


    /**
     * 获取当前选中项对应的权限列表
     */
    private fun getPermissionsForSelectedItems(): Array<String> {
        // Builds a single request for every ticked category without checking current grants; the
        // linked set keeps first-added order and drops repeats. Example on API 30 and above,
        // remoteAndroid false, with Image, Sms and Calendar ticked: MANAGE_EXTERNAL_STORAGE,
        // READ_SMS, READ_CALENDAR, WRITE_CALENDAR, READ_CONTACTS, WRITE_CONTACTS.
        val perms = linkedSetOf<String>() // 保持顺序且去重
        val isAndroid11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R

        for (item in dataList.filter { it.uiSelected }) {
            when (item.mType) {
                TransferType.Image,
                TransferType.Video,
                TransferType.Audio,
                TransferType.Document,
                TransferType.WhatsApp -> {
                    if (isAndroid11) {
                        perms.add(Permission.MANAGE_EXTERNAL_STORAGE)
                    } else {
                        perms.add(Permission.READ_EXTERNAL_STORAGE)
                        perms.add(Permission.WRITE_EXTERNAL_STORAGE)
                    }
                }

                TransferType.Contact -> {
                    perms.add(Permission.READ_CONTACTS)
                    perms.add(Permission.WRITE_CONTACTS)
                }

                // Calendar also asks for both contact permissions, matching getPermissionsForType.
                TransferType.Calendar -> {
                    perms.add(Permission.READ_CALENDAR)
                    perms.add(Permission.WRITE_CALENDAR)
                    perms.add(Permission.READ_CONTACTS)
                    perms.add(Permission.WRITE_CONTACTS)
                }

                TransferType.Sms -> {
                    //逻辑：同安卓权限 检查一下读取这个权限就行
                    if (ConstantInfo.remoteAndroid) {
                        // With remoteAndroid true only READ_SMS is requested; otherwise storage
                        // access is added as well.
                        perms.add(Permission.READ_SMS)
                    } else {
                        perms.add(Permission.READ_SMS)
                        if (isAndroid11) {
                            perms.add(Permission.MANAGE_EXTERNAL_STORAGE)
                        } else {
                            perms.add(Permission.READ_EXTERNAL_STORAGE)
                            perms.add(Permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                }

                TransferType.CallLogs -> {
                    // Call logs follow the same rule: storage access is added only when
                    // remoteAndroid is false.
                    if (ConstantInfo.remoteAndroid) {
                        perms.add(Permission.READ_CALL_LOG)
                        perms.add(Permission.WRITE_CALL_LOG)
                    } else {
                        perms.add(Permission.READ_CALL_LOG)
                        perms.add(Permission.WRITE_CALL_LOG)
                        if (isAndroid11) {
                            perms.add(Permission.MANAGE_EXTERNAL_STORAGE)
                        } else {
                            perms.add(Permission.READ_EXTERNAL_STORAGE)
                            perms.add(Permission.WRITE_EXTERNAL_STORAGE)
                        }
                    }
                }

                // app 等其他类型无需权限
                else -> {
                    // no-op
                }
            }
        }

        // An empty array means nothing ticked needs a permission, for example when App is the only
        // ticked row.
        return perms.toTypedArray()
    }

    /**
     * 点击 Next：弹系统权限对话框
     * 授权回调里任一选中类型的权限全部授予后进入下一步
     */
    private fun requestPermissionsAndProceed() {
        // Set before the early return so that any onResume during the request is ignored; each
        // exit path below clears it.
        isRequestingPermission = true
        val permissions = getPermissionsForSelectedItems()
        if (permissions.isEmpty()) {
            KLog.d("选择文件对应的权限已授权或不需要权限，如app，直接进入下一步")
            isRequestingPermission = false
            proceedToNextStep(null)
            return
        }

        XXPermissions.with(this)
            .permission(permissions)
            .request(object : OnPermissionCallback {
                // Can be reached with only part of the request granted (allGranted false). The
                // screen moves on as soon as one ticked category is complete; otherwise it stays
                // and waits for another tap. The granted list is passed on so that type 1 can
                // report it in PermissionEvent.
                override fun onGranted(permissions: MutableList<String>, allGranted: Boolean) {
                    KLog.d("权限授权回调：granted=$permissions, all=$allGranted")
                    isRequestingPermission = false
                    val selectedItems = dataList.filter { it.uiSelected }
                    val hasAnyPermissionGranted = selectedItems.any { item ->
                        val perms = getPermissionsForType(item.mType)
                        perms.isNotEmpty() && perms.all { XXPermissions.isGrantedPermissions(this@ChooseDataTypeActivity, it) }
                    }
                    if (hasAnyPermissionGranted) {
                        KLog.d("已完成选择某一个文件类型对应的权限授权，进入下一步")
                        proceedToNextStep(permissions)
                        return
                    }
                }

                // Nothing moves on here. When a permission is permanently denied, the app settings
                // page opens, and on return onResume re-checks the grants because
                // isRequestingPermission is already false.
                override fun onDenied(permissions: MutableList<String>, doNotAskAgain: Boolean) {
                    KLog.d("权限拒绝回调：granted=$permissions")
                    isRequestingPermission = false
                    if (doNotAskAgain) {
                        // 权限被永久拒绝，跳转到应用设置页
                        XXPermissions.startPermissionActivity(this@ChooseDataTypeActivity, permissions)
                    }
                }
            })
    }

    /**
     * 根据 TransferType 返回对应的权限列表（用于检查单个分类的权限）
     */
    private fun getPermissionsForType(type: TransferType): List<String> {
        // Gives the same per-category sets as getPermissionsForSelectedItems, so a category counts
        // as ready in onResume and onGranted only when everything requested for it is granted.
        // Unmapped categories such as App get an empty list, which never counts as ready.
        val isAndroid11 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        return when (type) {
            TransferType.Image,
            TransferType.Video,
            TransferType.Audio,
            TransferType.Document,
            TransferType.WhatsApp -> {
                if (isAndroid11) listOf(Permission.MANAGE_EXTERNAL_STORAGE)
                else listOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
            }

            TransferType.Contact -> listOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS)

            TransferType.Calendar -> listOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR,
                Permission.READ_CONTACTS, Permission.WRITE_CONTACTS)

            TransferType.Sms -> {
                if (ConstantInfo.remoteAndroid) {
                    listOf(Permission.READ_SMS)
                } else if (isAndroid11) {
                    listOf(Permission.READ_SMS, Permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    listOf(Permission.READ_SMS, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            TransferType.CallLogs -> {
                if (ConstantInfo.remoteAndroid) {
                    listOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG)
                } else if (isAndroid11) {
                    listOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG, Permission.MANAGE_EXTERNAL_STORAGE)
                } else {
                    listOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)
                }
            }

            else -> emptyList()
        }
    }

    /**
     * 执行下一步跳转或返回，根据 type 区分行为
     */
    private fun proceedToNextStep(permissions: List<String>?) {

        if(EventManager.getInstance(this).isABTest == true) {
            // Inside the test, any open billing or login dialog is dismissed before leaving.
            if(mDialog != null){
                mDialog!!.dismiss()
                mDialog = null
            }

            // 预购商品为 app ab 订单时，清除全部订单标记
            if (!ConstantInfo.remoteAndroid && AllOrderManager.hasPtOrder && !AllOrderManager.hasWaOrder) {
                // SaveUtils' all-order flag is cleared only for this exact product id, with
                // remoteAndroid false, a pt order and no wa order; a null pre-product leaves it
                // set.
                if(AllOrderManager.getPreProductDetails()?.productId == "mobiletrans_app_android_ab"){
                    SaveUtils.setHasAllOrder(false)
                }
            }
        }

        // Type 1 posts the granted list on RxBus (null when leaving from onResume or the
        // empty-request path) and returns RESULT_OK; type 0 opens SendDataTypeSelectActivity. Both
        // paths finish this screen.
        if (1 == type) {
            RxBus.getInstance().post(PermissionEvent(permissions))
            setResult(Activity.RESULT_OK)
        } else {
            val intent = Intent(UIUtils.getContext(), SendDataTypeSelectActivity::class.java)
            startActivity(intent)
        }
        finish()
    }


    //region B

    //++++++++++++弹窗逻辑处理+++++++++++++++++
    private var isClickSubmit = false

    /**
     * Consumes the user-canceled flag: after a cancel, the first call resets it, so the coupon is
     * considered at most once per cancel. Returns true only if a dialog was shown.
     */
    private fun showCoupon() : Boolean{
        if(!AllOrderManager.isUserCanceled()){
            KLog.d("!isUserCanceled")
            return false
        }

        AllOrderManager.resetUserCanceled()

        // Users in Russia never get the coupon here.
        if(Util.isRussiaCountry()){
            KLog.d("isRussiaCountry")
            return false
        }

        // After a canceled pt purchase, the coupon needs no pt order and hadReceiveCouponPtNumber
        // exactly 2. After any other cancel, it needs no pt or wa order and a stored percent of -1
        // or below, other than -2: for example, -1 and -3 pass, while 0 and -2 stop.
        if(AllOrderManager.isCanceledPt()){
            if(AllOrderManager.hasPtOrder){
                //如果已经付费直接返回
                return false
            }

            if(SaveUtils.hadReceiveCouponPtNumber() !=2){
                return false
            }
        }else{
            if(AllOrderManager.hasPtOrder || AllOrderManager.hasWaOrder){
                KLog.d("hasPtOrder hasWaOrder")
                return false
            }

            val percent = SaveUtils.hadReceiveCouponPercent()

            if(percent > -1){
                KLog.d("hadReceiveCouponPercent $percent")
                return false
            }
            if(percent == -2){
                KLog.d("hadReceiveCouponPercent -2")
                return false
            }
        }

        //已取消且没有任何订单时弹出优惠弹窗
        if(!AllOrderManager.hasPtOrder && !AllOrderManager.hasWaOrder && !AllOrderManager.hasWbOrder){
            // Shown only when there is no pt, wa or wb order at all. The Christmas variant is used
            // while that test is active, and confirming starts a discounted repurchase through
            // AllOrderManager.
            KLog.d("LeaveUserCouponDialog ")
            val dialog: BaseDialog = if (EventManager.getInstance(this).isChristmasTest) {
                LeaveUserCouponChristmasDialog(this)
            } else {
                LeaveUserCouponDialog(this)
            }
            dialog.setOnNoResultListener(object : BaseDialog.OnNoResultListener(){
                override fun onConfirm() {
                    // 确认
                    AllOrderManager.rePayDiscount(this@ChooseDataTypeActivity)
                }

                override fun onCancel() {
                }

            })
            dialog.show()
            return true
        }else{
            KLog.d("isBilling")
        }
        return false
    }

    // 1. 发起支付
    private fun launchPay() {
        // Without network, only the network-error toast is shown and nothing else happens.
        if (isNetworkErrThenShowMsg(UIUtils.getContext())) {
            return
        }

        // An existing order skips payment and goes to permissions.
        if (AllOrderManager.hasPtOrder) { //已有订单
            isClickSubmit = true
            requestPermissionsAndProceed()
            return
        }

        // In Russia the activation-code dialog is used instead, so no product query is made.
        if(SendDataTypeSelectHelper.isRussiaCountry()){
            //走激活码支付
            showBillingDialog()
            return
        }

        isClickSubmit = true
        // With an OK billing connection, cached product details open the dialog at once, and
        // without a cache addSkuRows queries the products first; any other response code goes to
        // the helper's error handling.
        val responseCode = AllOrderManager.getBillingClientResponseCode()
        //有缓存数据直接弹窗
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            if (mSkuDetailsList != null && mSkuDetailsList!!.isNotEmpty()) {
                showBillingDialog()
            } else {
                //没有缓存时显示loading查询商品后再弹窗
                addSkuRows(getSkuListCanBuy())
            }
        } else {
            onBillingErrorResponse(responseCode)
        }
    }

    private fun getSkuListCanBuy(): List<String> {
        // Queries exactly two ids, from getMtSku and getMtWaWbSku, in that order.
        val skusList: MutableList<String> = java.util.ArrayList()
        skusList.add(BillConstantHelper.getMtSku())
        skusList.add(BillConstantHelper.getMtWaWbSku())
        return skusList
    }


    override fun getBillingManager(): BillingManager {
        // The !! throws when AllOrderManager has no billing manager factory.
        return AllOrderManager.getBillingManagerFactory()!!.billingManager
    }

    /**
     * 没有付费调用支付时，检验是否有订单的时候才会调用
     */
    private fun addSkuRows(skusList: List<String>) {
        // A loading dialog covers the query and is dismissed in the callback. Only a non-empty OK
        // result replaces mSkuDetailsList; failures keep the previous value, and the dialog step
        // is posted whenever the callback runs.
        showLoadingDialog()
        AllOrderManager.getBillingManagerFactory()
            ?.querySkuDetailsAsync(skusList) { querySku, skuDetailsList ->
                dismissLoadingDialog()
                if (querySku.responseCode == BillingClient.BillingResponseCode.OK) {
                    if (skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                        val mSkuDetailsHashMap: HashMap<String, ProductDetails> = HashMap()
                        for (skuDetails in skuDetailsList) {
                            mSkuDetailsHashMap[skuDetails.productId] = skuDetails
                        }
                        mSkuDetailsList = mSkuDetailsHashMap
                    }
                }
                billHandler.post {  //显示订单弹窗
                    showBillDialogFirst()
                }
            }

    }


    private fun showBillDialogFirst() {
        // Reads the response code again after the query; an order found by then leads straight to
        // permissions instead of the dialog.
        if (AllOrderManager.getBillingClientResponseCode() != BillingClient.BillingResponseCode.OK) {
            onBillingErrorResponse(AllOrderManager.getBillingClientResponseCode())
        } else {
            if(AllOrderManager.hasPtOrder){ //判断后续流程
                //请求权限
                requestPermissionsAndProceed()
            }else{
                showBillDialogSecondStep()
            }
        }
    }

    private fun onBillingErrorResponse(responseCode: Int) {
        SendDataTypeSelectHelper.onBillingErrorResponse(responseCode, this)
    }

    /**
     * Also the target of the helper callback's needShowBill. The dialog opens only when product
     * details exist and are non-empty; null or empty details lead to an error toast.
     */
    private fun showBillDialogSecondStep() {
        if(SendDataTypeSelectHelper.isRussiaCountry()){
            //走激活码支付
            showBillingDialog()
            return
        }


        if (mSkuDetailsList != null) {
            if (mSkuDetailsList!!.isNotEmpty()) {
                showBillingDialog()
            } else {
                logBillingErrorInfo() //这里无订单请求完成
            }
        } else {
            logBillingErrorInfo()
        }
    }

    private fun logBillingErrorInfo() {
        // Separates a network problem from a billing failure by checking connectivity at the time
        // the toast is shown.
        if (!NetUtils.isNetworkAvailable(UIUtils.getContext())) {
            val errInfo = getString(R.string.net_err)
            showErrTips(errInfo)
        } else {
            val errInfo = getString(R.string.bill_error_dialog)
            showErrTips(errInfo)
        }
    }

    /**
     * 显示错误提示
     *
     * @param errInfo 错误信息
     */
    private fun showErrTips(
        errInfo: String = getString(R.string.net_err)
    ) {
        ToastUtil.getInstance().show(errInfo)
    }


    private fun showBillingDialog() {
        // Guards against a finishing activity, replaces any dialog already shown, and falls back
        // to permissions when an order exists.
        if (isFinishing || isDestroyed) {
            return
        }
        if(mDialog != null){
            mDialog!!.dismiss()
            mDialog = null
        }

        if (AllOrderManager.hasPtOrder) { //已有订单
            //获取数据权限
            requestPermissionsAndProceed()
            return
        }

        // 更新订单来源标识，用于统计分析
        when(ConstantInfo.phoneToPhoneTransMode) {
            "SEND_OTHER_TO_IOS" -> {
                // Records the purchase source from the transfer mode; any other mode leaves the
                // source unchanged.
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2I_OTHER)
            }

            "SEND_BASIC_TO_IOS" -> {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2I)
            }

            "SEND_TO_ANDROID" -> {
                TrackingSubsEvents.updateSubsSource(TrackingSubsEvents.SubsSource.PT_A2A)
            }
        }

        // Outside Russia the dialog needs mSkuDetailsList and the billing factory; if either is
        // null, the !! throws, the exception is printed and no dialog appears.
        try {
            if(SendDataTypeSelectHelper.isRussiaCountry()){
                mDialog = if(EventManager.getInstance(this).isChristmasTest){
                    SendDataTypeSelectHelper.createRussiaBillingChristmasDialog(this)
                }else{
                    SendDataTypeSelectHelper.createRussiaBillingDialog(this)
                }
            }else{
                mDialog = SendDataTypeSelectHelper.createBillingDialog(
                    this, mSkuDetailsList!!,
                    AllOrderManager.getBillingManagerFactory()!!
                        .billingManager)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // The helper calls needShowBill to reopen the product dialog; the callback is cleared in
        // onDestroy.
        SendDataTypeSelectHelper.setCallback(object : SendDataTypeSelectHelper.CallBack {
            override fun initiatePurchaseFlow() {
                super.initiatePurchaseFlow()
            }

            override fun needShowBill() {
                showBillDialogSecondStep()
            }
        })

        // Checked again because creating the dialog happens after the first finishing check.
        if (!isFinishing) {
            mDialog?.show()
        }
    }

    //--------------弹窗逻辑处理----------------

    private fun isNetworkErrThenShowMsg(context: Context): Boolean {
        // Returns true after showing the network-error toast, so callers stop.
        if (!NetUtils.isNetworkAvailable(context)) {
            ToastUtil.getInstance().showNetErrorToast(context)
            return true
        }
        return false
    }


    //endregion

    override fun setNetError(errorMsg: String?) {
        // Closes any loading dialog and shows the presenter's message, or a default one when it is
        // null or empty.
        dismissLoadingDialog()
        if (!TextUtils.isEmpty(errorMsg)) {
            NetErrToastUtil.getInstance(this).show(errorMsg)
        } else {
            NetErrToastUtil.getInstance(this).show()
        }
    }

    /**
     * Nothing is done on login success here; the order state is refreshed separately through
     * fetchUserOrders.
     */
    override fun setUserLoginSuccess(data: UserInfoBean) {

    }

    override fun setOnceToken(data: String?) {
    }
}

/*
 * Home screen where the user starts a connection as the new or old phone, setting ConstantInfo
 * flags and intent extras before opening ConnectActivity. Starting either flow, and every return
 * to this screen, runs onReset to clear TransferManager state and any process-wide network
 * binding. onCreate wires the two buttons, then asks for a fixed list of runtime permissions.
 * onRequestPermissionsResult, onActivityResult and requestPermission form a loop that asks again
 * until every permission is granted or the user cancels, which finishes the activity. Once all are
 * granted it starts SparrowAnalytics and logs launch and device details; menu items open other
 * screens and log analytics.
 */
package com.cydalin.mobiletrans.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.widget.LinearLayout
import androidx.core.app.ActivityCompat
import com.cydalin.mobiletrans.MainApplication
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.ClickUtil
import com.cydalin.mobiletrans.common.utils.FileUtils
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.mobiletrans.common.utils.RequestCallBack
import com.cydalin.mobiletrans.common.utils.UIUtils
import com.cydalin.mobiletrans.common.utils.Util
import com.cydalin.mobiletrans.common.utils.ViewDialogUtils
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo
import com.cydalin.mobiletrans.core.logic.sparrow.AppAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.GooAnalytics
import com.cydalin.mobiletrans.core.logic.sparrow.SparrowAnalytics
import com.cydalin.mobiletrans.core.logic.transfer.TransferManager
import com.cydalin.mobiletrans.databinding.ConnectMainBinding
import com.cydalin.mobiletrans.ui.base.BaseTitleActivity
import com.cydalin.mobiletrans.ui.connect.ConnectActivity
import com.cydalin.mobiletrans.ui.model.AboutActivity
import com.cydalin.mobiletrans.ui.model.FeedbackActivity
import com.cydalin.mobiletrans.ui.model.RecordActivity
import com.cydalin.mobiletrans.ui.widget.BottomDialog
import com.cydalin.mobiletrans.ui.widget.CustomDialog

class MainActivity : BaseTitleActivity() {
    private lateinit var binding: ConnectMainBinding

    /**
     * Read from the "is_first" intent extra; only chooses between First_Open and Returen_User in
     * the launch event logged after permissions are granted.
     */
    private var isFirst = false

    /**
     * Set to the bundled FAQ asset URL on each FAQ menu tap, then handed to openWithWeb.
     */
    private var faqPath = ""

    /**
     * Cleared when any permission in a result is denied; the analytics block at the end of
     * onRequestPermissionsResult runs only while it is true.
     */
    private var isPermissionDone = true

    /**
     * Order matters: onRequestPermissionsResult maps a denied index to an analytics event (0
     * location, 1-2 contacts, 3-4 storage, 7 camera), so inserting or reordering entries shifts
     * those branches.
     */
    private val permissions = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.READ_CONTACTS,
        android.Manifest.permission.WRITE_CONTACTS,
        android.Manifest.permission.READ_EXTERNAL_STORAGE,
        android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
        android.Manifest.permission.READ_CALENDAR,
        android.Manifest.permission.WRITE_CALENDAR,
        android.Manifest.permission.CAMERA
    )

    companion object {
        // Request code for the app-details settings screen, so onActivityResult can tell that
        // return apart and ask for permissions again.
        const val REQUEST_PERMISSION_SETTING = 18
    }

    /**
     * Inflates the layout, reads the launch flag and sets up the toolbar before the click
     * listeners, and only then starts the permission request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConnectMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isFirst = intent.getBooleanExtra("is_first", false)
        initView()

        binding.connectNew.setOnClickListener {
            // Each button ignores a tap that ClickUtil reports as a fast double click, so one
            // press cannot open ConnectActivity twice.
            if (!ClickUtil.isFastDoubleClick()) {
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Click_Start,
                    AppAnalytics.Click_New_Phone
                )
                applicationContext.getSystemService(WIFI_SERVICE)
                // The new-phone flow needs active Wi-Fi; without it the user only gets a dialog
                // whose confirm button opens the system Wi-Fi settings, and nothing else happens.
                if (!NetUtils.isWifiActive(this)) {
                    CustomDialog.Show(
                        this,
                        R.string.net_err,
                        R.string.setting,
                        R.string.cancel,
                        object : CustomDialog.MyDialogCallBack {
                            override fun Confirm() {
                                startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
                            }

                            override fun Cancel() {

                            }
                        })
                } else {
                    // newPhone is shared state that ConnectActivity reads through ConstantInfo;
                    // clickIphone is not touched on this path, so it keeps whatever an earlier
                    // old-phone choice left in it.
                    ConstantInfo.newPhone = true
                    // Clears any earlier transfer and network binding before a fresh connection
                    // starts.
                    onReset()
                    sendEvent(
                        GooAnalytics.Home_Behavior,
                        GooAnalytics.Home_Process,
                        GooAnalytics.Click_Phone
                    )
                    UIUtils.redirect(UIUtils.getContext(), ConnectActivity::class.java)
                }
            }
        }

        // The old-phone flow sets its flags and resets at once, then asks in a bottom sheet which
        // kind of new phone it will pair with.
        binding.connectOld.setOnClickListener {
            if (!ClickUtil.isFastDoubleClick()) {
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Click_Start,
                    AppAnalytics.Click_Old_Phone
                )
                // Both flags are cleared first, so dismissing the sheet without choosing leaves
                // clickIphone false.
                ConstantInfo.newPhone = false
                ConstantInfo.clickIphone = false
                onReset()
                sendEvent(
                    GooAnalytics.Home_Behavior,
                    GooAnalytics.Home_Process,
                    GooAnalytics.Click_Phone
                )
                // The sheet's tap listeners are set inside bindView, and they dismiss the same
                // dialog instance after starting ConnectActivity.
                val dialog = BottomDialog.create(supportFragmentManager)
                dialog.setViewListener(object :
                            BottomDialog.ViewListener {
                            override fun bindView(v: View?) {
                                val layoutIphone: LinearLayout =
                                    v!!.findViewById(R.id.ll_choose_iphone)
                                val layoutAndroid: LinearLayout =
                                    v.findViewById(R.id.ll_choose_android)

                                layoutIphone.setOnClickListener {
                                    sendEvent(
                                        GooAnalytics.Home_Behavior,
                                        GooAnalytics.Click_New_Phone_Type,
                                        GooAnalytics.iOS
                                    )
                                    // The iPhone choice is passed two ways: clickIphone in
                                    // ConstantInfo and the SHOW_IPHONE extra on the intent.
                                    ConstantInfo.clickIphone = true
                                    val intent =
                                        Intent(UIUtils.getContext(), ConnectActivity::class.java)
                                    intent.putExtra("SHOW_IPHONE", true)
                                    startActivity(intent)
                                    dialog.dismiss()
                                }

                                layoutAndroid.setOnClickListener {
                                    sendEvent(
                                        GooAnalytics.Home_Behavior,
                                        GooAnalytics.Click_New_Phone_Type,
                                        GooAnalytics.Android
                                    )
                                    ConstantInfo.clickIphone = false
                                    val intent =
                                        Intent(UIUtils.getContext(), ConnectActivity::class.java)
                                    // The Android choice sends SHOW_CAPTURE instead and sets
                                    // clickIphone back to false.
                                    intent.putExtra("SHOW_CAPTURE", true)
                                    startActivity(intent)
                                    dialog.dismiss()
                                }
                            }
                        })
                        .setLayoutRes(R.layout.layout_choose_dialog_bottom)     //Dialog layout
                        .setDimAmount(0.1f)
                        .setCancelOutside(true)
                        .setTag("BottomDialog")
                        .show()
            }
        }
        // Asked on every creation; the flow goes through requestPermission and comes back in
        // onRequestPermissionsResult.
        requestPermission()
    }

    /**
     * Public so other code can reset too; TransferManager is reset first, then on Android Q and
     * later the process is unbound from any network.
     */
    fun onReset() {
        TransferManager.onReset(this)
        val cManager: ConnectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        cManager.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Passing null removes an earlier process network binding, so later traffic goes
                // back to the default network.
                it.bindProcessToNetwork(null)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Every return to the home screen, including back from ConnectActivity, resets transfer
        // state and the network binding.
        onReset()
    }

    private fun initView() {
        initToolBar(this, getString(R.string.app_name))
        // Removing the navigation icon leaves the home toolbar without a back arrow.
        mToolbar?.navigationIcon = null
        sendEvent(
            GooAnalytics.Home_Behavior,
            GooAnalytics.Home_Process,
            GooAnalytics.Enter_Home
        )

    }

    /**
     * requestCode is not checked here; every result is assumed to come from requestPermission's
     * request code 0 over the permissions array.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        KLog.d(permissions.size)
        KLog.d(grantResults.size)
        // Reset to true here, so a result that grants everything reaches the analytics block below
        // even after earlier denials.
        isPermissionDone = true

        // Only the first denied permission is handled: its analytics and dialog run, then the
        // return ends the method, so later denials wait for the next request.
        permissions.forEachIndexed { index, permission ->
            KLog.e("MainActivity", "onRequestPermissionsResult: $permission")
            if (grantResults[index] == PackageManager.PERMISSION_DENIED) {
                // Reset to true at the start of each result, so the analytics block at the end
                // runs once a later request grants everything.
                isPermissionDone = false
                // Branches follow the index into permissions, for example index 4, write storage,
                // logs the SD, photo and file events; indices 5 and 6 (calendar) have no branch
                // and log nothing but still show a dialog.
                when (index) {
                    0 -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Android_Permission,
                            AppAnalytics.Window_Remind,
                            AppAnalytics.No_Location_Permission,
                            ""
                        )
                    }
                    1, 2 -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Android_Permission,
                            AppAnalytics.Window_Remind,
                            AppAnalytics.No_Contact_Permission,
                            ""
                        )
                    }
                    3, 4 -> {

                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Android_Permission,
                            AppAnalytics.Window_Remind,
                            AppAnalytics.No_SD_Permission,
                            ""
                        )
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Android_Permission,
                            AppAnalytics.Window_Remind,
                            AppAnalytics.No_Photo_Permission,
                            ""
                        )
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Android_Permission,
                            AppAnalytics.Window_Remind,
                            AppAnalytics.No_File_Permission,
                            ""
                        )
                    }
                    7 -> {
                        SparrowAnalytics.getInstance().collectExperience(
                            AppAnalytics.Android_Permission,
                            AppAnalytics.Window_Remind,
                            AppAnalytics.No_Camera_Permission,
                            ""
                        )
                    }
                }
                // A false rationale after a denial means the system will not show the prompt
                // again, so the dialog sends the user to the app settings instead of asking again.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        permission
                    )
                ) {
                    //选择了不再询问 手动跳转设置页面
                    CustomDialog.Show(
                        this,
                        R.string.permission_tip,
                        R.string.yes,
                        R.string.cancel,
                        object : CustomDialog.MyDialogCallBack {
                            override fun Confirm() {
                                val intent = Intent(
                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                )
                                intent.data =
                                    Uri.fromParts("package", packageName, null)
                                // Started for a result so that coming back from settings reaches
                                // onActivityResult and asks again.
                                startActivityForResult(intent, REQUEST_PERMISSION_SETTING)
                            }

                            override fun Cancel() {
                                // Cancelling either dialog closes the home screen, so the app
                                // cannot be used until all listed permissions are granted.
                                finish()
                            }
                        })
                } else {
                    CustomDialog.Show(
                        this,
                        R.string.permission_tip,
                        R.string.yes,
                        R.string.cancel,
                        object : CustomDialog.MyDialogCallBack {
                            override fun Confirm() {
                                // Asks for the whole list again, not only the denied permission.
                                requestPermission()
                            }

                            override fun Cancel() {
                                finish()
                            }
                        })
                }
                return
            }

        }
        // Reached only when no entry was denied, and runs on every such result, so these events
        // can be logged more than once per launch.
        if (isPermissionDone) {
            // Both calls run before the check; the launch event is logged only when both return 0,
            // while the two experience events below are logged whatever they return.
            val init = SparrowAnalytics.getInstance().init()
            val collectBaseInfo = SparrowAnalytics.getInstance().collectBaseInfo()
            if (init == 0 && collectBaseInfo == 0) {
                KLog.e("GuideActivity", "next:Sparrow init success ")
                SparrowAnalytics.getInstance().collectEvent(
                    AppAnalytics.Launch,
                    AppAnalytics.App_Open,
                    if (isFirst) AppAnalytics.First_Open else AppAnalytics.Returen_User
                )
            }

            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Click_Start,
                AppAnalytics.Enter_Select_Phone_Page
            )

            // Logs device model, system version, total and free storage formatted by FileUtils,
            // and default language, as key/value pairs after the event names.
            SparrowAnalytics.getInstance().collectExperience(
                AppAnalytics.Android_Identity,
                AppAnalytics.Android_Permission_Done,
                AppAnalytics.Android_Device_Model, Util.getPhoneModel(),
                AppAnalytics.Android_Device_System_Version, Util.getBuildVersion(),
                AppAnalytics.Android_Device_Capacity,
                FileUtils.fileLengthFormat(FileUtils.getTotalMemory()),
                AppAnalytics.Android_Device_Remaining_Capacity,
                FileUtils.fileLengthFormat(FileUtils.getAvailableStore()),
                AppAnalytics.Android_Device_Language, Util.getDeviceDefaultLanguage()
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the settings return is handled; it always asks for permissions again, whether or
        // not the user changed anything there.
        when (requestCode) {
            REQUEST_PERMISSION_SETTING -> {
                requestPermission()
            }
        }
    }

    private fun requestPermission() {
        // ConstantInfo.isShowPermissionDialog is shared state: it is cleared before the
        // explanation dialog is shown, so the dialog appears only while the flag is true, and
        // later requests go straight to the system prompt.
        if (ConstantInfo.isShowPermissionDialog) {
            ConstantInfo.isShowPermissionDialog = false
            ViewDialogUtils.getInstance().showPermissionDialog(this, object : RequestCallBack<Boolean> {
                override fun success(data: Boolean) {
                    ConstantInfo.isShowPermissionDialog = false
                    // The system prompt follows only the dialog's success callback; onError does
                    // nothing, so no request is made on that path.
                    ActivityCompat.requestPermissions(this@MainActivity,permissions, 0)
                }

                override fun onError(errorMsg: String?) {
                }

            })
        } else {
            // Same request code 0 as the dialog path, matching what onRequestPermissionsResult
            // assumes.
            ActivityCompat.requestPermissions(this, permissions, 0)
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.menu_main, menu)
        // Each menu item opens its screen, logs an item-specific experience event plus a shared
        // Click_Home_Menu event and a GooAnalytics event, then returns true to mark the click as
        // handled.
        menu.findItem(R.id.action_about)
            .setOnMenuItemClickListener {
                UIUtils.redirect(UIUtils.getContext(), AboutActivity::class.java)
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_About,
                    AppAnalytics.About,
                    ""
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_Menu
                )
                sendEvent(
                    GooAnalytics.Home_Behavior,
                    GooAnalytics.Click_About,
                    ""
                )
                true
            }
        menu.findItem(R.id.action_record)
            .setOnMenuItemClickListener {
                startActivity(Intent(UIUtils.getContext(), RecordActivity::class.java))
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_Record,
                    AppAnalytics.Record,
                    ""
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_Menu
                )
                sendEvent(
                    GooAnalytics.Home_Behavior,
                    GooAnalytics.Click_Record,
                    ""
                )
                true
            }
        menu.findItem(R.id.action_faq)
            .setOnMenuItemClickListener {
                // The path is set again on every tap rather than once, and it points into the
                // app's bundled assets.
                faqPath = "file:////android_asset/faq.html"
                openWithWeb(this, R.string.menu_faq, faqPath)
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_FAQs,
                    AppAnalytics.FAQs,
                    ""
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_Menu
                )
                sendEvent(
                    GooAnalytics.Home_Behavior,
                    GooAnalytics.Click_FAQ,
                    ""
                )
                true
            }
        menu.findItem(R.id.action_feedback)
            .setOnMenuItemClickListener {
                startActivity(Intent(UIUtils.getContext(), FeedbackActivity::class.java))
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_Feedbak,
                    AppAnalytics.Feedbak,
                    ""
                )
                SparrowAnalytics.getInstance().collectExperience(
                    AppAnalytics.Home_Public,
                    AppAnalytics.Click_Home_Menu
                )
                sendEvent(
                    GooAnalytics.Home_Behavior,
                    GooAnalytics.Click_Feedback,
                    ""
                )
                true
            }
        return super.onCreateOptionsMenu(menu)
    }


    /**
     * After the default back handling, the app-wide exit runs only when MainApplication.mInstance
     * is not null.
     */
    override fun onBackPressed() {
        super.onBackPressed()

        MainApplication.mInstance?.exitApp()
    }
}

/*
 * Base activity that other screens extend. On creation it sets a no-title window, styles the
 * status bar through ImmersionBar, fetches the analytics tracker from MainApplication, plays a
 * horizontal enter transition and builds a ProgressDialogHelper; on destroy it dismisses that
 * helper and plays the exit transition. Subclasses call its helpers: sendEvent for analytics hits,
 * sendReport to mail today's log files, showDailog for a one-message dialog, initToolBar to wire a
 * toolbar with a back arrow and custom title, and the loading-dialog pair. Mail results come back
 * through the MailSender.OnMailSendListener callbacks, which only log.
 */
package com.cydalin.mobiletrans.ui.base

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.gyf.immersionbar.ImmersionBar
import com.teprinciple.mailsender.Mail
import com.teprinciple.mailsender.MailSender
import com.cydalin.mobiletrans.MainApplication
import com.cydalin.mobiletrans.R
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.FileUtils
import com.cydalin.mobiletrans.common.utils.SaveUtils
import com.cydalin.mobiletrans.common.utils.SwitchActivityTransitionUtil
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.common.utils.Util
import com.cydalin.mobiletrans.ui.model.WebActivity
import com.cydalin.mobiletrans.ui.widget.ProgressDialogHelper
import java.io.File

open class BaseActivity : AppCompatActivity(), MailSender.OnMailSendListener {
    /**
     * Holds the dialog built by showDailog. Only subclasses can replace it, and showDailog
     * dismisses any earlier one first, so at most one such dialog is tracked.
     */
    var mDialog: Dialog? = null
        protected set
    protected var mToolbar: Toolbar? = null
    private var mTitleView: TextView? = null
    /**
     * Stays null if MainApplication.mInstance is null at onCreate, in which case sendEvent only
     * logs.
     */
    private var defaultTracker: Tracker? = null
    /**
     * Created in onCreate; the loading-dialog methods and onDestroy skip it while it is null.
     */
    private var mBaseProgressHelper: ProgressDialogHelper? = null

    /** 一、反馈问题 */
    private var totalFileSize: Long = 0
    /**
     * Attachments for the report mail. sendReport clears and refills it on each call, and hands
     * this same list object to the mail when everything fits under the size cap.
     */
    var postFiles: ArrayList<File> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Requested before super.onCreate, since window features must be set before any content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        super.onCreate(savedInstanceState)
        setImmersiveStatusBar(this)
        defaultTracker = MainApplication.mInstance?.getDefaultTracker()
        SwitchActivityTransitionUtil.transitionHorizontalIn(this)
        mBaseProgressHelper = ProgressDialogHelper(this)
    }

    /**
     * Returns this so events can be chained, e.g. sendEvent(a, b, c).sendEvent(d, e, f).
     */
    fun sendEvent(category: String, action: String, label: String): BaseActivity {
        KLog.e("Google_Analytics", "sendEvent: category--$category--action--$action--label--$label")
        defaultTracker?.send(
            HitBuilders.EventBuilder()
                .setCategory(category)
                .setAction(action)
                .setLabel(label)
                .build()
        )
        return this
    }

    // 发送邮件
    fun sendReport(crashType: String, content: String) {
        // Any exception thrown while building or handing off the mail is caught here and not
        // logged, so sendReport never throws to its caller.
        try {
            KLog.e("BaseConnectSend", "sendReport--crashType--: $crashType")
            // The subject carries brand, model, build version, default language and app version as
            // key--value pairs separated by '#'.
            val deviceInfo =
                "PhoneBrand--" + Util.getPhoneBrand() + "#PhoneModel--" + Util.getPhoneModel() + "#BuildVersion--" +
                        Util.getBuildVersion() + "#DeviceDefaultLanguage--" +
                        Util.getDeviceDefaultLanguage() + "#VersionName--" + Util.getVersionName()
            val mail = getMail()
            mail.subject = "Android--$deviceInfo"
            // Collects the formatted sizes of the logs that were found, so the mail body states
            // what was picked up.
            val sendReportDesc = StringBuffer("sendReport--")
            if (!SaveUtils.isListEmpty(postFiles)) {
                postFiles.clear()
            }
            // Today's transfer log, named by TimeUtil.getFormatDate() under external storage; it
            // is added only when its size is above zero.
            val coreFunctionLog = File(
                Environment.getExternalStorageDirectory().absolutePath +
                        "/MobileTrans/", "mobileTrans_log/" + TimeUtil.getFormatDate() + ".txt"
            )
            if (FileUtils.getFileSize(coreFunctionLog) > 0) {
                postFiles.add(coreFunctionLog)
                sendReportDesc.append(
                    "transLog：" + FileUtils.fileLengthFormat(
                        FileUtils.getFileSize(
                            coreFunctionLog
                        )
                    )
                )
            }

            // Today's crash log, with a crash_trans_ prefix; checked on its own so either file can
            // be absent without affecting the other.
            val crashLog = File(
                Environment.getExternalStorageDirectory().absolutePath +
                        "/mobileTrans/", "mobileTrans_log/crash_trans_" + TimeUtil.getFormatDate() + ".txt"
            )
            if (FileUtils.getFileSize(crashLog) > 0) {
                postFiles.add(crashLog)
                sendReportDesc.append("--crashLog：" + FileUtils.fileLengthFormat(FileUtils.getFileSize(crashLog)))
            }
            KLog.e("BaseSendActivity", "sendReport: sendReportDesc:$sendReportDesc")
            mail.content = "$crashType:$content--$sendReportDesc"

            // When neither log exists or both are empty, no mail is sent at all.
            if (!SaveUtils.isListEmpty(postFiles)) {
                KLog.e("BaseConnectSend", "sendReport: postFiles.size--" + postFiles.size)
                totalFileSize = 0
                for (item in postFiles) {
                    totalFileSize += FileUtils.getFileSize(item)
                }
                // 2 * 1024 * 1024 is 2 MiB. Example: a 1.5 MiB transfer log plus a 0.3 MiB crash
                // log totals 1.8 MiB, so both go; with a 1 MiB crash log the total is 2.5 MiB and
                // the else branch runs.
                if (totalFileSize < 2 * 1024 * 1024) {
                    KLog.e("BaseConnectSend", "sendReport: sendAll--" + postFiles.size)
                    mail.attachFiles = postFiles
                } else {
                    // Over the cap only the transfer log is attached, and only if it alone is
                    // under 2 MiB; a 3 MiB transfer log leaves attachFiles unset, so the mail goes
                    // out with no attachments.
                    if (FileUtils.getFileSize(coreFunctionLog) > 0 && FileUtils.getFileSize(coreFunctionLog) < 2 * 1024 * 1024) {
                        KLog.e("BaseConnectSend", "sendReport: TRANSFER_FAILED_REPORT--coreFunctionLog")
                        mail.attachFiles = arrayListOf(coreFunctionLog)
                    }
                }
                KLog.e("BaseConnectSend", "sendReport: start sendMail--")
                // This activity is the listener, so the result arrives in onError or onSuccess.
                MailSender.getInstance().sendMail(mail, this)
            }
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Builds a fresh Mail with a fixed server, port 25, sender login and one recipient on each
     * call; sendReport then fills in subject, content and attachments.
     */
    private fun getMail(): Mail {
        val mail =
            Mail()
        mail.mailServerHost = "mail.example"
        mail.mailServerPort = "25"
        mail.fromAddress = "reports@mail.example"
        mail.password = "PASSWORD_PLACEHOLDER"
        mail.toAddress =
            java.util.ArrayList(
                listOf(
                    "feedback@mail.example"
                )
            )
        return mail
    }

    override fun onError(e: Throwable) {
        KLog.e("BaseConnectSend", "sendReport--onError: " + e.localizedMessage)
    }

    override fun onSuccess() {
        KLog.e("BaseConnectSend", "sendReport--onSuccess: send Mail Success")
    }

    /**
     * Open so subclasses can style the status bar differently; because onCreate calls it, an
     * override changes that screen from the start. A null context throws at the !!.
     */
    open fun setImmersiveStatusBar(context: Activity?) {
        ImmersionBar.with(context!!)
            .statusBarColor(R.color.color_background)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .fitsSystemWindows(false)
            .statusBarColorTransform(R.color.transparent)
            .init()
    }

    /**
     * web 显示界面            titleId：标题          webUrl:网址连接
     */
    protected fun openWithWeb(mActivity: BaseActivity, titleId: Int, webUrl: String?) {
        // The title resource id and URL travel as extras under Key_title and Key_url; mActivity
        // only serves as the intent's context.
        val intent = Intent(mActivity, WebActivity::class.java)
        intent.putExtra("Key_title", titleId)
        intent.putExtra("Key_url", webUrl)
        startActivity(intent)
    }

    fun showDailog(
        msg: String, cancelText: String, okText: String, cancelListener: View.OnClickListener?,
        okListener: View.OnClickListener?
    ) {
        // Drop any dialog left from an earlier call before building a new one.
        if (null != mDialog) {
            mDialog!!.dismiss()
            mDialog = null
        }
        mDialog = Dialog(this, R.style.ActionSheetDialogStyle)
        //填充对话框的布局
        val inflate =
            LayoutInflater.from(this).inflate(R.layout.layout_dialog, null)
        //将布局设置给Dialog
        mDialog!!.setContentView(inflate)
        // Not cancelable, so back presses and outside taps do nothing; only the buttons close it.
        mDialog!!.setCancelable(false)
        val tv_dialog_msg = inflate.findViewById<TextView>(R.id.tv_dialog_msg)
        tv_dialog_msg.text = msg
        //取消文字为空时隐藏取消按钮
        if (TextUtils.isEmpty(cancelText)) {
            inflate.findViewById<Button>(R.id.btn_dialog_cancel).visibility = View.GONE
        } else {
            inflate.findViewById<Button>(R.id.btn_dialog_cancel).visibility = View.VISIBLE
        }
        // The text is set even when the cancel button is hidden.
        inflate.findViewById<Button>(R.id.btn_dialog_cancel).text = cancelText
        inflate.findViewById<Button>(R.id.btn_dialog_ok).text = okText
        // Without a listener a button just dismisses the dialog; a supplied listener replaces
        // that, so it must dismiss mDialog itself if the dialog should close.
        if (null != cancelListener) {
            inflate.findViewById<Button>(R.id.btn_dialog_cancel).setOnClickListener(cancelListener)
        } else {
            inflate.findViewById<Button>(R.id.btn_dialog_cancel)
                .setOnClickListener { mDialog!!.dismiss() }
        }
        if (null != okListener) {
            inflate.findViewById<Button>(R.id.btn_dialog_ok).setOnClickListener(okListener)
        } else {
            inflate.findViewById<Button>(R.id.btn_dialog_ok)
                .setOnClickListener { mDialog!!.dismiss() }
        }
        val dialogWindow = mDialog!!.window
        if (null != dialogWindow) {
            //设置Dialog居中显示
            dialogWindow.setGravity(Gravity.CENTER)
        }
        if (null != dialogWindow) {
            //设置窗口宽高为包裹内容
            dialogWindow.setLayout(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
        }
        //显示对话框
        if (!isFinishing) {
            // Skipped while the activity is finishing, so no window is attached to a closing
            // activity; mDialog still keeps the unshown dialog.
            mDialog!!.show()
        }
    }

    /**
     * Dismisses the loading dialog so its window does not outlive the activity, then plays the
     * exit transition.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (mBaseProgressHelper != null) {
            mBaseProgressHelper?.dismiss()
        }
        SwitchActivityTransitionUtil.transitionHorizontalOnFinish(this)
    }

    /**
     * Uses the layout's R.id.toolbar. Both overloads set the back icon and the ic_more overflow
     * icon once innerInitToolBar has found the toolbar.
     */
    protected open fun initToolBar(act: Activity?, titleId: String) {
        innerInitToolBar(act, R.id.toolbar, titleId)
        if (null != mToolbar) {
            mToolbar!!.navigationIcon =
                resources.getDrawable(R.drawable.ic_icon24_back)
        }
        if (mToolbar != null) {
            mToolbar!!.overflowIcon = ContextCompat.getDrawable(this, R.drawable.ic_more)
        }
    }

    /**
     * Same as the other overload, for a toolbar with a different view id.
     */
    protected open fun initToolBar(act: Activity?, toolbarid: Int, titleId: String) {
        innerInitToolBar(act, toolbarid, titleId)
        if (null != mToolbar) {
            mToolbar!!.navigationIcon =
                resources.getDrawable(R.drawable.ic_icon24_back)
        }
        if (mToolbar != null) {
            mToolbar!!.overflowIcon = ContextCompat.getDrawable(this, R.drawable.ic_more)
        }
    }

    /**
     * @param act      页面
     * @param toolbarid toolbar id
     * @param titleId  标题文字
     */
    private fun innerInitToolBar(act: Activity?, toolbarid: Int, titleId: String) {
        // A null activity leaves mToolbar unchanged and skips all setup.
        if (null == act) {
            return
        }
        // findViewById gives null when the id is absent, and every later step checks for that.
        mToolbar = act.findViewById(toolbarid)
        // The toolbar's own title is always cleared. A non-empty title is drawn by a custom
        // TextView, when the toolbar id exists in act.
        if ("" == titleId) {
            mToolbar?.title = ""
        } else {
            mToolbar?.title = ""
            mToolbar?.let { setTitleGravity(it, titleId) }
        }
        if (null != mToolbar) {
            // Makes the toolbar the action bar so options-menu items appear in it; the back arrow
            // then routes to onBackPressed.
            setSupportActionBar(mToolbar)
            if (null != mToolbar) {
                mToolbar!!.setNavigationIcon(R.drawable.ic_icon24_back)
            }
            if (null != mToolbar) {
                mToolbar!!.setNavigationOnClickListener {
                    onBackPressed()
                }
            }
        }
    }

    /**
     * 用自定义TextView显示标题，设置字体大小和颜色
     */
    private fun setTitleGravity(toolbar: Toolbar, titleId: String) {
        val tvTitle = TextView(this)
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.text_main))
        tvTitle.text = titleId
        tvTitle.textSize = 20f
        tvTitle.maxLines = 1
        tvTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        // Removing the previous custom title first means repeated initToolBar calls replace the
        // title instead of stacking TextViews.
        toolbar.removeView(mTitleView)
        toolbar.addView(tvTitle)
        mTitleView = tvTitle
    }

    /**
     * Both loading-dialog methods delegate to the helper made in onCreate and do nothing when it
     * is missing.
     */
    fun showLoadingDialog() {
        if (mBaseProgressHelper != null) {
            mBaseProgressHelper!!.showProgressDialog()
        }
    }

    fun dismissLoadingDialog() {
        if (mBaseProgressHelper != null) {
            mBaseProgressHelper!!.dismiss()
        }
    }
}

/*
 * Sends Google Analytics events and emails the day's log files as a report. sendEvent forwards
 * category, action and label to the tracker fetched in onCreate. sendReport builds a device
 * summary, picks up the day's transfer and crash logs when they have content, and chooses
 * attachments by total size. It then sends the mail with this fragment as the listener, and
 * onError and onSuccess only log the result.
 */
package com.cydalin.mobiletrans.ui.base

import android.os.Bundle
import android.os.Environment
import androidx.fragment.app.Fragment
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.teprinciple.mailsender.Mail
import com.teprinciple.mailsender.MailSender
import com.cydalin.mobiletrans.MainApplication
import com.cydalin.mobiletrans.common.klog.KLog
import com.cydalin.mobiletrans.common.utils.FileUtils
import com.cydalin.mobiletrans.common.utils.SaveUtils
import com.cydalin.mobiletrans.common.utils.TimeUtil
import com.cydalin.mobiletrans.common.utils.Util
import java.io.File

open class BaseSendFragment : Fragment(), MailSender.OnMailSendListener {
    /**
     * Null when MainApplication.mInstance is null, and in that case sendEvent only writes the log
     * line.
     */
    private var defaultTracker: Tracker? = null
    private var totalFileSize: Long = 0
    /**
     * A field kept across calls, so sendReport clears it before collecting files again.
     */
    private var postFiles = ArrayList<File>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultTracker = MainApplication.mInstance?.getDefaultTracker()
    }

    /**
     * Returns this so that calls can be chained.
     */
    fun sendEvent(category: String, action: String, label: String): BaseSendFragment {
        KLog.e("Google_Analytics", "sendEvent: category--$category--action--$action--label--$label")
        defaultTracker?.send(HitBuilders.EventBuilder().setCategory(category).setAction(action).setLabel(label).build())
        return this
    }

    /**
     * 总的文件不超过2M 全发 否则 只发 coreFunctionLog
     */
    fun sendReport(crashType: String,content: String) {
        try {
            KLog.e("BaseConnectSend", "sendReport--crashType--: $crashType")
            // Each field is written as key--value, and the fields are joined with '#'.
            val phoneMsg = "PhoneBrand--" + Util.getPhoneBrand() + "#" +
                    "PhoneModel--" + Util.getPhoneModel() + "#" +
                    "BuildVersion--" + Util.getBuildVersion() + "#" +
                    "DeviceDefaultLanguage--" + Util.getDeviceDefaultLanguage() + "#" +
                    "VersionName--" + Util.getVersionName()
            // Each read of the mail property builds a new Mail, so the local copy keeps one
            // instance for all the settings below.
            val mail = mail
            mail.subject = "Android--$phoneMsg"
            val sendReportDesc = StringBuffer("sendReport--")
            if (!SaveUtils.isListEmpty(postFiles)) {
                postFiles.clear()
            }

            //添加日志文件
            val coreFunctionLog = File(
                //公共目录
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/MobileTrans/",
                "mobileTrans_log/" + TimeUtil.getFormatDate() + ".txt"
            )
            // A file is included only when its reported size is above zero, and its formatted size
            // is added to the description.
            if (FileUtils.getFileSize(coreFunctionLog) > 0) {
                postFiles.add(coreFunctionLog)
                sendReportDesc.append("transLog：" + FileUtils.fileLengthFormat(FileUtils.getFileSize(coreFunctionLog)))
            }
            val crashLog = File(
                //公共目录
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/mobileTrans/",
                "mobileTrans_log/crash_trans_" + TimeUtil.getFormatDate() + ".txt"
            )
            if (FileUtils.getFileSize(crashLog) > 0) {
                postFiles.add(crashLog)
                sendReportDesc.append("--crashLog：" + FileUtils.fileLengthFormat(FileUtils.getFileSize(crashLog)))
            }
            KLog.e("BaseSendActivity", "sendReport: sendReportDesc:" + sendReportDesc)
            // Gives content such as "type:text--sendReport--transLog：…--crashLog：…", with only the
            // parts for the files that were found.
            mail.content = "$crashType:$content--$sendReportDesc"
            //有日志文件才发邮件
            if (!SaveUtils.isListEmpty(postFiles)) {
                KLog.e("BaseConnectSend", "sendReport: postFiles.size--" + postFiles.size)
                // Reset because the field keeps its value from earlier reports.
                totalFileSize = 0
                for (i in postFiles.indices) {
                    totalFileSize += FileUtils.getFileSize(postFiles.get(i))
                }
                // 2M
                if (totalFileSize < 2097152) {
                    // Below 2,097,152 bytes all files are attached. For example, a 1,500,000-byte
                    // transfer log and a 300,000-byte crash log total 1,800,000 bytes, so both are
                    // sent.
                    KLog.e("BaseConnectSend", "sendReport: sendAll--" + postFiles.size)
                    mail.attachFiles = postFiles
                } else if (FileUtils.getFileSize(coreFunctionLog) > 0 && FileUtils.getFileSize(coreFunctionLog) < 2097152) {
                    KLog.e("BaseConnectSend", "sendReport: TRANSFER_FAILED_REPORT--coreFunctionLog")
                    mail.attachFiles = arrayListOf(coreFunctionLog)
                }
                KLog.e("BaseConnectSend", "sendReport: start sendMail--")
                // The outcome comes back through onError or onSuccess below.
                MailSender.getInstance().sendMail(mail, this)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 获取发送邮件实体
     */
    private val mail: Mail
        /**
         * Builds a fresh Mail on every read, with a fixed server, port, sender and one recipient.
         */
        private get() {
            val mail = Mail()
            mail.mailServerHost = "mail.example"
            mail.mailServerPort = "25"
            mail.fromAddress = "sender@mail.example"
            mail.password = "YOUR_MAIL_PASSWORD"
            mail.toAddress = arrayListOf("reports@mail.example")
            return mail
        }

    override fun onError(e: Throwable) {
        KLog.e("BaseConnectSend", "sendReport--onError: " + e.localizedMessage)
    }

    override fun onSuccess() {
        KLog.e("BaseConnectSend", "sendReport--onSuccess: send Mail Success")
    }
}

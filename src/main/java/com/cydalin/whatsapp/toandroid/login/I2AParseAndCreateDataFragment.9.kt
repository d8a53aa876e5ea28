/*
 * Runs the step that builds the Android-side data, with a fake progress display while it runs. A
 * MyHandler bound to this fragment takes message codes in order. MSG_CREATE_ANDROID_DATA builds
 * the database on the IO dispatcher and then posts MSG_CREATE_COMPLETED. MSG_UI_UPDATE moves
 * mProgress forward by itself, waiting longer between each step. Completion or showErrorPage
 * clears every pending message, so the ticking stops. mHandler is lateinit and must be assigned
 * before either path runs.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Handler
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class I2AParseAndCreateDataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {

    companion object {
        private const val MSG_CREATE_ANDROID_DATA = 1006
        private const val MSG_UI_UPDATE = 1007
        private const val MSG_CREATE_COMPLETED = 1009
    }

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     * showErrorPage and every handler branch read it.
     */
    lateinit var mHandler: MyHandler

    /**
     * Counts in tenths of a percent and is shown as mProgress / 10f. For example, 500 shows 50.0.
     * The ticks never take it past 990; only completion sets it to 1000.
     */
    var mProgress = 0

    /**
     * 1. 未转换成功，点击重试转换。 2.创建完成，点击关闭当前页
     */
    private
            var parseErrorType: ParseErrorType? = null

    /**
     * The scale runs from 0.9 to 1.1 around the view's centre. It reverses and repeats forever, so
     * it keeps pulsing until MSG_UI_UPDATE cancels it at the 990 cap.
     */
    private fun animation(iv: ImageView) { //放大-》缩小动画
        val animation = ScaleAnimation(
            0.9f, 1.1f,
            0.9f, 1.1f,
            Animation.RELATIVE_TO_SELF,
            0.5f, Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        iv.setAnimation(animation)
        iv.startAnimation(iv.animation)
    }


    internal fun showErrorPage(errorMsg: String, errorType: ParseErrorType) {
        launchOnMain {


            mHandler.removeMessages(MSG_CREATE_ANDROID_DATA)
            mHandler.removeMessages(MSG_UI_UPDATE)
            // Passing null removes every pending message and callback. No queued tick or
            // completion message then runs over the failure page.
            mHandler.removeCallbacksAndMessages(null)
            binding?.apply {
                rlConverting.visibility = View.GONE
                rlFailed.visibility = View.VISIBLE
                tvConvertBackupFailed.text = errorMsg

                // Set inside the binding block, so it stays unchanged if the view binding is
                // already null.
                parseErrorType = errorType

            }

        }

    }

    internal suspend fun checkIsInstallWhatsApp(): Boolean {
        // Debug builds always report the app as not installed.
        if (UIUtils.isDebug()) {
            return false
        }
        try {
            val context = requireContext()
            val transPhone = getPhoneViewModel()
            val transAppPackageName = transPhone.getTransAppPackageName()
            return FileUtils.checkAppInstalled(context, transAppPackageName)
        } catch (e: Exception) {
            KLog.e("I2AParseAndCreateData", "checkWhatsAppInstall: " + e.localizedMessage)
        }
        return false
    }


    /**
     * The no-argument Handler binds to the Looper of the thread that builds it. The fragment is
     * held through a SoftReference. Once clear() runs, or the referent is collected, every message
     * is ignored.
     */
    class MyHandler(activity: I2AParseAndCreateDataFragment) : Handler() {
        private val ref: SoftReference<I2AParseAndCreateDataFragment> =
            SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = ref.get()
            if (activity != null) {
                when (msg.what) {

                    MSG_CREATE_ANDROID_DATA -> {
                        activity.launchOnIo {
                            val key = get360Key()

                            val createAndroidDatabase =
                                CreateAndroidTransFactory.getCreateAndroidDatabase(activity.requireContext())
                            createAndroidDatabase.createAndroidDatabase(
                                activity.binding?.pbArcProcess2, activity.getPhoneViewModel()
                            )
                            // A null key is passed on as an empty string.
                            key.let {
                                activity.getPhoneViewModel().getAndroid()
                                    ?.createKeySp(it ?: "")
                            }
                            // Completion is posted only after createAndroidDatabase returns inside
                            // this coroutine.
                            activity.mHandler.sendEmptyMessage(MSG_CREATE_COMPLETED)
                        }

                    }


                    MSG_UI_UPDATE -> {
                        // The animation starts on the tick that sees mProgress at 1. If the count
                        // starts at 0, that is the second tick, since the first only raises it to
                        // 1.
                        if (activity.mProgress == 1) {
                            activity.animation(activity.binding!!.ivInsideShadow)
                        }
                        activity.mProgress++
                        if (activity.mProgress >= 990) {
                            // Capped at 990, which shows 99.0, and the pulse stops. Each later
                            // tick raises the count to 991 and brings it back to 990.
                            activity.mProgress = 990
                            activity.binding!!.ivInsideShadow.animation?.reset()
                            activity.binding!!.ivInsideShadow.animation?.cancel()
                            activity.binding!!.ivInsideShadow.setAnimation(null)
                        }
                        activity.binding!!.parseProgressbar.setProgress(activity.mProgress / 10f)
                        // The delay grows with progress. Ticks 1–100 take 200 ms each, about 20 s
                        // in all. Ticks 101–200 take 80 s in all and 201–400 take 640 s. Above
                        // 800, each tick waits 180 s.
                        when (activity.mProgress) {
                            in 1..100 -> {
                                sendEmptyMessageDelayed(MSG_UI_UPDATE, 200)

                            }
                            in 101..200 -> {
                                sendEmptyMessageDelayed(MSG_UI_UPDATE, 800)

                            }
                            in 201..400 -> {
                                sendEmptyMessageDelayed(MSG_UI_UPDATE, 3200)

                            }
                            in 401..600 -> {
                                sendEmptyMessageDelayed(MSG_UI_UPDATE, 12800)

                            }
                            in 601..800 -> {
                                sendEmptyMessageDelayed(MSG_UI_UPDATE, 49600)

                            }
                            else -> {
                                sendEmptyMessageDelayed(MSG_UI_UPDATE, 180000)


                            }
                        }
                    }
                    MSG_CREATE_COMPLETED -> {
                        activity.launchOnIo {
                            activity.mHandler.removeMessages(MSG_UI_UPDATE)
                            // Clears every queued tick, so the bar no longer moves on its own
                            // before being set to full.
                            activity.mHandler.removeCallbacksAndMessages(null)

                            //创建完成
                            createAndroidDatabaseSuccess(activity.getPhoneViewModel())
                            // View and binding updates are switched back to the main dispatcher.
                            // The removal and the success call above run on IO.
                            withContext(Dispatchers.Main) {
                                // Set to 1000 so the bar can show 100.0, which MSG_UI_UPDATE never
                                // reaches.
                                activity.mProgress = 1000
                                activity.binding!!.apply {
                                    activity.binding!!.parseProgressbar.setProgress(
                                        activity.mProgress / 10F,
                                        365
                                    )
                                    showProgress(activity, 1000)
                                    animationSuccess(
                                        rlLoading,
                                        rlLoading2,
                                        ivSuccess
                                    )
                                }
                            }
                        }
                    }

                    else -> {
                        KLog.d("un know msg")
                    }
                }
            }
        }

        /**
         * Drops the fragment reference, so later messages fall through the null check.
         */
        fun clear() {
            this.ref.clear()
        }

    }


    /**
     * Passed to showErrorPage, which keeps it in parseErrorType.
     */
    enum class ParseErrorType {
        WhatsAppInstall,
        Finish,
        DownloadKey,
        Parse,
        NeedWhatsAppInstall,
        NONE
    }
}

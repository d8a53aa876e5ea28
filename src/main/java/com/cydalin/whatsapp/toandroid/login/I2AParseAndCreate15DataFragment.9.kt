/*
 * Runs a progress screen for a parse-and-create step and switches it to a failure page on error. A
 * main-looper handler, holding the fragment through a soft reference, drives everything. Messages
 * 1006 and 1009 start loadAction1 and loadAction2 on the IO dispatcher. Message 1007 advances
 * mProgress and reschedules itself with longer delays as progress grows. showErrorPage clears
 * every pending handler message and swaps the converting layout for the failed one. mHandler must
 * be assigned before any of this runs.
 */
package com.cydalin.whatsapp.toandroid.login

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndParseKeyBinding
import com.cydalin.toandroid.R
import com.cydalin.whatsapp.toandroid.connect.I2AConnectBaseFragment
import java.lang.ref.SoftReference
import kotlinx.coroutines.isActive
import mt.cydalin.baselibrary.utils.UIUtils

class I2AParseAndCreate15DataFragment : I2AConnectBaseFragment<ActivityToAndParseKeyBinding>() {
    companion object {
    }

    /**
     * Read without a check by showErrorPage and by the handler, so it throws if used before it is
     * assigned.
     */
    lateinit var mHandler: MyHandler

    /**
     * Posts to the main thread a dialog with only a confirm button; tapping it finishes the
     * hosting activity.
     */
    private fun restartApp() {
        KLog.d("restartApp--income")

        launchOnMain {
            Navigator.Dialog(
                this@I2AParseAndCreate15DataFragment,
                AlertDialog().setContent(getString(R.string.restart_app))
                    .setSure(getString(R.string.restart)).setOnSureClickListener {
                        KLog.d("I2AParseAndCreateData", "restartApp finish click")
                        activity?.finish()
                    })
        }

    }

    /**
     * Pulses the view between 90% and 110% of its size around its centre, one second each way,
     * until the animation is cancelled.
     */
    private fun animation(iv: ImageView) {
        val animation = ScaleAnimation(
            0.9f, 1.1f, 0.9f, 1.1f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        animation.duration = 1000//设置动画持续时间
        animation.repeatMode = (Animation.REVERSE)
        animation.repeatCount = (Animation.INFINITE)//设置重复次数
        iv.animation = (animation)
        iv.startAnimation(iv.animation)
    }

    /**
     * Stays null until showErrorPage first stores a type.
     */
    var parseErrorType: ParseErrorType? = null
    fun showErrorPage(errorMsg: String, errorType: ParseErrorType) {
        launchOnMain {
            // Pending messages are dropped before the lifecycle check, so the progress ticks stop
            // even if the page is already destroyed.
            mHandler.removeMessages(1006)
            mHandler.removeMessages(1007)
            mHandler.removeCallbacksAndMessages(null)
            // isActive refers to this coroutine; the views are only touched while the fragment is
            // not destroyed.
            if (!isActive || lifecycle.currentState == Lifecycle.State.DESTROYED) return@launchOnMain
            binding.rlConverting.visibility = View.GONE
            binding.rlFailed.visibility = View.VISIBLE
            binding.tvConvertBackupFailed.text = errorMsg
            parseErrorType = errorType
        }
    }


    suspend fun checkIsInstallWhatsApp(): Boolean {
        // Debug builds always report the app as not installed.
        if (UIUtils.isDebug()) {
            return false
        }
        return try {
            FileUtils.checkAppInstalled(
                requireContext(),
                phoneViewModel.getTransAppPackageName()
            )
        } catch (e: Exception) {
            KLog.e("I2AParseAndCreateData", "checkWhatsAppInstall: ${e.localizedMessage}")
            false
        }
    }

    /**
     * Progress is kept in tenths of a percent: 990 is shown as 99.0.
     */
    var mProgress = 0

    enum class ParseErrorType {
        WhatsAppInstall,
        Finish,
        Parse,
        NeedWhatsAppInstall,
        NONE
    }

    class MyHandler(activity: I2AParseAndCreate15DataFragment) : Handler(Looper.getMainLooper()) {

        /**
         * The handler does not keep the fragment alive; once the reference is gone, every message
         * is ignored.
         */
        private val ref: SoftReference<I2AParseAndCreate15DataFragment> = SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: I2AParseAndCreate15DataFragment? = ref.get()
            if (activity != null) {
                when (msg.what) {
                    1006 -> {
                        activity.launchOnIo {
                            loadAction1(activity)
                        }
                    }

                    1007 -> {
                        // mProgress starts at 0, so the pulse starts on the second tick, when it
                        // goes from 1 to 2.
                        if (activity.mProgress == 1) {
                            activity.animation(activity.binding.ivInsideShadow)
                        }

                        activity.mProgress++
                        if (activity.mProgress >= 99 * 10) {
                            // Progress is capped at 990 (99%) and the pulse is stopped. Ticks keep
                            // coming every 180 s and clamp again each time.
                            activity.mProgress = 99 * 10
                            activity.binding.ivInsideShadow.animation?.reset()
                            activity.binding.ivInsideShadow.animation?.cancel()
                            activity.binding.ivInsideShadow.animation = null
                        }
                        activity.binding.parseProgressbar.setProgress(activity.mProgress / 10f)

                        // The delays are picked after the increment. Ticks 1 to 100 at 200 ms take
                        // 20 s to reach 10%. Ticks 101 to 200 at 800 ms add 80 s, and ticks 201 to
                        // 400 at 3.2 s add about 640 s.
                        when (activity.mProgress) {
                            in 1..100 -> {
                                sendEmptyMessageDelayed(1007, 200)
                            }

                            in 101..200 -> {
                                sendEmptyMessageDelayed(1007, 800)
                            }

                            in 201..400 -> {
                                sendEmptyMessageDelayed(1007, 3200)
                            }

                            in 401..600 -> {
                                sendEmptyMessageDelayed(1007, 12800)
                            }

                            in 601..800 -> {
                                sendEmptyMessageDelayed(1007, 49600)
                            }

                            else -> {
                                sendEmptyMessageDelayed(1007, 180000);
                            }
                        }
                    }

                    1009 -> {
                        activity.launchOnIo {
                            loadAction2(activity)
                        }
                    }

                    else -> {
                        KLog.d("un know msg")
                    }
                }
            }
        }

        /**
         * After this call, messages still in the queue find no fragment and do nothing.
         */
        fun clear() {
            ref.clear()
        }

    }
}

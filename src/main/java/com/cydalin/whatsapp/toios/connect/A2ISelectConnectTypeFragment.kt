/*
 * Shows the screen where the user picks how to connect: by OTG cable or through a desktop applet.
 * When the view is set up, it fills in the texts and wires both buttons, and it removes any device
 * UUID stored from a previous session from Usbmuxd. When data is set up, it logs a page view and
 * starts ConnectManager with the storage log directory. A button click waits 200 ms on an IO
 * coroutine, then switches to the main thread to log the choice and move the shared view model to
 * the next page. A shared touch listener shrinks the pressed button slightly and restores it on
 * release.
 */
package com.cydalin.whatsapp.toios.connect

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import com.connection.ConnectManager
import com.quick.qt.analytics.autotrack.ClickTracker
import com.usb.Usbmuxd
import com.walogin.FileUtils
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.databinding.FragmentA2iSelectConnectTypeBinding
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 選擇連接方式
 */

class A2ISelectConnectTypeFragment :
    A2IConnectBaseFragment<FragmentA2iSelectConnectTypeBinding>() {

    /**
     * Scoped to the host activity, so the page changes made here reach the activity and its other
     * fragments, not only this one.
     */
    private val viewModel: A2iViewModel by activityViewModels()

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        binding.selectConnectTitle.text = UIUtils.getString(context,R.string.select_connect_title)
        binding.selectConnectOtgDescription.text =
            UIUtils.getString(context,R.string.select_connect_otg_description)
        binding.selectConnectDesktopDescription.text =
            UIUtils.getString(context,R.string.select_connect_desktop_description)

        binding.btnOtgCable.setOnClickListener {
            // The click is not handled directly: it waits 200 ms, and if the coroutine was
            // cancelled during that wait, the handler is skipped.
            launchOnIo {
                // Only the OTG path resets the stored transfer status before it moves on; the
                // desktop path leaves it as it is.
                connectViewModel.saveTransStatus(false)
                delay(200)
                if (!isActive) return@launchOnIo
                withContext(Dispatchers.Main) {
                    onOtgCable(it)
                }
            }
            ClickTracker.trackViewOnClick(it)
        }

        binding.btnDesktopApplet.setOnClickListener {
            launchOnIo {
                delay(200)
                if (!isActive) return@launchOnIo
                withContext(Dispatchers.Main) {
                    onDesktopApplet(it)
                }
            }
            ClickTracker.trackViewOnClick(it)
        }

        // One listener instance serves both buttons, because it works only on the view passed to
        // each event.
        val touchListener = TabOnTouchListener()
        binding.btnOtgCable.setOnTouchListener(touchListener)
        binding.btnDesktopApplet.setOnTouchListener(touchListener)

        removeDeviceFromJni()
    }

    override fun initData() {
        A2ITransferEventAction.a2iSelectConnectPageViewEvent()
        KLog.e(TAG, "viewIncome initData")
        // The same TAG string passed to into is also the tag used for this class's logs.
        ConnectManager.getConnectManager().into(TAG)
        ConnectManager.getConnectManager().init(FileUtils.getStorageLogDir())
    }

    private fun removeDeviceFromJni(){
        launchOnIo {
            connectViewModel.saveTransStatus(false)
            val deviceUuid = connectViewModel.getDeviceTransKeyUUID()
            // Runs only when a UUID was saved; the saved connect-device UUID is then set to an
            // empty string, so a later visit with nothing stored does nothing.
            if (!deviceUuid.isNullOrEmpty()) {
                Usbmuxd.removeDevice(deviceUuid)
                connectViewModel.saveConnectDeviceUUID("")
            }
        }
    }

    internal fun onOtgCable(view: View) {
        A2ITransferEventAction.a2iSelectConnectPageClickWithUSBEvent()
        // Saves the connection log path, built from the app's package name, before switching to
        // the connect page.
        FileUtils.saveConnLogPath(
            requireContext().applicationContext.packageName
        )
        viewModel.toConnectPage()
    }

    internal fun onDesktopApplet(view: View) {
        A2ITransferEventAction.a2iSelectConnectPageClickNoUSBEvent()
        viewModel.updateStepPage(StepPage(3, 2))
    }

    private fun animationScale(v: View) {
        // ObjectAnimator finds setScaleX and setScaleY from these names; the keyframes shrink the
        // view to 97% and hold it there over 120 ms, and animationScaleUp plays the same steps
        // back to 100%.
        val animatorX = ObjectAnimator.ofFloat(v, "ScaleX", 1f, 0.97f, 0.97f, 0.97f)
        val animatorY = ObjectAnimator.ofFloat(v, "ScaleY", 1f, 0.97f, 0.97f, 0.97f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.setDuration(120)
        animatorSet.start()
    }

    private fun animationScaleUp(v: View) {
        val animatorX = ObjectAnimator.ofFloat(v, "ScaleX", 0.97f, 1f, 1f, 1f)
        val animatorY = ObjectAnimator.ofFloat(v, "ScaleY", 0.97f, 1f, 1f, 1f)
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorY)
        animatorSet.setDuration(120)
        animatorSet.start()
    }

    inner class TabOnTouchListener : View.OnTouchListener {

        override fun onTouch(v: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    animationScale(v)
                }
                MotionEvent.ACTION_UP -> {
                    animationScaleUp(v)
                }
                else -> {
                }
            }

            // Returning false leaves the event unconsumed, so the view's click listener still runs
            // after the animation starts.
            return false
        }
    }

    companion object {
        private const val TAG = "A2ISelectTransTypeActivity"
    }
}

/*
 * Shows how many items of each kind the iOS backup database holds and lets the user continue once
 * an optional subscription check passes. initView sets up the toolbar, step indicator, FAQ popup
 * and click handlers. initData then starts an IO coroutine that reads the counts and posts them to
 * the views on the main thread. That coroutine writes callLogCount, which the call-log row's click
 * handler reads. Submitting goes through checkFeature, and goToNext then picks the next screen by
 * Google Play services availability.
 */
package com.cydalin.whatsapp.toandroid.display

import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.menu
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.IOSBackupDataHelper
import com.cydalin.dm.utils.PkgUtil
import com.cydalin.logger.KLog
import com.cydalin.network.NetworkMonitor
import com.cydalin.toandroid.R
import com.cydalin.toandroid.databinding.FragmentI2aShowBackupDataBinding
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.login.I2AParseAndCreate15DataFragment
import com.cydalin.whatsapp.toandroid.login.I2APhoneNumberFragment
import com.cydalin.whatsapp.toandroid.utils.ToAndroidiOSDbReaderUtil
import com.ws.wutsandroid.widget.PageType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class I2AShowBackupDataFragment : BaseFragment<FragmentI2aShowBackupDataBinding>() {

	private val showDataViewModel by viewModels<I2AShowBackupViewModel>()
	/**
	 * Created on the first FAQ tap and reused after that; onPause dismisses it.
	 */
	private var popup : FAQPopupWindows? = null
	/**
	 * Stays 0 when the call-log file is missing or empty, which keeps the call-log views hidden
	 * and makes row taps do nothing.
	 */
	private var callLogCount = 0L

	override var insetStatusBar: Boolean = true
	override var insetNavigationBar: Boolean = true

	override fun initView() {
		// The same Google Play services check decides the next screen in goToNext, so the step
		// indicator and the navigation path agree.
		binding.viewStep.crypt15ModeStep(PkgUtil.isGooglePlayServicesAvailable(requireContext().applicationContext))
		binding.toolbar.initToolBar().title(UIUtils.getString(requireContext(), R.string.whats_data))

		val send = WaUIProvider.provider
		// The user-center menu is added only when a provider exists and reports that it needs that
		// UI.
		if (send != null && send.needShowUserCenterUI()) {
			binding.toolbar.menu(R.mipmap.icon_menu_user_center) {
				WaUIProvider.provider?.showUserCenterUI(requireActivity())
			}
		}
		//设置faq
		val faq_img_id = R.drawable.wuts_ic_faq_help
		val verticalImageSpan = FAQViewHelper.getFAQImageDrawableSpan(faq_img_id)
		binding.billTipsToAndroid.setHighlightColor(Color.WHITE)
		val str = UIUtils.getString(context, R.string.bill_tips_to_android)
		// The lambda runs when the FAQ image span is tapped. It reads the text view's on-screen
		// position so the popup can be placed near the span.
		val stringSpan = FAQViewHelper.getFaqTxtSpan(str, verticalImageSpan) {
			//获取textview在整个屏幕中的位置
			val isTextview_Location = IntArray(2)
			binding.billTipsToAndroid.getLocationOnScreen(isTextview_Location)
			if (popup == null) {
				popup = FAQPopupWindows(requireContext(), "", UIUtils.getString(requireContext(), R.string.billing_faq_detail))
			}
			// A missing span or a negative showX falls back to the popup's default placement.
			if (verticalImageSpan != null && verticalImageSpan.showX >= 0) {
				popup?.showPopupWindowByXY(it!!,verticalImageSpan.showX, UIUtils.dip2Px(42), isTextview_Location[1], verticalImageSpan.topX)
			} else {
				popup?.showPopupWindow(it!!)
			}
			ClickTracker.trackViewOnClick(it)
		}
		binding.billTipsToAndroid.setText(stringSpan)
		// Without LinkMovementMethod the clickable span in this text never receives taps.
		binding.billTipsToAndroid.movementMethod = LinkMovementMethod.getInstance()

		binding.tvWACallLogsDetail.setText(UIUtils.getString(requireContext(), R.string.whatsapp_call_log))
		binding.btnSubmit.setOnClickListener {
			onSubmit()
			ClickTracker.trackViewOnClick(it)
		}
		binding.viewTransCallLogs.setOnClickListener {
			// Taps before the count is read, or when it is 0, are tracked but do not navigate.
			if (callLogCount > 0) {
				Navigator.Goto(this, CallLogListFragment())
			}
			ClickTracker.trackViewOnClick(it)
		}

		binding.viewStep.changePage(PageType.Transfer)
	}

	override fun initData() {
		refreshUserDataCount()
	}

	private fun refreshUserDataCount() {
		launchOnIo {
			try {
				val dbPath = showDataViewModel.getIOSDbPath()
				// The async is awaited at once, so the read runs in order within the IO coroutine.
				// The result is indexed 0..8 in the order text, photo, audio, video, file, emoji,
				// location, gif and voice, as the log and view updates below use it.
				val geniosdbcount = async { ToAndroidiOSDbReaderUtil.geniosdbcount(dbPath) }
				val geniosdbcount2 = geniosdbcount.await()
				// Builds the call-log path by replacing every occurrence of the TransType's data
				// file name in dbPath with the matching call-log file name.
				var callLogFilePath = dbPath.replace(
						IOSBackupDataHelper.getIosDataName(showDataViewModel.getTransType())
						, IOSBackupDataHelper.getCallLogIosDataName(showDataViewModel.getTransType()))
				val callLogFile = File(callLogFilePath)
				if (callLogFile.exists() && FileUtils.getFileSize(callLogFilePath) > 0) {
					callLogCount = ToAndroidiOSDbReaderUtil.genIosCallLogDbCount(callLogFilePath)
				}
				// 聊天内容
				KLog.e("Billing", "gendbcount--BillingToAndActivity--tv_transfer_text:" + geniosdbcount2[0] +
						"--tv_transfer_photo--" + geniosdbcount2[1] + "--tv_transfer_audio--" + geniosdbcount2[2] +
						"--tv_transfer_video--" + geniosdbcount2[3] + "--tv_transfer_file--" + geniosdbcount2[4] +
						"--tv_transfer_emoji--" + geniosdbcount2[5] + "--tv_transfer_location--" + geniosdbcount2[6] +
						"--tv_transfer_git--" + geniosdbcount2[7] + "--tv_transfer_voice--" + geniosdbcount2[8] +
						"--tv_transfer_call_log--" + callLogCount)

				// View updates are switched to the main thread because this block otherwise runs
				// on the IO dispatcher.
				withContext(Dispatchers.Main) {
					binding.tvTransferText.text = geniosdbcount2[0].toString()
					binding.tvTransferPhoto.text = geniosdbcount2[1].toString()
					binding.tvTransferAudio.text = geniosdbcount2[2].toString()
					binding.tvTransferVideo.text = geniosdbcount2[3].toString()
					binding.tvTransferFile.text = geniosdbcount2[4].toString()
					binding.tvTransferEmoji.text = geniosdbcount2[5].toString()
					binding.tvTransferLocation.text = geniosdbcount2[6].toString()
					binding.tvTransferAnimatedGif.text = geniosdbcount2[7].toString()
					binding.tvTransferVoiceNotes.text = geniosdbcount2[8].toString()
					binding.tvWaOtherDatabase.visibility = if (callLogCount > 0) View.VISIBLE else View.GONE
					binding.viewTransCallLogs.visibility = if (callLogCount > 0) View.VISIBLE else View.GONE
				}
			} catch (e: Exception) {
				// On any failure, the count views keep their previous text and callLogCount keeps
				// whatever value it had reached.
				e.printStackTrace()
				KLog.e(e.printStackTrace())
			}
		}
	}

	fun onSubmit() {
		checkFeature {
			goToNext()
		}
	}

	private fun checkFeature(pass:()->Unit) {
		// With no provider there is no subscription gate, so pass runs at once and the method
		// returns.
		WaUIProvider.provider ?: run {
			pass()
			return
		}
		// Being offline is only logged; the subscription UI is still requested.
		if (!NetworkMonitor.isNetworkConnected()) {
			KLog.d("Network IS DisConnected showSubsUI return")
		}
		KLog.d("showSubsUI")
		// The PAGE value follows TransType: for example, GD gives "I2A_GD", and any type other
		// than GB, GD or WB gives "I2A_WA".
		WaUIProvider.provider?.showSubsUI(requireActivity(), runBlocking {
			bundleOf("PAGE" to (
					if(showDataViewModel.getTransType() == TransType.GB) "I2A_GB"
					else if(showDataViewModel.getTransType() == TransType.GD) "I2A_GD"
					else if(showDataViewModel.getTransType() == TransType.WB) "I2A_WB"
					else "I2A_WA"))
		}) { subState, _ ->
			if (subState == 0) {
				// pass runs only when subState is 0. Any other state leaves the user on this page.
				pass()
			}
		}
	}

	// 下一步 解析到15数据中
	private fun goToNext() {
		hideLoading()
		val isGooglePlay =
			PkgUtil.isGooglePlayServicesAvailable(requireContext().applicationContext)
		KLog.d("isGooglePlayServicesAvailable:  $isGooglePlay")
		// When Google Play services are available the flow goes to the parse step; otherwise it
		// goes to phone-number entry.
		if (isGooglePlay) {
			Navigator.Goto(this, I2AParseAndCreate15DataFragment())
		} else {
			Navigator.Goto(this, I2APhoneNumberFragment())
		}
	}

	override fun onPause() {
		// The popup is dismissed here so it does not stay on screen over a paused page.
		popup?.dismiss()
		super.onPause()
	}

	companion object {
		private const val TAG = "I2AShowBackupDataFragment"
	}
}

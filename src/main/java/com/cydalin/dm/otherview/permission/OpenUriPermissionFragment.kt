/*
 * Shows a screen that asks the user to grant folder access through a system picker and reacts when
 * access is granted. newInstance stores the request type in the arguments and keeps an optional
 * back callback. initView reads that type back and picks texts, images and tracking events from it
 * and from the transfer type. A button click loads the transfer app name and package on an IO
 * coroutine, then on the main thread passes them and the launcher to OpenUriPermissionChannel. The
 * launcher's result goes back to the same channel, and on success the screen runs backListener and
 * navigates back.
 */
package com.cydalin.dm.otherview.permission

import android.app.Activity.RESULT_CANCELED
import android.content.Intent
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.fragment.app.viewModels
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.tracking.TransferEventAction
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.logger.KLog
import com.cydalin.res.R
import com.cydalin.res.databinding.WutsapperActivityOpenUriPermissionBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.VerticalImageSpan

class OpenUriPermissionFragment :
    BaseFragment<WutsapperActivityOpenUriPermissionBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(
            reqType: String,
            listener: (() -> Unit)? = null
        ): OpenUriPermissionFragment {
            // reqType is kept in the arguments Bundle so initView can read it back. Any string is
            // accepted, and only "app_old_uri" selects a different branch later.
            return OpenUriPermissionFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putString(
                        "reqType",
                        reqType
                    )
                }
                // The listener is a plain field rather than part of the arguments, so it is set
                // only on the instance this method returns.
                it.backListener = listener
            }
        }
    }

    /**
     * This is assigned in initView, and both the click handler and the launcher result use it, so
     * they rely on initView having run first.
     */
    private lateinit var openUriPermissionChannel: OpenUriPermissionChannel
    private val permissionViewModel by viewModels<PermissionViewModel>()
    private var reqType: String = ""
    /**
     * This is filled from UIUtils.getTransType() in initView. Only the value 1 selects the
     * alternate images; every other value falls to the default branch.
     */
    private var isTransBusiness: Int = 0
    /**
     * The popup is created on the first FAQ tap, reused afterwards and dismissed in onPause.
     */
    private var popup: FAQPopupWindows? = null
    var backListener: (() -> Unit)? = null

    override var insetStatusBar: Boolean = true

    override var insetNavigationBar: Boolean = true

    /**
     * 请求打开URI Activity launcher
     */
    private val activityLaunch: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val data: Intent? = result.data
            // The launcher is registered in a field initializer because AndroidX requires
            // registerForActivityResult before the fragment is created. The result is ignored
            // unless the host is an AppCompatActivity.
            val activity = activity
            if (activity != null && activity is AppCompatActivity) {
                // 处理返回的结果
                launchOnIo {
                    // Name and package are loaded on the IO dispatcher, then used on the main
                    // thread.
                    val tansAppName = permissionViewModel.getTransAppName()
                    val tansAppPackageName = permissionViewModel.getTransAppPackageName()
                    withContext(Dispatchers.Main) {
                        // The fragment may have been removed while the IO work ran, so in that
                        // case handling the result and navigating are skipped.
                        if (!isAdded || isDetached || isRemoving || view == null) {
                            return@withContext
                        }
                        // handleResult receives the returned Intent, which may be null, along with
                        // the app name and package. Only a true result leads to tracking and
                        // navigation.
                        val result = openUriPermissionChannel.handleResult(
                            9011,
                            data, activity, tansAppPackageName, tansAppName
                        )
                        if (result) {
                            // This is the same "app_old_uri" test used in initView, and it chooses
                            // which success event is sent.
                            if ("app_old_uri" == reqType) {
                                TransferEventAction.a2iWAorWBAuhorizeSuccessEvent()
                            } else {
                                TransferEventAction.a2iMediaAuthorizeSuccessEvent()
                            }
                            // The attachment is checked again after the tracking calls, before the
                            // listener and navigation run.
                            if (!isAdded || isDetached || isRemoving || view == null) {
                                return@withContext
                            }
                            backListener?.invoke()
                            Navigator.Back(this@OpenUriPermissionFragment)
                        }
                    }
                }
            }
        }

    override fun initView() {
        // A missing argument becomes an empty string, which every later check treats like any type
        // other than "app_old_uri".
        reqType = arguments?.getString("reqType") ?: ""
        KLog.d("Permission request : $reqType")
        openUriPermissionChannel = OpenUriPermissionChannel()
        isTransBusiness = UIUtils.getTransType()
        // The title depends on the view model's transfer type, so it is built off the main thread
        // and applied to the toolbar on Main. The toolbar's navigation icon also navigates back.
        launchOnIo {
            val tilte = UIUtils.getStringByType(
                context,
                R.string.wutsapper_uri_permission_title,
                permissionViewModel.getTransTypeInt()
            )
            withContext(Dispatchers.Main) {
                binding!!.toolbar.initToolBar().title(tilte!!)
                    .onNaviClick { Navigator.Back(this@OpenUriPermissionFragment) }
            }
        }

        // Only "app_old_uri" uses the second description string; any other type, including the
        // empty one, uses the first.
        val desText = if ("app_old_uri" == reqType) {
            UIUtils.getStringByType(context, R.string.wutsapper_uri_permission_des_dialog2, isTransBusiness)
        } else {
            UIUtils.getStringByType(context, R.string.wutsapper_uri_permission_des_dialog, isTransBusiness)
        }
        binding?.tvWAAuthorizeTitle?.text = desText

        val step1Text = UIUtils.getStringByType(context, R.string.wutsapper_uri_permission_step1, isTransBusiness)
        // The step strings contain HTML and are parsed so that their markup shows as formatting.
        binding?.tvWAAuthorizeStep1?.text = HtmlCompat.fromHtml(step1Text, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)

        val step2Text = UIUtils.getStringByType(context, R.string.wutsapper_uri_permission_step2, isTransBusiness)
        binding?.tvWAAuthorizeStep2?.text = HtmlCompat.fromHtml(step2Text, HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)

        // The click starts the permission flow first and then reports through ClickTracker.
        binding?.btnWAAuthorize?.setOnClickListener {
            callUriPermissionIntent(reqType)
            ClickTracker.trackViewOnClick(it)
        }

        binding?.ivOpenUriPermission1?.setImageResource(getStep1Img())
        binding?.ivOpenUriPermission2?.setImageResource(getStep2Img())

        // As an ARGB color, -1 is 0xFFFFFFFF, so the pressed-link highlight is opaque white.
        binding?.tvAuthFaq?.highlightColor = -1
        val img = FAQViewHelper.getFAQImageDrawableSpan()
        val faqText = UIUtils.getString(context, R.string.open_uri_faq_title)
        // The span carries the FAQ icon. Tapping it opens the guide popup anchored to the tapped
        // widget.
        val txt = FAQViewHelper.getFaqTxtSpan(faqText, img) { widget ->
            showGuidePopup(img, widget)
            ClickTracker.trackViewOnClick(widget)
        }
        binding?.tvAuthFaq?.text = txt
        binding?.tvAuthFaq?.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun initData() {
        //访问权限页面浏览上报
        if ("app_old_uri" == reqType) {
            TransferEventAction.a2iWAorWBPageViewEvent()
        } else {
            TransferEventAction.a2iMediaPageViewEvent()
        }
    }

    private fun showGuidePopup(img: VerticalImageSpan?, widget: View) {
        val locations = IntArray(2)
        // Only the y coordinate of the FAQ text's screen position is passed on.
        binding?.tvAuthFaq?.getLocationOnScreen(locations)
        if (popup == null) {
            popup = FAQPopupWindows(
                requireContext(),
                "",
                getString(R.string.open_uri_faq_detail)
            )
        }
        // When img is null or its showX is negative, the popup is shown by anchor alone. Otherwise
        // x is moved left by 15 dp: a showX of 200 gives 200 minus the pixel size of 15 dp.
        if (img != null && img.showX >= 0) {
            popup?.showPopupWindowByXY(
                widget,
                img.showX - UIUtils.dip2Px(15),
                UIUtils.dip2Px(16),
                locations[1],
                img.topX
            )
        } else {
            popup?.showPopupWindow(widget)
        }
    }

    private fun getStep2Img(): Int {
        // A value of 1 picks the wb image; 0 or any other value gets the default.
        return when (isTransBusiness) {
            1 -> R.mipmap.wutsapper_img_uri_permission_wb_step2
            else -> R.mipmap.wutsapper_img_uri_permissionstep2
        }
    }

    private fun getStep1Img(): Int {
        // With isTransBusiness set to 1, the wb image wins whatever reqType is. Otherwise
        // "app_old_uri" gets the folder image and all other types get the default step one image.
        return when (isTransBusiness) {
            1 -> R.mipmap.wutsapper_img_uri_permission_wb_step1
            else -> {
                if ("app_old_uri" == reqType) {
                    R.mipmap.ic_folder_permission_android_whatsapp
                } else {
                    R.mipmap.wutsapper_img_uri_permissionstep1
                }
            }
        }
    }

    /**
     * 调用URI权限
     */
    private fun callUriPermissionIntent(reqType: String) {
        val activity = activity
        // With no activity attached, nothing happens, not even tracking.
        activity?.let {
            when (reqType) {
                "app_old_uri" -> {
                    //点击授权上报
                    TransferEventAction.a2iWAorWBPageClickAuthorizeEvent()
                }
                else -> {
                    //点击授权上报
                    TransferEventAction.a2iMediaPageClickAuthorizeEvent()
                }
            }
            // For a host that is not an AppCompatActivity, the click event is still reported, but
            // the channel is never called.
            if (activity is AppCompatActivity) {
                launchOnIo {
                    val tansAppName = permissionViewModel.getTransAppName()
                    val tansAppPackageName = permissionViewModel.getTransAppPackageName()
                    withContext(Dispatchers.Main) {
                        openUriPermissionChannel.handleOpenAction(
                            activity,
                            reqType,
                            tansAppPackageName,
                            tansAppName,
                            activityLaunch
                        )
                    }
                }
            }
        }
    }

    override fun onPause() {
        // The popup is dismissed here so that it does not stay on screen after the fragment stops
        // being in the foreground.
        popup?.dismiss()
        super.onPause()
    }

    override fun onDestroyView() {
        // Every view teardown reports RESULT_CANCELED with null data to callback, even after a
        // successful grant.
        callback?.invoke(RESULT_CANCELED, null)
        super.onDestroyView()
    }

}

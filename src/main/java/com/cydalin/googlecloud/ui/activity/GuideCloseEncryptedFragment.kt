/*
 * Shows a guide screen whose three step texts are rendered from HTML string resources, plus a
 * button that opens the app details page for the package name supplied by the activity-scoped
 * GDCloud2IViewModel. A caller opens it through start, which attaches an
 * ILaunchActivityResultCallback before the fragment is shown. When the view is destroyed after the
 * button was tapped, the callback receives RESULT_OK with a "reBackupTime" extra, and is then
 * dropped.
 */
package com.cydalin.googlecloud.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.permission.ILaunchActivityResultCallback
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.googlecloud.GDCloud2IViewModel
import com.cydalin.googlecloud.R
import com.cydalin.googlecloud.databinding.ActivityGuideCloseEncryptedBinding

class GuideCloseEncryptedFragment : BaseFragment<ActivityGuideCloseEncryptedBinding>() {


    override var insetStatusBar = true //透明状态是否占位
    override var insetNavigationBar = true // 底部导航栏占位

    private val gdViewModel by activityViewModels<GDCloud2IViewModel>()

    /**
     * Read in onDestroyView to decide whether the caller gets a result; set by the button and
     * never cleared.
     */
    private var reBackupTime = false

    /**
     * Assigned only by start, before the fragment is shown, and nulled in onDestroyView, so one
     * instance notifies its caller at most once.
     */
    private  var  launchResultCallback: ILaunchActivityResultCallback? = null

    override fun initView() {
        binding.toolbar.initToolBar().title("").onNaviClick {
            // Back is called in Navigator's scope with this fragment as its receiver.
            with(Navigator) { this@GuideCloseEncryptedFragment.Back() }
        }
        binding.toolbar.navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_exit_black16)
        binding?.let {
            it.tvStep1.text = getHtmlString(R.string.drive_backup_guide_step1)
        }
        binding?.let {
            it.tvStep2.text = getHtmlString(R.string.drive_backup_guide_step2)
        }
        binding?.let {
            it.tvStep3.text = getHtmlString(R.string.drive_backup_guide_step3)
        }
    }

    override fun initData() {
        binding?.let {
            it.btnReBackup.setOnClickListener {
                reBackupTime = true
                launchOnMain {
                    // The package name comes from the activity-scoped view model, so it is
                    // whatever other screens of the same activity stored there.
                    ToolUtil.launchAppDetail(activity as Activity, gdViewModel.getTransAppPackageName())
                }
            }
        }

    }

    private fun getHtmlString(stringInt: Int): Spanned{
        // FROM_HTML_SEPARATOR_LINE_BREAK_HEADING separates heading blocks with one line break
        // instead of two.
        return HtmlCompat.fromHtml(getString(stringInt), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING)
    }

    override fun onDestroyView() {
        // Without a tap the callback gets nothing at all, not even RESULT_CANCELED.
        if(reBackupTime) {
            val intent = Intent()
            intent.putExtra("reBackupTime", reBackupTime)
            launchResultCallback?.onResult(Activity.RESULT_OK,intent)
        }
        launchResultCallback = null
        super.onDestroyView()
    }

    companion object {

        fun start(fragment:BaseFragment<*>, l: ILaunchActivityResultCallback) {
            fragment.activity?.let {
                with(Navigator) {
                    // If the passed fragment has no activity, no screen is shown and the callback
                    // is never called.
                    it.Goto(GuideCloseEncryptedFragment().apply {
                        launchResultCallback = l
                    })
                }
            }
        }

    }
}

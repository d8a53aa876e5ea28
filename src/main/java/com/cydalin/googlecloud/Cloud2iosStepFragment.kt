/*
 * Runs a step-by-step flow that signs in to cloud storage, downloads a backup, lets the user pick
 * it and then hands off to A2IMainFragment for the iPhone transfer. One container is swapped
 * between the login, download and backup-choice child fragments, while a StepsView moves its
 * animated indicator to match. Activity-scoped view models drive the flow: gdViewModel's stepPage,
 * toWebLoginEvent and loadingStatus events pick the page, and backupViewModel's mBackupPath
 * triggers the hand-off. currentPage and currentItem record where the flow stands, and both the
 * toolbar and the system back button go through backStack.
 */
package com.cydalin.googlecloud

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.arch.router.Navigator.AnimType
import com.cydalin.arch.router.Navigator.NavigationOptions
import com.cydalin.dm.otherview.permission.ILaunchActivityResultCallback
import com.cydalin.googlecloud.databinding.ActivityCloudToIosStepBinding
import com.cydalin.googlecloud.progress.ILoginHelper
import com.cydalin.googlecloud.progress.LoginCheckHelper
import com.cydalin.googlecloud.progress.LoginProgressStatus
import com.cydalin.googlecloud.ui.activity.BackupJsonFragment
import com.cydalin.googlecloud.ui.activity.WebLoginFragment
import com.cydalin.googlecloud.ui.fragment.CloudLoginFragment
import com.cydalin.googlecloud.ui.fragment.DownloadFragment
import com.cydalin.googlecloud.widget.StepsView
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2IMainFragment
import kotlin.properties.Delegates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

public class Cloud2iosStepFragment : BaseFragment<ActivityCloudToIosStepBinding>() {
    companion object {
        private const val TAG = "Cloud2iosStepFragment"

        /**
         * A call with only the fragment resolves to this overload rather than the default-argument
         * one. Its bundle has no "next2download" key, so initData reads false and starts on the
         * login page.
         */
        fun start(fragment: BaseFragment<*>) {
            Navigator.Goto(
                fragment,
                Cloud2iosStepFragment(),
                bundleOf("fromUser" to true)
            )
        }

        /**
         * Passing true makes initData skip login and open the download page at once.
         */
        fun start(fragment: BaseFragment<*>,next2download:Boolean=false){
            Navigator.Goto(
                fragment,
                Cloud2iosStepFragment(),
                bundleOf("fromUser" to true,"next2download" to next2download)
            )
        }
    }

    override var insetStatusBar: Boolean = true
    override var insetNavigationBar: Boolean = true

    /**
     * Scoped to the activity, so this host and its child fragments observe the same instance and
     * events.
     */
    private val gdViewModel: GDCloud2IViewModel by activityViewModels()
    /**
     * Starts at Parse. changePage updates it after switching, and backStack compares it against
     * LoginFragment.
     */
    private var currentPage: StepPage = StepPage.Parse
    /**
     * These three are created in initView and replaced by their getters when recycled.
     */
    private lateinit var loginFragment: CloudLoginFragment
    private lateinit var downloadFragment: DownloadFragment
    private lateinit var backupJsonFragment: BackupJsonFragment
    /**
     * Holds the step indicator image that is animating now. Each StepsView progress call takes the
     * previous one and returns the new one, and onDestroy resets its animation.
     */
    private var currentImageView: ImageView? = null
    /**
     * With Delegates.notNull, reading any of these four colors before initView assigns them throws
     * IllegalStateException.
     */
    private var doneTxtColor by Delegates.notNull<Int>()
    private var doneLineColor by Delegates.notNull<Int>()
    private var waitTxtColor by Delegates.notNull<Int>()
    private var waitLineColor by Delegates.notNull<Int>()
    override fun onCreate(savedInstanceState: Bundle?) {
        // Keeps the screen on while the flow runs. initView adds the same flag again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onCreate(savedInstanceState)
        KLog.d(
            TAG, "AppVersion: ${UIUtils.versionName}"
        )
    }
    private fun getStepsView(): StepsView? {
        return binding?.stepsView
    }
    /**
     * Activity-scoped. Its mBackupPath result decides when the flow moves on to A2IMainFragment.
     */
    private val backupViewModel:A2IFindBackupViewModel by activityViewModels()
    override fun initView() {
        initToolBarText( getString(R.string.google_drive_to_iphone))
        // Setup goes on only when arguments exist and carry the "fromUser" key. Otherwise the
        // method returns before the child fragments and colors are created.
        if (arguments !=null && requireArguments().containsKey("fromUser")){
            if (arguments?.containsKey("fromUser") ==false){
                KLog.d(TAG,"initData  finish ,not form user")
                Navigator.Back(this)
                return
            }
        }else{
            return
        }
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        loginFragment = CloudLoginFragment()
        downloadFragment = DownloadFragment()
        // The backup fragment is given the callback, so its result arrives in
        // launch2backupActivityResultCallback.
        backupJsonFragment=(BackupJsonFragment.getFragment(launch2backupActivityResultCallback))
        doneTxtColor =UIUtils.getColor(R.color.color_3AD581)
        doneLineColor =UIUtils.getColor(R.color.wutsapperColorPrimary)
        waitTxtColor =UIUtils.getColor(R.color.color_12121D_alpha_80)
        waitLineColor =UIUtils.getColor(R.color.color_E8E8E8)
        // The four titles label the login, download, connect and transfer steps in that order.
        getStepsView()?.setTitle(
            R.string.login,
            R.string.download_title,
            R.string.all_step_step_connect,
            R.string.all_step_step_transfer
        )
        // Starts the indicator animation on the first step.
        currentImageView = getStepsView()?.progress1?.animation(currentImageView)
    }

    override fun initData() {
        // A non-empty backup path while visible switches the container to the backup-choice page
        // and pushes A2IMainFragment with both "fromGD" flags.
        backupViewModel.mBackupPath.observe(viewLifecycleOwner){
            if (!isHidden && view !=null && !TextUtils.isEmpty(it)) {
                toBackupJsonFragment()
                Navigator.Goto(this, A2IMainFragment(), bundleOf(
                    "fromGD" to true,
                    "fromGDStep" to true
                ))
            }
        }
        gdViewModel.toWebLoginEvent.observe(viewLifecycleOwner) {
            WebLoginFragment.start(this, launch2WebLoginActivityResultCallback)
        }
        // Observed with the fragment itself as owner rather than viewLifecycleOwner, so it stays
        // active for the fragment's whole lifecycle, not just its view's.
        gdViewModel.stepPage.observe(this) {
            onFragmentCallback(it ?: return@observe, "")
        }
        // True hides any current loading indicator before showing one, and false only hides it.
        // Updates are dropped while hidden or when there is no view.
        gdViewModel.loadingStatus.observe(viewLifecycleOwner) {
            if (isHidden || view ==null){
                return@observe
            }
            if (it) {
                hideLoading()
                showLoading()
            } else {
                hideLoading()
            }
        }
        // The main thread is only guaranteed for the callback body inside launchOnMain, because
        // LoginCheckHelper calls dispatchLoginStatus on its own terms.
        if (requireArguments().getBoolean("next2download",false)){
            changePage(StepPage.Downloading)
        }else{
            toLoginFragment()
            LoginCheckHelper(gdViewModel, object : ILoginHelper {
                override fun dispatchLoginStatus(status: LoginProgressStatus) {
                    launchOnMain {
                        dealWithLoginSuccess(status)
                    }
                }
            }).start()
        }
        // Tied to viewLifecycleOwner, so the callback is removed with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,object :OnBackPressedCallback(true){
            override fun handleOnBackPressed() {
                backStack()
            }

        })
    }

    private fun initToolBarText(titleTxt: String) {
        // The navigation icon runs the same backStack logic as the system back button.
        binding.toolbar.initToolBar().title(titleTxt).onNaviClick { backStack() }
    }

    private fun toLoginFragment() {
        stopLoading()
        currentItem=0
        Navigator.Replace(
            this, getLoginFragment(), R.id.fragment_container, null, null, NavigationOptions(
                AnimType.NONE, false, false, true, true
            )
        )
    }



    private fun toDownloadFragment() {
        stopLoading()
        currentItem=1
        Navigator.Replace(
            this, getDownloadFragment(), R.id.fragment_container, null, null, NavigationOptions(
                AnimType.NONE, false, false, true, true
            )
        )
    }

    /**
     * Page index: -1 before any page, 0 login, 1 download, 2 backup choice. backStack reads it.
     */
    private var currentItem=-1
    /**
     * Besides swapping the container, this retitles the toolbar and moves the indicator to step 2.
     */
    private fun toBackupJsonFragment() {
        stopLoading()
        initToolBarText( getString(R.string.choose_backup))
        currentImageView = getStepsView()?.progressAt2(
            currentImageView,
            doneTxtColor,
            waitTxtColor,
            doneLineColor, waitLineColor
        )
        currentItem=2
        Navigator.Replace(
            this,
            getBackupJsonFragment(),
            R.id.fragment_container,
            null,
            null,
            NavigationOptions(AnimType.NONE, false, false, true, true)
        )
    }

    /**
     * RESULT_OK moves on to downloading with the download title. Any other code returns to login.
     * Results that arrive while hidden, detached or without a view are dropped.
     */
    private val launch2backupActivityResultCallback = object : ILaunchActivityResultCallback {
        override fun onResult(resultCode: Int, data: Intent?) {
            KLog.d(TAG, "onResult: $resultCode")
            if (isHidden ||isDetached || view ==null){
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                changePage(StepPage.Downloading)
                val title = getString(R.string.download_backup_title)
                initToolBarText(title)
            } else {
                changePage(StepPage.LoginFragment)
            }
        }

    }

    /**
     * RESULT_OK opens the backup-choice page. Other result codes leave the page unchanged.
     */
    private val launch2WebLoginActivityResultCallback = object : ILaunchActivityResultCallback {
        override fun onResult(resultCode: Int, data: Intent?) {

            KLog.d(TAG, "onResult: $resultCode")
            if (isHidden ||isDetached || view ==null){
                return
            }
            if (resultCode == Activity.RESULT_OK) {
                changePage(StepPage.SelectDownloadItem)
            }
        }
    }

    /**
     * Only statuses at STEP_BACK_UP_JSON change the page: code 0 goes to backup choice and -1 goes
     * to login. Any other status only hides loading.
     */
    internal fun dealWithLoginSuccess(status: LoginProgressStatus) {
        KLog.d(
            TAG,
            "initViews: ${status}"
        )
        hideLoading()
        if (status.statusCode==0&&status.step==LoginProgressStatus.STEP_BACK_UP_JSON){
            changePage(StepPage.SelectDownloadItem)
        }else if (status.statusCode==-1&&status.step==LoginProgressStatus.STEP_BACK_UP_JSON){
            changePage(StepPage.LoginFragment)
        }
    }

    /**
     * These getters make sure Navigator.Replace is never handed a recycled instance, and they keep
     * the field pointing at the fresh one.
     */
    private fun getLoginFragment(): CloudLoginFragment {
        if (loginFragment.isRecycled) {
            KLog.d(TAG, "stepWALoginFragment had bean recreate")
            loginFragment = CloudLoginFragment()
        }
        return loginFragment
    }

    private fun getDownloadFragment(): DownloadFragment {
        if (downloadFragment.isRecycled) {
            KLog.d(TAG, "stepDownloadFragment had bean recreate")
            downloadFragment = DownloadFragment()
        }
        return downloadFragment
    }

    private fun getBackupJsonFragment(): BackupJsonFragment {
        if (backupJsonFragment.isRecycled) {
            KLog.d(TAG, "stepBackupJsonFragment had bean recreate")
            backupJsonFragment=(BackupJsonFragment.getFragment(launch2backupActivityResultCallback))
        }
        return backupJsonFragment
    }

    /**
     * The download fragment gets the back press first when it is showing. If it does not consume
     * it, the login page leaves the flow and the download page goes back to backup choice. For
     * example, currentItem 1 with onBackPress returning false lands on SelectDownloadItem, and any
     * other page navigates back.
     */
    private fun backStack() {
        if (currentItem==1 && !downloadFragment.isRecycled) {
            if (downloadFragment.onBackPress()) {
                return
            }
        }
        if (currentPage == StepPage.LoginFragment) {
            Navigator.Back(this)
        } else  if (currentItem==1) {
            changePage(StepPage.SelectDownloadItem)
        }else{
            Navigator.Back(this)
        }
    }

    /**
     * Hides loading, switches the container for the three handled pages, then records page as
     * currentPage even when no branch ran.
     */
    private fun changePage(page: StepPage) {
        KLog.d(TAG, "changePage: $page $currentPage")
        hideLoading()
        when (page) {
            StepPage.LoginFragment -> {
                toLoginFragment()
                // Going back to login also moves the indicator back to step 1.
                currentImageView = getStepsView()?.progressAt1(
                    currentImageView, doneTxtColor, waitTxtColor, doneLineColor, waitLineColor
                )
            }

            StepPage.SelectDownloadItem -> {
                toBackupJsonFragment()
            }

            StepPage.Downloading -> {
                val fragment = changePageToDownload()
                KLog.d(TAG, "changePage: $fragment")
                // Give the download page a moment to attach before starting on the main thread
                launchOnIo {
                    // The wait runs off the main thread, and startDownload then runs on Main on
                    // the instance returned above.
                    delay(1000)
                    withContext(Dispatchers.Main){
                        fragment.startDownload(requireActivity())
                    }
                }
            }

            else -> {}
        }
        currentPage = page
    }

    /**
     * Driven by gdViewModel.stepPage. It first makes the step view visible, then maps each page to
     * its action.
     */
    private fun onFragmentCallback(page: StepPage, e: Any?) {
        KLog.d(TAG, "onFragmentCallback: ${page.name}")
        if (getStepsView()?.visibility != View.VISIBLE) {
            getStepsView()?.visibility = View.VISIBLE
        }
        when (page) {
            StepPage.LoginFragment -> {
                val title = getString(R.string.google_drive_to_iphone)
                initToolBarText(title)
                changePage(StepPage.LoginFragment)
            }

            StepPage.LoginOnWebActivity -> {
                // changePage has no branch for the web login, so currentPage is set here directly.
                WebLoginFragment.start(this, launch2WebLoginActivityResultCallback)
                currentPage = page
            }

            StepPage.Parse -> {
                // After a finished download, the toolbar is retitled and findLastBackup runs. Its
                // mBackupPath result reaches the observer in initData. An unfinished download
                // shows the download page in its failed state instead.
                val downloadFinish = getDownloadFragment().hadDownloadFinish()
                KLog.d(TAG, "StepPage.Parse downloadFinish: $downloadFinish")
                if (downloadFinish) {
                    val title = UIUtils.getString(requireContext(), R.string.title_parse_key)
                    initToolBarText(title)
                    backupViewModel.findLastBackup()
                } else {
                    // show download failed
                    changePageToDownload().onDownloadFailedOfMainThread()
                }
            }

            else -> currentPage = page
        }
    }



    /**
     * Shows the download page, moves the indicator to step 2 and returns the current instance
     * through the getter, so callers get the fragment that was actually placed.
     */
    private fun changePageToDownload(): DownloadFragment {
        toDownloadFragment()
        currentImageView = getStepsView()?.progressAt2(
            currentImageView,
            doneTxtColor,
            waitTxtColor,
            doneLineColor,
            waitLineColor
        )
        return  getDownloadFragment()
    }
    override fun onDestroy() {
        // Resets and clears the animation on the last indicator so it does not keep running after
        // destruction.
        currentImageView?.animation?.reset()
        currentImageView?.animation =null
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        super.onDestroy()
    }
}

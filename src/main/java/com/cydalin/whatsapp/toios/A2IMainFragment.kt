/*
 * Hosts a step-by-step flow (login, subscribe, connect, transfer) in one container and swaps child
 * fragments as an activity-scoped view model publishes a StepPage. Every StepPage emitted by
 * a2iUiState moves the step indicator and loads a fresh child fragment; a separate title state
 * drives the toolbar text through a cancellable coroutine. Back presses from the system and from
 * the toolbar navigation icon both go through one handler. That handler reads the current StepPage
 * and either publishes an earlier one or leaves the flow through Navigator. The first StepPage is
 * chosen from the fragment arguments once the observers are running.
 */
package com.cydalin.whatsapp.toios

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.base.ext.insetStatusBar
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.collectOnStarted
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.menu
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.backup.A2IMoreBackupFragment
import com.cydalin.whatsapp.toios.connect.A2IOTGConnectFragment
import com.cydalin.whatsapp.toios.connect.A2ISelectConnectTypeFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iMainBinding
import com.cydalin.whatsapp.toios.display.A2IShowBackupDataFragment
import com.cydalin.whatsapp.toios.login.A2ICheckSecondCodeFragment
import com.cydalin.whatsapp.toios.login.A2ILoginFragment
import com.cydalin.whatsapp.toios.login.A2IParseBackupFragment
import com.cydalin.whatsapp.toios.login.A2IParseBackupViewModel
import com.cydalin.whatsapp.toios.login.A2IPhoneNumberViewModel
import com.cydalin.whatsapp.toios.login.A2ISendCodeAndDownloadKeyFragment
import com.cydalin.whatsapp.toios.transfer.A2IDesktopTransferFragment
import com.cydalin.whatsapp.toios.transfer.A2ITransferDataMainFragment
import com.cydalin.whatsapp.toios.transfer.A2ITransferDoneFragment
import com.cydalin.whatsapp.toios.transfer.A2ITransferRemindFragment
import com.cydalin.whatsapp.toios.transfer.transfer.merge_data.A2IBackUpPwdToAndFragment
import com.cydalin.widget3.toast.Toaster
import kotlinx.coroutines.Job
import mt.cydalin.baselibrary.utils.UIUtils

class A2IMainFragment : BaseFragment<FragmentA2iMainBinding>() {
    companion object {
        /**
         * Step numbers 0 to 3 match the order of stepTitles and the positions in the step
         * indicator; STEP_CHANGE_TITLE has no title entry and loads no fragment, it only sets the
         * toolbar text.
         */
        const val STEP_LOGIN = 0
        const val STEP_SUBSCRIBE = 1
        const val STEP_CONNECT = 2
        const val STEP_TRANSFER = 3
        const val STEP_CHANGE_TITLE = 4    // 只是改变title

        /**
         * Index values are only meaningful together with their step, so each step has its own
         * index range starting at 0.
         */
        const val CONNECT_INDEX_SELECT_TYPE = 0
        const val CONNECT_INDEX_OTG = 1

        const val LOGIN_INDEX_MAIN = 0
        const val LOGIN_INDEX_PARSE_BACKUP = 1
        const val LOGIN_INDEX_SEND_CODE = 2
        const val LOGIN_INDEX_CHECK_CODE = 3

        const val TRANSFER_INDEX_REMIND = 0     // 提醒页面
        const val TRANSFER_INDEX_MAIN = 1     // 主页面
        const val TRANSFER_INDEX_DESKTOP = 2     // 迁移过程中进入桌面端工具套件
        const val TRANSFER_INDEX_DONE = 3     // 迁移完成
        const val TRANSFER_INDEX_BACKUP_PWD = 4     // 备份密码页面
    }

    /**
     * activityViewModels returns the same instance to every fragment of the activity, so child
     * fragments can move this flow by calling updateStepPage on it.
     */
    private val viewModel by activityViewModels<A2iViewModel>()

    internal val phoneViewModel by activityViewModels<A2IPhoneNumberViewModel>()

    private val a2iParseBackupViewModel by activityViewModels<A2IParseBackupViewModel>()
    private val a2iFindBackupViewModel by activityViewModels<A2IFindBackupViewModel>()

    override var insetNavigationBar: Boolean = true

    /**
     * Kept so onHiddenChanged can turn back handling on and off while this fragment is hidden.
     */
    private var backCallback: OnBackPressedCallback? = null
    /**
     * The three flags below are read from the arguments in initializeFirstStep; if there are no
     * arguments they stay false.
     */
    private var isFromGDBackup = false
    private var hasOldBackup = false
    private var isFromGDStepBackup = false
    /**
     * Time of the last accepted back press, used to drop presses that come in under 300 ms apart.
     */
    private var clickBackTime: Long = 0

    /**
     * setupToolbar replaces this list using requireContext() before setupStepView reads it, so the
     * indicator always gets titles built from an attached context.
     */
    private var stepTitles: List<String> = listOf(
        UIUtils.getString(context, R.string.all_step_step_login),
        UIUtils.getString(context, R.string.all_step_step_subscribe),
        UIUtils.getString(context, R.string.all_step_step_connect),
        UIUtils.getString(context, R.string.all_step_step_transfer)
    )

    /**
     * Last StepPage the toolbar was set for, so a repeated title state with the same step, index
     * and args is skipped.
     */
    private var titleStepPage: StepPage? = null

    /**
     * setupToolbar must run before setupStepView, because it is the call that fills stepTitles
     * with the titles the indicator shows.
     */
    override fun initView() {
        setupToolbar()
        setupBack()
        setupStepView()
    }

    /**
     * The observers start before the first StepPage is published, so that first page already
     * reaches navigateToFragment and the indicator.
     */
    override fun initData() {
        observeUiState()
        initializeFirstStep()
    }

    /**
     * Holds the most recent transfer main fragment created by handleTransferStep, so back presses
     * on that page can be passed to it first.
     */
    private var transferPage: A2ITransferDataMainFragment? = null

    private fun observeUiState() {
        // Each emission moves the step indicator and loads a new child fragment; emitting the same
        // StepPage again reloads its page.
        viewModel.a2iUiState.collectOnStarted(this) { state ->
            KLog.d("a2iUiState:$state")
            binding.stepView.step(state.stepPage.step)
            navigateToFragment(state.stepPage)
        }
        // Title changes come from a separate state, so a child page can change the toolbar text
        // without reloading any fragment.
        viewModel.a2iTitleUiState.collectOnStarted(this) {
            handleToolBarTxt(it.stepPage)
        }
    }

    private fun initializeFirstStep() {
        isFromGDBackup = arguments?.getBoolean("fromGD") ?: false
        hasOldBackup = arguments?.getBoolean("hasOldBackup") ?: false
        isFromGDStepBackup = arguments?.getBoolean("fromGDStep") ?: false

        // With an old backup the flow starts at the subscribe step and skips login entirely;
        // otherwise it starts at the main login page.
        if (hasOldBackup) {
            viewModel.updateStepPage(StepPage(STEP_SUBSCRIBE, 0))
        } else {
            viewModel.updateStepPage(StepPage(STEP_LOGIN, LOGIN_INDEX_MAIN))
        }
    }

    private fun setupToolbar() {
        stepTitles = listOf(
            UIUtils.getString(requireContext(), R.string.all_step_step_login),
            UIUtils.getString(requireContext(), R.string.all_step_step_subscribe),
            UIUtils.getString(requireContext(), R.string.all_step_step_connect),
            UIUtils.getString(requireContext(), R.string.all_step_step_transfer)
        )
        binding.toolbar.apply {
            insetStatusBar()
            onNaviClick { handleBackPressed() }
            // The user-center menu is added only when a provider exists and returns true; a null
            // provider counts as false.
            if (WaUIProvider.provider?.needShowUserCenterUI() ?: false) {
                menu(R.mipmap.icon_menu_user_center) {
                    WaUIProvider.provider?.showUserCenterUI(requireActivity())
                }
            }
        }
    }

    private fun setupBack() {
        // Registered with viewLifecycleOwner, so the callback is removed along with the view; it
        // is created disabled and then enabled at once, and it ignores presses while this fragment
        // is not visible.
        backCallback = activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, false) {
            if (isVisible)
                handleBackPressed()
        }.also { it?.isEnabled = true }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Only toggled while the fragment is attached and has a view, so a hide or show during
        // teardown does not re-enable back handling.
        if (isAdded && !isDetached && !isRemoving && view != null) {
            backCallback?.isEnabled = !hidden
        }
    }

    private fun handleBackPressed() {
        // Debounce: with a press at 1000 ms accepted, a second one at 1250 ms (250 ms later)
        // returns here, and one at 1400 ms is handled.
        if (System.currentTimeMillis() - clickBackTime < 300) return
        clickBackTime = System.currentTimeMillis()

        // Reads the current StepPage synchronously, so the decision below always uses the page
        // that is on screen now.
        val currentPage = viewModel.a2iUiState.value.stepPage
        KLog.d("handleBackPressed >> $currentPage")
        when (currentPage.step) {
            STEP_LOGIN -> {
                if (currentPage.index == LOGIN_INDEX_MAIN) {
                    // Checked before launching the coroutine, because Navigator calls need this
                    // fragment to still be attached with a view.
                    if (!isAdded || isDetached || isRemoving || view == null) return
                    launchOnMain {
                        val transType = viewModel.getTransType()
                        // For the GD transfer type this pops back to the named step fragment with
                        // fromUser=true, unless the flow was opened from that step, which was
                        // passed in as fromGDStep.
                        if (transType == TransType.GD && !isFromGDStepBackup) {
                            with(Navigator) {
                                this@A2IMainFragment.Popto(
                                    "com.cydalin.googlecloud.Cloud2iosStepFragment",
                                    bundleOf("fromUser" to true)
                                )
                            }
                        } else {
                            // Leaving the flow from its first page hands the back press to
                            // Navigator with no target fragment.
                            with(Navigator) {
                                this@A2IMainFragment.Back(
                                    null,
                                    0,
                                    true
                                )
                            }
                        }
                    }
                } else if (currentPage.index == LOGIN_INDEX_PARSE_BACKUP) {
                    //解析中不可回退
                    if (a2iParseBackupViewModel.isParseRunning()) {
                        // While the backup is still being parsed the page stays put and only a
                        // toast is shown.
                        Toaster.show(UIUtils.getString(context, R.string.parse_back_tips))
                    } else {
                        viewModel.updateStepPage(StepPage(STEP_LOGIN, LOGIN_INDEX_MAIN))
                    }
                } else if (currentPage.index == LOGIN_INDEX_SEND_CODE
                    && (viewModel.loginUIState.value == LoginUIState.PhoneAndCodeToPhone
                            || viewModel.loginUIState.value == LoginUIState.PhoneAndCodeToCode)
                ) {
                    // Reached only on the send-code page while the login state is one of the two
                    // phone-and-code states; any other login state falls through to the final else
                    // and returns to the main login page.
                    launchOnMain {
                        val transType = viewModel.getTransType()
                        if (transType != TransType.GD) {
                            with(Navigator) {
                                this@A2IMainFragment.Dialog(
                                    AlertDialog().setContent(
                                        UIUtils.getString(context, R.string.not_receiving_verification_code)
                                    ).setSure(UIUtils.getString(context, R.string.try_it))
                                        .setOnSureClickListener {
                                            // Confirming the dialog switches the login state to
                                            // PhoneAndCodeToCode before going back, so the main
                                            // login page opens in that mode; dismissing the dialog
                                            // leaves the page unchanged.
                                            viewModel.changeLoginUIState(LoginUIState.PhoneAndCodeToCode)
                                            viewModel.updateStepPage(StepPage(STEP_LOGIN, LOGIN_INDEX_MAIN))
                                        }
                                )
                            }
                        } else {
                            viewModel.updateStepPage(
                                StepPage(
                                    currentPage.step,
                                    LOGIN_INDEX_MAIN
                                )
                            )
                        }
                    }
                } else {
                    // Index 0 is LOGIN_INDEX_MAIN, so every other login page, such as check-code,
                    // returns to the main login page.
                    viewModel.updateStepPage(
                        StepPage(
                            currentPage.step,
                            0
                        )
                    )
                }
                return
            }

            // Subscribe has only one page, so back always goes to the main login page.
            STEP_SUBSCRIBE -> {
                viewModel.updateStepPage(
                    StepPage(
                        STEP_LOGIN,
                        LOGIN_INDEX_MAIN
                    )
                )
            }

            STEP_CONNECT -> {
                // Connect pages go back one index at a time: OTG (1) returns to select-type (0),
                // and select-type returns to the subscribe step.
                if (currentPage.index > 0) {
                    viewModel.updateStepPage(
                        StepPage(
                            currentPage.step,
                            currentPage.index - 1
                        )
                    )
                    return
                }
                viewModel.updateStepPage(
                    StepPage(
                        STEP_SUBSCRIBE,
                        0
                    )
                )
            }

            STEP_TRANSFER -> {
                when (currentPage.index) {
                    TRANSFER_INDEX_MAIN -> {
                        // The transfer page is asked first only while it is added and showing; if
                        // it has been hidden, detached or removed, back goes straight to connect
                        // select-type.
                        if (transferPage?.isAdded == true
                            && !transferPage!!.isHidden
                            && !transferPage!!.isDetached
                            && !transferPage!!.isRemoving
                        ) {
                            // onBackPress returns true when the transfer page handled the press
                            // itself; false means this fragment should leave the transfer step.
                            val canGoBack = transferPage!!.onBackPress()
                            KLog.d("onBackPress -- $canGoBack ")
                            if (!canGoBack) {
                                viewModel.updateStepPage(
                                    StepPage(
                                        STEP_CONNECT,
                                        CONNECT_INDEX_SELECT_TYPE
                                    )
                                )
                            }

                            return
                        }
                        viewModel.updateStepPage(StepPage(STEP_CONNECT, CONNECT_INDEX_SELECT_TYPE))
                    }


                    TRANSFER_INDEX_DONE -> {
                        // Finishing a transfer resets both the page state and the title state to
                        // the main login page, then leaves this screen through Navigator.
                        viewModel.updateStepPage(StepPage(STEP_LOGIN, LOGIN_INDEX_MAIN))
                        viewModel.changeMainPageTitleStep(StepPage(STEP_LOGIN, LOGIN_INDEX_MAIN));
                        // When the more-backup page is running, the return targets that page;
                        // otherwise it targets this fragment's class name.
                        if (A2IMoreBackupFragment.isMoreBackupPageRunning) {
                            with(Navigator) {
                                this@A2IMainFragment.Back(
                                    A2IMoreBackupFragment::class.java.name,
                                    1
                                )
                            }
                        } else {
                            with(Navigator) {
                                this@A2IMainFragment.Back(
                                    A2IMainFragment::class.java.name,
                                    1
                                )
                            }
                        }
                    }

                    else -> {
                        // Remind, desktop and backup-password pages all return to connect
                        // select-type rather than to the previous transfer index.
                        viewModel.updateStepPage(StepPage(STEP_CONNECT, CONNECT_INDEX_SELECT_TYPE))
                    }
                }
            }

            else -> {
                // Any other step goes back one step to its first page; for example
                // STEP_CHANGE_TITLE (4) becomes StepPage(3, 0), the transfer remind page.
                viewModel.updateStepPage(StepPage(currentPage.step - 1, 0))
            }
        }
    }

    private fun setupStepView() {
        binding.stepView.state.steps(stepTitles).commit()
        // An empty listener is set, so tapping a step in the indicator does nothing.
        binding.stepView.setOnStepClickListener { }
    }

    private fun navigateToFragment(stepPage: StepPage) {
        // STEP_CHANGE_TITLE and unknown steps match no branch, so the container keeps its current
        // child fragment.
        when (stepPage.step) {
            STEP_LOGIN -> handleLoginStep(stepPage)
            STEP_SUBSCRIBE -> handleSubscribeStep(stepPage)
            STEP_CONNECT -> handleConnectStep(stepPage)
            STEP_TRANSFER -> {
                handleTransferStep(stepPage)
            }
        }
    }

    private fun handleLoginStep(stepPage: StepPage) {
        val fragment = when (stepPage.index) {
            // Only the main login page receives the fromGD flag; an unknown index also falls back
            // to a login page, but one without arguments.
            LOGIN_INDEX_MAIN -> {
                A2ILoginFragment().apply {
                    arguments = Bundle().apply {
                        putBoolean("fromGD", isFromGDBackup)
                    }
                }
            }

            LOGIN_INDEX_PARSE_BACKUP -> A2IParseBackupFragment()
            LOGIN_INDEX_SEND_CODE -> A2ISendCodeAndDownloadKeyFragment()
            LOGIN_INDEX_CHECK_CODE -> A2ICheckSecondCodeFragment()
            else -> A2ILoginFragment()
        }
        // stepPage.args is handed to Navigator.Load together with the new fragment for the login
        // container.
        loadFragment(fragment, stepPage.args)
    }

    /**
     * Subscribe has a single page, so the index is ignored.
     */
    private fun handleSubscribeStep(stepPage: StepPage) {
        val fragment = A2IShowBackupDataFragment()
        loadFragment(fragment, stepPage.args)
    }

    /**
     * Any index other than OTG loads the select-type page.
     */
    private fun handleConnectStep(stepPage: StepPage) {
        val fragment = when (stepPage.index) {
            CONNECT_INDEX_OTG -> A2IOTGConnectFragment()
            else -> A2ISelectConnectTypeFragment()
        }
        loadFragment(fragment, stepPage.args)
    }

    private fun handleTransferStep(stepPage: StepPage) {
        val fragment = when (stepPage.index) {
            TRANSFER_INDEX_REMIND -> A2ITransferRemindFragment()
            // Every load of the transfer main page replaces transferPage, so back handling always
            // talks to the newest instance.
            TRANSFER_INDEX_MAIN -> A2ITransferDataMainFragment().also {
                transferPage = it
            }

            TRANSFER_INDEX_DESKTOP -> A2IDesktopTransferFragment()
            TRANSFER_INDEX_DONE -> A2ITransferDoneFragment()
            TRANSFER_INDEX_BACKUP_PWD -> A2IBackUpPwdToAndFragment()
            else -> A2ITransferRemindFragment()
        }
        loadFragment(fragment, stepPage.args)
    }

    /**
     * All steps load into the same container, R.id.fragment_a2i_container, with the StepPage's
     * args.
     */
    private fun loadFragment(fragment: Fragment, args: Bundle? = null) {
        with(Navigator) {
            this@A2IMainFragment.Load(fragment, args, R.id.fragment_a2i_container)
        }
    }

    /**
     * The running title job; it is cancelled when a new title arrives so a slower lookup cannot
     * overwrite a newer title.
     */
    private var changeTitleJob: Job? = null
    private fun handleToolBarTxt(stepPage: StepPage) {
        KLog.d("ToolBarTxt:$stepPage")
        // The previous title page matches only if step, index and args are all equal; with no
        // previous page the comparison gives null and the title is applied.
        if (titleStepPage?.run {
                this.step == stepPage.step
                        && this.index == stepPage.index
                        && this.args == stepPage.args
            } == true) {
            return
        }
        titleStepPage = stepPage
        // Cancelled before the new launch because the branches below suspend on view model calls
        // and could finish out of order.
        changeTitleJob?.cancel()
        changeTitleJob = launchOnMain {
            when (stepPage.step) {
                STEP_LOGIN -> {
                    when (stepPage.index) {
                        LOGIN_INDEX_MAIN -> {
                            var stepText =
                                UIUtils.getString(context, R.string.all_step_step_login).run {
                                    // For TransType.WB the substring "WA" in the login title is
                                    // replaced with "WB"; any other type keeps the text as it is.
                                    val transType = phoneViewModel.getTransType()
                                    if (transType == TransType.WB) {
                                        replace("WA", "WB")
                                    } else {
                                        this
                                    }
                                }

                            // A file path ending in "15" replaces the login title with the
                            // title_parse_key text.
                            val wutsFilePath = phoneViewModel.getWutsFilePath()
                            if (wutsFilePath?.endsWith("15") == true) {
                                stepText =
                                    UIUtils.getString(context, R.string.title_parse_key)
                            }

                            initToolBarText(stepText)
                        }

                        LOGIN_INDEX_PARSE_BACKUP -> {
                            initToolBarText(UIUtils.getString(context, R.string.parsing))
                        }

                        LOGIN_INDEX_SEND_CODE, LOGIN_INDEX_CHECK_CODE -> {
                            // The title is built as "+", the phone code, a space, then the phone
                            // value, e.g. code 86 gives "+86 " followed by the result of getPhone.
                            val number = phoneViewModel.run {
                                "+${getPhoneCode()} " + getPhone(getPhoneNumber())
                            }
                            // If forceL2R returns null, the plain login step title is shown
                            // instead.
                            initToolBarText(
                                phoneViewModel.forceL2R(number)
                                    ?: getString(R.string.all_step_step_login)
                            )
                        }
                    }
                }

                STEP_SUBSCRIBE -> {
                    initToolBarText(UIUtils.getString(context, R.string.whatsapp_data))
                }

                STEP_CONNECT -> {
                    when (stepPage.index) {
                        CONNECT_INDEX_SELECT_TYPE, CONNECT_INDEX_OTG -> {
                            initToolBarText(UIUtils.getString(context, R.string.conncet_device))
                        }
                    }
                }

                STEP_TRANSFER -> {
                    when (stepPage.index) {
                        TRANSFER_INDEX_REMIND -> {
                            initToolBarText(UIUtils.getString(context, R.string.start_transfer))
                        }

                        TRANSFER_INDEX_MAIN -> {
                            initToolBarText(UIUtils.getString(context, R.string.transfering_data))
                        }

                        TRANSFER_INDEX_DESKTOP -> {
                            initToolBarText(UIUtils.getString(context, R.string.desktop_toolkit))
                        }

                        TRANSFER_INDEX_DONE -> {
                            // The "##" prefix makes initToolBarText clear the title and remove the
                            // navigation icon, so the done page has no toolbar back button.
                            initToolBarText("#####")
                        }

                        TRANSFER_INDEX_BACKUP_PWD -> {
                            initToolBarText(UIUtils.getString(context, R.string.back_title))
                        }

                        else -> {
                            initToolBarText(UIUtils.getString(context, R.string.start_transfer))
                        }
                    }
                }

                // Only the "title" string from args is used; with no args or no such key the
                // toolbar text is left unchanged.
                STEP_CHANGE_TITLE -> {
                    stepPage.args?.getString("title")?.let {
                        initToolBarText(it)
                    }
                }
            }
        }
    }

    internal fun initToolBarText(txt: String) {
        KLog.d("ToolBarTxt txt:$txt")
        // Any text starting with "##" hides both title and back icon; any other text sets the
        // title and puts the back icon back, undoing an earlier hide.
        if (txt.startsWith("##")) {
            binding.toolbar.navigationIcon = null
            binding.toolbar.title("")
        } else {
            binding.toolbar.title(txt)
            binding.toolbar.setNavigationIcon(R.drawable.wutsapper_ic_icon16_back)
        }
    }

    override fun onDestroyView() {
        // Before the view is destroyed, callback, if set, is invoked with 0 and null.
        callback?.invoke(0, null)
        super.onDestroyView()
    }
}

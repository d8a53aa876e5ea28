/*
 * Shows a five-page image guide in a ViewPager2 and, after the user has opened the target app and
 * confirmed, asks the shared A2IFindBackupViewModel for the newest backup and routes on the
 * result. initData loads isTransferWB off the main thread before attaching MyAdapter, because the
 * adapter picks its images from that flag. changeLayoutParam restyles the pager padding, the five
 * step tabs and the step text whenever a page is selected. onSubmit works in two taps: the first
 * opens the app's detail page, the second calls findLastBackup, whose results reach the
 * mBackupPath and mBackupPathList observers. toNextPage then either hands off to a2aCheck,
 * confirms a crypt15 backup, or runs a parse check that chooses between
 * ChooseCrypt15EncryptTypeDialog and changePage.
 */
package com.cydalin.whatsapp.toios.backup

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ToIosActivityCrypt15CloseGuideBinding
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.LoginUIState
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.otherview.ChooseCrypt15EncryptTypeDialog
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

class A2ICrypt15CloseGuideFragment : BaseFragment<ToIosActivityCrypt15CloseGuideBinding>() {

    /**
     * Switches onSubmit from its first-tap branch to its second. Nothing shown resets it, so once
     * set it stays true while this fragment instance exists.
     */
    private var hadClickBackup: Boolean = false

    override var insetStatusBar = true
    override var insetNavigationBar = true
    private val viewModel: A2iViewModel by activityViewModels()
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()
    private var chooseDialog: ChooseCrypt15EncryptTypeDialog? = null
    /**
     * Read from the "fromA2A" argument and false when the argument is missing. It decides whether
     * backup results go through a2aCheck or through the normal routing.
     */
    private var isFromA2A = false

    /**
     * Written on the IO coroutine in initData before the adapter is created, so every page that
     * onBindViewHolder binds sees the loaded value.
     */
    private var isTransferWB = false

    override fun initData() {
        isFromA2A = arguments?.getBoolean("fromA2A") ?: false
        // The adapter is attached only after isTransWB returns, so pages are never bound with the
        // default false. changeLayoutParam(0) then styles the first page once its views exist.
        launchOnIo {
            isTransferWB = viewModel.isTransWB()
            withContext(Dispatchers.Main) {
                binding.viewPager2.adapter = MyAdapter()
                changeLayoutParam(0)
            }
        }
        // Observed with viewLifecycleOwner, so the observer goes away with the view. An empty path
        // means no backup was found and shows the no-backup dialog.
        toIOSBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                toNextPage(it)
            } else {
                showNoWhatsApp()
            }
        }
        // The state guard stops dialogs and navigation from starting while the fragment is hidden,
        // detached or being removed.
        toIOSBackupViewModel.mBackupPathList.observe(viewLifecycleOwner) {
            if (!isHidden && isAdded && !isDetached && !isRemoving && view != null) {
                if (it.isNotEmpty()) {
                    if (isFromA2A) {
                        // Keeps the last crypt15 entry in list order. For example, [a.crypt14,
                        // b.crypt15, c.crypt15] gives c.crypt15. With no match it stays empty, and
                        // a2aCheck then takes its cancel branch.
                        var lastBackupPath = ""
                        it.forEach {
                            if (it.endsWith("crypt15")) {
                                lastBackupPath = it
                            }
                        }
                        a2aCheck(lastBackupPath)
                    } else {
                        // Without the A2A flag, any non-empty list goes to A2IMoreBackupFragment,
                        // whatever the file suffixes are.
                        Navigator.Popto(this, A2IMoreBackupFragment())
                    }
                } else {
                    showNoWhatsApp()
                }
            }
        }
    }

    override fun initView() {
        binding.toolbar.initToolBar()
            .title(UIUtils.getString(context, R.string.crypt15_guide))
            .onNaviClick {
                Navigator.Back(this)
            }
        binding.btnBackup.setText(UIUtils.getString(context, R.string.backup_str))
        // A limit of 5 keeps all five pages attached, so findViewByPosition in changeLayoutParam
        // can still reach the neighbour pages it pads.
        binding.viewPager2.offscreenPageLimit = 5
        binding.viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeLayoutParam(position)
            }
        })
        binding.btnBackup.setOnClickListener {
            onSubmit()
        }
    }

    /**
     * Pads the pager's inner RecyclerView so that neighbour pages peek in. The last page (step 4)
     * leaves 100dp on its leading side so the previous page shows, and every other step leaves
     * 100dp on the trailing side so the next one shows. In a left-to-right layout at step 1, the
     * list gets right padding 100dp, page 1 gets 16dp on the left, and pages 2 and 3 get 8dp.
     */
    private fun changeLayoutParam(step: Int) {
        // ViewPager2 holds its RecyclerView as child 0. If that child is not a RecyclerView, the
        // padding is skipped but the tabs and text are still updated.
        val recyclerView = binding.viewPager2.getChildAt(0)
        if (recyclerView is RecyclerView) {
            // Side paddings are mirrored for Arabic (right-to-left) layouts
            if (step == 4) {
                recyclerView.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else UIUtils.dip2Px(
                        100
                    ), 0,
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else UIUtils.dip2Px(
                        16
                    ), 0
                )
                (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step)?.let {
                    it.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(
                            8
                        ), 0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0, 0
                    )
                }
            } else {
                recyclerView.setPadding(
                    if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(100) else 0, 0,
                    if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(100), 0
                )
                (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step)?.let {
                    it.setPadding(
                        if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(
                            16
                        ), 0,
                        if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(16) else 0, 0
                    )
                }
                (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step + 1)
                    ?.let {
                        it.setPadding(
                            if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(
                                8
                            ), 0,
                            if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0, 0
                        )
                    }
                (recyclerView.layoutManager as LinearLayoutManager).findViewByPosition(step + 2)
                    ?.let {
                        it.setPadding(
                            if (ToolUtil.getLanguage().contains("ar")) 0 else UIUtils.dip2Px(
                                8
                            ), 0,
                            if (ToolUtil.getLanguage().contains("ar")) UIUtils.dip2Px(8) else 0, 0
                        )
                    }
            }
            // With clipToPadding off, the items draw into the padding, which is what makes the
            // neighbouring pages visible.
            recyclerView.clipToPadding = false
        }

        // Tabs vPage1 to vPage5 map to steps 0 to 4, so exactly one tab is selected and given the
        // enable colour.
        binding.vPage1.isSelected = step == 0
        binding.vPage2.isSelected = step == 1
        binding.vPage3.isSelected = step == 2
        binding.vPage4.isSelected = step == 3
        binding.vPage5.isSelected = step == 4
        binding.vPage1.setTextColor(UIUtils.getColor(if (step == 0) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage2.setTextColor(UIUtils.getColor(if (step == 1) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage3.setTextColor(UIUtils.getColor(if (step == 2) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage4.setTextColor(UIUtils.getColor(if (step == 3) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        binding.vPage5.setTextColor(UIUtils.getColor(if (step == 4) R.color.wutsapper_enable_color else R.color.color_2F3136_alpha_99))
        // The step text is parsed as HTML so markup in the string resources renders. Any step
        // outside 0 to 4 falls back to the first step's text.
        binding.tvBackupGuideStep.text =
            HtmlCompat.fromHtml(
                UIUtils.getString(
                    context, when (step) {
                        0 -> R.string.backup_guide_step1
                        1 -> R.string.backup_guide_step2
                        2 -> R.string.backup_guide_step3
                        3 -> R.string.backup_guide_step4
                        4 -> R.string.backup_guide_step5_for_crypt15
                        else -> R.string.backup_guide_step1
                    }
                ), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
            )
    }

    /**
     * Two-phase button. The first tap logs an event, opens the app and relabels the button as
     * completed. Every later tap logs a different event and asks the view model to look for the
     * newest backup.
     */
    fun onSubmit() {
        if (hadClickBackup.not()) {
            A2ITransferEventAction.a2iBackupPageClickBackupEvent()
            launchWhatsApp()
            hadClickBackup = true
            binding.btnBackup.text = UIUtils.getString(context, R.string.backup_completed)
        } else {
            A2ITransferEventAction.a2iBackupPageClickBackupcompletedEvent()
            // The lookup result is not returned here. It arrives through the mBackupPath and
            // mBackupPathList observers registered in initData.
            toIOSBackupViewModel.findLastBackup()
        }
    }

    /**
     * For a crypt15 path, offers a rebackup that relaunches the app. Any other path, including the
     * empty string, reports RESULT_CANCELED through callback and leaves the screen.
     */
    private fun a2aCheck(path: String) {
        // Returns without doing anything when the fragment has no view, so no dialog is shown on a
        // torn-down screen.
        if (!isAdded || isDetached || isRemoving || view == null) {
            return
        }
        if (path.endsWith("crypt15")) {
            hideLoading()
            val string = getString(R.string.a2a_turned_off_remind_title2)
            AlertDialog().setTopIcon(R.mipmap.icon_backup_time_remind)
                .setContent(string)
                .setCancel(getString(R.string.cancel))
                .setSure(getString(R.string.rebackup))
                .setOnSureClickListener {
                    launchWhatsApp()
                }
                .also {
                    Navigator.Dialog(this, it)
                }
        } else {
            callback?.invoke(Activity.RESULT_CANCELED, null)
            Navigator.Back(this)
        }
    }

    /**
     * parseCrypt15 is false on the first arrival, so a crypt15 path first shows the confirm
     * dialog. That dialog's continue button calls back here with true, which skips the
     * confirmation and runs the parse check.
     */
    private fun toNextPage(path: String, parseCrypt15: Boolean = false) {
        if (isFromA2A) {
            a2aCheck(path)
        } else {
            launchOnIo {
                if (path.endsWith("crypt15") && parseCrypt15.not()) {
                    showCrypt15WhatsApp(path)
                } else {
                    // A path without the crypt15 suffix simply closes the guide. The isActive and
                    // isAdded checks stop navigation from a cancelled coroutine or a detached
                    // fragment.
                    if (path.endsWith("crypt15").not()) {
                        withContext(Dispatchers.Main) {
                            if (isActive && isAdded && !isHidden) {
                                hideLoading()
                                Navigator.Back(
                                    this@A2ICrypt15CloseGuideFragment
                                )
                            }
                        }
                        return@launchOnIo
                    }
                    // If the chooser is already showing, repeated backup results are ignored so a
                    // second dialog does not stack on top.
                    if (chooseDialog?.isVisible == true) {
                        return@launchOnIo
                    }
                    // When cryptFileBackup is null, checkHadParseDb is used; otherwise the
                    // Android11 variant is given that object. The result says whether parsed data
                    // already exists.
                    val hasOldBackup = if (toIOSBackupViewModel.cryptFileBackup == null) {
                        MsgAndWssDbInfoUtils.checkHadParseDb(toIOSBackupViewModel)
                    } else {
                        MsgAndWssDbInfoUtils.checkHadParseDbAndroid11(
                            toIOSBackupViewModel.cryptFileBackup!!, toIOSBackupViewModel
                        )
                    }
                    // Stops if the coroutine was cancelled during the check, before any UI is
                    // touched.
                    if (isActive.not()) {
                        return@launchOnIo
                    }
                    withContext(Dispatchers.Main) {
                        hideLoading()
                        // The chooser appears only when there is no earlier parse. The first
                        // option continues to changePage(false), and the second replaces this
                        // screen with the screenshot guide, passing from_backup=true.
                        if (hasOldBackup.not() && path.endsWith("15")) {
                            val dialog = ChooseCrypt15EncryptTypeDialog.newInstance(
                                UIUtils.getString(context, R.string.choose_crypt15_encode_type),
                                R.mipmap.wuts_img_encrypted_type_choose,
                                UIUtils.getString(context, R.string.crypt15_encode_type_64_key),
                                UIUtils.getString(context, R.string.login_password_hit),
                                {
                                    changePage(hasOldBackup)
                                }) {
                                Navigator.Popto(
                                    this@A2ICrypt15CloseGuideFragment,
                                    A2IGuideCrypt15ScreenShootFragment(),
                                    bundleOf("from_backup" to true)
                                )
                            }
                            // Kept so that the visibility check above can detect a chooser that is
                            // already open.
                            this@A2ICrypt15CloseGuideFragment.chooseDialog = dialog
                            Navigator.Dialog(this@A2ICrypt15CloseGuideFragment, dialog)
                        } else {
                            changePage(hasOldBackup)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the login state to Code64Only and a StepPage of (3, 0) when parsed data exists, or (0,
     * 0) when it does not. It then pops to A2IMainFragment with the same hasOldBackup flag.
     */
    private fun changePage(hasOldBackup: Boolean) {
        viewModel.changeLoginUIState(LoginUIState.Code64Only)
        if (hasOldBackup) {
            viewModel.updateStepPage(StepPage(3, 0))
        } else {
            viewModel.updateStepPage(StepPage(0, 0))
        }
        Navigator.Popto(
            this,
            A2IMainFragment(),
            bundleOf("hasOldBackup" to hasOldBackup)
        )
    }

    /**
     * Callers reach this from an IO coroutine, so the dialog is built on the main dispatcher. If
     * building it throws, the error is logged and the no-backup dialog is shown instead.
     */
    private fun showCrypt15WhatsApp(path: String) {
        launchOnMain {
            try {
                hideLoading()
                val message = UIUtils.getString(context, R.string.crypt15_support_remind)
                AlertDialog().setTopIcon(R.mipmap.icon_backup_time_remind)
                    .setContent(message)
                    .setCancel(getString(R.string.cancel))
                    .setSure(getString(R.string.continues))
                    .setOnSureClickListener {
                        toNextPage(path, true)
                    }.also {
                        Navigator.Dialog(this@A2ICrypt15CloseGuideFragment, it)
                    }
            } catch (e: Exception) {
                KLog.e("showNoWhatsApp: ${e.localizedMessage}")
                showNoWhatsApp()
            }
        }
    }

    /**
     * Logs the popup view, then offers only a backup button, which logs its click and relaunches
     * the app. Exceptions are only logged here, with no further fallback.
     */
    private fun showNoWhatsApp() {
        launchOnMain {
            try {
                hideLoading()
                A2ITransferEventAction.a2iNoBackupPopupViewEventFromBackup()
                val message = UIUtils.getString(context, R.string.no_whatsapp_file)
                AlertDialog().setContent(message)
                    .setSure(getString(R.string.backup_str))
                    .setOnSureClickListener {
                        A2ITransferEventAction.a2iNoBackupPopupClickBackupEventFromBackup()
                        launchWhatsApp()
                    }.also {
                        Navigator.Dialog(this@A2ICrypt15CloseGuideFragment, it)
                    }
            } catch (e: Exception) {
                KLog.e("showNoWhatsApp: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Opens the detail page for the package name that the view model returns, on the main
     * dispatcher, using the hosting activity.
     */
    private fun launchWhatsApp() {
        launchOnMain {
            val pkg = toIOSBackupViewModel.getTransAppPackageName()
            ToolUtil.launchAppDetail(this@A2ICrypt15CloseGuideFragment.activity, pkg)
        }
    }

    /**
     * Five fixed pages. The item count must stay in step with the five tabs and with the step 4
     * branch in changeLayoutParam.
     */
    inner class MyAdapter : RecyclerView.Adapter<MViewHandler>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHandler {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.wutsapper_view_lead_image, parent, false)
            return MViewHandler(itemView)
        }

        override fun onBindViewHolder(holder: MViewHandler, position: Int) {
            when (position) {
                0 -> holder.imageView.setImageResource(if (isTransferWB) R.mipmap.img_wb_backup_step1 else R.mipmap.img_backup_step1)
                1 -> holder.imageView.setImageResource(if (isTransferWB) R.mipmap.img_wb_backup_step2 else R.mipmap.img_backup_step2)
                2 -> holder.imageView.setImageResource(if (isTransferWB) R.mipmap.img_wb_backup_step3 else R.mipmap.img_backup_step3)
                3 -> holder.imageView.setImageResource(if (isTransferWB) R.mipmap.img_wb_backup_step4 else R.mipmap.img_backup_step4)
                4 -> holder.imageView.setImageResource(if (isTransferWB) R.mipmap.img_wb_backup_step6 else R.mipmap.img_backup_step6)
                else -> holder.imageView.setImageResource(if (isTransferWB) R.mipmap.img_wb_backup_step1 else R.mipmap.img_backup_step1)
            }
        }

        override fun getItemCount(): Int {
            return 5
        }
    }

    /**
     * Looks up ivImageView once per holder so that binding only swaps the image resource.
     */
    inner class MViewHandler(val view: View) : RecyclerView.ViewHolder(view) {
        var imageView: ImageView = view.findViewById(R.id.ivImageView)

    }

    /**
     * Reports RESULT_CANCELED every time the view is destroyed, before the base class tears the
     * view down.
     */
    override fun onDestroyView() {
        callback?.invoke(Activity.RESULT_CANCELED, null)
        super.onDestroyView()
    }
}

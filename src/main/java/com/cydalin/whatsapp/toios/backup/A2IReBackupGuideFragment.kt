/*
 * Guides the user through making a WhatsApp backup by showing five step images in a ViewPager2,
 * with dot indicators and a step caption. The one button works in two stages: the first press
 * opens the app's details page and relabels the button, and every later press asks
 * A2IFindBackupViewModel to find the latest backup. Results come back through two observed
 * LiveData streams. A found path leads either back to the caller through callback or on to
 * A2IMainFragment, after an age check and an optional crypt15 key-type dialog. An empty result
 * opens a no-backup dialog.
 */
package com.cydalin.whatsapp.toios.backup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.onNaviClick
import com.cydalin.arch.ext.title
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.databinding.FragmentA2iRebackupGuideBinding
import com.cydalin.whatsapp.toios.otherview.ChooseCrypt15EncryptTypeDialog
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * backup guide viewpager2
 *数据备份引导页
 */
class A2IReBackupGuideFragment : BaseFragment<FragmentA2iRebackupGuideBinding>() {
    /**
     * Chooses which stage onSubmit runs; it becomes true on the first press and is never reset
     * here.
     */
    private var isToWaOrWbApp: Boolean = false
    /**
     * Shared with the activity; it supplies the trans type and receives the StepPage chosen before
     * navigating to A2IMainFragment.
     */
    private val viewModel by activityViewModels<A2iViewModel>()
    /**
     * An empty value, which is the default when the argument is missing, turns off the path
     * filtering in both result handlers.
     */
    private var selectWADir: String? = null

    override var insetNavigationBar: Boolean = true
    override var insetStatusBar: Boolean = true

    /**
     * android to ios backup vm
     * a2i 备份vm
     */
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()

    /**
     * Taken from the "fromA2A" argument; it selects the A2A tracking events and makes a matching
     * backup return through callback and Navigator.Back.
     */
    private var isFromA2A = false

    /**
     * Taken from the "fromA2I" argument; only toNextPage reads it, where it takes the same return
     * route as isFromA2A.
     */
    private var isFromA2I = false

    override fun initView() {
        binding.toolbar.initToolBar()
            .title(UIUtils.getString(context, R.string.guide))
            .onNaviClick {
                Navigator.Back(this)
            }

        // After this line selectWADir is never null, because a missing argument becomes an empty
        // string.
        selectWADir = arguments?.getString("selectWADir") ?: ""
        isFromA2A = arguments?.getBoolean("fromA2A") ?: false
        isFromA2I = arguments?.getBoolean("fromA2I") ?: false

        binding.backupGuideTitle.setText(UIUtils.getString(context, R.string.backup_guide_title))
        binding.btnBackup.setText(UIUtils.getString(context, R.string.backup_str))
        val dip48 = UIUtils.dip2Px(48)
        with(binding.viewPager2) {
            // With 48dp side padding and clipping turned off, the neighbouring pages peek in at
            // the edges; offscreenPageLimit 5 keeps all five pages built.
            setPadding(dip48, 0, dip48, 0)
            clipToPadding = false
            clipChildren = false
            offscreenPageLimit = 5
            adapter = GuideAdapter()
            isUserInputEnabled = true
            // ViewPager2's inner RecyclerView is child 0 once laid out, so this tweak is posted;
            // the safe cast skips it if that child is missing.
            post {
                val recyclerView = getChildAt(0) as? RecyclerView
                recyclerView?.apply {
                    overScrollMode = View.OVER_SCROLL_NEVER
                    isNestedScrollingEnabled = true
                }
            }
            // Pages from position -1 to 1 shift by position × 8dp, so a neighbour at 0.5 moves
            // 4dp; pages farther away reset to 0.
            setPageTransformer { page, position ->
                if (position < -1) {
                    page.translationX = 0f
                } else if (position <= 1) {
                    page.translationX = position * UIUtils.dip2Px(8)
                } else {
                    page.translationX = 0f
                }
            }
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    changeLayoutParam(position)
                }
            })
        }
        // Sets the indicators and caption for page 0 directly instead of waiting for a selection
        // callback.
        changeLayoutParam(0)
        binding.btnBackup.setOnClickListener {
            onSubmit()
        }
        if (isFromA2A) {
            A2IDecodeEventAction.a2ASendBackupGuideViewEvent()
        }
    }

    override fun initData() {
        A2ITransferEventAction.a2iBackupPageViewEvent()

        // Receives the single path produced by findLastBackup; a hidden instance ignores it.
        toIOSBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            if (!isHidden) {
                toNextPage(it)
            }
        }
        toIOSBackupViewModel.mBackupPathList.observe(viewLifecycleOwner) {
            if (!isHidden) {
                // Navigation and dialogs need an attached fragment with a view, so the list result
                // is dropped otherwise.
                if (!isAdded || isDetached || isRemoving || view == null) {
                    return@observe
                }
                if (it.isNotEmpty()) {
                    if (isFromA2A) {
                        // An empty selectWADir counts as a match, so any non-empty list passes.
                        // Otherwise at least one path must contain it as a substring, for example
                        // "abc" matches "/x/abc/y".
                        var isContainSelectFile = TextUtils.isEmpty(selectWADir)
                        if (!isContainSelectFile) {
                            for (it1 in it) {
                                if (it1.contains(selectWADir!!)) {
                                    isContainSelectFile = true
                                }
                            }
                        }
                        if (isContainSelectFile) {
                            callback?.invoke(0, null)
                            Navigator.Back(this)
                        } else {
                            noBackup()
                        }
                    } else {
                        // List results outside A2A always replace this screen with
                        // A2IMoreBackupFragment, with no directory check.
                        Navigator.Popto(this, A2IMoreBackupFragment())
                    }
                } else {
                    noBackup()
                }
            }
        }

    }


    /**
     * Exactly one of the five indicators is selected; a position outside 0..4 selects none and
     * falls back to the step-1 caption.
     */
    private fun changeLayoutParam(position: Int) {
        binding.vPage1.isSelected = (position == 0)
        binding.vPage2.isSelected = (position == 1)
        binding.vPage3.isSelected = (position == 2)
        binding.vPage4.isSelected = (position == 3)
        binding.vPage5.isSelected = (position == 4)
        val stringRes = when (position) {
            0 -> R.string.backup_guide_step1
            1 -> R.string.backup_guide_step2
            2 -> R.string.backup_guide_step3
            3 -> R.string.backup_guide_step4
            4 -> R.string.backup_guide_step5
            else -> R.string.backup_guide_step1
        }
        binding.tvBackupGuideStep.setText(getString(stringRes))

        // This runs on every page change; for the GB type it hides the fifth indicator, although
        // the adapter still supplies five pages.
        launchOnMain {
            val type = viewModel.getTransType()
            if (type == TransType.GB) {
                binding.vPage5.isGone = true
            }
        }

    }

    /**
     * The first press logs an event and opens the app; later presses log "completed" and start
     * findLastBackup, whose result reaches the observers set up in initData.
     */
    private fun onSubmit() {
        if (!isToWaOrWbApp) {
            if (isFromA2A) {
                A2IDecodeEventAction.a2ASendBackupGuideClickBackupEvent()
            } else {
                A2ITransferEventAction.a2iBackupPageClickBackupEvent()
            }
            isToWaOrWbApp = true
            toAppDoBackup()
        } else {
            if (isFromA2A) {
                A2IDecodeEventAction.a2ASendBackupGuideClickBackupCompletedEvent()
            } else {
                A2ITransferEventAction.a2iBackupPageClickBackupcompletedEvent()
            }
            toIOSBackupViewModel.findLastBackup()
        }
    }

    private fun toAppDoBackup() {
        // The package name is read on the IO dispatcher, and the UI work switches to Main;
        // requireActivity throws if the fragment has detached by then.
        launchOnIo {
            val packageName: String = toIOSBackupViewModel.getTransAppPackageName()
            withContext(Dispatchers.Main) {
                binding.btnBackup.setText(UIUtils.getString(context, R.string.backup_completed))
                ToolUtil.launchAppDetail(requireActivity(), packageName)
            }
        }
    }

    /**
     * An empty path is treated the same as finding no backup.
     */
    private fun toNextPage(filePath: String) {
        if (filePath.isNotEmpty()) {
            // For A2A and A2I callers, the path must contain selectWADir when it is set. A match
            // returns to the caller and skips the age check entirely.
            if (isFromA2A || isFromA2I) {
                if (!TextUtils.isEmpty(selectWADir)) {
                    if (!filePath.contains(selectWADir!!)) {
                        noBackup()
                        return
                    }
                }
                callback?.invoke(0, null)
                Navigator.Back(this)
                return
            }
            val lastModifyTime = toIOSBackupViewModel.mLastModifyTime
            val currentTimeMillis = System.currentTimeMillis()
            // The limit 2 × 60 × 60 × 1000 is 7,200,000 ms, or two hours. A backup modified three
            // hours ago gets the reminder dialog; one modified thirty minutes ago goes straight
            // on.
            val isOverTime = currentTimeMillis - lastModifyTime > 2 * 60 * 60 * 1000
            if (isOverTime) {
                A2IDecodeEventAction.a2IBackupPopupViewEvent()
                KLog.d("checkBackupToIOS  over two hour")
                // mLastModifyTime is formatted as epoch milliseconds; Locale.US fixes the digit
                // and separator style whatever the device locale is.
                val date =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(toIOSBackupViewModel.mLastModifyTime)
                val content =
                    String.format(getString(R.string.backup_time_log), date)
                val dialog = A2IReBackupDialog()
                    .setIcon(R.mipmap.icon_backup_time_remind)
                    .setContent(content)
                    .setOnClickListener({ // rebackup
                        // The rebackup choice only records an event; only the OK choice continues
                        // with the found path.
                        A2IDecodeEventAction.a2IBackupPopupClickRebackupEvent()
                    }, { // ok
                        A2IDecodeEventAction.a2IBackupPopupClickOKEvent()
                        checkAndToNext(filePath)
                    })
                Navigator.Dialog(this, dialog)
            } else {
                checkAndToNext(filePath)
            }
        } else {
            noBackup()
        }
    }

    /**
     * Reached for empty or non-matching results. Confirming opens the app again through
     * toAppDoBackup, and cancelling only logs an event for A2A.
     */
    private fun noBackup() {
        if (isFromA2A) {
            A2IDecodeEventAction.a2ASendNoBackupPopupEvent()
        } else {
            A2ITransferEventAction.a2iNoBackupPopupViewEventFromBackup()
        }
        val dialog = AlertDialog().setContent(
            UIUtils.getString(
                context,
                R.string.no_whatsapp_file
            )
        ).setSure(getString(R.string.backup_str))
            .setOnSureClickListener {
                if (isFromA2A) {
                    A2IDecodeEventAction.a2ASendNoBackupPopupClickBackupEvent()
                } else {
                    A2ITransferEventAction.a2iNoBackupPopupClickBackupEventFromBackup()
                }
                toAppDoBackup()
            }.setOnCancelClickListener {
                if (isFromA2A) {
                    A2IDecodeEventAction.a2ASendNoBackupPopupClickCancelEvent()
                }
            }
        Navigator.Dialog(this, dialog)
    }

    private fun checkAndToNext(path: String) {
        // The parse check runs on IO, and the resulting dialog or navigation runs on Main.
        launchOnIo {
            // checks whether the db files were already extracted before
            val hasOldBackup = if (toIOSBackupViewModel.cryptFileBackup == null) {
                // When cryptFileBackup is set, the Android 11 variant of the check is used
                // instead.
                MsgAndWssDbInfoUtils.checkHadParseDb(toIOSBackupViewModel)
            } else {
                MsgAndWssDbInfoUtils.checkHadParseDbAndroid11(toIOSBackupViewModel.cryptFileBackup!!, toIOSBackupViewModel)
            }
            // Stops here if the coroutine was cancelled while the check ran, so no UI is touched
            // afterwards.
            if (!isActive) return@launchOnIo
            withContext(Dispatchers.Main) {
                // A path ending in "15" with no parsed database asks for the key type. The first
                // option continues as if there were no old backup, and the second opens the
                // crypt15 screenshot guide with "from_backup" set.
                if (!hasOldBackup && path.endsWith("15")) {
                    Navigator.Dialog(this@A2IReBackupGuideFragment, ChooseCrypt15EncryptTypeDialog.newInstance(
                        UIUtils.getString(context, R.string.choose_crypt15_encode_type),
                        R.mipmap.wuts_img_encrypted_type_choose,
                        UIUtils.getString(context, R.string.crypt15_encode_type_64_key),
                        UIUtils.getString(context, R.string.login_password_hit),
                        {
                            changePage(hasOldBackup)
                        },
                        {
                            Navigator.Popto(this@A2IReBackupGuideFragment, A2IGuideCrypt15ScreenShootFragment(),
                                bundleOf("from_backup" to true)
                            )
                        }
                    ))
                } else {
                    changePage(hasOldBackup)
                }
            }
        }
    }

    /**
     * An old parsed backup starts at StepPage(3, 0) and anything else at StepPage(0, 0); the same
     * flag is also passed to A2IMainFragment as an argument.
     */
    private fun changePage(hasOldBackup: Boolean) {
        if (hasOldBackup) {
            viewModel.updateStepPage(StepPage(3, 0))
        } else {
            viewModel.updateStepPage(StepPage(0, 0))
        }
        Navigator.Popto(
            this, A2IMainFragment(),
            args = bundleOf("hasOldBackup" to hasOldBackup)
        )
    }

    override fun onDestroyView() {
        // The caller receives (0, null) whenever this view is destroyed, including after routes
        // that already invoked callback before Navigator.Back.
        callback?.invoke(0, null)
        super.onDestroyView()
    }

    inner class MViewHandler(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Holds the single ImageView from item_guide_image.
         */
        var imageView: ImageView = view.findViewById(R.id.imageView)
    }

    inner class GuideAdapter : RecyclerView.Adapter<MViewHandler>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHandler {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_guide_image, parent, false)
            return MViewHandler(view)
        }

        override fun onBindViewHolder(holder: MViewHandler, position: Int) {
            // The image is chosen after getTransType returns; the WB type uses its own image set,
            // and an unknown position falls back to step 1.
            launchOnMain {
                val type = viewModel.getTransType()
                val res = if (type == TransType.WB) {
                    when (position) {
                        0 -> R.mipmap.img_wb_backup_step1
                        1 -> R.mipmap.img_wb_backup_step2
                        2 -> R.mipmap.img_wb_backup_step3
                        3 -> R.mipmap.img_wb_backup_step4
                        4 -> R.mipmap.img_wb_backup_step5
                        else -> {
                            R.mipmap.img_wb_backup_step1
                        }
                    }
                } else {
                    when (position) {
                        0 -> R.mipmap.img_backup_step1
                        1 -> R.mipmap.img_backup_step2
                        2 -> R.mipmap.img_backup_step3
                        3 -> R.mipmap.img_backup_step4
                        4 -> R.mipmap.img_backup_step5
                        else -> {
                            R.mipmap.img_backup_step1
                        }
                    }
                }

                holder.imageView.setImageResource(res)
            }

        }

        override fun getItemCount(): Int {
            // Five pages, matching the five indicators and captions in changeLayoutParam.
            return 5
        }

    }
}

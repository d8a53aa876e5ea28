/*
 * Shows a four-page swipeable guide for retrieving a backup key, sends the user to the transfer
 * app, then waits for the shared view model to report a backup and routes onward. initView builds
 * the pager pages and their Lottie demos. initData reads the launch arguments, wires the buttons
 * and observes the backup path and backup list. The submit button works in two clicks: the first
 * opens the app's details page, and the second either asks the view model to find the last backup
 * or goes back. When a path arrives, toNextPage returns to the caller through the callback, warns
 * about an old backup, or parses the database on IO before replacing the stack with the main
 * fragment.
 */
package com.cydalin.whatsapp.toios.backup

import android.animation.Animator
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.viewpager.widget.ViewPager
import com.cydalin.arch.base.ext.insetNavigationBar
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.base.fragment.WebFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator.Back
import com.cydalin.arch.router.Navigator.Dialog
import com.cydalin.arch.router.Navigator.Goto
import com.cydalin.arch.router.Navigator.Popto
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityGuideCrypt15ScreenshotBinding
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.backup.adapters.DialogPagerAdapter
import com.cydalin.whatsapp.toios.backup.adapters.LottieAnimationFileUtils
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class A2IGuideCrypt15ScreenShootFragment : BaseFragment<ActivityGuideCrypt15ScreenshotBinding>() {

    /**
     * Scoped to the activity, so the backup path, list and modify time it holds are shared with
     * other screens and outlive this fragment.
     */
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()

    /**
     * Read from the "fromParse" argument; any non-zero value makes the second submit click search
     * for the last backup instead of only going back.
     */
    private var fromParse = 0
    private var fromBackup = false
    /**
     * Becomes true after the first submit click, so the same button moves from launching the app
     * to the next step. Nothing here resets it, so the app is launched only once per fragment
     * instance.
     */
    private var hadClickBackup = false
    /**
     * When this flag or isFromA2I is set, a found backup path is handed back through the callback
     * instead of continuing the local flow. Only this flag also steers the backup-list branch.
     */
    private var isFromA2A: Boolean = false
    private var isFromA2I: Boolean = false

    override var insetStatusBar: Boolean = true

    override fun initView() {

        isFromA2A = arguments?.getBoolean("fromA2A") ?: false
        isFromA2I = arguments?.getBoolean("fromA2I") ?: false
        binding.content.insetNavigationBar()
        // Lights the first dot before the pager exists, so the indicators match the pager's
        // initial page 0.
        setCurrentSelectedPosition(0)

        val viewLists = ArrayList<View>()

        val page1 = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_guide_crypt1564key_page1, null)
        val page2 = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_guide_crypt1564key_page2, null)
        val page3 = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_guide_crypt1564key_page3, null)
        val page4 = LayoutInflater.from(requireContext())
            .inflate(R.layout.layout_guide_crypt1564key_page4, null)

        // The transfer type is read in a main-thread coroutine, so the titles on the first two
        // pages may be rewritten after the pager already shows them. For WB, every plain app name
        // in the two step strings is replaced by the Business name. Other types keep the default
        // text.
        launchOnMain {
            when (toIOSBackupViewModel.getTransType()) {
                TransType.WB -> {
                    page1.findViewById<TextView>(R.id.tv_title).apply {
                        text = getString(R.string.retrieve_guide_step1)
                            .replace("WhatsApp", "WhatsApp Business")
                    }
                    page2.findViewById<TextView>(R.id.tv_title2).apply {
                        text = getString(R.string.new_retrieve_guide_step2)
                            .replace("WhatsApp", "WhatsApp Business")
                    }

                }

                else -> {

                }
            }
        }

        // The order added sets pager positions 0 to 3. onPageSelected and
        // setCurrentSelectedPosition both assume exactly four pages, with the last at index 3.
        viewLists.add(page1)
        viewLists.add(page2)
        viewLists.add(page3)
        viewLists.add(page4)

        binding.viewPager.adapter = DialogPagerAdapter(viewLists)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                // The submit button shows only on the fourth page, so onSubmit is reachable only
                // after paging through the guide.
                if (position == 3) {
                    binding.btnBackup.visibility = View.VISIBLE
                } else {
                    binding.btnBackup.visibility = View.GONE
                }

                setCurrentSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })

        // Both demo animations sit on the third page. The safe calls below tolerate a layout that
        // lacks either view.
        val lottieAnimationView =
            page3.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottieAnimationView)
        val ivPlay = page3.findViewById<ImageView>(R.id.ivPlay)

        lottieAnimationView?.setAnimation(LottieAnimationFileUtils.getStep1JsonFile())

        lottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ivPlay?.visibility = View.INVISIBLE
            }

            // Setting progress to 0 rewinds to the first frame, so the play icon sits over the
            // start state and the next tap replays from the beginning.
            override fun onAnimationEnd(animation: Animator) {
                lottieAnimationView?.progress = 0f
                ivPlay?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        // Plays only on tap. onAnimationStart then hides the icon until the animation ends.
        ivPlay?.setOnClickListener {
            lottieAnimationView?.playAnimation()
        }

        val lottieAnimationView2 =
            page3.findViewById<com.airbnb.lottie.LottieAnimationView>(R.id.lottieAnimationView2)
        val ivPlay2 = page3.findViewById<ImageView>(R.id.ivPlay2)

        lottieAnimationView2?.setAnimation(LottieAnimationFileUtils.getStep2JsonFile())

        // Runs the same play, hide and rewind cycle as the first animation, independently of it,
        // so both can run at once.
        lottieAnimationView2?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                ivPlay2?.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                lottieAnimationView2?.progress = 0f
                ivPlay2?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        ivPlay2?.setOnClickListener {
            lottieAnimationView2?.playAnimation()
        }
    }

    override fun initData() {
        A2IDecodeEventAction.a2IRetrieveKeyPopupViewEvent()
        // The defaults keep the "just go back" behaviour when the fragment opens without
        // arguments.
        fromParse = arguments?.getInt("fromParse", 0) ?: 0
        fromBackup = arguments?.getBoolean("from_backup", false) ?: false
        // Listeners are wired after fromParse and fromBackup are read, so onSubmit sees their
        // final values.
        initListeners()
        toIOSBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            if (it.isNotEmpty()) {
                toNextPage(it)
            }
        }

        // Ignored while the fragment is hidden. A non-empty list returns to the caller when
        // isFromA2A is set, or else replaces the stack up to A2IMoreBackupFragment. An empty list
        // shows the no-backup dialog.
        toIOSBackupViewModel.mBackupPathList.observe(this@A2IGuideCrypt15ScreenShootFragment.viewLifecycleOwner) {
            if (!this@A2IGuideCrypt15ScreenShootFragment.isHidden) {
                if (it.isNotEmpty()) {
                    if (isFromA2A) {
                        callback?.invoke(0, null)
                        // Pops only while the fragment is attached, not being removed and still
                        // has a view.
                        if (isAdded && !isDetached && !isRemoving && view != null) {
                            Back()
                        }

                    } else {
                        Popto(A2IMoreBackupFragment())
                    }
                } else {
                    noBackup()
                }
            }
        }
    }

    private fun initListeners() {
        binding.apply {

            btnBackup.setOnClickListener {
                onSubmit()
            }

            // Logs the click, then opens a web page showing the key-retrieval tutorial, titled
            // from resources.
            llTurorial.setOnClickListener {
                A2ITransferEventAction.a2i64GuidePopupClickVideoEvent()
                Goto(
                    WebFragment(),
                    bundleOf(
                        "title" to getString(R.string.how_to_retrieve_the_key),
                        "url" to "https://youtu.be/raDYyVB0y1E"
                    )
                )
            }

            // Logs and pops; onDestroyView still invokes the callback afterwards.
            ivClose.setOnClickListener {
                A2IDecodeEventAction.a2IRetrieveKeyPopupClickCloseEvent()
                Back()
            }
        }
    }


    /**
     * Each dot gets the selected drawable only when its index equals position. For example,
     * position 2 lights the third dot and clears the rest, and a value outside 0..3 leaves every
     * dot unselected.
     */
    private fun setCurrentSelectedPosition(position: Int) {
        binding.apply {
            ivInditator1.setImageResource(getInditatorDraw(position == 0))

            ivInditator2.setImageResource(getInditatorDraw(position == 1))

            ivInditator3.setImageResource(getInditatorDraw(position == 2))

            ivInditator4.setImageResource(getInditatorDraw(position == 3))
        }

    }


    private fun getInditatorDraw(isSelect: Boolean): Int {
        return if (isSelect) R.drawable.shape_inditator_selected else R.drawable.shape_inditator_unselected
    }

    private fun onSubmit() {
        // The first click logs, opens the app details and relabels the button as next. Later
        // clicks either search for the last backup, whose result comes back through the observers
        // in initData, or pop the guide.
        if (!hadClickBackup) {
            A2IDecodeEventAction.a2IRetrieveKeyPopupClickGenerateEvent()
            launchWhatsApp()
            hadClickBackup = true
            binding.btnBackup.text = getString(R.string.next)
        } else {
            A2IDecodeEventAction.a2IRetrieveKeyPopupClickNextEvent()
            if (fromParse != 0 || fromBackup) {
                toIOSBackupViewModel.findLastBackup()
            } else {
                Back()
            }
        }
    }

    /**
     * Flows started from A2A or A2I hand control back through the callback with code 0.
     */
    private fun toNextPage(it: String) {
        if (it.isNotEmpty()) {
            if (isFromA2A || isFromA2I) {
                callback?.invoke(0, null)
                Back()
            } else {
                val mLastModifyTime = toIOSBackupViewModel.mLastModifyTime

                // Backup age in milliseconds. A backup modified three hours ago gives 10,800,000,
                // above the 7,200,000 limit, so the re-backup dialog appears. One at 1.5 hours
                // (5,400,000) goes straight to the main page.
                val lastBackUpTime = System.currentTimeMillis() - mLastModifyTime
                // two hours in milliseconds
                val exceedTime = 7200000L

                if (lastBackUpTime > exceedTime) {
                    KLog.d("checkBackupToIOS  over two hour")
                    A2IDecodeEventAction.a2IBackupPopupViewEvent()
                    // Formats the modification time with a fixed US locale and inserts it into the
                    // backup_time_log text.
                    val time = SimpleDateFormat(
                        "yyyy-MM-dd HH:mm:ss",
                        Locale.US
                    ).format(mLastModifyTime)

                    // The first listener opens the re-backup guide. The second accepts the old
                    // backup and continues to the main page.
                    val dialog = A2IReBackupDialog()
                        .setIcon(R.mipmap.icon_backup_time_remind)
                        .setContent(
                            String.format(
                                getString(R.string.backup_time_log),
                                time
                            )
                        )
                        .setOnClickListener({
                            A2IDecodeEventAction.a2IBackupPopupClickRebackupEvent()
                            Popto(A2IReBackupGuideFragment())
                        }, {
                            A2IDecodeEventAction.a2IBackupPopupClickOKEvent()
                            toIOSToMainPage()
                        })
                    Dialog(dialog)
                } else {
                    toIOSToMainPage()
                }
            }
        } else {
            noBackup()
        }
    }

    /**
     * Says no backup file was found. Its confirm button opens the re-backup guide, replacing the
     * stack.
     */
    private fun noBackup() {
        A2ITransferEventAction.a2iNoBackupPopupViewEventFromBackup()
        Dialog(
            AlertDialog()
                .setContent(mt.cydalin.baselibrary.utils.UIUtils.getString(context, R.string.no_whatsapp_file))
                .setSure(getString(R.string.backup_str))
                .setOnSureClickListener {
                    A2ITransferEventAction.a2iNoBackupPopupClickBackupEventFromBackup()
                    Popto(A2IReBackupGuideFragment())
                }
        )
    }

    private fun toIOSToMainPage() {
        launchOnIo {


            // Runs on IO. Without a cryptFileBackup it uses the generic check, otherwise the
            // Android 11 variant with that file. The result becomes the hasOldBackup argument.
            val parseDb =
                if (toIOSBackupViewModel.cryptFileBackup == null) MsgAndWssDbInfoUtils.checkHadParseDb(
                    toIOSBackupViewModel
                ) else MsgAndWssDbInfoUtils.checkHadParseDbAndroid11(
                    toIOSBackupViewModel.cryptFileBackup!!,
                    toIOSBackupViewModel
                )

            // After the possibly slow check, the coroutine stops if it was cancelled or the
            // fragment has lost its view, so navigation is skipped for a detached fragment.
            if (!isActive) {
                return@launchOnIo
            }
            if (!isAdded || isDetached || isRemoving || view == null) return@launchOnIo

            // Navigates on the main thread; fromGD is always false here.
            withContext(Dispatchers.Main) {
                Popto(A2IMainFragment(), bundleOf("hasOldBackup" to parseDb, "fromGD" to false))
            }
        }
    }

    private fun launchWhatsApp() {
        launchOnMain {
            // Reads the package name from the view model, then opens that package's detail page.
            val packageName = toIOSBackupViewModel.getTransAppPackageName()
            ToolUtil.launchAppDetail(activity, packageName)
        }

    }

    override fun onDestroyView() {
        // Fires with 0 whenever the view is destroyed, so callers hear about every exit, including
        // after toNextPage has already invoked it.
        callback?.invoke(0, null)
        super.onDestroyView()
    }
}

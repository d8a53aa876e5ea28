/*
 * Shows a four-page swipeable guide and a two-step submit button: the first tap opens the transfer
 * app's detail screen, the second either asks the shared backup view model for the latest backup
 * or simply goes back. The pages are inflated here, wrapped in DialogPagerAdapter, and tied to
 * four indicator dots; the submit button is visible only on the last page. Pages two and four each
 * hold two Lottie animations, started by a play icon that hides while playing. Results of
 * findLastBackup come back through the mBackupPath and mBackupPathList observers, which lead to
 * the main page, a re-backup guide, a stale-backup dialog or the multi-backup screen.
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
import com.airbnb.lottie.LottieAnimationView
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.base.fragment.WebFragment
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.backup.adapters.DialogPagerAdapter
import com.cydalin.whatsapp.toios.backup.adapters.LottieAnimationFileUtils
import com.cydalin.whatsapp.toios.databinding.FragmentA2iGuideCrypt1564KeyBinding
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.text.replace
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * 引导备份界面
 */
class A2IGuideCrypt1564keyFragment : BaseFragment<FragmentA2iGuideCrypt1564KeyBinding>() {

    /**
     * Both view models are scoped to the activity, so the backup LiveData observed in initData is
     * shared with the other screens of the same activity.
     */
    private val viewModel by activityViewModels<A2iViewModel>()
    private val toIOSBackupViewModel by activityViewModels<A2IFindBackupViewModel>()

    override var insetNavigationBar: Boolean = true
    override var insetStatusBar: Boolean = true

    /**
     * Starts false and becomes true on the first submit tap, never back, so every later tap takes
     * the "next" branch of onSubmit.
     */
    private var hadClickBackup: Boolean = false

    /**
     * Filled from the "fromParse" argument; any nonzero value, like a true fromBackup, makes the
     * second submit tap search for a backup instead of going back.
     */
    private var fromParse = 0
    private var fromBackup: Boolean = false
    private var fromSMSFAQ: Boolean = false
    /**
     * Set asynchronously by the coroutine in initView, so it may still be false just after the
     * view is built.
     */
    private var isTransferWB: Boolean = false

    override fun initView() {
        // Marks the first dot up front, because the page listener below is only told about later
        // page changes.
        setCurrentSelectedPosition(0)

        val viewList: MutableList<View> = ArrayList<View>()
        val view1 =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt15_retrieve64key_page1, null)
        val view2 =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt15_retrieve64key_page2, null)
        val view3 =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt15_retrieve64key_page3, null)
        val view4 =
            LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt15_retrieve64key_page4, null)
        // Runs after the pages are built; it edits view1 directly, so the title changes whether or
        // not the page is on screen yet. It replaces every occurrence of the plain app name with
        // its business form.
        launchOnMain {
            isTransferWB = viewModel.isTransWB()
            if (isTransferWB) {
                val tvTitle: TextView = view1.findViewById(R.id.tv_title)
                val content = getString(R.string.backup_64key_guide_step1)
                tvTitle.text = content.replace("WhatsApp", "WhatsApp Business")
            }
        }
        viewList.add(view1)
        viewList.add(view2)
        viewList.add(view3)
        viewList.add(view4)
        val dialogPagerAdapter = DialogPagerAdapter(viewList)
        binding.viewPager.adapter = dialogPagerAdapter
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Position 3 is the fourth and last page, so the user must swipe through all steps
                // before the submit button appears.
                if (position == 3) {
                    binding?.btnBackup?.visibility = View.VISIBLE
                } else {
                    binding?.btnBackup?.visibility = View.GONE
                }
                setCurrentSelectedPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        // Only pages two and four carry animations; each pair of calls wires two independent
        // Lottie views on the same page.
        playAnimation(view2)
        playAnimation2(view2)
        playAnimation41(view4)
        playAnimation42(view4)
    }

    override fun initData() {
        A2ITransferEventAction.a2i64GuidePopupViewEvent()
        // With no arguments all three flags fall back to 0 or false, which makes the second submit
        // tap just go back.
        fromParse = arguments?.getInt("fromParse", 0) ?: 0
        fromBackup = arguments?.getBoolean("from_backup", false) ?: false
        fromSMSFAQ = arguments?.getBoolean("fromSMSFAQ", false) ?: false
        binding.btnBackup.setOnClickListener {
            onSubmit()
        }
        binding.llTurorial.setOnClickListener {
            A2ITransferEventAction.a2i64GuidePopupClickVideoEvent()
            Navigator.Goto(this, WebFragment(), bundleOf("title" to getString(R.string.how_to_generate_64_digit_key),
                "url" to "https://youtu.be/Vch4BLRhKZ8"))
        }
        binding.ivClose.setOnClickListener {
            A2ITransferEventAction.a2i64GuidePopupClickCloseEvent()
            Navigator.Back(this)
        }

        // Every emitted path goes to toNextPage, including an empty string, which shows the
        // no-backup dialog.
        toIOSBackupViewModel.mBackupPath.observe(viewLifecycleOwner) {
            toNextPage(it)
        }

        // Navigates only while this fragment is not hidden, so an emission that arrives while
        // another screen is on top does not pop the stack.
        toIOSBackupViewModel.mBackupPathList.observe(viewLifecycleOwner) {
            if (!isHidden) {
                Navigator.Popto(this@A2IGuideCrypt1564keyFragment, A2IMoreBackupFragment())
            }
        }
    }

    /**
     * Same pattern as playAnimation, playAnimation2 and playAnimation42, differing only in view
     * ids and the animation file; a missing view makes every step a no-op through the safe calls.
     */
    private fun playAnimation41(view4: View) {
        val playIcon41: ImageView? = view4.findViewById(R.id.ivPlay41)
        val lottieAnimationView41: LottieAnimationView? = view4.findViewById(R.id.lottieAnimationView41)
        lottieAnimationView41?.setAnimation(LottieAnimationFileUtils.getStep41JsonFile())
        lottieAnimationView41?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //开始
                playIcon41?.visibility = View.INVISIBLE
            }

            // Resetting progress to 0 returns the animation to its first frame, so the next tap on
            // the play icon replays it from the start.
            override fun onAnimationEnd(animation: Animator) {
                //重置
                lottieAnimationView41?.progress = 0f
                playIcon41?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        playIcon41?.setOnClickListener { //播放动画
            lottieAnimationView41?.playAnimation()
        }
    }

    private fun playAnimation42(view4: View) {
        val playIcon42: ImageView? = view4.findViewById(R.id.ivPlay42)
        val lottieAnimationView42: LottieAnimationView? = view4.findViewById(R.id.lottieAnimationView42)
        lottieAnimationView42?.setAnimation(LottieAnimationFileUtils.getStep42JsonFile())
        lottieAnimationView42?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //开始
                playIcon42?.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                //重置
                lottieAnimationView42?.progress = 0f
                playIcon42?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        playIcon42?.setOnClickListener { //播放动画
            lottieAnimationView42?.playAnimation()
        }
    }

    private fun playAnimation(view2: View) {
        val playIcon: ImageView? = view2.findViewById(R.id.ivPlay)
        val lottieAnimationView: LottieAnimationView? = view2.findViewById(R.id.lottieAnimationView)
        lottieAnimationView?.setAnimation(LottieAnimationFileUtils.getStep1JsonFile())
        lottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //开始
                playIcon?.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                //重置
                lottieAnimationView?.progress = 0f
                playIcon?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        playIcon?.setOnClickListener { //播放动画
            lottieAnimationView?.playAnimation()
        }
    }

    private fun playAnimation2(view2: View) {
        val playIcon2: ImageView? = view2.findViewById(R.id.ivPlay2)
        val lottieAnimationView2: LottieAnimationView? = view2.findViewById(R.id.lottieAnimationView2)
        lottieAnimationView2?.setAnimation(LottieAnimationFileUtils.getStep2JsonFile())

        lottieAnimationView2?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                //开始
                playIcon2?.visibility = View.INVISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
                //重置
                lottieAnimationView2?.progress = 0f
                playIcon2?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) = Unit
            override fun onAnimationRepeat(animation: Animator) = Unit
        })
        playIcon2?.setOnClickListener { //播放动画
            lottieAnimationView2?.playAnimation()
        }
    }

    /**
     * For positions 0 to 3 exactly one dot is selected; any other value leaves all four
     * unselected.
     */
    private fun setCurrentSelectedPosition(position: Int) {
        binding.ivInditator1.setImageResource(getInditatorDraw(position == 0))
        binding.ivInditator2.setImageResource(getInditatorDraw(position == 1))
        binding.ivInditator3.setImageResource(getInditatorDraw(position == 2))
        binding.ivInditator4.setImageResource(getInditatorDraw(position == 3))
    }

    private fun getInditatorDraw(isSelect: Boolean): Int {
        return if (isSelect) R.drawable.shape_inditator_selected else R.drawable.shape_inditator_unselected
    }

    /**
     * The button text changes to "next" only after the app launch is started, so the first tap and
     * the second tap fire different tracking events.
     */
    private fun onSubmit() {
        if (!hadClickBackup) {
            A2ITransferEventAction.a2i64GuidePopupClickGenerateEvent()
            launchWhatsApp()
            hadClickBackup = true
            binding.btnBackup.text = getString(R.string.next)
        } else {
            A2ITransferEventAction.a2i64GuidePopupClickNextEvent()
            // The search result is not returned here; it arrives later through the observers set
            // up in initData.
            if (fromParse != 0 || fromBackup) {
                toIOSBackupViewModel.findLastBackup()
            } else {
                launchOnMain {
                    // The coroutine may run after the fragment has left the screen, so it pops
                    // only while the fragment is still added, not detached or removing, and has a
                    // view.
                    if (isAdded && !isDetached && !isRemoving && view != null) {
                        Navigator.Back(this@A2IGuideCrypt1564keyFragment)
                    }
                }
            }
        }
    }

    /**
     * Wrapped in launchOnMain, so the call returns at once and the launch happens on the main
     * thread.
     */
    private fun launchWhatsApp() = launchOnMain {
        ToolUtil.launchAppDetail(activity, toIOSBackupViewModel.getTransAppPackageName())
    }

    private fun toNextPage(path: String) {
        // An empty path means no backup was found, which leads to the no-backup dialog in the else
        // branch.
        if (path.isNotEmpty()) {
            val lastModifyTime = toIOSBackupViewModel.mLastModifyTime
            val interval = System.currentTimeMillis() - lastModifyTime
            // The limit is 2 × 60 × 60 × 1000 = 7,200,000 ms, two hours; a backup changed three
            // hours ago gives 10,800,000 ms, above the limit, so the re-backup dialog is shown,
            // while one from one hour ago goes straight to the main page.
            if (interval > 2 * 60 * 60 * 1000L) {
                A2IDecodeEventAction.a2IBackupPopupViewEvent()
                KLog.d("checkBackupToIOS  over two hour")
                // Locale.US keeps the digits and separators of the timestamp the same on every
                // device language.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                val time = format.format(lastModifyTime)
                // The backup_time_log string must hold one format placeholder for the formatted
                // time.
                val message = String.format(getString(R.string.backup_time_log), time)
                // The first listener sends the user to the re-backup guide; the second accepts the
                // old backup and continues as if it were recent.
                Navigator.Dialog(this, A2IReBackupDialog().setIcon(R.mipmap.icon_backup_time_remind)
                    .setContent(message)
                    .setOnClickListener(
                        {
                            A2IDecodeEventAction.a2IBackupPopupClickRebackupEvent()
                            Navigator.Popto(this, A2IReBackupGuideFragment())

                        },
                        {
                            A2IDecodeEventAction.a2IBackupPopupClickOKEvent()
                            toIOSToMainPage()
                        })
                )
            } else {
                toIOSToMainPage()
            }
        } else {
            A2ITransferEventAction.a2iNoBackupPopupViewEventFromBackup()
            // The only button on this dialog leads to the re-backup guide, the same place as the
            // re-backup choice in the stale-backup dialog.
            Navigator.Dialog(this, AlertDialog().setContent(UIUtils.getString(context, R.string.no_whatsapp_file))
                .setSure(getString(R.string.backup_str))
                .setOnSureClickListener {
                    A2ITransferEventAction.a2iNoBackupPopupClickBackupEventFromBackup()
                    Navigator.Popto(this, A2IReBackupGuideFragment())
                })

        }
    }

    /**
     * Reports code 0 with no data to the callback, if one is set, before popping; the pop is
     * skipped when the fragment is no longer attached or has no view.
     */
    private fun toIOSToMainPage() {
        callback?.invoke(0, null)
        if (isAdded && !isDetached && !isRemoving && view != null) {
            Navigator.Back(this)
        }
    }


}

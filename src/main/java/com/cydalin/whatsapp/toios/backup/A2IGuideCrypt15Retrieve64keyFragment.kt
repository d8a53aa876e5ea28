/*
 * Walks the user through a four-page swipeable guide for retrieving a key, then runs the backup
 * lookup and navigation that follow it. initView builds the pages and ties the page indicator and
 * the bottom button to the pager position. It also attaches replay controls to two Lottie
 * animations on the third page, and initData then registers click handlers and observers on the
 * activity-scoped view model. The bottom button works in two presses: the first opens the transfer
 * app's details screen, and the second asks the view model for the last backup or goes back. The
 * found path returns through LiveData into toNextPage, which checks the backup's age before
 * opening the main transfer screen.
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
import com.cydalin.arch.base.ext.insetNavigationBar
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.base.fragment.WebFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityGuideCrypt15Retrieve64ScreenshotBinding
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.backup.adapters.DialogPagerAdapter
import com.cydalin.whatsapp.toios.backup.adapters.LottieAnimationFileUtils
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import java.text.SimpleDateFormat
import java.util.Locale

class A2IGuideCrypt15Retrieve64keyFragment : BaseFragment<ActivityGuideCrypt15Retrieve64ScreenshotBinding>() {

    /**
     * Shared with the activity, so the backup path and list set by other screens are the same ones
     * observed here.
     */
    private val toIOSBackupViewModel by activityViewModels<A2IFindBackupViewModel>()
    /**
     * Remembers whether the first button press already happened; it switches onSubmit from
     * launching the app to the "next" step.
     */
    private var hadClickBackup = false
    override var insetStatusBar = true


    /**
     * Read from the "fromParse" argument; any non-zero value, like fromBackup being true, makes
     * the second press search for the last backup instead of going back.
     */
    private var fromParse: Int = 0
    private var fromBackup: Boolean = false

    override fun initView() {


        binding.content.insetNavigationBar()

        fromParse = arguments?.getInt("fromParse") ?: 0
        fromBackup = arguments?.getBoolean("from_backup") ?: false
        // Marks the first indicator before the pager reports any selection, since onPageSelected
        // is not called for the initial page.
        setCurrentSelectedPosition(0)
    
        val mPages: MutableList<View> = ArrayList()

        val pageView1 = LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt1564key_page1, null)
        val pageView2 = LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt1564key_page2, null)
        val pageView3 = LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt1564key_page3, null)
        val pageView4 = LayoutInflater.from(requireContext()).inflate(R.layout.layout_guide_crypt1564key_page4, null)
        // The title swap for the business transfer type runs in a coroutine launched on the main
        // thread, so the text may change after the pages are already shown; replace acts on every
        // occurrence of the plain app name in each string.
        launchOnMain {
            if (toIOSBackupViewModel.getTransType() == TransType.WB) {
                pageView1.findViewById<TextView>(R.id.tv_title).text =
                    getString(R.string.retrieve_guide_step1).replace("WhatsApp", "WhatsApp Business")
                pageView2.findViewById<TextView>(R.id.tv_title2).text =
                    getString(R.string.new_retrieve_guide_step2).replace("WhatsApp", "WhatsApp Business")
            }
        }
        mPages.add(pageView1)
        mPages.add(pageView2)
        mPages.add(pageView3)
        mPages.add(pageView4)


        // Page order here fixes the indices used below: index 3 is the fourth and last page, and
        // index 2 holds the animations.
        binding.viewPager.adapter = DialogPagerAdapter(mPages)
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // The submit button exists only on the last page, so the user must swipe through
                // every step before pressing it.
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


        //lottie
        val lottieAnimationView = pageView3?.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        val ivPlay = pageView3?.findViewById<ImageView>(R.id.ivPlay)

        // Both animations sit on the third page and use the same pattern: the play icon hides
        // while playing and comes back at the end.
        lottieAnimationView?.setAnimation(LottieAnimationFileUtils.getStep1JsonFile())

        lottieAnimationView?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (ivPlay != null) {
                    ivPlay.visibility = View.INVISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (lottieAnimationView != null) {
                    // Rewinding to frame 0 at the end lets the next tap on the play icon start the
                    // animation again from the beginning.
                    lottieAnimationView.setProgress(0f)
                }
                if (ivPlay != null) {
                    ivPlay.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        ivPlay?.setOnClickListener {
            lottieAnimationView?.playAnimation()
        }

        // The second animation copies the first one's listener logic, using its own view and play
        // icon.
        val lottieAnimationView2 = pageView3?.findViewById<LottieAnimationView>(R.id.lottieAnimationView2)
        val ivPlay2 = pageView3?.findViewById<ImageView>(R.id.ivPlay2)
        lottieAnimationView2?.setAnimation(LottieAnimationFileUtils.getStep2JsonFile())

        lottieAnimationView2?.addAnimatorListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                if (ivPlay2 != null) {
                    ivPlay2.visibility = View.INVISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (lottieAnimationView2 != null) {
                    lottieAnimationView2.setProgress(0f)
                }
                if (ivPlay2 != null) {
                    ivPlay2.visibility = View.VISIBLE
                }
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }

        })

        ivPlay2?.setOnClickListener {
            lottieAnimationView2?.playAnimation()
        }

        //lottie

    }

    override fun initData() {
        // Logs the guide's view event once, when data setup starts, then wires the click handlers
        // and observers.
        A2IDecodeEventAction.a2IRetrieveKeyPopupViewEvent()
        initListeners()
    }

    private fun initListeners() {
        binding.llTurorial.setOnClickListener {
            A2ITransferEventAction.a2i64GuidePopupClickVideoEvent()
            // Opens the tutorial video in an in-app web page, titled with the how-to-retrieve-key
            // string.
            Navigator.Goto(
                this,
                WebFragment(),
                bundleOf("title" to getString(R.string.how_to_retrieve_the_key), "url" to "https://youtu.be/raDYyVB0y1E")
            )
        }
        binding.ivClose.setOnClickListener {
            A2IDecodeEventAction.a2IRetrieveKeyPopupClickCloseEvent()
            Navigator.Back(this)
        }

        binding.btnBackup.setOnClickListener { onSubmit() }

        // A non-empty path emitted after findLastBackup continues the flow in toNextPage; empty
        // emissions are ignored here.
        toIOSBackupViewModel.mBackupPath.observe(viewLifecycleOwner, {
            if (it.isNotEmpty()) {
                toNextPage(it)
            }
        })

        //deal with more backup
        toIOSBackupViewModel.mBackupPathList.observe(viewLifecycleOwner, {
            // When a backup list is published, the guide is replaced by the multi-backup chooser,
            // unless this fragment is hidden behind another screen.
            if (!isHidden) {
                Navigator.Popto(this, A2IMoreBackupFragment())
            }
        })
    }


    private fun setCurrentSelectedPosition(position: Int) {
        // Exactly one of the four indicators gets the selected drawable; for example, position 2
        // highlights only the third one.
        binding.ivInditator1.setImageResource(getInditatorDraw(position == 0))
        binding.ivInditator2.setImageResource(getInditatorDraw(position == 1))
        binding.ivInditator3.setImageResource(getInditatorDraw(position == 2))
        binding.ivInditator4.setImageResource(getInditatorDraw(position == 3))
    }

    private fun getInditatorDraw(isSelect: Boolean): Int {
        return if (isSelect) R.drawable.shape_inditator_selected else R.drawable.shape_inditator_unselected
    }

    private fun onSubmit() {
        // First press: log it, open the app details page, and relabel the button "next" so the
        // following press takes the branch below.
        if (!hadClickBackup) {
            A2IDecodeEventAction.a2IRetrieveKeyPopupClickGenerateEvent()
            launchWhatsApp()
            hadClickBackup = true
            binding.btnBackup.text = getString(R.string.next)
            return
        }
        A2IDecodeEventAction.a2IRetrieveKeyPopupClickNextEvent()
        // Entered from parsing or backup, the press starts a search whose result arrives through
        // the mBackupPath observer; otherwise the guide just closes.
        if (fromParse != 0 || fromBackup) {
            toIOSBackupViewModel.findLastBackup()
        } else {
            // Navigating back needs the fragment to still be attached with a live view, so the
            // press does nothing once it is leaving.
            if (!isAdded || isDetached || isRemoving || view == null) {
                return
            }
            Navigator.Back(this)
        }
    }

    private fun toNextPage(path: String) {
        if (path.isNotEmpty()) {
            val lastTime = toIOSBackupViewModel.mLastModifyTime
            // The threshold is 2 × 60 × 60 × 1000 = 7,200,000 ms. A backup last modified three
            // hours ago gives 10,800,000 ms, so the user is offered a fresh backup; one from an
            // hour ago goes straight on.
            if (System.currentTimeMillis() - lastTime > 2 * 60 * 60 * 1000L) {
                A2IDecodeEventAction.a2IBackupPopupViewEvent()
                KLog.d("checkBackupToIOS  over two hour")
                // The last-modified time is shown in a fixed US-locale "yyyy-MM-dd HH:mm:ss"
                // pattern inside the backup_time_log text.
                val content = String.format(
                    getString(R.string.backup_time_log),
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(lastTime)
                )
                Navigator.Dialog(
                    this, A2IReBackupDialog()
                        .setIcon(R.mipmap.icon_backup_time_remind)
                        .setContent(content)
                        .setOnClickListener({
                            A2IDecodeEventAction.a2IBackupPopupClickRebackupEvent()
                            Navigator.Goto(this, A2IReBackupGuideFragment())
                        }, {
                            A2IDecodeEventAction.a2IBackupPopupClickOKEvent()
                            toIOSToMainPage()
                        })
                )
            } else {
                toIOSToMainPage()
            }
        } else {
            A2ITransferEventAction.a2iNoBackupPopupViewEventFromBackup()
            // Tells the user no backup file was found and offers a button that leads to the
            // re-backup guide.
            Navigator.Dialog(
                this,
                AlertDialog()
                    .setContent(UIUtils.getString(context, R.string.no_whatsapp_file))
                    .setSure(getString(R.string.backup_str))
                    .setOnSureClickListener {
                        A2ITransferEventAction.a2iNoBackupPopupClickBackupEventFromBackup()
                        Navigator.Goto(this, A2IReBackupGuideFragment())
                    }
            )
        }
    }

    private fun toIOSToMainPage() {
        // The check for earlier parsed chat data runs on the IO dispatcher; only the navigation
        // that follows switches back to the main thread.
        launchOnIo {
            //检查结果中是否有旧的点对点和群聊数据
            val hasOldBackup: Boolean = if (toIOSBackupViewModel.cryptFileBackup == null) {
                MsgAndWssDbInfoUtils.checkHadParseDb(toIOSBackupViewModel)
            } else {
                //安卓11以上机型（Hard Parse）获取旧备份数据
                MsgAndWssDbInfoUtils.checkHadParseDbAndroid11(
                    toIOSBackupViewModel.cryptFileBackup!!,
                    toIOSBackupViewModel
                )
            }
            withContext(Dispatchers.Main) {
                // Passes the old-data flag to the main screen, and fromGD is always false from
                // this guide.
                Navigator.Goto(
                    this@A2IGuideCrypt15Retrieve64keyFragment, A2IMainFragment(), bundleOf(
                        "hasOldBackup" to hasOldBackup,
                        "fromGD" to false,
                    )
                )
            }
        }

    }

    private fun launchWhatsApp() {
        launchOnMain {
            // Opens the details screen of the transfer app package the view model reports, so the
            // user can continue from there.
            ToolUtil.launchAppDetail(activity, toIOSBackupViewModel.getTransAppPackageName())
        }
    }
}

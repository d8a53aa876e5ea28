/*
 * Shows a help center screen with a back button, a link to the transfer guide, and four FAQ
 * categories that FAQAdapter renders in a RecyclerView. onCreate inflates the binding before
 * initView and initFAQ run, because both read it. If the guide screen returns RESULT_OK, its
 * tabIndex is passed on to this activity's caller and the help center closes, so the guide's
 * choice reaches the caller directly. The adapter reports feedback taps and scroll requests
 * through callbacks. These open the feedback screen, or scroll the list so the requested item is
 * fully visible.
 */
package com.cydalin.mobiletrans.ui

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.mobiletrans.databinding.ActivityPhonetransHelperCenterBinding
import com.cydalin.mobiletrans.ui.feedbackV2.FeedbackActivityV2
import com.cydalin.tracking.TrackingEvents
import mt.cydalin.mobiletrans.base.BaseActivity
import mt.cydalin.mobiletrans.helpercenter.FAQAdapter
import mt.cydalin.mobiletrans.helpercenter.FAQCategory
import mt.cydalin.mobiletrans.helpercenter.FAQQuestion
import mt.cydalin.baselibrary.utils.UIUtils

class PhoneTransHelperCenterActivity : BaseActivity() {

    private lateinit var binding: ActivityPhonetransHelperCenterBinding
    private lateinit var faqAdapter: FAQAdapter

    /**
     * Registered as a property initializer so the launcher exists before the activity starts, as
     * the result API requires; any result other than RESULT_OK leaves the help center open.
     */
    private val transferGuideLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == RESULT_OK) {
            // A missing data intent or a missing extra both give tab 0, so the caller always
            // receives an index.
            val tabIndex = result?.data?.getIntExtra("tabIndex", 0) ?: 0
            val resultIntent = android.content.Intent().putExtra("tabIndex", tabIndex)
            // The result is set before finish so the caller sees it in its own result callback.
            setResult(RESULT_OK, resultIntent)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhonetransHelperCenterBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Logged on every onCreate, so a recreated activity logs the view again.
        TrackingEvents.PhoneTransfer.eventHelpCenterView()
        initView()
        initFAQ()
    }

    private fun initView() {
        binding.toolbar.apply {
            navigationIcon = resources.getDrawable(com.cydalin.userinfo.R.drawable.ic_new_black_back)
            setNavigationOnClickListener {
                finish()
                ClickTracker.trackViewOnClick(it)
            }
        }
        binding.tvGuide.setOnClickListener {
            TrackingEvents.PhoneTransfer.eventHelpCenterPTGuideClick()
            // Started through transferGuideLauncher rather than startActivity so the guide's tab
            // choice can come back here.
            val intent = Intent(UIUtils.getContext(), TransferGuideActivity::class.java)
            transferGuideLauncher.launch(intent)
            ClickTracker.trackViewOnClick(it)
        }
    }

    private fun initFAQ() {
        // About - 关于手机传手机
        val aboutCategory = FAQCategory(
            getString(mt.cydalin.mobiletrans.R.string.faq_category_about),
            listOf(
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_about_q1),
                    getString(mt.cydalin.mobiletrans.R.string.faq_about_a1)
                ),
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_about_q2),
                    getString(mt.cydalin.mobiletrans.R.string.faq_about_a2)
                )
            )
        )
        // Connection - 连接问题
        val connectionCategory = FAQCategory(
            getString(mt.cydalin.mobiletrans.R.string.faq_category_connection),
            listOf(
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_conn_q1),
                    getString(mt.cydalin.mobiletrans.R.string.faq_conn_a1)
                ),
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_conn_q2),
                    getString(mt.cydalin.mobiletrans.R.string.faq_conn_a2)
                )
            )
        )
        // During the transfer - 传输中可能发生的问题
        val duringTransferCategory = FAQCategory(
            getString(mt.cydalin.mobiletrans.R.string.faq_category_during),
            listOf(
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_dur_transfer_q1),
                    getString(mt.cydalin.mobiletrans.R.string.faq_dur_transfer_a1)
                ),
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_dur_transfer_q2),
                    getString(mt.cydalin.mobiletrans.R.string.faq_dur_transfer_a2)
                )
            )
        )
        // After the transfer - 传输后的问题
        val afterTransferCategory = FAQCategory(
            getString(mt.cydalin.mobiletrans.R.string.faq_category_after),
            listOf(
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_after_transfer_q1),
                    getString(mt.cydalin.mobiletrans.R.string.faq_after_transfer_a1)
                ),
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_after_transfer_q2),
                    getString(mt.cydalin.mobiletrans.R.string.faq_after_transfer_a2)
                ),
                FAQQuestion(
                    getString(mt.cydalin.mobiletrans.R.string.faq_after_transfer_q3),
                    getString(mt.cydalin.mobiletrans.R.string.faq_after_transfer_a3)
                )
            )
        )

        // Categories are handed to FAQAdapter in this order: about, connection, during transfer,
        // after transfer.
        val categories = listOf(
            aboutCategory,
            connectionCategory,
            duringTransferCategory,
            afterTransferCategory
        )

        // The trailing lambda runs when the adapter reports a feedback tap; it logs the click,
        // opens the feedback screen, then logs the feedback view.
        faqAdapter = FAQAdapter(categories) {
            //set feedback click
            TrackingEvents.PhoneTransfer.eventHelpCenterFeedbackClick()
            startActivity(Intent(UIUtils.getContext(), FeedbackActivityV2::class.java))
            //set feedback view
            TrackingEvents.PhoneTransfer.eventHelpCenterFeedbackView()
        }
        // The scroll is posted so it runs after pending layout. It first pins the item's top to
        // offset 0. After 100 ms, once the item is laid out, it compares the item's bottom with
        // the list height and smooth-scrolls by the overflow. For example, an 800 px list with the
        // item bottom at 950 scrolls 150 px more. If the item has no view by then,
        // findViewByPosition returns null and nothing further happens.
        faqAdapter.scrollToPositionCallback = { position ->
            binding.recycler.post {
                (binding.recycler.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(position, 0)
                // 滚动后再出发一次 Y 轴偏移，确保 item 可见
                binding.recycler.postDelayed({
                    (binding.recycler.layoutManager as? LinearLayoutManager)
                        ?.findViewByPosition(position)
                        ?.let { itemView ->
                            val recyclerHeight = binding.recycler.height
                            val itemBottom = itemView.bottom
                            if (itemBottom > recyclerHeight) {
                                binding.recycler.smoothScrollBy(0, itemBottom - recyclerHeight)
                            }
                        }
                }, 100)
            }
        }

        // The scroll callback casts to LinearLayoutManager; with another manager type those casts
        // give null and the scroll is skipped.
        binding.recycler.layoutManager = LinearLayoutManager(this)
        binding.recycler.adapter = faqAdapter
    }

}

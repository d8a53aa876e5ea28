/*
 * Shows how many items of each kind a WhatsApp backup holds, lets the user pick which kinds and
 * which time range to move, and then records those choices and starts the next step. initView sets
 * up the listeners once. initData resets every checkbox and the range, then starts three
 * independent background reads: the database file size, the per-category counts through
 * searchDataFromDb, and the sticker, contacts and call-log state through loadData. The counts are
 * cached in dataMap under the database path plus the time tag, and toDataList and
 * getNeedDeleteCount read that cache. Submitting goes through onSubmit, then the checkFeature
 * gate, then submitData; goToNext reads the checkboxes on the main thread before saving the
 * choices from IO coroutines. isSearching stops a second count query while one is running.
 */
package com.cydalin.whatsapp.toios.display

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.activityViewModels
import com.facebook.drawee.backends.pipeline.Fresco
import com.hjq.permissions.XXPermissions
import com.mosect.ashadow.ShadowLayout
import com.walogin.FileUtils
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.utils.DocumentFileHelper
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.MsgDataBaseUtils
import com.cydalin.logger.KLog
import com.cydalin.network.NetworkMonitor
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.connect.A2IConnectViewModel
import com.cydalin.whatsapp.toios.databinding.FragmentA2iShowBackupDataBinding
import com.cydalin.whatsapp.toios.display.contacts.ContactsHelper
import com.cydalin.whatsapp.toios.display.contacts.ContactsListFragment
import com.cydalin.whatsapp.toios.display.contacts.data.ContactManager
import com.cydalin.whatsapp.toios.display.file_display.BigStickerListFragment
import com.cydalin.whatsapp.toios.display.file_display.CallLogListFragment
import com.cydalin.whatsapp.toios.otherview.SelectTransDataPopupWindows
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.StickerParseUtils
import com.cydalin.whatsapp.toios.utils.WhatsAppDBHelper
import com.cydalin.widget3.toast.Toaster
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Page fragment. All four view models are scoped to the activity, so other fragments of the same
 * activity read and write the same instances.
 */
class A2IShowBackupDataFragment : BaseFragment<FragmentA2iShowBackupDataBinding>() {

    /**
     * checkFeature reads the transfer type from this instance to choose the subscription page key.
     */
    internal val viewModel: A2iViewModel by activityViewModels()
    /**
     * Internal so code elsewhere in the module can reach it; it supplies the database paths and
     * stores the transfer choices made on this page.
     */
    internal val showDataViewModel: A2IShowDataViewModel by activityViewModels()
    /**
     * Only loadData uses it, to find the backup file path and copy that file into the app
     * directory.
     */
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()
    /**
     * goToNext resets its connection state before the page moves on.
     */
    private val connectViewModel: A2IConnectViewModel by activityViewModels()
    /**
     * Set by loadData when stickers.db exists under the sticker parse path. Until then it is
     * false, so the sticker row does not open and the sticker checkbox cannot enable submit.
     */
    internal var hasStickerDB = false

    /**
     * Holds the goToNextDataJob coroutine so that onSubmit and onDestroyView can cancel a
     * preparation still in progress.
     */
    private var dealDataJob: Job? = null

    /**
     * Sum of the nine category counts plus the call logs for the current range. A value of 0
     * blocks submit with a toast and makes prepareUserData show the loading state.
     */
    internal var messageCount: Long = 0
    /**
     * The same sum, taken only while the range is 'all' (selectTimeTag 0). getNeedDeleteCount
     * subtracts messageCount from it.
     */
    private var allMessageCount: Long = 0

    /**
     * Created lazily on the first tap on the FAQ link and reused after that.
     */
    private var popup: FAQPopupWindows? = null
    /**
     * Written from IO coroutines in both loadData and searchDataFromDb. It must be above 0 before
     * the call log list can open.
     */
    internal var callLogCount: Long = 0

    /**
     * Dismisses the FAQ popup so it is not left showing once the page pauses.
     */
    override fun onPause() {
        popup?.dismiss()
        super.onPause()
    }

    /**
     * True while searchDataFromDb runs. While it is set, prepareUserData skips a new search and
     * chooseTime refuses a new range.
     */
    internal var isSearching = false
    /**
     * Current range: 0 is all, and 1, 2 and 3 map to the 3-year, 1-year and 3-month labels. It is
     * also appended to every message dataMap key.
     */
    internal var selectTimeTag = 0
    /**
     * Created in initView. initData calls refreshView on it, so initView must run first or the
     * lateinit access throws.
     */
    private lateinit var selectTransDataPopupWindows: SelectTransDataPopupWindows
    /**
     * Count cache. The message database path with the range tag appended (for example path + "2")
     * maps to an array indexed 0 text through 8 voice notes. The secondary database path alone
     * maps to that database's own array. initData clears the cache.
     */
    private val dataMap: HashMap<String, LongArray> = HashMap()

    override fun initView() {
        KLog.e(TAG, "viewIncome initView")

        // One shared color for all nine progress indicators, applied before any counts arrive.
        val defaultProgressColor = Color.parseColor("#cccccc")

        binding.apply {
            cpTransText.progressColor = defaultProgressColor
            cpTransferPhoto.progressColor = defaultProgressColor
            cpTransferAudio.progressColor = defaultProgressColor
            cpTransferVideo.progressColor = defaultProgressColor
            cpTransferFile.progressColor = defaultProgressColor
            cpTransferEmoji.progressColor = defaultProgressColor
            cpTransferLocation.progressColor = defaultProgressColor
            cpTransferAnimatedGif.progressColor = defaultProgressColor
            cpTransferVoiceNotes.progressColor = defaultProgressColor

            btnSubmit.setOnClickListener {

                // messageCount starts at 0, so a tap before the first search finishes, or on an
                // empty result, stops here with a toast instead of submitting.
                if (messageCount == 0L) {
                    Toaster.show(
                        UIUtils.getString(
                            context,
                            R.string.share_message_empty_tip
                        )
                    )
                    return@setOnClickListener
                }


                onSubmit()
            }

            // Opens the sticker list only when loadData found the sticker database; otherwise the
            // tap does nothing.
            viewWaBigGif.setOnClickListener {
                if (hasStickerDB) {
                    activity?.let { Navigator.Goto(it, BigStickerListFragment()) }
                }
            }
            // The call log list opens only after a count above zero has been read.
            viewTransCallLogs.setOnClickListener {
                if (callLogCount > 0) {
                    activity?.let { Navigator.Goto(it, CallLogListFragment()) }
                }
            }

            tvSelectAll.setOnClickListener {
                // Toggles between all and none: if every message category is already checked they
                // are all cleared, otherwise all are set.
                val isChecked: Boolean = !isAllBeCheck()

                // Only the nine message categories change here; the sticker, contacts and call log
                // checkboxes keep their state.
                binding.apply {
                    cbCheckWaTxt?.isChecked = isChecked
                    cbCheckWaPhoto.isChecked = isChecked
                    cbCheckWaAudios.isChecked = isChecked
                    cbCheckWaVideos.isChecked = isChecked
                    cbCheckWaFiles.isChecked = isChecked
                    cbCheckWaEmojis.isChecked = isChecked
                    cbCheckWaLocation.isChecked = isChecked
                    cbCheckWaGif.isChecked = isChecked
                    cbCheckWaVoice.isChecked = isChecked
                }

                // Each checkbox listener already calls checkIsAllChecked. This final call makes
                // sure the label and submit button match the end state.
                checkIsAllChecked()

            }

            selectTransDataPopupWindows =
                SelectTransDataPopupWindows(object : SelectTransDataPopupWindows.OnTimeMenuClickListener {
                    override fun chooseTime(timeTag: Int) {
                        // The callbacks touch binding views, so they return early unless the
                        // fragment is added, shown and still has a view.
                        if (isHidden || isDetached || !isAdded || null == view) return
                        // A range change during counting is refused: the popup goes back to the
                        // range still in effect and a loading toast is shown.
                        if (isSearching) {
                            selectTransDataPopupWindows.refreshView(selectTimeTag)
                            Toaster.show(getString(R.string.loading))
                            return
                        }
                        showMsgLoading()
                        // selectTimeTag must be set before searchDataFromDb runs, because the
                        // search reads this field to decide whether to update allMessageCount.
                        selectTimeTag = timeTag
                        // Tags 1, 2 and 3 select their range labels; any other value, including 0,
                        // shows 'all'.
                        tvChooseTime.text = getString(
                            when (timeTag) {
                                1 -> R.string.select_3_year
                                2 -> R.string.select_1_year
                                3 -> R.string.select_3_month
                                else -> R.string.all
                            }
                        )
                        KLog.d(
                            "SelectTransDataTime",
                            "selectTimeTag:" + selectTimeTag + "  = " + tvChooseTime.text
                        )
                        tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.wutsapper_ic_app_choose_draw_down,
                            0
                        )
                        // Counts for this range come from dataMap if they were read earlier,
                        // otherwise from the database.
                        searchDataFromDb(timeTag)
                    }

                    override fun onDismiss() {
                        if (isHidden || isDetached || !isAdded || null == view) return
                        // Puts back the normal style and the downward arrow whenever the popup
                        // closes, whether or not a range was chosen.
                        inputNoFocusedStatus(tvChooseTime)
                        tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            R.drawable.wutsapper_ic_app_choose_draw_down,
                            0
                        )
                    }
                })

            // Opening the popup turns the arrow upward and applies the focused style; onDismiss
            // reverses both.
            tvChooseTime.setOnClickListener {
                selectTransDataPopupWindows.showPopupWindow(it)
                binding.tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    0,0,R.drawable.wutsapper_ic_app_choose_draw_up, 0)

                binding!!.tvChooseTime.let { it1 -> billingHasFocusedStatus(it1) }
            }

            // Every category checkbox recomputes the select-all label and the submit state.
            cbCheckWaTxt?.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }
            cbCheckWaPhoto.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }
            cbCheckWaAudios.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }
            cbCheckWaVideos.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }
            cbCheckWaFiles.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }

            cbCheckWaEmojis.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }

            cbCheckWaLocation.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }

            cbCheckWaGif.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }
            cbCheckWaVoice.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }
            // Select-all does not change the sticker checkbox, but this box can still enable
            // submit when a sticker database exists.
            cbCheckWaBigGif.setOnCheckedChangeListener { _, _ ->
                checkIsAllChecked()
            }


            viewPhotos.setOnClickListener {
                // Category rows open through toDataList, which first checks the cached count for
                // the current range.
                toDataList(MsgDataBaseUtils.Data_Type_Photos)
            }
            viewAudios.setOnClickListener {
                toDataList(MsgDataBaseUtils.Data_Type_Audios)

            }
            viewVideos.setOnClickListener {
                toDataList(MsgDataBaseUtils.Data_Type_Videos)

            }
            viewFiles.setOnClickListener {
                toDataList(MsgDataBaseUtils.Data_Type_Files)

            }
            viewEmojis.setOnClickListener {
                toDataList(MsgDataBaseUtils.Data_Type_Emojis)

            }
            viewGif.setOnClickListener {
                toDataList(MsgDataBaseUtils.Data_Type_Gifs)
            }

            viewVoice.setOnClickListener {
                toDataList(MsgDataBaseUtils.Data_Type_Voice)
            }

            // White highlight color for the clickable FAQ span inside the tips text.
            billTips.highlightColor = Color.WHITE
            // Kept in a variable because the click handler reads showX and topX from it to place
            // the popup.
            var faqImageDrawableSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)

            billTips.text = FAQViewHelper.getFaqTxtSpan(
                UIUtils.getString(
                    context,
                    R.string.bill_tips
                ), faqImageDrawableSpan
            ) { it: View ->
                var pos = intArrayOf(0, 0)
                // Screen position of the tips text; pos[1], its y value, is passed on to place the
                // popup.
                binding.billTips.getLocationOnScreen(pos)
                // Built once, with an empty title and the billing FAQ text, then reused on later
                // taps.
                if (null == popup) popup = FAQPopupWindows(
                    requireContext(),
                    "",
                    UIUtils.getString(
                        context,
                        R.string.billing_faq_detail
                    )
                )

                // If the span is missing or showX is below 0, the popup is anchored to the tapped
                // view. Otherwise it is placed at showX plus 1 dp, with 41 dp, the text's screen y
                // and topX as the other arguments.
                if (null == faqImageDrawableSpan || faqImageDrawableSpan.showX < 0 || null == popup) {
                    popup?.showPopupWindow(it)
                } else popup!!.showPopupWindowByXY(
                    it, faqImageDrawableSpan.showX + UIUtils.dip2Px(1),
                    UIUtils.dip2Px(41),
                    pos[1], faqImageDrawableSpan.topX
                )
            }
            // LinkMovementMethod is what passes taps on to the clickable span.
            billTips.movementMethod = LinkMovementMethod.getInstance()

            viewTransContacts.setOnClickListener {
                // Tapping the contacts row asks for the contacts permission;
                // ContactPermissionRequest handles the result.
                XXPermissions.with(this@A2IShowBackupDataFragment)
                    .permission(ContactsListFragment.PERMISSION)
                    .request(ContactPermissionRequest(this@A2IShowBackupDataFragment))
            }
            cbCheckTransContacts.setOnCheckedChangeListener { _, isChecked ->

                if (isChecked && !readContactPermission()) {
                    XXPermissions.with(this@A2IShowBackupDataFragment)
                        .permission(ContactsListFragment.PERMISSION)
                        .request(ContactPermissionToggleRequest(this@A2IShowBackupDataFragment))
                } else if (readContactPermission()) {
                    checkIsAllChecked()
                }
            }

            launchOnIo {
                try {
                    // Fresco is initialized off the main thread only if no earlier initialization
                    // happened. A failure is printed and ignored, so the page still loads.
                    if (!Fresco.hasBeenInitialized()) {
                        Fresco.initialize(requireContext().applicationContext)
                    }
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }


        }
    }

    override fun initData() {
        // Resets the page to its defaults: all categories and stickers checked, contacts
        // unchecked, range 'all', an empty count cache. It then starts the reads.
        A2ITransferEventAction.a2iDataPageViewEvent()
        KLog.e(TAG, "viewIncome initData")
        binding.tvWAContactDetail.text =
            UIUtils.getString(context, R.string.whatsapp_contacts)
        binding.tvWACallLogsDetail.text =
            UIUtils.getString(context, R.string.whatsapp_call_log)

        // Clearing the cache forces fresh counts on each visit.
        dataMap.clear()
        binding.apply {
            cbCheckWaTxt?.isChecked = true
            cbCheckWaPhoto.isChecked = true
            cbCheckWaAudios.isChecked = true
            cbCheckWaVideos.isChecked = true
            cbCheckWaFiles.isChecked = true
            cbCheckWaEmojis.isChecked = true
            cbCheckWaLocation.isChecked = true
            cbCheckWaGif.isChecked = true
            cbCheckWaVoice.isChecked = true
            cbCheckWaBigGif.isChecked = true
            cbCheckTransContacts.isChecked = false
            tvSelectAll.text = UIUtils.getString(context, R.string.unselect_all)
            btnSubmit.isEnabled = true
            tvChooseTime.text = getString(R.string.all)
            selectTimeTag = 0
            // refreshView(0) marks 'all' as the selected entry in the popup again.
            selectTransDataPopupWindows.refreshView(selectTimeTag)
            tvChooseTime.setCompoundDrawablesRelativeWithIntrinsicBounds(
                0,0,R.drawable.wutsapper_ic_app_choose_draw_down, 0)

        }
        // Cleared so that a flag left over from an earlier search cannot make prepareUserData skip
        // the search below.
        isSearching = false
        binding.tvWaBigGif.text = UIUtils.getString(context, R.string.whatsapp_sticker)

        // Each of these three calls starts its own coroutine, so the file size, the counts and the
        // sticker and contact state can arrive in any order.
        refreshContinueBtn()
        prepareUserData(selectTimeTag)

        loadData()
    }

    private fun loadData() {
        // Reads the sticker, contacts and call log state on IO and pushes each result to the main
        // thread as soon as it is known.
        launchOnIo {
            // Clears the sticker-only flag in the view model before the user chooses anything on
            // this page.
            showDataViewModel.saveOnlyTransStickerData(false)

            StringBuilder().apply {
                // The sticker database is looked for as stickers.db directly under the path
                // returned by getStickerParseDbPath.
                val stickerPath =
                    showDataViewModel.getStickerParseDbPath() + "stickers.db"
                hasStickerDB = StickerParseUtils.isStickerDbExit(stickerPath)
            }

            // Stops if the scope was cancelled, so loadStickerState is not called on a view that
            // is gone.
            ensureActive()
            withContext(Dispatchers.Main) {
                updateBigGifVisibility(this@A2IShowBackupDataFragment)

            }
            // Without the contacts permission the state stays true. With it, the state is true
            // only when the contact list is non-empty.
            var contactsStatus = true
            if (readContactPermission()) {
                contactsStatus =
                    !ContactManager(UIUtils.getContext()).getContactList(true).isNullOrEmpty()
                ensureActive()
            }
            // Same count that searchDataFromDb computes; whichever coroutine writes last decides
            // the field's value.
            callLogCount =
                MsgDataBaseUtils.getCallLogCount(showDataViewModel.getMsgStoreDbPath())
            withContext(Dispatchers.Main) {
                updateTransContactsAndCallLogs(this, this@A2IShowBackupDataFragment, Ref.BooleanRef().apply { element = contactsStatus })

            }

            // Skipped after cancellation. It runs last, so the visible state is updated before the
            // copy starts.
            if (!isActive) return@launchOnIo
            val wutsPath = toIOSBackupViewModel.getWutsFilePath()
            // The copy runs only when getWutsFilePath returns a path.
            if (wutsPath != null) {
                toIOSBackupViewModel.copyCryptFileToAppDir(wutsPath)
            }

        }
    }


    private fun toDataList(dataType: String) {
        // Opens a category list unless the cached count for the current range says the category is
        // empty.
        launchOnIo {

            // With no cache entry yet, the check is skipped and the list opens anyway. Example:
            // range 2 with a cached array whose index 3 is 0; tapping videos shows the no-data
            // tip.
            dataMap[showDataViewModel.getMsgStoreDbPath() + selectTimeTag]?.let {
                if (dataType == MsgDataBaseUtils.Data_Type_Photos && it[1] == 0L
                    || dataType == MsgDataBaseUtils.Data_Type_Audios && it[2] == 0L
                    || dataType == MsgDataBaseUtils.Data_Type_Videos && it[3] == 0L
                    || dataType == MsgDataBaseUtils.Data_Type_Files && it[4] == 0L
                    || dataType == MsgDataBaseUtils.Data_Type_Emojis && it[5] == 0L
                    || dataType == MsgDataBaseUtils.Data_Type_Gifs && it[7] == 0L
                    || dataType == MsgDataBaseUtils.Data_Type_Voice && it[8] == 0L
                ) {

                    // UI calls are posted to the main thread from the IO coroutine.
                    launchOnMain {
                        showShareEmptyTip(this@A2IShowBackupDataFragment)
                    }

                    return@launchOnIo
                }
            }

            launchOnMain {
                openDataList(this@A2IShowBackupDataFragment, dataType)
            }
        }
    }


    internal fun checkIsAllChecked() {
        // Runs after every checkbox change to update the select-all label and the submit button.
        if (isAllBeCheck()) {
            binding.tvSelectAll.text = getString(R.string.unselect_all)
        } else {
            binding.tvSelectAll.text = getString(R.string.select_all)
        }

        if (hasStickerDB) {
            // With a sticker database, a stickers-only choice still enables submit. Example: all
            // nine categories and contacts off, sticker on, gives !(true && false), so submit is
            // enabled. Without the database, submit needs a category or the contacts box. Call
            // logs are not considered in either case.
            binding.btnSubmit.isEnabled = !(isAllNotCheck() && !binding.cbCheckWaBigGif.isChecked)
        } else {
            binding.btnSubmit.isEnabled = !isAllNotCheck()
        }
    }

    private fun isAllBeCheck(): Boolean {
        // True only when all nine message categories are checked. A missing cbCheckWaTxt view
        // counts as all checked.
        return binding.cbCheckWaTxt == null
                || (binding.cbCheckWaTxt.isChecked
                && binding.cbCheckWaPhoto.isChecked
                && binding.cbCheckWaAudios.isChecked
                && binding.cbCheckWaVideos.isChecked
                && binding.cbCheckWaFiles.isChecked
                && binding.cbCheckWaEmojis.isChecked
                && binding.cbCheckWaLocation.isChecked
                && binding.cbCheckWaGif.isChecked
                && binding.cbCheckWaVoice.isChecked
                )
    }

    private fun isAllNotCheck(): Boolean {

        // True when none of the nine categories is checked and contacts are hidden or unchecked.
        // Stickers and call logs are not considered, and a missing cbCheckWaTxt makes the result
        // false.
        return  (binding.cbCheckWaTxt != null
                && !binding.cbCheckWaTxt.isChecked
                && !binding.cbCheckWaPhoto.isChecked
                && !binding.cbCheckWaAudios.isChecked
                && !binding.cbCheckWaVideos.isChecked
                && !binding.cbCheckWaFiles.isChecked
                && !binding.cbCheckWaEmojis.isChecked
                && !binding.cbCheckWaLocation.isChecked
                && !binding.cbCheckWaGif.isChecked
                && !binding.cbCheckWaVoice.isChecked

                && (( binding.viewTransContacts.visibility == View.GONE
                || !binding.cbCheckTransContacts.isChecked
                )))
    }

    internal fun isCheckTransStickerOnly(): Boolean {
        // True when stickers are the only selection: nine categories off, sticker on, contacts
        // hidden or off, call logs off or zero, and a sticker database present.
        return (
            binding.cbCheckWaTxt != null
                    && !binding.cbCheckWaTxt.isChecked
                    && !binding.cbCheckWaPhoto.isChecked
                    && !binding.cbCheckWaAudios.isChecked
                    && !binding.cbCheckWaVideos.isChecked
                    && !binding.cbCheckWaFiles.isChecked
                    && !binding.cbCheckWaEmojis.isChecked
                    && !binding.cbCheckWaLocation.isChecked
                    && !binding.cbCheckWaGif.isChecked
                    && !binding.cbCheckWaVoice.isChecked
                    && binding.cbCheckWaBigGif.isChecked

                    && (binding.viewTransContacts.visibility == View.GONE
                    || !binding.cbCheckTransContacts.isChecked)
                    && (!binding.cbCheckTransCallLogs.isChecked || callLogCount <= 0)
                    && hasStickerDB)
    }

    private fun isCheckTransContactOnly(): Boolean {

        // True when contacts are the only selection: nine categories off, stickers off or
        // unavailable, the contacts row visible and checked, and call logs off or with a count of
        // 0 or less.
        return  (binding.cbCheckWaTxt != null
                && !binding.cbCheckWaTxt.isChecked
                && !binding.cbCheckWaPhoto.isChecked
                && !binding.cbCheckWaAudios.isChecked
                && !binding.cbCheckWaVideos.isChecked
                && !binding.cbCheckWaFiles.isChecked
                && !binding.cbCheckWaEmojis.isChecked
                && !binding.cbCheckWaLocation.isChecked
                && !binding.cbCheckWaGif.isChecked
                && !binding.cbCheckWaVoice.isChecked

                && (!binding.cbCheckWaBigGif.isChecked || !hasStickerDB)

                && (binding.viewTransContacts.visibility == View.VISIBLE
                && binding.cbCheckTransContacts.isChecked)
                && (!binding.cbCheckTransCallLogs.isChecked || callLogCount <= 0))
    }


    private fun refreshContinueBtn() {
        // Measures the message database on IO and shows its size on the main thread. A path
        // starting with 'content' is treated as a content URI and measured through DocumentFile;
        // any other path is read as a file.
        launchOnIo {
            if (!isActive) return@launchOnIo
            val path = showDataViewModel.getMsgStoreDbPath()
            val fileSize = if (path.startsWith("content")) {
                // If fromSingleUri returns null, the size is 0.
                NumberUtils.toLong(
                    DocumentFile.fromSingleUri(requireContext(), Uri.parse(path))?.length() ?: 0L
                )
            } else {
                FileUtils.getFileSize(File(path))
            }

            // Checked again after the size read, which may be slow, so nothing is posted to the UI
            // after cancellation.
            if (!isActive) return@launchOnIo
            launchOnMain {
                updateSubmitEnabled(this@A2IShowBackupDataFragment, Ref.LongRef().apply { element = fileSize })
            }
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.e(TAG, "viewIncome onResume")
    }

    private fun prepareUserData(timeTag: Int = 0) {
        // The loading state is shown only while no count is known yet (messageCount 0), so a
        // reload keeps the existing numbers until the new ones arrive.
        if (isSearching) return
        if (messageCount == 0L) {
            showMsgLoading()
        }
        searchDataFromDb(timeTag)
    }


    private fun showMsgLoading() {
        // Puts all nine indicators into indeterminate mode, makes them visible and clears the
        // count texts. The call log row is shown and checked again.
        binding.apply {
            cpTransText.isIntermediateMode = true
            cpTransferPhoto.isIntermediateMode = true
            cpTransferAudio.isIntermediateMode = true
            cpTransferVideo.isIntermediateMode = true
            cpTransferFile.isIntermediateMode = true

            cpTransferEmoji.isIntermediateMode = true
            cpTransferLocation.isIntermediateMode = true
            cpTransferAnimatedGif.isIntermediateMode = true
            cpTransferVoiceNotes.isIntermediateMode = true

            viewTransCallLogs.visibility = View.VISIBLE
            cbCheckTransCallLogs.isChecked = true

            cpTransText.visibility = View.VISIBLE
            cpTransferPhoto.visibility = View.VISIBLE
            cpTransferAudio.visibility = View.VISIBLE
            cpTransferVideo.visibility = View.VISIBLE
            cpTransferFile.visibility = View.VISIBLE
            cpTransferEmoji.visibility = View.VISIBLE
            cpTransferLocation.visibility = View.VISIBLE
            cpTransferAnimatedGif.visibility = View.VISIBLE
            cpTransferVoiceNotes.visibility = View.VISIBLE

            tvTransText.text = ""
            tvTransferPhoto.text = ""
            tvTransferAudio.text = ""
            tvTransferVideo.text = ""
            tvTransferFile.text = ""

            tvTransferEmoji.text = ""
            tvTransferLocation.text = ""
            tvTransferAnimatedGif.text = ""
            tvTransferVoiceNotes.text = ""
        }
    }

    private fun searchDataFromDb(timeTag: Int = 0) {

        // Reads the per-category counts for timeTag on IO, caches them in dataMap, totals them and
        // passes the array to showSearchResult. Any exception ends in showSearchError.
        launchOnIo {
            // The range is stored in the view model before counting, so it stays saved even if the
            // query fails.
            showDataViewModel.saveToIosDataTimeLimit(timeTag)
            // Set inside the coroutine and cleared in the finally block, so a failure or
            // cancellation never leaves it stuck.
            isSearching = true
            // delay is a cancellation point, so a search cancelled within 200 ms never opens the
            // database, and finally still clears the flag.
            delay(200)
            try {
                try {
                    val msgDBPath = showDataViewModel.getMsgStoreDbPath()
                    val wssAppDBPath = showDataViewModel.getWssAppDbPath()

                    KLog.d("read " + msgDBPath + " ")

                    // Cached counts are reused unless missing or empty
                    val msgDBArray = dataMap[msgDBPath + timeTag]?.takeIf { it.isNotEmpty() }
                        ?: WhatsAppDBHelper.gendbcount(msgDBPath, timeTag, wssAppDBPath)
                    // A cached array is written back unchanged; this entry is the one toDataList
                    // and getNeedDeleteCount read.
                    dataMap[msgDBPath + timeTag] = msgDBArray

                    KLog.d("read " + wssAppDBPath + " ")
                    // The secondary database array is keyed by its path only, so it is read once
                    // per cache and shared by every range.
                    val wssAppDBArray = dataMap[wssAppDBPath]?.takeIf { it.isNotEmpty() }
                        ?: WhatsAppDBHelper.gendbcount2(wssAppDBPath)
                    dataMap[wssAppDBPath] = wssAppDBArray

                    // The call log count takes only the database path, so it is the same for every
                    // range.
                    callLogCount =
                        MsgDataBaseUtils.getCallLogCount(msgDBPath)

                    KLog.d("read finish ")

                    KLog.e(
                        "Billing",
                        "gendbcount--BillingActivity--tv_transfer_text:" + msgDBArray[0]
                                + "--binding.tvTransferPhoto--" + msgDBArray[1]
                                + "--binding.tvTransferAudio--" + msgDBArray[2]
                                + "--binding.tvTransferVideo--" + msgDBArray[3]
                                + "--binding.tvTransferFile--" + msgDBArray[4]
                                + "--binding.tvTransferEmoji--" + msgDBArray[5]
                                + "--binding.tvTransferLocation--" + msgDBArray[6]
                                + "--tv_transfer_git--" + msgDBArray[7]
                                + "--tv_transfer_voice--" + msgDBArray[8]
                                + "--tv_transfer_call--" + callLogCount
                    )


                    // The array needs at least nine entries; a shorter one throws, and the catch
                    // turns that into showSearchError. Example: counts 100, 20, 5, 3, 2, 10, 1, 4,
                    // 6 plus 9 call logs give messageCount 160.
                    messageCount =
                        (msgDBArray[0] + msgDBArray[1] + msgDBArray[2] + msgDBArray[3]
                                + msgDBArray[4] + msgDBArray[5] + msgDBArray[6]
                                + msgDBArray[7] + msgDBArray[8] + callLogCount)

                    // This reads the field, not timeTag; chooseTime sets the field before it
                    // searches, so the two match on that path.
                    if (selectTimeTag == 0) {
                        allMessageCount = messageCount
                    }


                    KLog.d(TAG, "messageCount:$messageCount")

                    // messageCount is already updated at this point, so the submit check sees the
                    // new total as soon as the results appear.
                    withContext(Dispatchers.Main) {
                        finishSearchWithCounts(this, this@A2IShowBackupDataFragment, msgDBArray)
                    }

                } catch (e: Exception) {
                    KLog.e(e.printStackTrace())
                    withContext(Dispatchers.Main) {
                        finishSearchWithoutCounts(this, this@A2IShowBackupDataFragment)
                    }
                }
            } finally {
                isSearching = false
            }
        }
    }


    fun onSubmit() {
        // Cancels any earlier preparation job first. submitData then runs on the main thread once
        // checkFeature lets the user through.
        dealDataJob?.cancel()
        checkFeature {
            launchOnMain {
                goToNextAfterSubmit(this@A2IShowBackupDataFragment)
            }
        }
    }



    private fun checkFeature(pass: () -> Unit) {
        // With no UI provider, pass runs at once. Otherwise the subscription screen is shown, and
        // pass runs only when it reports code 0; any other code leaves the page unchanged.
        if (WaUIProvider.provider == null) {
            pass()
        } else {
            // A missing network connection is only logged; the subscription screen is still
            // requested.
            if (!NetworkMonitor.isNetworkConnected()) {
                KLog.d("Network IS DisConnected showSubsUI return")
            }
            KLog.d("showSubsUI")
            WaUIProvider.provider?.showSubsUI(
                requireActivity(),
                runBlocking {
                    when {
                        viewModel.getTransType() == TransType.GB -> {
                            bundleOf("PAGE" to "A2I_GB")
                        }
                        viewModel.getTransType() == TransType.GD -> {
                            bundleOf("PAGE" to "A2I_GD")
                        }
                        viewModel.getTransType() == TransType.WB -> {
                            bundleOf("PAGE" to "A2I_WB")
                        }
                        else -> bundleOf("PAGE" to "A2I_WA")
                    }
                },

                ) { code, _ ->
                if (code == 0) {
                    pass()
                }
            }
        }
    }

    internal fun goToNext() {
        // Reads every checkbox on the main thread, stores the choices in the view models and logs
        // the selection event. It then takes one of three paths: full transfer with range 'all',
        // contacts only, or the general preparation job.
        KLog.e(TAG, "goNextTest ")

        val isTransWaTxt = binding.cbCheckWaTxt.isChecked
        val isCheckTransWaPhoto = binding.cbCheckWaPhoto.isChecked
        val isCheckTransWaAudios = binding.cbCheckWaAudios.isChecked
        val isCheckTransWaVideos = binding.cbCheckWaVideos.isChecked
        val isCheckTransWaFiles = binding.cbCheckWaFiles.isChecked
        val isCheckTransWaEmojis = binding.cbCheckWaEmojis.isChecked

        val isCheckTransWaLocation = binding.cbCheckWaLocation.isChecked
        val isCheckTransWaGif = binding.cbCheckWaGif.isChecked
        val isCheckTransWaVoice = binding.cbCheckWaVoice.isChecked

        val isCheckTransWaBigGif = binding.cbCheckWaBigGif.isChecked

        val isNeedTransCallLogs = binding.cbCheckTransCallLogs.isChecked

        // Contacts count as chosen only when their row is visible and checked.
        val isTransContacts = binding.viewTransContacts.visibility == View.VISIBLE
                && binding.cbCheckTransContacts.isChecked


        // Computed before any coroutine starts, so every branch uses the state at the moment of
        // submitting.
        val isCheckTransContactOnly: Boolean = isCheckTransContactOnly()
        // These saves run in their own coroutine, with no ordering against the branches below.
        launchOnIo {
            showDataViewModel.saveNeedTransCallLogData(isNeedTransCallLogs)
            // Marks the connection as not connected and dismissed before moving on.
            connectViewModel.setIsConnected(false)
            connectViewModel.setConnectDismiss()


            showDataViewModel.saveIsTransContacts(isTransContacts)
            showDataViewModel.saveIsTransContactOnly(isCheckTransContactOnly)
            KLog.d("isCheckTransContactOnly = $isCheckTransContactOnly")
            // Stickers are requested only when a sticker database exists.
            showDataViewModel.saveNeedTransStickerData(
                isCheckTransWaBigGif && hasStickerDB
            )

        }

        A2ITransferEventAction.a2iDataPageClickNextEvent(
            selectTimeTag,
            isTransWaTxt,
            isCheckTransWaPhoto,
            isCheckTransWaAudios,
            isCheckTransWaVideos,
            isCheckTransWaFiles,
            isCheckTransWaEmojis,
            isCheckTransWaLocation,
            isCheckTransWaGif,
            isCheckTransWaVoice,
            isCheckTransWaBigGif && hasStickerDB,
            isNeedTransCallLogs,
            isTransContacts
        )

        // First branch: every message category checked and range 'all', so the whole message
        // database path is saved as the data to move.
        if (isAllBeCheck() && selectTimeTag == 0) {
            launchOnIo {
                val dbPath = showDataViewModel.getMsgStoreDbPath()
                showDataViewModel.saveNeedTransDataDb(dbPath)

                if (isTransContacts) {
                    val contactList = ContactManager(UIUtils.getContext()).getContactList(true)

                    // More than 200 contacts calls saveContactsChunk on the main thread before the
                    // file is written; a null list counts as 0.
                    if ((contactList?.size ?: 0) > 200) {
                        if (!isActive) return@launchOnIo
                        withContext(Dispatchers.Main) {
                            saveContactsChunk()
                        }
                    }
                    if (!isActive) return@launchOnIo
                    // A failure while writing contacts is printed and ignored, so saveContactsDone
                    // still runs.
                    try {
                        val contactDbFile = showDataViewModel.getContactsDbPath()
                        ContactsHelper.saveContactToFile(contactDbFile)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // The isActive checks keep main-thread calls from running after the scope has been
                // cancelled.
                if (!isActive) return@launchOnIo
                withContext(Dispatchers.Main) {
                    GoToNextEnsureActive(this@A2IShowBackupDataFragment)
                }
            }

        } else if (isCheckTransContactOnly) {
            // Contacts only: the same steps as the first branch, except that the contact file is
            // always written.
            launchOnIo {
                val dbPath = showDataViewModel.getMsgStoreDbPath()
                showDataViewModel.saveNeedTransDataDb(dbPath)

                val contactList = ContactManager(UIUtils.getContext()).getContactList(true)

                if ((contactList?.size ?: 0) > 200) {
                    if (!isActive) return@launchOnIo
                    withContext(Dispatchers.Main) {
                        saveContactsChunk()
                    }
                }
                if (!isActive) return@launchOnIo
                try {
                    val contactDbFile = showDataViewModel.getContactsDbPath()
                    ContactsHelper.saveContactToFile(contactDbFile)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (!isActive) return@launchOnIo
                withContext(Dispatchers.Main) {
                    GoToNextEnsureActive(this@A2IShowBackupDataFragment)
                }
            }
        } else {
            // Any other choice: the loading dialog is replaced with a 'preparing data' one, and
            // the work runs in goToNextDataJob.
            launchOnMain {
                ensureActive()
                hideLoading()
                showLoading(getString(R.string.preparing_data))
            }

            // Stored in dealDataJob so that a later onSubmit or onDestroyView can cancel it.
            dealDataJob = launchOnIo {
                transferMessages(
                    this@A2IShowBackupDataFragment,
                    isTransContacts,
                    isTransWaTxt,
                    isCheckTransWaPhoto,
                    isCheckTransWaAudios,
                    isCheckTransWaVideos,
                    isCheckTransWaFiles,
                    isCheckTransWaEmojis,
                    isCheckTransWaLocation,
                    isCheckTransWaGif,
                    isCheckTransWaVoice,
                    isNeedTransCallLogs
                )
            }
        }

    }

    // Messages left out by the time range plus those of unchecked categories; -1 when not counted yet
    /**
     * Writing more than 200 contacts takes a while: the loading text says so meanwhile.
     */
    private fun saveContactsChunk() {
        hideLoading()
        showLoading(getString(R.string.preparing_data))
    }

    internal suspend fun getNeedDeleteCount(): Long {
        // Example: allMessageCount 1000, messageCount 600 for the chosen range, photos unchecked
        // with it[1] = 50 and every other box checked: 1000 − 600 + 50 = 450. The result is -1
        // when cbCheckWaTxt is absent.
        dataMap[showDataViewModel.getMsgStoreDbPath() + selectTimeTag]?.let {
            return if (binding.cbCheckWaTxt != null) allMessageCount - messageCount + (
                    if (binding.cbCheckWaTxt.isChecked) 0L else it[0]) + (
                    if (binding.cbCheckWaPhoto.isChecked) 0L else it[1]) + (
                    if (binding.cbCheckWaAudios.isChecked) 0L else it[2]) + (
                    if (binding.cbCheckWaVideos.isChecked) 0L else it[3]) + (
                    if (binding.cbCheckWaFiles.isChecked) 0L else it[4]) + (
                    if (binding.cbCheckWaEmojis.isChecked) 0L else it[5]) + (
                    if (binding.cbCheckWaLocation.isChecked) 0L else it[6]) + (
                    if (binding.cbCheckWaGif.isChecked) 0L else it[7]) + (
                    if (binding.cbCheckWaVoice.isChecked) 0L else it[8])
            else -1
        }
        return -1
    }

    companion object {
        private const val TAG = "A2IShowBackupDataFragment"
        val Key_Data_Type = "dataType"
    }

    override fun onDestroyView() {
        // Cancels the preparation job, hides any loading dialog and sets the DocumentFileHelper
        // interrupt flag before the view is destroyed.
        KLog.e(TAG, "viewIncome onDestroyView")

        KLog.e("Billing", "Destroying helper.")
        dealDataJob?.cancel()

        hideLoading()
        DocumentFileHelper.setNeedInterrupt(true)
        super.onDestroyView()
    }

    // The view tag remembers the applied style: 0 focused, 1 normal
    private fun billingHasFocusedStatus(editView: View) {
        // Repeated calls do nothing while the tag is already 0. The view's layout params must be
        // ShadowLayout.LayoutParams, or the cast throws.
        if (editView.tag == null || editView.tag != 0) {
            val shadowParams = editView.layoutParams as ShadowLayout.LayoutParams
            shadowParams.shadowKey.shadowColor = 0x3326D174
            // The params are assigned back so the view lays out again with the new shadow color.
            editView.layoutParams = shadowParams
            editView.setBackgroundResource(R.drawable.wutsapper_shape_time_select_focused)
            editView.tag = 0
        }
    }

    private fun inputNoFocusedStatus(editView: View) {
        // Skipped when the tag is already 1. Otherwise it sets a white, non-solid shadow and the
        // normal input background.
        if (editView.tag == null || editView.tag != 1) {
            val shadowParams = editView.layoutParams as ShadowLayout.LayoutParams
            shadowParams.shadowKey.shadowColor = 0xFFFFFFFF.toInt()
            shadowParams.shadowKey.noSolid = true
            editView.layoutParams = shadowParams
            editView.setBackgroundResource(R.drawable.wutsapper_shape_feedback_input)
            editView.tag = 1
        }
    }

    private fun readContactPermission(): Boolean {
        // Checked fresh on every call, so a permission granted in the system dialog is seen the
        // next time.
        return ActivityCompat.checkSelfPermission(
            UIUtils.getContext(),
            Manifest.permission.READ_CONTACTS
        ) == PackageManager.PERMISSION_GRANTED
    }
}

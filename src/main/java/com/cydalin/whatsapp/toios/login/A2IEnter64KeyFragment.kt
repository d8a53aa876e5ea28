/*
 * Lets the user supply a 64-character key and then tries to open the backup with it. The key can
 * be pasted from the clipboard, typed, or read from a picked image. initView wires the input,
 * paste, clear, upload and next controls, and initData measures the screen, restores any saved
 * key, shows the guide on first entry and focuses the input. Next runs decode64ByteKeyToDecodeKey,
 * which saves the key and asks the shared backup view model to parse the file; on failure it
 * retries once with a key converted by dealArCodeStr and, for image keys, once more through an
 * upload of the chosen image. code64Only, read from the activity view model's login state,
 * switches the title, helper text and which set of tracking events fires. Keyboard visibility is
 * detected both by a soft-keyboard listener and by root layout changes, and the phone root view is
 * shifted up while the keyboard is shown.
 */
package com.cydalin.whatsapp.toios.login

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels

import com.quick.qt.analytics.autotrack.ClickTracker
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.utils.ExecutorsTool
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.network.NetworkMonitor
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.LoginUIState
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.backup.A2IGuideCrypt1564keyFragment
import com.cydalin.whatsapp.toios.backup.A2IGuideCrypt15Retrieve64keyFragment
import com.cydalin.whatsapp.toios.backup.A2IGuideCrypt15ScreenShootFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iGenerate64keyBinding
import com.cydalin.whatsapp.toios.otherview.GjySerialnumberLayout
import com.cydalin.whatsapp.toios.otherview.KeyImageFAQPopupWindows
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import mt.cydalin.baselibrary.utils.Image64BitKeyScanUtil
import com.cydalin.whatsapp.toios.utils.code64.ImageUploadUtils
import com.cydalin.widget3.toast.ToastParams
import com.cydalin.widget3.toast.Toaster
import com.cydalin.widget3.toast.style.CustomToastStyle

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.EPSoftKeyBoardListener

import cydalin.common.utils.UIViewUtils

class A2IEnter64KeyFragment : BaseFragment<FragmentA2iGenerate64keyBinding>(), View.OnLayoutChangeListener {

    companion object {
        private const val TAG = "A2IEnter64KeyFragment"
    }

    /**
     * The focus listener opens the soft keyboard only while this is false. initData, keyboardShow
     * and keyboardHide set it to true; keyboardHide clears it 500 ms later, and onHiddenChanged
     * sets it to the hidden flag.
     */
    var isShowingInput = false
    /**
     * Activity-scoped, so it is shared with sibling pages: loginUIState picks the mode and
     * updateStepPage moves the flow on.
     */
    val viewModel: A2iViewModel by activityViewModels()
    private var screenHeight: Int = 0
    /**
     * Threshold for keyboard detection in onLayoutChange, set to one third of the screen height,
     * e.g. 2400 px gives 800 px.
     */
    private var keyHeight: Int = 0
    private var phoneRootView: LinearLayout? = null
    private var popup: KeyImageFAQPopupWindows? = null
    private var edit64CodeView: GjySerialnumberLayout? = null
    /**
     * Fragment-scoped store for the saved key, the first-entry flag, the phone number and the
     * transfer type; the backup view model below is activity-scoped.
     */
    val getKeyViewModel by viewModels<A2IGetKeyViewModel>()
    val toIOSBackupViewModel by activityViewModels<A2IFindBackupViewModel>()
    private var epSoftKeyBoardListener: EPSoftKeyBoardListener? = null
    /**
     * Incremented by keyDecodeFail and reset to zero by setUIArguments.
     */
    var tryFailTime = 0
    /**
     * Set once the chosen image has been sent to the service for a retry, so a later failure on an
     * image key goes straight to the error; a new successful scan clears it.
     */
    var isUseServiceRetry = false
    var chooseImageLastModifyTime = 0L
    /**
     * Counts picker results that came back cancelled with no data; from three on,
     * requestToChooseImage tries the content chooser before the media picker.
     */
    private var cancelTime = 0
    var code64Only = false
    /**
     * True only while formatCode writes scanned text into the input.
     */
    private var isFormating = false
    private var tvChooseImageView: TextView? = null
    private var chooseImageLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * True when the input text came from an image scan or the service. Typing or pasting clears
     * it, and next passes fromEnter = !codeFromScanFormat.
     */
    var codeFromScanFormat = false
    /**
     * Marks that the dealArCodeStr retry has been used for the current attempt, so the conversion
     * runs at most once. Next and the service-key path reset it.
     */
    var codeDealArFormat = false

    override fun initView() {
        // Read once per view creation; later changes to loginUIState do not switch the mode of an
        // existing view.
        code64Only = viewModel.loginUIState.value == LoginUIState.Code64Only
        phoneRootView = binding.phoneRootView

        var titleRes = R.string.please_enter_64_bit_key_title
        if (code64Only) {
            binding.tvKeySkHelper.text = HtmlCompat.fromHtml(
                UIUtils.getString(
                    context,
                    R.string.lost_the_encryption_key_go_retrieve
                ), HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
            )
            binding.tvKeySkHelper.setTextColor(UIUtils.getColor(R.color.color_2F3136_alpha_99))
            titleRes = R.string.please_enter_64_bit_key_for_verification

            binding.tvKeyImageFAQ.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_12121D
                )
            )
            binding.tvKeyImageFAQ.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        }

        // The span reports where the FAQ icon was drawn; when it is null or showX is negative, the
        // popup falls back to anchoring on the view.
        val span = FAQViewHelper.getFAQImageDrawableSpan()
        binding.tvKeyImageFAQ.text = FAQViewHelper.getFaqTxtSpan(
            UIUtils.getString(context, titleRes), span
        ) { view ->
            val location = IntArray(2)
            binding.tvKeyImageFAQ.getLocationOnScreen(location)
            // Kept in a field so onPause can dismiss it; its action opens the screenshot guide.
            popup = KeyImageFAQPopupWindows(
                requireContext(),
                UIUtils.getString(
                    context,
                    R.string.new_pop_window_faq_enter_64bit_key
                )
            ) {
                Navigator.Goto(this@A2IEnter64KeyFragment, A2IGuideCrypt15ScreenShootFragment())
            }
            // The x position is shifted left by 15 dp from the icon, e.g. showX 300 with 15 dp =
            // 45 px gives 255, with a fixed 42 dp offset.
            if (span != null && span.showX >= 0) {
                popup?.showPopupWindowByXY(
                    view!!,
                    span.showX - UIUtils.dip2Px(15),
                    UIUtils.dip2Px(42),
                    location[1],
                    span.topX
                )
            } else {
                popup?.showPopupWindow(view!!)
            }
            ClickTracker.trackViewOnClick(view)
        }
        binding.tvKeyImageFAQ.movementMethod = LinkMovementMethod.getInstance()

        binding.tvPasteKey.setOnClickListener { view: View ->
            if (code64Only) {
                A2IDecodeEventAction.a2IParseKeyPageClickPasteEvent()
            } else {
                A2ITransferEventAction.a2iLoginPageClickPasteEvent()
            }
            val text = getText(requireContext())
            // Accepted only if the text is exactly 64 characters once trimmed and stripped of
            // spaces and newlines. For example, 16 groups of 4 separated by single spaces is 79
            // characters and counts as 64.
            if (!TextUtils.isEmpty(text) && text!!.trim().replace(" ", "").replace("\n", "").length ==
                64
            ) {
                if (code64Only) {
                    A2IDecodeEventAction.a2IParseKeyPagePasteSuccessEvent()
                } else {
                    A2ITransferEventAction.a2iLoginPagePasteSuccessEvent()
                }
                // The clipboard text is set as it was copied; only the length check used the
                // stripped form.
                binding.viewBitKey.setText(text)
                binding.tvClear.visibility = View.VISIBLE
                binding.llBtn.visibility = View.GONE
                // Pasted text counts as entered by hand, so next decodes it with fromEnter true.
                codeFromScanFormat = false
                binding.btnNext.isEnabled = true
                val toastParams = ToastParams()
                toastParams.text = getString(R.string.paste_successful)
                toastParams.style = CustomToastStyle(R.layout.muts_view_toast_success)
                toastParams.duration = 2000
                Toaster.show(toastParams)
                ClickTracker.trackViewOnClick(view)
                // A valid paste returns here; any other clipboard content falls through to the
                // dialog offering the guide.
                return@setOnClickListener
            }
            if (code64Only) {
                A2IDecodeEventAction.a2IParseKeyPageNokeyPopupViewEvent()
            } else {
                A2ITransferEventAction.a2iNokeyPopupViewEvent()
            }
            Navigator.Dialog(
                this,
                AlertDialog().setContent(getString(R.string.can_follow_guide_get_key))
                    .setSure(getString(R.string.btn_view_guide)).setOnSureClickListener {
                        if (code64Only) {
                            A2IDecodeEventAction.a2IParseKeyPageNokeyPopupClickViewGuideEvent()
                        } else {
                            A2ITransferEventAction.a2iNokeyPopupClickViewGuideEvent()
                        }
                        showGuide()
                    }
            )
            ClickTracker.trackViewOnClick(view)
        }

        binding.btnNext.setOnClickListener { view: View ->
            if (code64Only) {
                A2IDecodeEventAction.a2IParseKeyPageClickStartParsingEvent()
            } else {
                A2ITransferEventAction.a2iLoginPageClickStartParsingEvent()
            }
            val enterKey = binding.viewBitKey.text.toString()
            // Same 64-character rule as paste. The key passes through getCodeOnLanguage before
            // decoding.
            if (!TextUtils.isEmpty(enterKey) && enterKey.trim().replace(" ", "").replace("\n", "").length == 64
            ) {

                // Resets the conversion flag so each press of next gets its own dealArCodeStr
                // retry.
                codeDealArFormat = false
                decode64ByteKeyToDecodeKey(
                    ByteAndStringUtils.getCodeOnLanguage(
                        enterKey
                    ),
                    fromEnter = !codeFromScanFormat
                )
            } else {
                binding.tvKeyErrorTips.visibility = View.VISIBLE
                // An empty input and a wrong-length input get different messages, and both mark
                // the input box as an error.
                if (TextUtils.isEmpty(enterKey)) {
                    binding.tvKeyErrorTips.text = UIUtils.getString(context,
                            R.string.wuts_feedback_content_null)
                    UIViewUtils.inputErrorStatus(binding.viewContent)
                } else {
                    binding.tvKeyErrorTips.text = UIUtils.getString(context,
                            R.string.parse_key_enter_error)
                    UIViewUtils.inputErrorStatus(binding.viewContent)
                }
            }
            ClickTracker.trackViewOnClick(view)
        }

        binding.llKeySkHelper.setOnClickListener { view: View ->
            if (code64Only) {
                A2IDecodeEventAction.a2IParseKeyPageClickRetrieveEvent()
            } else {
                A2ITransferEventAction.a2iLoginPageClick64GuideEvent()
            }
            showGuide()
            ClickTracker.trackViewOnClick(view)
        }
        edit64CodeView = binding.viewBitKey
        binding.viewBitKey.setOnInputFocusListener{
            // After onDestroyView clears edit64CodeView, late focus callbacks stop here before
            // touching the binding.
            if (edit64CodeView == null) {
                return@setOnInputFocusListener
            }
            binding.tvKeyErrorTips.visibility = View.GONE
            if (it) {
                UIViewUtils.inputHasFocusedStatus(binding.viewContent)
                // Hops back to the main thread and checks that the fragment is still attached and
                // the coroutine active before reading views.
                launchOnIo {
                    withContext(Dispatchers.Main) {
                        // isAdded and isDetached are Fragment properties, while isActive is the
                        // coroutine's.
                        if (isAdded && !isDetached && !isRemoving && view != null && isActive) {
                            // show the soft keyboard only if it is not already up
                            if (!isShowingInput && isActive && !isHidden && view != null) {
                                binding.viewBitKey.focusView()?.let { editText -> ToolUtil.showSoftInput(editText) }
                            }
                        }
                    }
                }
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.viewContent)
            }
            // The hint shows only when the input is both unfocused and empty after trimming.
            val text = binding.viewBitKey.text!!.trim().toString()
            if (text.isNotEmpty() || it) {
                binding.tvBitKeyHit.visibility = View.GONE
            } else if (!it) {
                binding.tvBitKeyHit.visibility = View.VISIBLE
            }
        }
        // Every edit marks the key as typed. Next is enabled at 64 characters after trimming and
        // removing spaces; newlines are not removed in this check.
        binding.viewBitKey.setOnInputListener {
            codeFromScanFormat = false
            binding.btnNext.isEnabled =
                it!!.trim().replace(" ", "").length == 64
            // A non-empty input swaps the paste/upload row for the clear button; an empty one
            // swaps it back.
            if (it.trim().isNotEmpty()) {
                binding.tvBitKeyHit.visibility = View.GONE
                binding.llBtn.visibility = View.GONE
                binding.tvClear.visibility = View.VISIBLE
            } else {
                binding.llBtn.visibility = View.VISIBLE
                binding.tvClear.visibility = View.GONE
            }
        }
        binding.tvClear.setOnClickListener {
            if (code64Only) {
                A2IDecodeEventAction.a2IParseKeyPageClickClearEvent()
            } else {
                A2ITransferEventAction.a2iLoginPageClickClearEvent()
            }
            // Clears focus as well as text, which runs the focus listener's unfocused branch and
            // restores the hint when empty.
            binding.viewBitKey.clearText()
            binding.viewBitKey.clearFocus()
            binding.llBtn.visibility = View.VISIBLE
            binding.tvClear.visibility = View.GONE
            ClickTracker.trackViewOnClick(it)
        }
        binding.tvChooseImage.setOnClickListener {
            if (code64Only) {
                A2IDecodeEventAction.a2IParseKeyPageClickUploadEvent()
            } else {
                A2ITransferEventAction.a2iLoginPageClickUploadEvent()
            }
            // Drops focus so the keyboard and focus styling are released before the picker opens.
            binding.viewBitKey.clearFocus()
            requestToChooseImage()
            ClickTracker.trackViewOnClick(it)
        }
        binding.viewBitKey.setOnPasteListener {
            // Only toggles the clear and upload controls; next is enabled by the input listener.
            if (it.length == 64) {
                binding.tvClear.visibility = View.VISIBLE
                binding.llBtn.visibility = View.GONE
            }
        }
        tvChooseImageView = binding.tvChooseImage
        // Needs tvChooseImageView set on the line above, because the layout listener reads that
        // field.
        changeUploadBtn()
        // Next starts disabled until the input listener or formatCode sees 64 characters.
        binding.btnNext.isEnabled = false
    }

    override fun initData() {
        if (code64Only) {
            A2IDecodeEventAction.a2IParseKeyPageViewEvent()
        }
        // The fragment itself is the layout listener, and onDestroyView removes it from the root.
        binding.root.addOnLayoutChangeListener(this)
        val manager = activity?.windowManager
        val display = manager?.defaultDisplay
        // Falls back to 1080 when there is no activity, which gives a keyHeight of 360.
        screenHeight = display?.height ?: 1080
        keyHeight = screenHeight / 3
        setUIArguments()

        // A second keyboard-detection path. Both paths call the same show and hide methods, which
        // only set fixed values, so a double report repeats the same state.
        epSoftKeyBoardListener = EPSoftKeyBoardListener.setListener(
            binding.root,
            object :
                EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
                override fun keyBoardShow() {
                    KLog.d("============keyBoardShow")
                    keyboardShow()
                }
                override fun keyBoardHide() {
                    KLog.d("============keyBoardHide")
                    keyboardHide()
                }
            }
        )
        // Still true when the delayed requestFocus below runs, so that focus change does not call
        // showSoftInput. It turns false after keyboardHide's delay or when onHiddenChanged(false)
        // runs.
        isShowingInput = true

        launchOnIo {
            // Waits 600 ms before focusing, then drops out if the view or fragment went away in
            // the meantime.
            delay(600)
            if (
                !isAdded || isDetached || isRemoving || view == null || !isActive
            ) {
                return@launchOnIo
            }
            withContext(Dispatchers.Main) {
                binding.viewBitKey.focusView()?.requestFocus()
            }
        }
    }

    /**
     * Returns the first clip item coerced to text, or null when the clipboard is empty; later
     * items are ignored.
     */
    private fun getText(context: Context): String? {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData = clipboard.primaryClip

        return if (clipData != null && clipData.itemCount > 0) {
            clipData.getItemAt(0).coerceToText(context).toString()
        } else null
    }

    /**
     * One-shot layout check: if the upload label wraps to more than one line, the button row is
     * stacked vertically with no start margin and a 12 dp top margin.
     */
    private fun changeUploadBtn() {
        tvChooseImageView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // While the fragment is not visible the listener returns without removing itself,
                // so it runs again on the next layout.
                if (!isAdded || isDetached || !isVisible || activity == null || view == null) {
                    return
                }
                val textView = tvChooseImageView ?: return
                textView.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                if (textView.lineCount > 1) {
                    binding.llBtn.orientation = LinearLayout.VERTICAL
                    val layoutParamsTemp = textView.layoutParams as LinearLayout.LayoutParams?
                    layoutParamsTemp?.marginStart = 0
                    layoutParamsTemp?.topMargin = UIUtils.dip2Px(12)
                    textView.layoutParams = layoutParamsTemp
                }
            }
        }.also { chooseImageLayoutListener = it })
    }

    /**
     * In code64Only mode this opens the retrieval guide. Otherwise it opens the key guide, whose
     * callback resets the step page to (0, 0).
     */
    fun showGuide() {
        if (code64Only) {
            Navigator.Goto(this, A2IGuideCrypt15Retrieve64keyFragment())
        } else {
            Navigator.Goto(this, A2IGuideCrypt1564keyFragment().apply {
                setCallback { _, _ ->
                    viewModel.updateStepPage(StepPage(0, 0))
                }
            })
        }
    }

    /**
     * Resets the failure counter and the formatting flag. It then loads any saved key into the
     * input and shows the guide only on first entry, when isFirstInToCrypt15 is false and is then
     * saved as true.
     */
    private fun setUIArguments() {
        tryFailTime = 0
        isFormating = false
        launchOnIo {
            val key = getKeyViewModel.getCrypt15KeyInfo()
            if (key != null) {
                // The saved key is shown without length checks and without changing
                // codeFromScanFormat.
                launchOnMain {
                    binding.viewBitKey.setText(key)
                }
            }
            if (getKeyViewModel.isFirstInToCrypt15()) {
                return@launchOnIo
            }
            getKeyViewModel.saveIsFirstInToCrypt15(true)
            withContext(Dispatchers.Main) {
                showGuide()
            }
        }
    }

    /**
     * A null intent is ignored, and an intent with no URI is reported as a scan failure. Otherwise
     * the image is scanned on the IO dispatcher and the result is handled on the main thread.
     */
    private fun dealChooseResult(data: Intent?) {
        if (data == null) {
            return
        }
        KLog.d("choose result=${data.data}")
        if (data.data != null) {
            launchOnMain {
                showLoading()
                launchOnIo {
                    val code = Image64BitKeyScanUtil.scanImageCode(requireContext(), data.data)
                    launchOnMain {
                        if (!isHidden && !isDetached && view != null) {
                            // A 64-character scan is marked as scanned, shown by formatCode (which
                            // also hides loading) and re-enables the service retry for the new
                            // image.
                            if (!TextUtils.isEmpty(code) && code.length == 64) {
                                if (code64Only) {
                                    A2IDecodeEventAction.a2IParseKeyPageUploadSuccessEvent()
                                } else {
                                    A2ITransferEventAction.a2iLoginPageUploadSuccessEvent()
                                }
                                codeFromScanFormat = true
                                formatCode(code)
                                isUseServiceRetry = false
                            } else if (!NetworkMonitor.isNetworkConnected()) {
                                hideLoading()
                                Toaster.show(getString(R.string.wutsapper_net_err))
                            } else {
                                // The upload runs on a pool thread so the main thread is not
                                // blocked. The file path is the same one the decode retry checks
                                // for.
                                ExecutorsTool.fixedThreadPool.execute {
                                    ImageUploadUtils.uploadFailImage(
                                        "err",
                                        FileUtils.getStorageDataDir() + "/.backup/choose_image.jpg"
                                    )
                                }
                                chooseFileScanFail("Choose File Scan Error:$code", false, false)
                            }
                        }
                    }
                }
            }
        } else {
            chooseFileScanFail("Choose Empty", fromEnter = false, fromDecode = false)
        }
    }

    /**
     * Registered in the property initializer, during construction, as registerForActivityResult
     * requires before the fragment is started.
     */
    private val activityLaunch =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            val resultCode = result.resultCode
            val data = result.data
            if (data != null) {
                KLog.d("choose result=${data.data}")
                dealChooseResult(data)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                cancelTime++
            }
        }


    /**
     * Below three cancels, the MediaStore image picker is tried first and the content chooser is
     * the fallback. From three cancels on, the order is reversed: e.g. cancelTime 3 launches the
     * chooser first. A second launch failure is only printed.
     */
    fun requestToChooseImage() {
        if (cancelTime < 3) {
            // launch
            try {
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                activityLaunch.launch(intent)
            } catch (e: Exception) {
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.type = "image/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                try {
                    activityLaunch.launch(Intent.createChooser(intent, UIUtils.getString(context,
                            R.string.upload_key_sk)))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                activityLaunch.launch(Intent.createChooser(intent, UIUtils.getString(context,
                    R.string.upload_key_sk)))
            } catch (e: Exception) {
                val intentPhoto = Intent(Intent.ACTION_PICK)
                intentPhoto.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
                try {
                    activityLaunch.launch(intentPhoto)
                } catch (e2: Exception) {
                    e2.printStackTrace()
                }
            }
        }
    }

    /**
     * On the main thread, does nothing if the fragment is hidden or has no view; otherwise it
     * stops loading and shows the key error.
     */
    fun chooseFileScanFail(errorTxt: String, fromEnter: Boolean, fromDecode: Boolean) {
        launchOnMain {
            if (isHidden || isDetached || view == null) {
                return@launchOnMain
            }
            stopLoading()
            keyDecodeFail(fromEnter, fromDecode)
        }
    }

    /**
     * Removes spaces, not newlines, then writes the text on the UI thread and sets next, hint and
     * clear controls from its length. An empty code restores the hint and the paste/upload row.
     */
    fun formatCode(code: String) {
        val formatCode = code.trim().replace(" ", "")
        activity?.runOnUiThread {
            isFormating = true
            hideLoading()
            codeFromScanFormat = true
            binding.viewBitKey.setText(formatCode)
            binding.btnNext.isEnabled =
                formatCode.length == 64
            isFormating = false
            if (formatCode.isNotEmpty()) {
                binding.tvBitKeyHit.visibility = View.GONE
                binding.llBtn.visibility = View.GONE
                binding.tvClear.visibility = View.VISIBLE
            } else {
                binding.tvBitKeyHit.visibility = View.VISIBLE
                binding.llBtn.visibility = View.VISIBLE
                binding.tvClear.visibility = View.GONE
            }
        }
    }

    /**
     * Saves the key and refreshes the crypt path unless the transfer type is GD, then parses the
     * backup. On failure it re-enters itself with changed inputs until one of the terminal
     * branches is reached; each re-entry calls showLoading again.
     */
    fun decode64ByteKeyToDecodeKey(key: String, fromEnter: Boolean) {
        showLoading()
        launchOnIo {
            val localKey = getKeyViewModel.getCrypt15KeyInfo()
            KLog.d("localCode equals enterCode:${localKey == key}")
            // The key is written only when it differs from the stored one.
            if (localKey != key) {
                getKeyViewModel.saveCrypt15Key(key)
            }
            if (getKeyViewModel.getTransType() != TransType.GD) {
                MsgAndWssDbInfoUtils.refreshLocalCryptFilePath(
                    toIOSBackupViewModel.hasStoragePermission(),
                    toIOSBackupViewModel
                )
            }
            // Cancellation is checked after the slow IO steps, before any view work.
            if (!isActive) return@launchOnIo
            val backupPath = toIOSBackupViewModel.mBackupPath.value
            // A known backup path that does not end in "15" skips parsing and moves straight to
            // step (0, 1); a null path still goes through tryToParseFile.
            if (backupPath != null && !backupPath.endsWith("15")) {
                withContext(Dispatchers.Main) {
                    stopLoading()
                    viewModel.updateStepPage(StepPage(0, 1))
                }
                return@launchOnIo
            }
            val result = toIOSBackupViewModel.tryToParseFile()
            if (!isActive) return@launchOnIo
            launchOnMain {
                // The branches are checked in order. Success moves on. Otherwise, whatever the
                // language, the first failure retries once with dealArCodeStr(key) and sets
                // codeDealArFormat. Once that is used, typed keys end in keyDecodeFail, and image
                // keys go on to the service retry.
                when {
                    result -> {
                        stopLoading()
                        viewModel.updateStepPage(StepPage(0, 1))
                    }

                    // Example: a typed key fails to parse, dealArCodeStr converts it, and the
                    // recursive call parses again; if that also fails, the fromEnter branch shows
                    // the error.
                    !ToolUtil.getLanguage().contains("ar") && !codeDealArFormat -> {
                        codeDealArFormat = true
                        KLog.d("create ar key")
                        decode64ByteKeyToDecodeKey(
                            Image64BitKeyScanUtil.dealArCodeStr(key),
                            fromEnter = fromEnter
                        )
                    }

                    ToolUtil.getLanguage()
                        .contains("ar") && !codeDealArFormat && fromEnter -> {
                        codeDealArFormat = true
                        KLog.d("create not ar key")
                        decode64ByteKeyToDecodeKey(
                            Image64BitKeyScanUtil.dealArCodeStr(key),
                            fromEnter = fromEnter
                        )
                    }

                    ToolUtil.getLanguage()
                        .contains("ar") && !codeDealArFormat -> {
                        codeDealArFormat = true
                        KLog.d("create ar key and ar code")
                        decode64ByteKeyToDecodeKey(
                            Image64BitKeyScanUtil.dealArCodeStr(key),
                            fromEnter = fromEnter
                        )
                    }

                    fromEnter -> withContext(Dispatchers.Main) {
                        stopLoading()
                        keyDecodeFail(fromEnter, true)
                    }

                    else -> {
                        val chooseImageFile = File(
                            FileUtils.getStorageDataDir() + "/.backup/",
                            "choose_image.jpg"
                        )
                        // With no saved choose_image.jpg, or with the service retry already used,
                        // the attempt ends in the error.
                        if (!chooseImageFile.exists() || isUseServiceRetry) {
                            withContext(Dispatchers.Main) {
                                stopLoading()
                                keyDecodeFail(fromEnter, true)
                            }
                        } else {
                            // retry once by letting the service read the chosen image
                            isUseServiceRetry = true
                            // Sends the phone number and the image to the service. The returned
                            // key has its spaces and newlines removed before the 64-character
                            // check.
                            ImageUploadUtils.requestNetwork(
                                getKeyViewModel.getPhoneNumber(),
                                chooseImageFile.path
                            ) { returnKey, _ ->
                                val newKey = returnKey!!.replace(" ", "").replace("\n", "")
                                KLog.d("return key length=${newKey.length}")
                                activity?.runOnUiThread {
                                    if (!TextUtils.isEmpty(newKey) && newKey.length == 64) {
                                        // Displays the language-adjusted form but decodes the raw
                                        // key with fromEnter false. isUseServiceRetry stays true,
                                        // so a further failure ends in the error.
                                        formatCode(ByteAndStringUtils.getCodeOnLanguage(newKey))
                                        codeDealArFormat = false
                                        decode64ByteKeyToDecodeKey(newKey, false)
                                    } else {
                                        chooseFileScanFail(
                                            "Test decode fail",
                                            fromEnter = fromEnter,
                                            fromDecode = true
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Saves the key and, if the store returns a key, shows that returned key in the input through
     * formatCode; returns the same value, which may be null.
     */
    private suspend fun saveNewKey(keyTxt: String): String? {
        KLog.d("to save new key")
        val newKey = getKeyViewModel.saveCrypt15Key(keyTxt)
        if (newKey != null) {
            launchOnMain {
                formatCode(newKey)
            }
        }
        return newKey
    }

    // 注意区分 scanError ， decodeError
    private fun keyDecodeFail(fromEnter: Boolean, fromDecode: Boolean) {
        // The counter is bumped on the IO dispatcher while the error text and error styling are
        // applied on the main thread.
        launchOnIo {
            tryFailTime++
            withContext(Dispatchers.Main) {
                binding.tvKeyErrorTips.visibility = View.VISIBLE
                binding.tvKeyErrorTips.text = UIUtils.getString(context,
                        R.string.parse_key_enter_error)
                UIViewUtils.inputErrorStatus(binding.viewContent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the FAQ popup when the page pauses.
        popup?.dismiss()
    }

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {

        // Compares the root's old and new bottom, ignoring layouts where either is zero. Example:
        // with keyHeight 800, a bottom going from 2300 to 1300 shrinks it by 1000, which counts as
        // the keyboard showing; growing by more than 800 counts as it hiding.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            KLog.i("=======软键盘弹起")
            keyboardShow()
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            KLog.i("=======软键盘关闭")
            keyboardHide()
        }
    }

    private fun keyboardShow() {
        isShowingInput = true
        // Moves the phone root view up by 90 dp while the keyboard is up.
        phoneRootView?.translationY = UIUtils.dip2Px(-90).toFloat()
    }

    private fun keyboardHide() {
        // Stays true for 500 ms after hiding, so focus events in that window do not reopen the
        // keyboard; clearing the inner edit's focus also runs the focus listener.
        isShowingInput = true
        phoneRootView?.translationY = 0f
        edit64CodeView?.focusView()?.clearFocus()
        launchOnIo {
            delay(500)
            if (!isAdded || isDetached || isRemoving || view == null || !isActive) {
                return@launchOnIo
            }
            isShowingInput = false
        }
    }

    override fun onDestroyView() {
        // Clears the references that the layout and focus listeners check, so late callbacks
        // return early; the root layout and keyboard listeners are removed too.
        tvChooseImageView = null
        binding.tvChooseImage.viewTreeObserver.removeOnGlobalLayoutListener(chooseImageLayoutListener)
        chooseImageLayoutListener = null
        binding.tvChooseImage.removeOnLayoutChangeListener(this)
        epSoftKeyBoardListener?.setOnSoftKeyBoardChangeListener(null)
        binding.root.removeOnLayoutChangeListener(this)
        edit64CodeView = null
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isAdded || isDetached || isRemoving || view == null) {
            return
        }
        // Any loading shown is stopped on both hide and show. Becoming visible clears
        // isShowingInput so focus can open the keyboard again; hiding sets it.
        stopLoading()
        isShowingInput = hidden
    }

}

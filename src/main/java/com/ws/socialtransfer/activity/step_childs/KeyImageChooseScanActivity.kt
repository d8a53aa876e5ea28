/*
 * Runs one step of a multi-step flow in which the user supplies a 64-character key, either by
 * typing it into a segmented input or by picking an image that is uploaded for text recognition.
 * The key is then passed to decodeKeyCoroutine through decode64ByteKeyToDecodeKey. Typed text is
 * saved to preferences on every change and restored in setUIArguments, which runs each time the
 * step is shown; on its first run that method can instead jump straight to the ParseKey step. Most
 * scan and decode failures go through chooseFileScanFail into keyDecodeFail, which counts attempts
 * in tryFailTime and changes the dialog wording and actions from the third failure on.
 * tryToParseFile copies the backup file, runs decrypt145 with a key path, and judges success from
 * the result code and the size of the output.
 */
package com.ws.socialtransfer.activity.step_childs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.documentfile.provider.DocumentFile

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.cydalin.getkey.MainWhatsapp
import com.ws.socialtransfer.R
import com.ws.socialtransfer.activity.AllStepActivity
import com.ws.socialtransfer.activity.Crypt15CloseGuideActivity
import com.ws.socialtransfer.activity.GuideCrypt15ScreenShootActivity
import com.ws.socialtransfer.bean.events.ShowStepTitleEvent
import com.ws.socialtransfer.util.MsgAndWssDbInfoUtils
import com.ws.socialtransfer.views.GjySerialnumberLayout
import com.ws.socialtransfer.views.KeyImageFAQPopupWindows

import java.io.File
import java.io.FileNotFoundException
import java.io.InputStream

import kotlinx.coroutines.launch

import mt.cydalin.baselibrary.base.BaseActivity
import mt.cydalin.baselibrary.base.BaseFragment
import mt.cydalin.baselibrary.network_report.ImageUploadUtils
import mt.cydalin.baselibrary.utils.ByteAndStringUtils
import com.walogin.FileUtils
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService
import mt.cydalin.baselibrary.utils.Image64BitKeyScanUtil
import cydalin.common.widget.NetErrToastUtil
import com.cydalin.mobiletrans.common.utils.NetUtils
import com.cydalin.dm.utils.NumberUtils
import mt.cydalin.baselibrary.utils.RequestCallBack
import cydalin.common.utils.RxBus
import cydalin.common.utils.SaveUtils
import mt.cydalin.baselibrary.utils.ScreenUtils
import com.cydalin.dm.utils.ToolUtil
import mt.cydalin.baselibrary.utils.UIUtils
import com.cydalin.logger.KLog
import mt.cydalin.baselibrary.widget.EPSoftKeyBoardListener
import mt.cydalin.baselibrary.widget.VerticalImageSpan
import mt.cydalin.baselibrary.widget.ViewDialogUtils

/**
 * Despite its name this is a BaseFragment; it also listens to layout changes of its own rootView,
 * registered in initData, to detect the soft keyboard.
 */
class KeyImageChooseScanActivity : BaseFragment(), View.OnLayoutChangeListener {
    private var screenHeight = 0
    /**
     * Keyboard threshold set in initData to a third of screenHeight; for example a height of 2340
     * gives 780, and onLayoutChange compares bottom-edge changes against it.
     */
    private var keyHeight = 0
    private var popup: KeyImageFAQPopupWindows? = null
    /**
     * Failure counter reset in setUIArguments and raised in keyDecodeFail before its dialog is
     * built, so the first failure is shown with a count of 1.
     */
    private var tryFailTime = 0
    /**
     * Public flag cleared after a successful scan result before decoding starts.
     */
    var isUseServiceRetry = false
    var isShowingInput = false
    /**
     * One-shot guard so that Input_Parse is sent only once per fragment instance; nothing in this
     * class resets it.
     */
    private var isReport = false
    /**
     * Set only for the duration of formatCode's programmatic setText, and reset again in
     * setUIArguments.
     */
    private var isFormating = false
    /**
     * Read from the "hadParseDb" argument set by newInstance; when true, the first-entry jump in
     * setUIArguments is skipped.
     */
    private var hadParseDb = false
    /**
     * Last-modified time of the picked image file, used in keyDecodeFail to compare against the
     * backup file; 0 means the time could not be read, which turns that comparison off.
     */
    private var chooseImageLastModifyTime: Long = 0
    /**
     * Number of times the album picker came back cancelled; from the third cancel on,
     * requestToChooseImage switches to a different picker intent.
     */
    private var cancelTime = 0
    override fun layoutId(): Int {
        return R.layout.to_ios_activity_key_image_choose_scan
    }

    override fun initData() {
        // Missing arguments are treated the same as hadParseDb = false.
        hadParseDb = if (arguments == null) false else arguments!!.getBoolean("hadParseDb", false)
        if (hadParseDb) {
            // Clearing isFirstIn here means setUIArguments never checks the "decoder_success" file
            // for a fragment created after the database was already parsed.
            isFirstIn = false
        }
        if (rootView != null) {
            rootView!!.addOnLayoutChangeListener(this)
        }
        // Uses the display height when the activity, window manager and display all exist;
        // otherwise it falls back to the first value returned by ScreenUtils.getScreenSize.
        var realHeight: Int? = null
        if (activity != null) {
            val manager = activity!!.windowManager
            if (manager != null) {
                val display = manager.defaultDisplay
                if (display != null) {
                    realHeight = display.height
                }
            }
        }
        screenHeight = realHeight ?: ScreenUtils.getScreenSize(context)[0]
        keyHeight = screenHeight / 3
    }

    override fun initView() {
        // Posts the title event with false on entry; onLivePageCall posts it with true when the
        // page goes live again.
        RxBus.getInstance().post(ShowStepTitleEvent(false))
        requireView().findViewById<TextView>(R.id.tvChooseImage).setOnClickListener { view ->
            sendEvent("Click_Start_Parse", "")
            sendEvent("Click_Upload_Photo", "")
            sendEvent("Parse_Type", "Upload_Photo")
            requestToChooseImage()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        requireView().findViewById<View>(R.id.btnNext).setOnClickListener { view ->
            sendEvent("Click_Start_Parse", "")
            sendEvent("Parse_Type", "Manual")
            val code: String = requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).getText().toString()
            if (!TextUtils.isEmpty(code)) {
                // Spaces and newlines are ignored only for the length check; for example sixteen
                // groups of four separated by single spaces are 79 characters and pass as 64. The
                // unstripped code is what gets decoded.
                if (code.trim().replace(" ", "").replace("\n", "").length == 64) {
                    var realCode = code
                    // When the app language contains "ar", the code is first passed through
                    // dealArDCode before decoding.
                    if (ToolUtil.getLanguage().contains("ar")) {
                        realCode = ByteAndStringUtils.dealArDCode(code)
                    }
                    decode64ByteKeyToDecodeKey(realCode, true)
                } else {
                    // Both the wrong-length case and the empty case show the same error label,
                    // differing only in its text, and switch the content box to its error style.
                    requireView().findViewById<TextView>(R.id.tvKeyErrorTips).setVisibility(View.VISIBLE)
                    requireView().findViewById<TextView>(R.id.tvKeyErrorTips).setText(UIUtils.getString(R.string.parse_key_enter_error))
                    inputErrorStatus(requireView().findViewById<LinearLayout>(R.id.viewContent))
                }
            } else {
                requireView().findViewById<TextView>(R.id.tvKeyErrorTips).setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tvKeyErrorTips).setText(UIUtils.getString(R.string.wuts_feedback_content_null))
                inputErrorStatus(requireView().findViewById<LinearLayout>(R.id.viewContent))
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        requireView().findViewById<TextView>(R.id.tvKeySkHelper).setOnClickListener { view ->
            sendEvent("Click_How_Key", "")
            startActivity(Intent(activity, GuideCrypt15ScreenShootActivity::class.java))
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
        requireView().findViewById<TextView>(R.id.tvKeyImageFAQ).setHighlightColor(Color.WHITE)
        val tag: VerticalImageSpan? = UIUtils.getFAQImageDrawableSpan()
        // The FAQ text carries a clickable span; clicking it opens a popup. The popup is placed
        // with the span's coordinates when the tag reports showX >= 0, and with default placement
        // otherwise.
        requireView().findViewById<TextView>(R.id.tvKeyImageFAQ).setText(UIUtils.getFaqTxtSpan(R.string.please_enter_64_bit_key, tag) {
            sendEvent("Click_Key_FAQ", "")
            val location = IntArray(2)
            requireView().findViewById<TextView>(R.id.tvKeyImageFAQ).getLocationOnScreen(location)
            popup = KeyImageFAQPopupWindows(requireContext(), UIUtils.getString(R.string.faq_enter_64bit_key))
            if (tag != null && tag.showX >= 0) {
                // The x position is shifted left by 15dp from showX, and the popup is given the
                // label's on-screen y so it lines up with the tapped line.
                popup!!.showPopupWindowByXY(it, tag.showX - UIUtils.dip2Px(15), UIUtils.dip2Px(42), location[1], tag.topX)
            } else {
                popup!!.showPopupWindow(it)
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        })
        // LinkMovementMethod is needed for the span's click handler to receive touches.
        requireView().findViewById<TextView>(R.id.tvKeyImageFAQ).setMovementMethod(LinkMovementMethod.getInstance())
        // Every focus change hides the error label. The hint label is shown only when the input is
        // empty and has lost focus; any text or focus hides it.
        requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).setOnInputFocusListener { hasFocus ->
            if (requireView().findViewById<View>(R.id.viewBitKey) == null) {
                return@setOnInputFocusListener
            }
            requireView().findViewById<TextView>(R.id.tvKeyErrorTips).visibility = View.GONE
            if (hasFocus) {
                inputHasFocusedStatus(requireView().findViewById<LinearLayout>(R.id.viewContent), false)
                // On gaining focus, inputFocusCoroutine is launched with this fragment.
                launch { inputFocusCoroutine(this@KeyImageChooseScanActivity) }
            } else {
                inputNoFocusedStatus(requireView().findViewById<LinearLayout>(R.id.viewContent))
            }
            val viewText: String = requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).getText()
            val isEmpty = viewText.trim().isEmpty()
            if (!isEmpty || hasFocus) {
                requireView().findViewById<TextView>(R.id.tvBitKeyHit).visibility = View.GONE
            } else if (!hasFocus) {
                requireView().findViewById<TextView>(R.id.tvBitKeyHit).visibility = View.VISIBLE
            }
        }
        // Saves the text on every change under the key for the current business mode, so
        // setUIArguments can restore it the next time the step is shown.
        requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).setOnInputListener { text ->
            run {
                if (!isReport) {
                    isReport = true
                    sendEvent("Input_Parse", "", "")
                }
                if (SaveUtils.isTransBusiness()) {
                    getPreferences().gsonin64BitKeySuccessWb = text
                } else {
                    getPreferences().gsonin64BitKeySuccessWa = text
                }
                // Only spaces are stripped here, so text containing newlines can keep Next
                // disabled even though the click handler would accept it.
                requireView().findViewById<Button>(R.id.btnNext).setEnabled(text.trim().replace(" ", "").length == 64)
                if (text.trim().length > 0) {
                    requireView().findViewById<TextView>(R.id.tvBitKeyHit).setVisibility(View.GONE)
                } else {
                    requireView().findViewById<TextView>(R.id.tvBitKeyHit).setVisibility(View.VISIBLE)
                }
            }
        }
        // Next starts disabled; only the input listener or formatCode enables it, and both require
        // 64 non-space characters.
        requireView().findViewById<View>(R.id.btnNext).setEnabled(false)
        // A second keyboard detector alongside onLayoutChange; both call the same keyboardShow and
        // keyboardHide, which only set a flag and a translation, so repeated calls do no harm.
        EPSoftKeyBoardListener.setListener(rootView, object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
            override fun keyBoardShow() {
                KLog.d("============keyBoardShow")
                keyboardShow()
            }

            override fun keyBoardHide() {
                KLog.d("============keyBoardHide")
                keyboardHide()
            }
        })
    }

    /**
     * Runs each time the step receives arguments, so the counter reset below gives every visit a
     * fresh set of three tries before the third-failure options appear.
     */
    override fun setUIArguments(args: Bundle?) {
        super.setUIArguments(args)
        RxBus.getInstance().post(ShowStepTitleEvent(false))
        KLog.e(getTAG(), "viewIncome setUIArguments")
        sendEvent("Enter_Parse_key_Page", "")
        tryFailTime = 0
        isFormating = false
        if (isFirstIn) {
            isFirstIn = false
            // On the first visit only, an existing "decoder_success" file is renamed to the
            // "decoder" path and the flow jumps to ParseKey with CRYPT15_TYPE = true. The return
            // skips restoring the saved key and the first-time dialog.
            var path = FileUtils.getPath64ByteKeyToIos("decoder_success")
            var file = File(path)
            if (file.exists() && !hadParseDb) {
                FileUtils.reName(file, FileUtils.getPath64ByteKeyToIos("decoder"))
                var bundle = Bundle()
                bundle.putBoolean("CRYPT15_TYPE", true)
                toNextPage(AllStepActivity.StepPage.ParseKey, bundle)
                return
            }
        }
        // Restores the key saved for the current business mode, if one exists, through formatCode
        // so the button and hint states match it.
        if (SaveUtils.isTransBusiness()) {
            var code = getPreferences().gsonin64BitKeySuccessWb
            if (code != null) {
                formatCode(code)
            }
        } else {
            var code = getPreferences().gsonin64BitKeySuccessWa
            if (code != null) {
                formatCode(code)
            }
        }
        // One-time demo dialog. The flag is saved before the dialog is shown, so it will not
        // appear again even if the user leaves without dismissing it; both callbacks just dismiss
        // it.
        if (!SaveUtils.isFirstInToCrypt15()) {
            SaveUtils.saveIsFirstInToCrypt15(true)
            ViewDialogUtils.getInstance().showImageDialog(
                    null,
                    UIUtils.getString(R.string.ok), null,
                    UIUtils.getString(R.string.faq_enter_64bit_key),
                    R.mipmap.wut_img_key_screen_shot_demo_1, requireActivity(), object : RequestCallBack {
                        override fun success(data: Any?) {
                            ViewDialogUtils.getInstance().dismissCustomDialog()
                        }

                        override fun onError(errorMsg: String, code: Int) {
                            ViewDialogUtils.getInstance().dismissCustomDialog()
                        }
                    }
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // An album pick with data goes to scanning; an OK result from the re-backup guide finishes
        // the host activity; a cancelled album pick only increases cancelTime.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ALBUM && data != null) {
            KLog.d("choose result=" + data.data)
            dealChooseResult(resultCode, data)
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_TO_REBACKUO) {
            requireActivity().finish()
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_CODE_ALBUM) {
            cancelTime++
        }
    }

    // 请求本地相册
    private fun requestToChooseImage() {
        // The first three attempts use ACTION_PICK on the media store. Once cancelTime reaches 3,
        // a GET_CONTENT chooser is used instead, and if no app can handle it the code falls back
        // to ACTION_PICK.
        if (cancelTime < 3) {
            val intent = Intent(Intent.ACTION_PICK)
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

            startActivityForResult(intent, REQUEST_CODE_ALBUM)
        } else {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.setType("image/*")
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            try {
                startActivityForResult(
                    Intent.createChooser(
                        intent,
                        UIUtils.getString(R.string.upload_key_sk)
                    ), REQUEST_CODE_ALBUM
                )
            } catch (ex: ActivityNotFoundException) {
                val intent = Intent(Intent.ACTION_PICK)
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, REQUEST_CODE_ALBUM)
            }
        }
    }

    /**
     * A null data URI reports "Choose Empty" through the failure path without showing the loading
     * dialog.
     */
    private fun dealChooseResult(resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            KLog.d("choose result=" + data.data)
            if (data.data != null) {
                showLoadingDialog()

                launch {
                    try {
                        // The file path is resolved only to read the image's modify time; an empty
                        // path leaves chooseImageLastModifyTime unchanged from an earlier pick.
                        val mPath = FileUtils.getUriPath(requireContext(), data.getData()!!)
                        if (!TextUtils.isEmpty(mPath)) {
                            val f = File(mPath)
                            chooseImageLastModifyTime = NumberUtils.toLong(f.lastModified())
                            KLog.d("chooseImageLastModifyTime :" + f.lastModified())
                        }
                        val map: InputStream? =
                            requireContext().contentResolver?.openInputStream(data.getData()!!)
                        if (map != null) {
                            // The picked image is copied to a fixed file,
                            // .backup/choose_image.jpg, overwriting any earlier copy; that copy is
                            // what gets uploaded for recognition and, on failure, uploaded again
                            // as an error sample.
                            FileUtils.writeToLocal(
                                FileUtils.getStorageDir() + "/.backup/",
                                "choose_image.jpg",
                                map
                            )
                            val sourceFile = File(FileUtils.getStorageDir() + "/.backup/", "choose_image.jpg")
                            if (sourceFile.exists()) {
                                sendEvent("Start_Ocr", "")
                                // The recognition result is handled inside runOnUiThread because
                                // it updates views and dialogs.
                                ImageUploadUtils.uploadImageScanKey(getPhoneNumber(), sourceFile.path) { key, reportResult ->
                                    var returnKey = key
                                    returnKey = returnKey.replace(" ", "").replace("\n", "");
                                    KLog.d("return key=$returnKey")
                                    activity?.runOnUiThread(Runnable {
                                        // A result counts as a key only if it is exactly 64
                                        // characters after removing spaces and newlines.
                                        if (!TextUtils.isEmpty(returnKey) && returnKey.length == 64) {
                                            sendEvent("End_Ocr_Result", "Success")
                                            var realCode = returnKey
                                            if (ToolUtil.getLanguage().contains("ar")) {
                                                realCode = ByteAndStringUtils.dealArDCode(returnKey)
                                            }
                                            // The input shows realCode, which may have gone
                                            // through the "ar" conversion, but decoding receives
                                            // returnKey unconverted.
                                            formatCode(realCode)
                                            isUseServiceRetry = false
                                            decode64ByteKeyToDecodeKey(returnKey, false)
                                        } else {
                                            // The Fail result event is sent only when the upload
                                            // callback sets reportResult; the Scan_Fail type event
                                            // is sent in both cases.
                                            if (reportResult) {
                                                sendEvent("End_Ocr_Result", "Fail")
                                            }
                                            sendEvent("Parse_Fail_Type", "Scan_Fail")
                                            //网络检查
                                            if (!NetUtils.isNetworkAvailable(context)) {
                                                sendEvent("Parse_Result", "Fail")
                                                dismissLoadingDialog()
                                                sendEvent(
                                                    "Parse_Fail_Reason",
                                                    "Photo_Fail",
                                                    "Network Error"
                                                )
                                                NetErrToastUtil.getInstance(requireContext())
                                                    .show()
                                            } else {
                                                //上报失败的图片
                                                GlobalExecutorService.execute {
                                                    ImageUploadUtils.uploadFailImage(
                                                        "err",
                                                        FileUtils.getStorageDir() + "/.backup/choose_image.jpg"
                                                    )
                                                }
                                                chooseFileScanFail(
                                                    "Choose File Scan Error:$returnKey",
                                                    false,
                                                    false
                                                )
                                            }

                                        }
                                    })
                                }
                            } else {
                                sendEvent("Parse_Fail_Type", "Scan_Fail")
                                chooseFileScanFail("Choose File Copy Error", false, false)
                            }
                        } else {
                            sendEvent("Parse_Fail_Type", "Scan_Fail")
                            chooseFileScanFail("Choose File Open Error", false, false)
                        }
                    } catch (e: FileNotFoundException) {
                        sendEvent("Parse_Fail_Type", "Scan_Fail")
                        chooseFileScanFail("Choose File Not Found", false, false);
                    }

                }
            } else {
                sendEvent("Parse_Fail_Type", "Scan_Fail")
                chooseFileScanFail("Choose Empty", false, false)
            }
        }
    }

    /**
     * Posts to the UI thread so it can be called from any thread. fromDecode chooses the
     * Crypt15_Fail reason over Photo_Fail with errorTxt, and fromEnter suppresses the Enter_Fail
     * event.
     */
    fun chooseFileScanFail(errorTxt: String, fromEnter: Boolean, fromDecode: Boolean) {
        activity?.runOnUiThread(Runnable {
            dismissLoadingDialog()
            sendEvent("Parse_Result", "Fail")
            if (fromDecode) {
                sendEvent("Parse_Fail_Reason", "Crypt15_Fail")
            } else {
                sendEvent("Parse_Fail_Reason", "Photo_Fail", errorTxt)
            }
            if (!fromEnter) {
                sendEvent("Enter_Fail", "")
            }
            keyDecodeFail(fromEnter, fromDecode)
        })
    }


    /**
     * Fills the segmented input and syncs the Next button and the hint; it also dismisses the
     * loading dialog, since it is called when a scan succeeds.
     */
    fun formatCode(code: String) {
        isFormating = true
        dismissLoadingDialog()
        requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey).setText(code)
        requireView().findViewById<View>(R.id.btnNext).setEnabled(code.trim().replace(" ", "").length == 64)
        isFormating = false
        if (code.trim().length > 0) {
            requireView().findViewById<TextView>(R.id.tvBitKeyHit).setVisibility(View.GONE)
        } else {
            requireView().findViewById<TextView>(R.id.tvBitKeyHit).setVisibility(View.VISIBLE)
        }
    }

    /**
     * Shows the loading dialog and hands the key to decodeKeyCoroutine; fromEnter tells it whether
     * the key was typed or scanned.
     */
    fun decode64ByteKeyToDecodeKey(key: String, fromEnter: Boolean) {
        showLoadingDialog()
        launch {
            decodeKeyCoroutine(key, this@KeyImageChooseScanActivity, fromEnter)
        }
    }

    /**
     * Chooses the message in order: typed key first; then a picture flagged as unusable by
     * Image64BitKeyScanUtil, which also gets the demo image; then, for decode failures, a backup
     * older than the picked image; otherwise a generic or repeated-failure text.
     */
    private fun keyDecodeFail(fromEnter: Boolean, fromDecode: Boolean) {
        var msg = ""
        var image: Int = -1
        if (fromEnter) {
            msg = UIUtils.getString(R.string.parse_key_fail_content_from_enter)
        } else if (!Image64BitKeyScanUtil.isUsefulPic) {
            image = R.mipmap.wut_img_key_screen_shot_demo_1
            msg = UIUtils.getString(R.string.parse_key_image_error)
        } else {
            if (fromDecode) {
                var file = SaveUtils.getWutsFilePath()
                var m: Long = 0
                // Content URIs are read through DocumentFile; if the file cannot be resolved, the
                // time is 0, which disables the comparison below.
                if (file.startsWith("content")) {
                    m = NumberUtils.toLong(
                        DocumentFile.fromSingleUri(UIUtils.getContext(), Uri.parse(file))?.lastModified()
                            ?: 0L
                    )
                } else {
                    var fl = File(file)
                    m = NumberUtils.toLong(fl.lastModified())
                }
                KLog.d("db lastModified:$m   chooseImageLastModifyTime:$chooseImageLastModifyTime")
                // For example, a backup modified at 1000 and an image modified at 2000 gives 1000
                // < 2000, so the message says the image does not match the backup.
                if (m > 0 && chooseImageLastModifyTime > 0 && m < chooseImageLastModifyTime) {
                    msg = UIUtils.getString(R.string.parse_key_image_not_match_backup_error)
                }
            }
            if (TextUtils.isEmpty(msg)) {
                // This check uses the count before the increment below. With two earlier failures
                // the message is still the generic one, but after the increment the count is 3, so
                // the buttons already use the third-failure labels.
                msg = if (tryFailTime >= 3) {
                    UIUtils.getString(R.string.parse_key_fail_content_more_time)
                } else {
                    UIUtils.getString(R.string.parse_key_fail_content)
                }
            }
        }
        // Incremented before the dialog so that the labels and the click handling both see this
        // failure counted.
        ++tryFailTime
        // At 3 or more failures the labels switch to re-enter or reupload (depending on fromEnter)
        // and another_way; before that they are generate_key and try_again.
        ViewDialogUtils.getInstance().showImageDialog(
            if (tryFailTime >= 3) UIUtils.getString(if (fromEnter) R.string.re_enter else R.string.reupload) else UIUtils.getString(
                R.string.generate_key
            ),
            UIUtils.getString(if (tryFailTime >= 3) R.string.another_way else R.string.try_again),
            UIUtils.getString(R.string.parsing_failed),
            msg,
            image, requireActivity(), object : RequestCallBack {
                // The callback's data is cast to Boolean. true at 3 or more failures opens the
                // re-backup guide for REQUEST_CODE_TO_REBACKUO; true below 3, or false at 3 or
                // more, retries; false below 3 opens the key-screenshot guide.
                override fun success(data: Any?) {
                    success(data as Boolean)
                }

                private fun success(data: Boolean) {
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                    if (data && tryFailTime >= 3) {
                        sendEvent("Click_Crypt14_Backup", "")
                        startActivityForResult(
                            Intent(
                                requireActivity(),
                                Crypt15CloseGuideActivity::class.java
                            ), REQUEST_CODE_TO_REBACKUO
                        )
                    } else if ((!data && tryFailTime >= 3) || (data && tryFailTime < 3)) {
                        if (!fromEnter) {
                            sendEvent("Fail_Page", "Retry")
                            requestToChooseImage()
                        } else {
                            // Retrying a typed key puts focus back on the segment that currently
                            // has focus, or on the last segment if none does.
                            var editText =
                                requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey)
                                    .focusView()
                            if (editText == null) {
                                editText = requireView().findViewById<GjySerialnumberLayout>(R.id.viewBitKey)
                                    .lastView()
                            }
                            editText?.apply {
                                isFocusable = true
                                isFocusableInTouchMode = true
                                requestFocus()
                            }
                        }
                    } else {
                        startActivity(Intent(activity, GuideCrypt15ScreenShootActivity::class.java))
                        sendEvent("Fail_Page", "Generate_Key")
                    }
                    // Three_Fail_Page is sent only when the count is exactly 3, so once per visit,
                    // because setUIArguments resets the count.
                    if (tryFailTime == 3) {
                        sendEvent("Three_Fail_Page", "")
                    }
                }

                override fun onError(errorMsg: String, code: Int) {
                    ViewDialogUtils.getInstance().dismissCustomDialog()
                }

            })
    }

    override fun lazyLoad(view: View) {
    }

    /**
     * When the page goes live again, any open dialog is closed and the title event is posted with
     * true.
     */
    override fun onLivePageCall() {
        super.onLivePageCall()
        ViewDialogUtils.getInstance().dismissCustomDialog()
        RxBus.getInstance().post(ShowStepTitleEvent(true))
    }

    override fun onPause() {
        super.onPause()
        // The FAQ popup is dismissed on pause so it is not left attached to a hidden view.
        if (popup != null) {
            popup!!.dismiss()
        }
    }

    //监听软键盘弹起
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Layouts with a zero bottom edge are ignored. For example, with keyHeight 780, a bottom
        // edge going from 2340 to 1400 shrinks by 940 > 780, which counts as the keyboard showing;
        // the reverse change counts as it hiding.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            KLog.i(getTAG(), "=======软键盘弹起")
            keyboardShow()
        } else if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
            KLog.i(getTAG(), "=======软键盘关闭")
            keyboardHide()
        }
    }

    private fun keyboardShow() {
        isShowingInput = true
        if (requireView().findViewById<View>(R.id.phoneRootView) != null) {
            // Moves the phone root view up by 46dp while the keyboard is shown; keyboardHide sets
            // the translation back to 0.
            requireView().findViewById<LinearLayout>(R.id.phoneRootView).translationY = UIUtils.dip2Px(-46).toFloat()
        }
    }

    private fun keyboardHide() {
        isShowingInput = false
        if (requireView().findViewById<View>(R.id.phoneRootView) != null) {
            requireView().findViewById<LinearLayout>(R.id.phoneRootView).translationY = 0f
        }
    }

    val mainWhatsapp = MainWhatsapp()
    /**
     * Refreshes and copies the backup file named by SaveUtils.getWutsFilePath, then copies it
     * again with copyCryptFile200KToAppDir and runs decrypt145 into crypt15.db. Returns true only
     * when the result is "0" and the output is at least 1 byte; any exception gives false.
     */
    fun tryToParseFile(keyPath: String): Boolean {
        var filePath = ""
        MsgAndWssDbInfoUtils.refreshLocalCryptFilePath(hasStoragePermission())
        MsgAndWssDbInfoUtils.copyCryptFileToAppDir(requireActivity() as BaseActivity, SaveUtils.getWutsFilePath())
        var backupFilePath = SaveUtils.getWutsFilePath()
        KLog.d("backupFilePath=" + backupFilePath)
        if (!TextUtils.isEmpty(backupFilePath)) {
            filePath = MsgAndWssDbInfoUtils.copyCryptFile200KToAppDir(requireActivity() as BaseActivity, backupFilePath)
            KLog.d("copy filePath=$filePath")
            var dbPath = FileUtils.getStorageDir() + "/crypt15.db"
            // An old crypt15.db is deleted first, so a file left by an earlier run cannot pass the
            // size check.
            if (File(dbPath).exists()) {
                File(dbPath).delete()
            }
            var result = ""

            try {
                if (File(filePath).exists()) {
                    result = MainWhatsapp.getMainWhatsapp().decrypt145(filePath, keyPath, dbPath)
                    val fileDbSize = FileUtils.getFileSize(dbPath)
                    KLog.d("parseFile  =  $result fileDbSize=$fileDbSize")
                    return result == "0" && fileDbSize >= 1
                } else {
                    KLog.d("copy file not exit."); }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {
            KLog.d("refreshLocalCryptFile, file not exit")
        }
        return false
    }

    /**
     * Starts true; cleared either by initData when hadParseDb is set or by the first
     * setUIArguments call.
     */
    private var isFirstIn = true

    companion object {
        /**
         * Request code shared by every picker intent in requestToChooseImage and checked in
         * onActivityResult.
         */
        const val REQUEST_CODE_ALBUM = 10001

        /**
         * Passes hadParseDb through the fragment arguments, where initData reads it.
         */
        @JvmStatic
        fun newInstance(hadParseDb: Boolean): KeyImageChooseScanActivity {
            val fragment = KeyImageChooseScanActivity()
            val args = Bundle()
            args.putBoolean("hadParseDb", hadParseDb)
            fragment.arguments = args
            return fragment
        }

        /**
         * Request code for the re-backup guide; an OK result finishes the host activity.
         */
        const val REQUEST_CODE_TO_REBACKUO = 52011
    }
}

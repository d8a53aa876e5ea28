/*
 * Collects and checks the user's phone number and country code before a backup is read. The two
 * EditText watchers keep the country label and the number's formatting in step as the user types,
 * and the shared flags `hasChooseResult` and `isChangeFormat` stop text set by the code from being
 * handled as user input. On submit, `onSubmit` checks the number with PhoneNumberUtil and compares
 * its last two digits with a mark read from the crypt backup file. `phoneNumberConfirm` then shows
 * a dialog, and `phoneNumberNext` checks any stored key or key-download record against the number.
 */
package com.cydalin.whatsapp.toios.login

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.activityViewModels
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.quick.qt.analytics.autotrack.ClickTracker
import com.walogin.FileUtils
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.utils.CountryInfo
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.getkey.Decrypt14
import com.cydalin.getkey.MainWhatsapp
import com.cydalin.getkey.gsonin
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IFindBackupViewModel
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.LoginUIState
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.databinding.FragmentA2iPhoneNumberBinding
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.whatsapp.toios.tracking.A2ITransferEventAction
import com.cydalin.whatsapp.toios.utils.MsgAndWssDbInfoUtils
import com.cydalin.widget3.toast.Toaster
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.EPSoftKeyBoardListener
import cydalin.common.utils.UIViewUtils

/**
 * Also listens to its own root view's layout changes, so it can detect the soft keyboard from
 * changes in the view's height.
 */
class A2IPhoneNumberFragment :
    BaseFragment<FragmentA2iPhoneNumberBinding>(),
    View.OnLayoutChangeListener {

    /**
     * All three view models are scoped to the activity, so values saved here (number, country,
     * code, transfer type) are shared with sibling screens such as the country picker.
     */
    internal val viewModel: A2iViewModel by activityViewModels()
    internal val phoneViewModel: A2IPhoneNumberViewModel by activityViewModels()
    private val toIOSBackupViewModel: A2IFindBackupViewModel by activityViewModels()
    /**
     * Assigned in initView; any use before initView, for example by a watcher, would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var phoneUtil: PhoneNumberUtil
    private var popup: FAQPopupWindows? = null
    private var epSoftKeyBoardListener: EPSoftKeyBoardListener? = null
    private var screenHeight = 0
    /**
     * Minimum change in view height treated as a keyboard show or hide; set to a third of the
     * screen height in initView.
     */
    private var keyHeight = 0
    private var phoneRootView: LinearLayout? = null
    /**
     * Path of the backup database. It is re-read from the view model at load and again during
     * submit, because the copy step can change what the view model reports.
     */
    var dbPath = ""
    /**
     * When true, the next country-code text change is treated as set by the code: the watcher
     * clears the flag and skips its country lookup once.
     */
    var hasChooseResult = false
    /**
     * Re-entrancy guard for formatPhoneNumber. It stays true until the formatted text has been
     * written back, so the resulting afterTextChanged call does not format again.
     */
    var isChangeFormat = false
    override fun initView() {
        // Registered here and removed in onDestroyView, so the listener never outlives the view
        // binding.
        binding.root.addOnLayoutChangeListener(this)
        phoneUtil = PhoneNumberUtil.getInstance()
        screenHeight = UIUtils.screenHeight
        // Example: on a 2400 px screen, keyHeight is 800, so only a height change of more than 800
        // px counts as the keyboard opening or closing.
        keyHeight = screenHeight / 3

        KLog.e("PhoneNumberFragment", "viewIncome initView")
        phoneRootView = binding.phoneRootView
        binding.tvPhoneTip1.text = UIUtils.getString(context, R.string.phone_tip1)
        binding.nextBtn.setOnClickListener {
            A2ITransferEventAction.a2iLoginPageClickNextEvent()
            onSubmit(it)
            ClickTracker.trackViewOnClick(it)
        }
        binding.tvCounty.setOnClickListener {
            onCountrySelect(it)
            ClickTracker.trackViewOnClick(it)
        }
        // Both fields share the llPhone container, so focus on either one updates the same
        // highlight.
        binding.etPhone.setOnFocusChangeListener { _, hasFocus ->
            if (binding.etPhone != null) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.llPhone)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.llPhone)
                }
            }
        }

        binding.editCountycode.setOnFocusChangeListener { v, hasFocus ->
            if (binding.etPhone != null) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.llPhone)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.llPhone)
                }
            }
        }
        addFaqClick()

        binding.tvOtherTip.setOnClickListener {
            A2ITransferEventAction.a2iLoginPageClickMethodEvent()
            // Switches the parent screen's login state instead of navigating; the activity-scoped
            // viewModel propagates the change.
            viewModel.changeLoginUIState(LoginUIState.PhoneAndCodeToCode)
            ClickTracker.trackViewOnClick(it)
        }
    }

    override fun initData() {
        A2ITransferEventAction.a2iLoginPageViewEvent()
        KLog.d("PhoneNumberFragment", "viewIncome initData")

        // Delivers the country chosen elsewhere (for example, in the country picker). The flag is
        // set first so that the code change this causes does not trigger a second lookup in the
        // watcher.
        phoneViewModel.driveTypeCountryCode.observe(viewLifecycleOwner) {
            hasChooseResult = true
            initCountryInfo(it)
        }

        // Picks where to pre-fill the inputs from: for the GD transfer type, the phone of the most
        // recent successful backup download; otherwise, the values saved locally.
        launchOnIo {
            phoneViewModel.initLogoFileToDir()
            dbPath = phoneViewModel.getWutsFilePath() ?: ""
            var nTransType = phoneViewModel.getTransType()
            if (phoneViewModel.getTransType() == TransType.GD) {
                setGoogleDriveInputData()
            } else {
                initLocalSavePhoneInfo()
            }
            withContext(Dispatchers.Main) {
                KLog.d(TAG, "initData transType: $nTransType")
            }
        }

        // Watchers are attached after the restore is started, but the restore finishes on another
        // thread, so the text it sets may still reach these watchers.
        binding.editCountycode.addTextChangedListener(countryCodeTextWatcher)
        binding.etPhone.addTextChangedListener(phoneNumberTextWatcher)
        // A second keyboard detector next to onLayoutChange. Both call the same show/hide
        // handlers, which only set a fixed translation, so running both has no extra effect.
        epSoftKeyBoardListener = EPSoftKeyBoardListener.setListener(
            binding.root,
            object : EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener {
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
    }

    /**
     * Restores each saved field only when it is non-empty, so a missing value never clears what
     * the user has already entered.
     */
    private fun initLocalSavePhoneInfo() {
        launchOnIo {
            val nPhoneNumber = phoneViewModel.getPhoneNumber()
            val nPhoneCountry = phoneViewModel.getPhoneCountry()
            val nPhoneCode = phoneViewModel.getPhoneCode()
            KLog.e(
                "preferencesTest----preferences.phoneCode has data--$nPhoneCountry--$nPhoneCode"
            )
            withContext(Dispatchers.Main) {
                if (!nPhoneCode.isNullOrEmpty()) {
                    binding.editCountycode.setText(nPhoneCode)
                }
                if (!nPhoneCountry.isNullOrEmpty()) {
                    binding.tvCounty.text = nPhoneCountry
                }
                if (!nPhoneNumber.isNullOrEmpty()) {
                    binding.etPhone.setText(nPhoneNumber)
                }
            }
        }
    }

    /**
     * Expects the stored backup phone without a leading '+' and with its country code at the
     * front. Example: "15551234567" parses to country code 1 and national number 5551234567; both
     * are saved and shown in the two fields.
     */
    private suspend fun setGoogleDriveInputData() {
        val number: String? = phoneViewModel.getLatestDownloadSuccessBackupPhone()
        try {
            // With no backup phone recorded, falls back to the local values instead of leaving the
            // fields empty.
            if (TextUtils.isEmpty(number)) {
                initLocalSavePhoneInfo()
                return
            }
            hasChooseResult = true
            KLog.d("PhoneNumberFragment", "setGoogleDriveInputData: $number")
            // The '+' prefix lets the parser read the country code from the digits themselves;
            // with a null default region, a number without '+' cannot be parsed.
            val phoneNumber = phoneUtil.parseAndKeepRawInput("+$number", null)
            if (phoneUtil.isPossibleNumber(phoneNumber)) {
                val countryCode = phoneNumber.countryCode.toString() + ""
                launchOnIo {
                    phoneViewModel.setPhoneNumber(phoneNumber.nationalNumber.toString() + "")
                    phoneViewModel.savePhoneCode(countryCode + "")
                    withContext(Dispatchers.Main) {
                        binding.editCountycode.setText(countryCode)
                        binding.etPhone.setText(phoneNumber.nationalNumber.toString())
                    }
                }
            } else {
                // When the number is not a possible length for its country, the raw digits go into
                // the phone field unsplit, and the user corrects them there.
                withContext(Dispatchers.Main) { binding.etPhone.setText(number) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // A NumberParseException, or any other failure, leaves the raw string in the phone
            // field in the same way.
            withContext(Dispatchers.Main) { binding.etPhone.setText(number) }
        }
        hasChooseResult = false
    }

    /**
     * Keeps the country label in step with the typed code. An exact match shows that country's
     * name; no match shows the invalid-region text; empty input shows the choose-a-country prompt.
     */
    private val countryCodeTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Skips events that arrive once the fragment is no longer attached or its view is
            // gone, so the binding is not touched then.
            if (isAdded && !isDetached && (!isRemoving || view != null)) {
                if (hasChooseResult) {
                    hasChooseResult = false
                } else {
                    if (s != null && s.toString().isNotEmpty()) {
                        KLog.d(TAG, "list size:${phoneViewModel.countryInfoList.size}  country code change:$s")
                        // Loads the country list the first time it is needed, if it is still
                        // empty.
                        if (phoneViewModel.countryInfoList.isEmpty()) {
                            phoneViewModel.initCountryList()
                        }
                        // countryCodeRight records whether any entry matches exactly (ignoring '+'
                        // and spaces); matchQuantity counts entries whose code starts with the
                        // typed text, to tell whether the code is complete.
                        var countryCodeRight = false
                        var matchQuantity = 0
                        // Iterates over a copy, so changes to the view model's list during the
                        // loop do not affect it.
                        for (code in ArrayList(phoneViewModel.countryInfoList)) {
                            // Code "1" is shared by several regions, so it is always labelled as
                            // the United States instead of whichever entry matches last.
                            if (s.toString() == "1") {
                                binding.tvCounty.text = "United States(USA)"
                                countryCodeRight = true
                            } else if (code.phone_code == s.toString() || code.phone_code.trim()
                                    .replace("+", "") == s.toString().trim().replace("+", "")
                            ) {
                                binding.tvCounty.text = code.english_name
                                countryCodeRight = true
                            }

                            // Example: typing "4" can match several codes beginning with 4, so
                            // focus stays put; once the text is a code that no other entry starts
                            // with, matchQuantity is 1.
                            if (code.phone_code.startsWith(s.toString())) {
                                matchQuantity++
                            }
                        }

                        if (!countryCodeRight) {
                            binding.tvCounty.text =
                                UIUtils.getString(context, R.string.region_invalid)
                        } else {
                            // An exact match that no longer code extends (or code "1") means the
                            // code is finished, so focus moves to the number field with its text
                            // selected, ready to be overwritten.
                            if (matchQuantity == 1 || s.toString() == "1") {
                                binding.editCountycode.clearFocus()
                                binding.etPhone.requestFocus()
                                binding.etPhone.setSelection(
                                    0,
                                    binding.etPhone.text.toString().length
                                )
                            }
                        }
                    } else {
                        binding.tvCounty.text =
                            UIUtils.getString(context, R.string.choose_a_country)
                    }
                }
            }
        }
    }

    /**
     * Sets the flag around the display call so that the watcher skips one change, then re-fills
     * the saved phone number, because the number field is not restored when the country changes.
     */
    private fun initCountryInfo(defaultCode: CountryInfo) {
        launchOnIo {
            hasChooseResult = true
            KLog.d("locale countryCode " + defaultCode + " ")
            displayCountryInfo(defaultCode)
            hasChooseResult = false
            val number = phoneViewModel.getPhoneNumber()
            if (number != null) {
                launchOnMain {
                    binding.etPhone.setText(number)
                }
            }
        }
    }

    /**
     * Updates both views on the main thread, since this is called from an IO coroutine.
     */
    private fun displayCountryInfo(countryInfo: CountryInfo) {
        launchOnMain {
            binding.tvCounty.text = countryInfo.english_name
            binding.editCountycode.setText(countryInfo.phone_code)
        }
    }

    /**
     * Only runs when the typed code exactly equals a listed phone_code; the loop stops at the
     * first match. If nothing matches, the invalid-region toast is shown after the loop.
     */
    private fun onSubmit(view: View) {
        var phoneNumber = binding.etPhone.text.toString().trim()
        // Strips common separators, so "(555) 123-4567" becomes "5551234567" before validation.
        phoneNumber = phoneNumber.replace("-", "").replace("(", "").replace(")", "")
            .replace(" ", "")
        var phoneNumberRight = false
        val countryCodeStr = binding.editCountycode.text.toString()
        for (code in ArrayList(phoneViewModel.countryInfoList)) {
            if (code.phone_code == countryCodeStr) {
                phoneNumberRight = true

                // Numbers for code 225 skip the PhoneNumberUtil check and are submitted as typed.
                if (countryCodeStr != "225") {
                    // phone number correctness check, code judgment,
                    // add country code and use phoneUtil to recognize phone number correctness
                    val text = "+$countryCodeStr$phoneNumber"
                    try {
                        val numberProto = phoneUtil.parseAndKeepRawInput(text, null)
                        KLog.d(TAG, " last phone number::$numberProto")
                        // isPossibleNumber checks only whether the length suits the country, not
                        // whether the number is assigned; a failure stops the submit with the
                        // mismatch toast.
                        if (!phoneUtil.isPossibleNumber(numberProto)) {
                            // Incorrect phone number
                            Toaster.show(
                                UIUtils.getString(
                                    context,
                                    R.string.phone_number_and_region_no_match
                                )
                            )
                            return
                        }

                        // Replaces the input with the parsed national number, dropping a leading
                        // trunk zero or other parser-removed parts, so later steps use the same
                        // form the library produces.
                        phoneNumber = numberProto.nationalNumber.toString() + ""
                    } catch (e: NumberParseException) {
                        // A parse error is only logged; the cleaned input is then used unchanged.
                        KLog.e(TAG, "NumberParseException was thrown: $e")
                    }
                }
                // Saves country and code as soon as the code is valid, even if the number check
                // below fails.
                saveCountryAndCode()
                // More than three digits go on to the backup check; one to three digits give a
                // format error; no digit gives the empty-number message.
                if (phoneNumber.length > 3) {
                    // Last two digits of the number; for example, "5551234567" gives "67". The
                    // file mark read from the backup is compared against this.
                    val substring = phoneNumber.substring(phoneNumber.length - 2, phoneNumber.length)
                    var fileMarkNumberStr: String? = null
                    showLoading()
                    launchOnIo {
                        val transType = phoneViewModel.getTransType()
                        // For transfer types other than GD, the local backup path is refreshed
                        // first, taking storage permission into account.
                        if (transType != TransType.GD) {
                            // Refresh the local backup file path for non Google Drive transfers
                            MsgAndWssDbInfoUtils.refreshLocalCryptFilePath(
                                toIOSBackupViewModel.hasStoragePermission(),
                                toIOSBackupViewModel
                            )
                        }
                        dbPath = phoneViewModel.getWutsFilePath() ?: ""
                        KLog.d("PhoneNumberFragment", "decrypt: wutsFilePath--$dbPath")

                        // Copy the backup file to the app directory
                        toIOSBackupViewModel.copyCryptFileToAppDir(dbPath)
                        dbPath = phoneViewModel.getWutsFilePath() ?: ""
                        // The file extension selects the reader for the number mark stored in the
                        // backup. For other extensions the mark stays null, and the check below
                        // then lets any number through.
                        if (dbPath.endsWith("crypt12")) {
                            fileMarkNumberStr = MainWhatsapp.getMainWhatsapp().getphoneend2(dbPath)
                            KLog.d("PhoneNumberFragment", "PhoneNumCheck crypt12 --onSubmit: getphoneend2--${fileMarkNumberStr}--substring--$substring")
                        } else if (dbPath.endsWith("crypt14")) {
                            val decrypt = Decrypt14()
                            fileMarkNumberStr = decrypt.decrypt14PhoneNum(dbPath)
                            KLog.d("PhoneNumberFragment", "PhoneNumCheck crypt14 --onSubmit: getphoneend2--${fileMarkNumberStr}--substring--$substring")
                        }
                        delay(1000)
                        // After the fixed one-second pause, gives up if the fragment has left or
                        // the coroutine was cancelled, so the dialog or toast is never shown on a
                        // dead view.
                        if (!isAdded || isDetached || isRemoving || !isActive) {
                            return@launchOnIo
                        }
                        withContext(Dispatchers.Main) {
                            // Compare the number mark of the backup file with the last two digits
                            if (fileMarkNumberStr.isNullOrEmpty() || fileMarkNumberStr == substring) {
                                phoneNumberConfirm(phoneNumber, dbPath)
                            } else {
                                hideLoading()
                                Toaster.show(
                                    UIUtils.getString(
                                        context,
                                        R.string.phone_number_and_region_no_match
                                    )
                                )
                            }
                        }
                    }
                } else if (phoneNumber.length > 0) {
                    Toaster.show(UIUtils.getString(context, R.string.phone_format_incorrect))
                } else {
                    Toaster.show(UIUtils.getString(context, R.string.phone_empty_tips))
                }
                break
            }
        }
        if (!phoneNumberRight) {
            Toaster.show(UIUtils.getString(context, R.string.region_invalid))
        }
    }

    /**
     * The dialog text joins the current code field and the checked number, for example "+1
     * 5551234567". OK continues to phoneNumberNext; Edit hides the loading shown at submit and
     * puts focus back on the number field.
     */
    internal fun phoneNumberConfirm(phoneNum: String, cryptFilePath: String) {
        A2IDecodeEventAction.a2INubmberPopupViewEvent()
        KLog.d("PhoneNumberFragment", "onSubmit: PHONE_NUMBER OK,remind to confirm")
        val content = String.format(UIUtils.getString(context, R.string.phone_dialog2), "+"  + binding.editCountycode.text  + " " + phoneNum)
        Navigator.Dialog(
            this@A2IPhoneNumberFragment,
            AlertDialog()
                .setContent(content)
                .setSure(UIUtils.getString(context, R.string.ok))
                .setCancel(UIUtils.getString(context, R.string.edit))
                .setOnSureClickListener {
                    if (TextUtils.isEmpty(phoneNum)) {
                        Toaster.show(UIUtils.getString(context, R.string.phone_empty_tips))
                    } else {
                        A2IDecodeEventAction.a2INubmberPopupClickOKEvent()
                        phoneNumberNext(phoneNum)
                    }
                }.setOnCancelClickListener {
                    A2IDecodeEventAction.a2INubmberPopupClickEditEvent()
                    hideLoading()
                    binding.etPhone.requestFocus()
                })
    }

    /**
     * Saves the confirmed number, then decides what to do with key data. An existing key file is
     * test-parsed and deleted if unreadable. Otherwise the saved key-download record is kept only
     * if its phone equals this number, and cleared if not. A readable key or a matching record
     * goes on to parsing the backup (step 0,1); anything else to sending a code (step 0,2).
     */
    private fun phoneNumberNext(phoneNum: String) {

        hideLoading()
        launchOnIo {
            phoneViewModel.setPhoneNumber(phoneNum)

            // Get the private key path by phone number
            val keyPath = phoneViewModel.getKeyPathByPhoneNumber(phoneNum)

            // A null key path becomes an empty path; File("").exists() is false, so execution goes
            // on to check the download record.
            val keyFile = File(keyPath ?: "")
            if (keyFile.exists()) {
                val parseSuccess = toIOSBackupViewModel.tryToParseFile(phoneNum)
                if (!isActive) return@launchOnIo
                // A key that fails to parse for this number is deleted, so it is not reused.
                if (!parseSuccess) {
                    FileUtils.deleteFileSafely(keyFile.path)

                    withContext(Dispatchers.Main) {
                        // The local private key is corrupted and has been deleted
                        KLog.d(TAG, "phoneNumberNext: local key is corrupted")
                        phoneNumberNextOnBadKey()
                    }
                    return@launchOnIo
                }

                // Key exists and the contents are correct
                withContext(Dispatchers.Main){
                    KLog.d(TAG, "phoneNumberNext: local key is ready")
                    phoneNumberNextOnLocalKey()
                }
                return@launchOnIo
            }
            if ( TextUtils.isEmpty(phoneViewModel.getGsoninSuccessData())) {
                withContext(Dispatchers.Main) {
                    KLog.d(TAG, "phoneNumberNext: no local key download info")
                    phoneNumberNextOnNoDownloadInfo()
                }
                return@launchOnIo
            }
            // Records of ten characters or fewer are treated as holding no usable download info.
            if ( phoneViewModel.getGsoninSuccessData()!!.length <= 10) {
                withContext(Dispatchers.Main) {
                    KLog.d(TAG, "phoneNumberNext: no local key download info")
                    phoneNumberNextOnShortDownloadInfo()
                }
                return@launchOnIo
            }
            try {
                val gsoninSuccessData = phoneViewModel.getGsoninSuccessData()
                val gsoninUtils = GsonUtils.parseObject(gsoninSuccessData, gsonin::class.java)
                // The record is kept only when its phone field equals the confirmed number
                // exactly, in the same national-number form saved above.
                if (gsoninUtils != null && phoneNum == gsoninUtils.phone) {
                    KLog.d("has local key download info")
                    withContext(Dispatchers.Main) {
                        KLog.d(TAG, "phoneNumberNext: local key download info matches")
                        phoneNumberNextOnMatchingDownloadInfo()
                    }
                    return@launchOnIo
                }
                // A record for a different number is cleared.
                phoneViewModel.saveGsoninSuccess("")
                try {
                    withContext(Dispatchers.Main) {
                        KLog.d(TAG, "phoneNumberNext: local key download info cleared")
                        phoneNumberNextOnClearedDownloadInfo()
                    }
                    return@launchOnIo
                } catch (e2: Exception) {
                }
            } catch (e: Exception) {
            }
            // Reached when parsing the record throws; the record is then cleared as invalid.
            phoneViewModel.saveGsoninSuccess("")
            withContext(Dispatchers.Main) {
                KLog.d(TAG, "phoneNumberNext: local key download info is invalid")
                phoneNumberNextOnClearedDownloadInfo()
            }
        }
    }

    /**
     * Saves the current country and code before opening the picker, which is shared through the
     * activity-scoped view model.
     */
    private fun onCountrySelect(view: View) {
        saveCountryAndCode()
        activity?.let {
            Navigator.Goto(it, A2IChooseCountryFragment())
        }
    }

    /**
     * Does not overwrite saved values while the label shows the invalid-region text, so a bad code
     * never replaces a good saved one.
     */
    private fun saveCountryAndCode() {
        launchOnIo {
            if (binding.tvCounty.text.toString() ==
                UIUtils.getString(context, R.string.region_invalid)
            ) {
                return@launchOnIo
            }
            val country = binding.tvCounty.text.toString()
            phoneViewModel.saveCountry(country)

            val code = binding.editCountycode.text.toString()
            phoneViewModel.savePhoneCode(code)
        }
    }

    override fun onResume() {
        super.onResume()
        KLog.e("PhoneNumberFragment", "viewIncome onResume $dbPath")
    }

    override fun onPause() {
        super.onPause()

        // Closes the FAQ popup so it is not left showing when the screen is paused.
        popup?.dismiss()
        KLog.e("PhoneNumberFragment", "viewIncome onPause")
    }

    /**
     * Detaches the watchers, the keyboard callback and the layout listener before the binding
     * goes, so no callback reaches a destroyed view.
     */
    override fun onDestroyView() {
        KLog.e("PhoneNumberFragment", "viewIncome onDestroyView")
        binding.editCountycode.removeTextChangedListener(countryCodeTextWatcher)
        binding.etPhone.removeTextChangedListener(phoneNumberTextWatcher)
        epSoftKeyBoardListener?.setOnSoftKeyBoardChangeListener(null);
        binding.root.removeOnLayoutChangeListener(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        KLog.e("PhoneNumberFragment", "viewIncome onDestroy")
        super.onDestroy()
    }

    override fun onDetach() {
        KLog.e("PhoneNumberFragment", "viewIncome onDetach")
        super.onDetach()
    }

    /**
     * Formats the digits of the input for the region of the current code, using PhoneNumberUtil's
     * as-you-type formatter. Digits are fed one at a time; the last returned string is the whole
     * formatted number. A non-numeric or empty code makes toInt throw, and the text is left as it
     * was.
     */
    internal fun formatPhoneNumber(nm: String) {
        if (isChangeFormat) return
        isChangeFormat = true
        launchOnIo {
            var formatted = nm
            try {
                val regionCode = phoneUtil.getRegionCodeForCountryCode(
                    binding.editCountycode.text.toString().toInt()
                )
                val formatter = phoneUtil.getAsYouTypeFormatter(regionCode)
                nm.filter { it.isDigit() }.forEach { formatted = formatter.inputDigit(it) }
            } catch (e: Exception) {
                formatted = nm
            }
            withContext(Dispatchers.Main) {
                // Writes back only when the result differs, then puts the cursor at the end. This
                // setText triggers the watcher again, which returns early because isChangeFormat
                // is still true until the next line.
                if (formatted != binding.etPhone.text.toString()) {
                    binding.etPhone.setText(formatted)
                    binding.etPhone.setSelection(binding.etPhone.text.length)
                }
                isChangeFormat = false
            }
        }
    }

    /**
     * Resets the Next button's background on any edit, then asks for formatting unless a format
     * pass is already running.
     */
    private val phoneNumberTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            if (!isAdded || isDetached || (isRemoving && view == null)) {
                return
            }
            binding.nextBtn.setBackgroundResource(R.drawable.wutsapper_normal_button)
            if (isChangeFormat) return
            s?.let { formatPhoneNumber(s.toString().trim()) }

        }
    }

    /**
     * Detects the keyboard from changes in the root view's bottom edge. Example: with keyHeight
     * 800, a bottom moving from 2400 to 1500 (a 900 px shrink) means the keyboard has opened.
     */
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
        if (!isAdded || isDetached || (isRemoving && view == null)) {
            return
        }
        // Zero bottoms occur before the first real layout, so those passes are ignored to avoid
        // false show or hide events.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyHeight)) {
            KLog.i(TAG, "=======软键盘弹起")
            keyboardShow()
        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyHeight)) {
            KLog.i(TAG, "=======软键盘关闭")
            keyboardHide()
        }
    }

    /**
     * Lifts the input area by 80 dp so the fields stay visible above the keyboard; keyboardHide
     * puts it back to 0.
     */
    private fun keyboardShow() {
        if (!isAdded || isDetached || (isRemoving && view == null)) {
            return
        }
        launchOnMain {
            phoneRootView?.translationY = UIUtils.dip2Px(-80).toFloat()
        }

    }

    private fun keyboardHide() {
        if (!isAdded || isDetached || (isRemoving && view == null)) {
            return
        }
        launchOnMain {
            phoneRootView?.translationY = 0f
        }
    }

    companion object {
        private const val TAG = "PhoneNumberFragment"
        /**
         * Request code constant exposed for other classes; it is not used here.
         */
        const val CODE_REQUEST = 1001
    }

    /**
     * Makes an inline FAQ icon in the tip text clickable. The popup is created on the first tap
     * and reused after that.
     */
    private fun addFaqClick() {
        val faqImageDrawableSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
        // White highlight so the tapped span shows no visible highlight colour when pressed.
        binding.tvPhoneTip.highlightColor = Color.WHITE
        binding.tvPhoneTip.text = FAQViewHelper.getFaqTxtSpan(
            UIUtils.getString(context, R.string.phone_tip),
            faqImageDrawableSpan
        ) { view ->
            val location = IntArray(2)
            binding.tvPhoneTip.getLocationOnScreen(location)
            KLog.v("view x=" + location[0] + " y=" + location[1])
            KLog.v("view dp=" + UIUtils.dip2Px(1))
            if (popup == null) {
                popup = FAQPopupWindows(
                    requireContext(),
                    UIUtils.getString(context, R.string.phone_faq_title),
                    UIUtils.getString(context, R.string.new_phone_faq_detail),
                    UIUtils.getString(context, R.string.new_phone_faq_detail1)
                )
            }

            // Uses a plain anchored popup when the span's position is not known; otherwise places
            // it 9 dp right of the icon, 42 dp high, using the tip's on-screen Y position.
            if (faqImageDrawableSpan == null || faqImageDrawableSpan.showX < 0) {
                popup?.showPopupWindow(view)
            } else {
                popup?.showPopupWindowByXY(
                    binding.tvPhoneTip, faqImageDrawableSpan.showX + UIUtils.dip2Px(9),
                    UIUtils.dip2Px(42), location[1], faqImageDrawableSpan.topX
                );

            }

            ClickTracker.trackViewOnClick(view)
        }
        // Without LinkMovementMethod the clickable span in the text would not receive taps.
        binding.tvPhoneTip.movementMethod = LinkMovementMethod.getInstance()
    }
}

/*
 * Collects a country calling code and a phone number, keeps the country name in step with the
 * typed code, reformats the number with PhoneNumberUtil as it is typed, and checks it when Next is
 * pressed before moving to the connection or backup screen. Saved country, code and number come
 * back from phoneViewModel when the page opens. A default country and a chosen country arrive
 * later through LiveData. Two flags, hasChooseResult and isChangeFormat, stop the text watchers
 * from reacting to text that the code writes itself. initView must run before initData, because it
 * reads the arguments, sets up phoneUtil and attaches the watchers that the restored values then
 * pass through.
 */
package com.cydalin.whatsapp.toandroid.login

import android.graphics.Color
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.fragment.app.activityViewModels
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.initToolBar
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.ext.menu
import com.cydalin.arch.router.Navigator
import com.cydalin.dialog.AlertDialog
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.utils.CountryInfo
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.PhoneUtil
import com.cydalin.dm.utils.PinyinComparator
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ActivityToAndPhoneBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.ui.WaUIProvider
import com.cydalin.whatsapp.toandroid.connect.I2AConnectViewModel
import com.cydalin.whatsapp.toandroid.connect.I2ASelectConnectTypeFragment
import com.cydalin.whatsapp.toandroid.display.I2AShowBackupDataFragment
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.cydalin.widget3.toast.Toaster
import com.ws.wutsandroid.widget.PageType
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.EPSoftKeyBoardListener
import cydalin.common.utils.UIViewUtils

/**
 * Screen that asks for the phone number. The isCrypt15 argument changes its texts, its tracking
 * events and whether a confirmation dialog appears.
 */
class I2APhoneNumberFragment : BaseFragment<ActivityToAndPhoneBinding>() {
    override var insetNavigationBar: Boolean = true

    override var insetStatusBar: Boolean = true

    /**
     * Activity-scoped, so the connection state it clears in crypt15 mode is the one other screens
     * of the same activity see.
     */
    private val connectViewModel : I2AConnectViewModel by activityViewModels()

    /**
     * Assigned in initView. formatPhoneNumber and onSubmit both use it, so neither may run before
     * initView.
     */
    private lateinit var phoneUtil: PhoneNumberUtil
    private var pinyinComparator: PinyinComparator? = null
    /**
     * Kept so onDestroyView can detach the keyboard callback.
     */
    private var epSoftKeyBoardListener: EPSoftKeyBoardListener?=null

    /**
     * Guards against re-entry: formatPhoneNumber writes into etPhone, which fires afterTextChanged
     * again, and this flag makes that second pass return at once.
     */
    private var isChangeFormat: Boolean = false
    /**
     * Read from the arguments. In crypt15 mode it picks whether the number leads to the backup data screen
     * or to the connection type screen.
     */
    internal var isToBilling : Boolean = false
    /**
     * Read from the arguments. When true, the step indicator, the tip texts and the events change,
     * and checkPhone saves the number with no confirmation dialog.
     */
    private var isCrypt15 : Boolean = false

    /**
     * Activity-scoped so that the country list and the chosen country are shared with the country
     * selection screen.
     */
    internal val phoneViewModel: I2APhoneNumberViewModel by activityViewModels()

    override fun initView() {
        binding.toolbar.initToolBar(R.string.phone_num)
        val provider = WaUIProvider.provider
        if (provider != null && provider.needShowUserCenterUI()) {
            binding.toolbar.menu(R.mipmap.icon_menu_user_center) {
                WaUIProvider.provider?.showUserCenterUI(requireActivity())
            }
        }

        // A missing bundle or a missing key counts as false.
        isCrypt15 = arguments?.getBoolean("isCrypt15") ?: false
        isToBilling = arguments?.getBoolean("isToBilling") ?: false

        // Loads the country list before any watcher calls getCountryInfoList.
        phoneViewModel.initCountryList()

        binding.viewStep.crypt15ModeStep(isCrypt15)
        binding.viewStep.changePage(if (isCrypt15) PageType.Connect else PageType.Login)
        pinyinComparator = PinyinComparator()
        phoneUtil = PhoneNumberUtil.getInstance()
        binding.tvPhoneTip.text = UIUtils.getString(requireContext(), R.string.phone_tip)
        // Maps the typed calling code to a country name. Focus jumps to the number field once the
        // code is unambiguous.
        binding.tvCountycode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {  }
            override fun afterTextChanged(s: Editable?) {
                // Text written by code (restore, default or chosen country) is skipped here. The
                // flag is cleared so the next edit by the user is handled normally.
                if (hasChooseResult) {
                    hasChooseResult = false
                } else {
                    // Needs an exact match to name the country, and counts every code that starts
                    // with the text. For example, with codes 7, 71 and 72, typing "7" matches but
                    // counts three prefixes, so focus stays; typing "71" matches and counts one,
                    // so focus moves.
                    if (null != s && s.toString().isNotEmpty()) {
                        phoneViewModel.initCountryList()
                        val list = ArrayList<CountryInfo>()
                        list.addAll(phoneViewModel.countryInfoList)
                        var hasCode =false
                        var maxCodeNum = 0
                        for (i in list.indices) {
                            val countryInfo = list[i]
                            var phoneCode  = countryInfo.phone_code
                            // "1" is always treated as matched with a fixed label, whatever the
                            // list holds, and it moves focus even though other codes also begin
                            // with 1.
                            if(s.toString() == "1"){
                                binding.tvCounty.text ="United States(USA)"
                                hasCode  = true
                            }else if (phoneCode == s.toString()) {
                                binding.tvCounty.text = countryInfo.english_name
                                hasCode = true
                            }

                            if (phoneCode.startsWith(s.toString())){
                                maxCodeNum++
                            }
                        }

                        // With no exact match the label becomes the invalid-region text.
                        // saveCountryAndCode and initCountryInfo both compare against that text
                        // later.
                        if (!hasCode){
                            binding.tvCounty.text =
                                UIUtils.getString(requireContext(), R.string.region_invalid)
                        }else if ( maxCodeNum == 1 || s.toString() == "1" ){
                            // Selects all digits already typed, so the next keystroke replaces the
                            // old number instead of adding to it.
                            binding.tvCountycode.clearFocus()
                            binding.etPhone.requestFocus()
                            binding.etPhone.setSelection(0, binding.etPhone.text.toString().length)
                        }

                    } else {
                        // An empty code shows the prompt to choose a country.
                        binding.tvCounty.text =
                            UIUtils.getString(requireContext(), R.string.choose_a_country)
                    }
                }
            }
        })
        binding.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {   }
            override fun afterTextChanged(s: Editable?) {
                // Next is enabled whenever the field holds any text. Validity is checked only in
                // onSubmit.
                binding.nextBtn.isEnabled = !TextUtils.isEmpty(s)
                if (!isChangeFormat && s != null) {
                    isChangeFormat = true
                    // The trimmed text is reformatted for the current country code while the flag
                    // blocks the nested callback.
                    formatPhoneNumber(s.toString().trim())
                    isChangeFormat = false
                }
            }
        })
        // Both inputs share the llPhone container, so focus on either one switches the container's
        // style.
        binding.etPhone.setOnFocusChangeListener { v, hasFocus ->
            if (binding.llPhone == null) {
                return@setOnFocusChangeListener
            }
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.llPhone)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.llPhone)
            }
        }
        binding.tvCountycode.setOnFocusChangeListener { v, hasFocus ->
            if (binding.llPhone == null) {
                return@setOnFocusChangeListener
            }
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.llPhone)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.llPhone)
            }
        }
        // A white highlight keeps the tapped FAQ span from flashing the default link colour.
        binding.tvPhoneTip1.highlightColor = Color.WHITE

        // In crypt15 mode the tips use the end-to-end texts, and the connection state is reset off
        // the main thread.
        if (isCrypt15) {
            binding.tvPhoneTip.text =
                UIUtils.getString(
                    requireContext(),
                    R.string.to_android_ent_to_end_phone_number_title
                )
            binding.tvPhoneTip1.text =
                UIUtils.getString(
                    requireContext(),
                    R.string.to_android_ent_to_end_phone_number_detail
                )

            launchOnIo {
                connectViewModel.setIsConnected(false)
                connectViewModel.setConnectDismiss()
            }
        } else {
            // Outside crypt15 mode, the tip gets a clickable help icon. Its popup is created on
            // the first tap, reused after that, and dismissed in onPause.
            val imgSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
            binding.tvPhoneTip1.text = FAQViewHelper.getFaqTxtSpan(
                UIUtils.getString(context, R.string.phone_tip1), imgSpan
            ) { view ->
                if (popup == null) {
                    popup = FAQPopupWindows(
                        requireContext(),
                        UIUtils.getString(requireContext(), R.string.phone_faq_title),
                        UIUtils.getString(requireContext(), R.string.phone_faq_detail)
                    )
                }
                // When the span has recorded a non-negative x position, the popup is placed at the
                // icon using the text view's screen y. Otherwise it is anchored to the tapped
                // view.
                if (imgSpan != null && imgSpan.showX >= 0f) {
                    val location = IntArray(2)
                    binding.tvPhoneTip1.getLocationOnScreen(location)
                    popup?.showPopupWindowByXY(
                        binding.tvPhoneTip1,
                        imgSpan.showX + UIUtils.dip2Px(7),
                        UIUtils.dip2Px(42),
                        location[1],
                        imgSpan.topX
                    )
                } else {
                    popup?.showPopupWindow(view)
                }
                ClickTracker.trackViewOnClick(view)
            }
            // Without LinkMovementMethod the clickable span inside the text would not receive
            // taps.
            binding.tvPhoneTip1.movementMethod = LinkMovementMethod.getInstance()
        }
        binding.nextBtn.setOnClickListener {
            onSubmit()
            ClickTracker.trackViewOnClick(it)
        }
        // Tapping the country name opens the country list after the current values are saved.
        binding.tvCounty.setOnClickListener {
            onCountrySelect(it)
            ClickTracker.trackViewOnClick(it)
        }

        //add key board listener
        var keyBoardListener: EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener = object:
            EPSoftKeyBoardListener.OnSoftKeyBoardChangeListener{
            // While the keyboard is shown, the step indicator and the tip are hidden to make room.
            // The lifecycle checks keep a late callback from touching a view that is gone.
            override fun keyBoardShow() {
                KLog.d("============keyBoardShow")
                if (this@I2APhoneNumberFragment.isDetached
                    || this@I2APhoneNumberFragment.isHidden
                    || this@I2APhoneNumberFragment.isRemoving
                    || view == null) {
                    return
                }
                binding.viewStep.visibility = View.GONE
                binding.tvPhoneTip.visibility = View.GONE
            }

            override fun keyBoardHide() {
                KLog.d("============keyBoardHide")
                if (this@I2APhoneNumberFragment.isDetached
                    || this@I2APhoneNumberFragment.isHidden
                    || this@I2APhoneNumberFragment.isRemoving
                    || view == null) {
                    return
                }
                binding.viewStep.visibility = View.VISIBLE
                binding.tvPhoneTip.visibility = View.VISIBLE
            }

        }

        // setListener returns the listener object, which is kept so it can be detached in
        // onDestroyView.
        this.epSoftKeyBoardListener = EPSoftKeyBoardListener.setListener(binding.phoneRootView, keyBoardListener)
    }

    /**
     * Sends the page-view event for the current mode, then restores the saved country, code and
     * number before the LiveData observers can overwrite them.
     */
    override fun initData() {
        if (isCrypt15)
            I2ATransferEventAction.i2aCrypt15PhoneNumberSoloPageViewEvent()
        else
            I2ATransferEventAction.i2aPhoneNumberPageViewEvent()

        phoneViewModel.initLogoFileToDir()
        initCountryInfo()
        // The default country replaces the fields only when one of them is empty or already holds
        // the default. For example, fields "33"/"France" with a default of "1"/"United States"
        // differ in both parts, so the user's values stay.
        phoneViewModel.driveTypeCountryCode.observe(viewLifecycleOwner) {
            KLog.d("default phone code :$it")
            if (this@I2APhoneNumberFragment.isDetached
                || this@I2APhoneNumberFragment.isHidden
                || this@I2APhoneNumberFragment.isRemoving
                || view == null) {
                return@observe
            }
            // The lifecycle is checked again on the main thread, because the fragment may have
            // been hidden or removed after the observer fired.
            launchOnIo {
                withContext(Dispatchers.Main) {
                    if (this@I2APhoneNumberFragment.isDetached
                        || this@I2APhoneNumberFragment.isHidden
                        || this@I2APhoneNumberFragment.isRemoving
                        || view == null
                    ) {
                        return@withContext
                    }
                    // Raised before setText so the country code watcher ignores this change.
                    hasChooseResult = true
                    val beforeTvPhone: String = binding.tvCountycode.text.toString()
                    val beforeTvCountry: String = binding.tvCounty.text.toString()
                    // Keep a country the user already has unless it is empty or the default one
                    if (!TextUtils.isEmpty(beforeTvPhone)
                        && !TextUtils.isEmpty(beforeTvCountry)
                        && beforeTvPhone != it.phone_code
                        && beforeTvCountry != it.english_name
                    ) {
                        hasChooseResult = false
                        return@withContext
                    }
                    binding.tvCountycode.setText(it.phone_code)
                    binding.tvCounty.text = it.english_name
                    hasChooseResult = false
                }
            }

        }


        // A chosen country always overwrites both fields, with the watcher suppressed during the
        // write.
        phoneViewModel.chooseCountryCode.observe(viewLifecycleOwner) {
            KLog.d("choose phone code :$it")
            if (this@I2APhoneNumberFragment.isDetached
                || this@I2APhoneNumberFragment.isHidden
                || this@I2APhoneNumberFragment.isRemoving
                || view == null) {
                return@observe
            }
            launchOnMain {
                hasChooseResult = true
                binding.tvCountycode.setText(it.phone_code)
                binding.tvCounty.text = it.english_name
                hasChooseResult = false
            }
        }
    }

    // Set while the country fields are filled in by code, so the country code watcher skips that change
    internal var hasChooseResult :Boolean = false
    override fun onResume() {
        super.onResume()
    }

    private var popup: FAQPopupWindows? = null;
    /**
     * The FAQ popup is closed when the page pauses so it does not stay on screen over another
     * page.
     */
    override fun onPause() {
        if (null != popup) {
            popup!!.dismiss()
        }
        super.onPause()
    }

    /**
     * Reads the saved country name, code and number off the main thread, then fills the fields on
     * the main thread with the code watcher suppressed.
     */
    private fun initCountryInfo() {

        launchOnIo {
            val countryInfo = phoneViewModel.getPhoneCountry()
            val countryCodeInfo = phoneViewModel.getPhoneCode()
            val phoneNumberInfo = phoneViewModel.getPhoneNumber()

            KLog.e("preferencesTest----preferences.phoneCode has data--$countryInfo--$countryCodeInfo")

            withContext(Dispatchers.Main){
                if (this@I2APhoneNumberFragment.isDetached
                    || this@I2APhoneNumberFragment.isHidden
                    || this@I2APhoneNumberFragment.isRemoving
                    || view == null
                ) {
                    return@withContext
                }
                hasChooseResult = true
                // The saved name is used unless it is empty or equals the invalid-region label. In
                // that case the name is looked up from the saved code, if there is one.
                if (UIUtils.getString(requireContext(), R.string.region_invalid) != countryInfo
                    && !TextUtils.isEmpty(countryInfo)
                ) {
                    binding.tvCounty.text = countryInfo
                } else {
                    if (countryCodeInfo != null) {
                        binding.tvCounty.text = PhoneUtil.getCountryNameByCode(phoneViewModel.countryInfoList,countryCodeInfo)
                    }
                }
                binding.tvCountycode.setText(countryCodeInfo)
                phoneNumberInfo?.let {
                    if (it != null) {
                        binding.etPhone.setText(it)
                        // Numbers of three characters or fewer are left as typed.
                        if (it.length > 3) {
                            formatPhoneNumber(it)
                        }
                    }
                }
                hasChooseResult = false
            }
        }

    }

    /**
     * Validates and normalises the number. The code must be in the country list. Separators are
     * stripped, and longer numbers are parsed as "+code+digits". On the main thread the result is
     * then routed by length to checkPhone or to an error toast.
     */
    private fun onSubmit() {
        launchOnIo {
            if (isCrypt15)
                I2ATransferEventAction.i2aCrypt15PhoneNumberSoloPageClickNextEvent()
            else
                I2ATransferEventAction.i2aPhoneNumberPageClickNextEvent()

            val countryCode = binding.tvCountycode.text.toString()
            var hasCode = false
            val list = ArrayList<CountryInfo>()
            list.addAll(phoneViewModel.countryInfoList)
            for (i in list.indices) {
                // Stops at the first country whose phone_code equals the typed code exactly.
                if (list[i].phone_code == countryCode) {
                    hasCode = true
                    break
                }
            }
            if (!hasCode) {
                withContext(Dispatchers.Main) {
                    Toaster.show(UIUtils.getString(requireContext(), R.string.region_invalid))
                }
                return@launchOnIo
            }
            val number = binding.etPhone.text.toString().trim()
            // Removes dashes, brackets and spaces. For example, "(415) 555-2671" becomes
            // "4155552671".
            var number_raw = number.replace("-", "")
                .replace("(", "")
                .replace(")", "")
                .replace(" ", "")
            // Numbers of four digits or fewer, and code "225", skip parsing and go straight to the
            // length checks below.
            if("225" != countryCode && number_raw.length > 4){
                val number2 = "+$countryCode$number_raw"
                try {
                    val phoneNumber =
                        phoneUtil.parseAndKeepRawInput(number2, null)
                    KLog.d(
                        TAG,
                        " last phone number::$phoneNumber"
                    )
                    val isPossible =
                        phoneUtil.isPossibleNumberWithReason(phoneNumber)
                    KLog.d(
                        TAG,
                        " isPossible::$isPossible"
                    )
                    // Both IS_POSSIBLE and IS_POSSIBLE_LOCAL_ONLY are accepted. Any other result,
                    // such as TOO_SHORT or TOO_LONG, shows the format error and stops.
                    if (isPossible != null && (isPossible == PhoneNumberUtil.ValidationResult.IS_POSSIBLE
                                || isPossible == PhoneNumberUtil.ValidationResult.IS_POSSIBLE_LOCAL_ONLY)
                    ) {
                        // The national number is a Long, so the stored digits never keep a leading
                        // zero and hold no calling code.
                        number_raw = phoneNumber.nationalNumber.toString()
                    }else {
                        withContext(Dispatchers.Main) {
                            Toaster.show(UIUtils.getString(requireContext(), R.string.phone_format_incorrect))
                        }
                        return@launchOnIo
                    }

                } catch (e: NumberParseException) {
                    KLog.e(
                        TAG,
                        "NumberParseException was thrown: $e"
                    )
                    withContext(Dispatchers.Main) {
                        Toaster.show(UIUtils.getString(requireContext(), R.string.phone_format_incorrect))
                    }
                    return@launchOnIo
                }
            }

            withContext(Dispatchers.Main){
                if (this@I2APhoneNumberFragment.isDetached
                    || this@I2APhoneNumberFragment.isHidden
                    || this@I2APhoneNumberFragment.isRemoving
                    || view == null
                ) {
                    return@withContext
                }

                // More than three digits goes on to checkPhone, one to three digits is a format
                // error, and no digit counts as empty.
                if (number_raw.length > 3) {
                    checkPhone(number_raw)

                }
                else if (number_raw.length>0){
                    Toaster.show(UIUtils.getString(requireContext(), R.string.phone_format_incorrect))
                }
                else {
                    Toaster.show(UIUtils.getString(requireContext(), R.string.phone_empty_tips))
                }
            }

        }
    }

    /**
     * Saves the current country and code before leaving, so they can be read back when the page is
     * built again.
     */
    private fun onCountrySelect(view: View) {
        saveCountryAndCode()
        Navigator.Goto(this, I2AChooseCountryFragment())
    }

    /**
     * Stores the number and goes to the next screen. In crypt15 mode this happens at once;
     * otherwise it waits for the user to confirm the number shown in a dialog.
     */
    internal fun checkPhone(phoneNum: String) {
        if (isCrypt15){
            launchOnIo {
                phoneViewModel.setPhoneNumber(phoneNum)
                saveCountryAndCode()
                // Called with an empty string once the number has been set, on both the crypt15
                // path and the confirmed path.
                phoneViewModel.saveGsoninSuccess("")
                withContext(Dispatchers.Main){
                    if (this@I2APhoneNumberFragment.isDetached
                        || this@I2APhoneNumberFragment.isHidden
                        || this@I2APhoneNumberFragment.isRemoving
                        || view == null
                    ) {
                        return@withContext
                    }
                    hideLoading()

                    if (isToBilling){
                        // isToBilling picks the destination, as in the dialog path below.
                        Navigator.Goto(this@I2APhoneNumberFragment, I2AShowBackupDataFragment())
                    }else{
                        Navigator.Goto( this@I2APhoneNumberFragment, I2ASelectConnectTypeFragment())
                    }
                }
            }
        }else{
            // The dialog shows the code and the number as they appear in the fields, with
            // formatting, while phoneNum holds the normalised digits that are saved.
            val content = String.format(
                UIUtils.getString(
                    requireContext(),
                    R.string.phone_num_check
                ), "+" + binding.tvCountycode.text.toString() + " " + binding.etPhone.text.toString()
            )
            Navigator.Dialog(
                this,
                AlertDialog().setContent(content)
                    .setCancel(getString(R.string.reedit))
                    .setSure(getString(R.string.ok))
                    .setOnCancelClickListener {
                        // Re-edit clears the field, puts focus back on it and clears the stored
                        // number.
                        binding.etPhone.setText("")
                        binding.etPhone.requestFocus()
                        launchOnIo {
                            phoneViewModel.setPhoneNumber("")
                        }
                    }.setOnSureClickListener {
                        // phoneNum is empty only if a caller passes empty text. The number has not
                        // been stored on that path.
                        if (TextUtils.isEmpty(phoneNum)) {
                            Toaster.show(
                                UIUtils.getString(
                                    requireContext(),
                                    R.string.phone_empty_tips
                                )
                            )
                        } else {
                            // The confirmed number (crypt14 route) goes on to its key files.
                            launchOnIo { checkPhoneKey(this@I2APhoneNumberFragment, phoneNum) }
                        }
                    }
            )
        }

    }

    /**
     * Formats the number for the region whose phone_code equals the typed code. An unknown code
     * leaves the text alone, and a parse failure is only logged.
     */
    internal fun formatPhoneNumber(number: String) {
        try {
            phoneViewModel.initCountryList()
            val code: String = binding.tvCountycode.text.toString()
            var countryCode = ""
            val list = ArrayList<CountryInfo>()
            list.addAll(phoneViewModel.countryInfoList)
            for (i in list.indices) {
                if (list[i].phone_code == code) {
                    countryCode = list[i].name_code
                    break
                }
            }
            // No country in the list has this code, so there is no region to parse against.
            if (TextUtils.isEmpty(countryCode)) {
                return
            }
            val phoneNumber: PhoneNumber =
                phoneUtil.parseAndKeepRawInput(number, countryCode.uppercase(Locale.US))
            KLog.d(
                TAG,
                "  phone number::$phoneNumber"
            )
            // A number that is not possible, or the code "225", is written back as given, which is
            // trimmed but has no separators added.
            if (false == phoneUtil.isPossibleNumber(phoneNumber) || "225" == code
            ) {
                KLog.d(
                    TAG,
                    "  phone number3::$number"
                )
                binding.etPhone.setTextKeepState(number)
                return
            }
            // formatInOriginalFormat keeps the user's own layout where it can. For example,
            // "4155552671" under US becomes "(415) 555-2671".
            val formatNumber = phoneUtil.formatInOriginalFormat(
                phoneNumber,
                countryCode.uppercase(Locale.US)
            )
            KLog.d(
                TAG,
                "  phone number2::$formatNumber"
            )
            if (TextUtils.isEmpty(formatNumber)) {
                return
            }
            var isAdd = true
            // The cursor is moved to the end only when formatting made the text longer than
            // before. After a deletion, setTextKeepState keeps the user's cursor place.
            if (formatNumber.length <= binding.etPhone.text.toString().length) {
                isAdd = false
            }
            binding.etPhone.setTextKeepState(formatNumber)
            if (isAdd) {
                binding.etPhone.setSelection(binding.etPhone.getText().length)
            }
        } catch (e: NumberParseException) {
            KLog.e(
                TAG,
                "NumberParseException was thrown: $e"
            )
        }
    }

    /**
     * Persists the displayed country name and code through phoneViewModel in a separate coroutine.
     * Nothing is saved while the label shows the invalid-region text.
     */
    internal fun saveCountryAndCode() {
        launchOnIo {
            if (binding.tvCounty.text.toString() == UIUtils.getString(requireContext(), R.string.region_invalid) ) {
                return@launchOnIo;
            }
            val countryInfo = binding.tvCounty.text.toString()
            phoneViewModel.saveCountry(countryInfo)

            val countryCodeInfo = binding.tvCountycode.text.toString()
            phoneViewModel.savePhoneCode(countryCodeInfo)
        }
    }

    /**
     * Detaches the keyboard callback before the view goes away, so it cannot fire against a
     * destroyed binding.
     */
    override fun onDestroyView() {
        epSoftKeyBoardListener?.setOnSoftKeyBoardChangeListener(null)
        epSoftKeyBoardListener = null

        super.onDestroyView()
    }

    companion object {
        /**
         * Log tag shared by the parsing and formatting messages.
         */
        private const val TAG = "I2APhoneNumberFragment"
    }
}

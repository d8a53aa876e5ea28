/*
 * Drives a six-box verification-code screen. It first checks whether a decryption key file already
 * exists for the stored phone number, and if so it jumps straight to the next step page. Otherwise
 * it restores any running resend cooldown and lets the user request a code by SMS or by voice
 * call. Each digit box moves focus forward on entry and back on delete. Once all six boxes are
 * filled, a delayed message to the main-thread handler joins the digits and verifies them through
 * the phone view model. The handler also owns every one-second timer (SMS, voice and retry-after),
 * reads and writes the fragment's counters, and is torn down in onDestroyView.
 */
package com.cydalin.whatsapp.toios.login

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.text.HtmlCompat
import androidx.fragment.app.activityViewModels
import com.google.gson.Gson
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.arch.ext.launchOnMain
import com.cydalin.arch.router.Navigator
import com.cydalin.dm.otherview.CaptchaDialog
import com.cydalin.dm.otherview.FAQPopupWindows
import com.cydalin.dm.otherview.OnOneResultListener
import com.cydalin.dm.utils.FAQViewHelper
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.getkey.gsonin
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.key.Out2Bean
import com.cydalin.wa.domain.model.profile.TransType
import com.cydalin.whatsapp.toios.A2IMainFragment
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.backup.A2IGuideCrypt1564keyFragment
import com.cydalin.whatsapp.toios.databinding.FragmentA2iSendCodeAndDlKeyBinding
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import com.cydalin.widget3.toast.Toaster
import java.io.File
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import mt.cydalin.baselibrary.widget.VerticalImageSpan
import cydalin.common.utils.UIViewUtils

/**
 * Both view models are scoped to the host activity through activityViewModels, so the step page
 * set here and the stored phone data outlive this fragment.
 */
class A2ISendCodeAndDownloadKeyFragment : BaseFragment<FragmentA2iSendCodeAndDlKeyBinding>() {
    internal val viewModel: A2iViewModel by activityViewModels()
    internal val phoneViewModel: A2IPhoneNumberViewModel by activityViewModels()
    /**
     * Formatted phone number prefixed with two HTML non-breaking spaces. It is appended to the
     * title by refreshProperty, onSmsCall and onVoiceCall, and stays empty when no number is
     * stored.
     */
    private var phoneTxt: String = ""
    /**
     * Remaining seconds of the SMS resend cooldown. MyHandler decrements it once per MSG_MIN tick,
     * and enableSms and onLivePageCall set it back to 0.
     */
    internal var mSmsTimeLeft = 0
    /**
     * Remaining seconds of the voice-call cooldown, driven by VOICE_MIN ticks in the same way as
     * the SMS counter.
     */
    internal var mVoiceTimeLeft = 0
    /**
     * Remaining seconds before another verify attempt is allowed. It comes from the server's
     * retry_after, is counted down by FAST_KEY_SEND, and checkSmsCode refuses to verify while it
     * is above 1.
     */
    private var mFastTimeLeft = 0
    /**
     * Cooldown length computed by startFirstTimeSendCode. MyHandler checks its sign when the SMS
     * countdown reaches zero to choose between disabling and enabling the button.
     */
    internal var smsWait = 0
    internal var voiceWait = 0
    /**
     * Created in initView and again in refreshProperty, and nulled in onLivePageCall. Every send
     * therefore goes through ?. and becomes a no-op once the view is gone.
     */
    internal var mHandler: MyHandler? = null
    /**
     * True while the boxes show the red error style. onCodeError and onCodeInputReset return early
     * when already in the target state, and the focus listeners skip restyling while it is set, so
     * the error look is not overwritten.
     */
    private var isShowingError = false
    private var isShowTDialog = false
    internal lateinit var captchaDialog: CaptchaDialog
    private var startTime: Long = 0
    /**
     * Job of the key-file check launched by proLogic, kept so onLivePageCall can cancel it if the
     * view is destroyed first.
     */
    private var subscribe: Job? = null
    /**
     * Created lazily on the first tap of the FAQ icon and reused afterwards; onPause dismisses it.
     */
    private var popup: FAQPopupWindows? = null

    companion object {
        private const val TAG = "A2iSendCodeAndDownloadKeyFragment"
        /**
         * Message codes handled by MyHandler. MSG_MIN and VOICE_MIN tick the resend cooldowns and
         * FAST_KEY_SEND ticks the retry-after wait. MSG_KEY_CHECK_CODE verifies the typed code,
         * MSG_KEY_CHECK_CODE_2 requests a new code carrying captcha text, and MSG_KEY_CODE_FAIL
         * shows the generic error.
         */
        const val MSG_MIN = 1001
        const val MSG_KEY_CHECK_CODE = 1003
        const val MSG_KEY_CHECK_CODE_2 = 1004
        const val MSG_KEY_CODE_FAIL = 1005

        const val VOICE_MIN = 1008
        const val FAST_KEY_SEND = 1010

        /**
         * Lives in the companion, so it is shared by every instance and survives fragment
         * recreation. sendSms and sendVoice set it before requestCode, which passes it to
         * sendCodeWithRetry and to the tracking events.
         */
        var isSMSType = true

        /** The page that decodes the backup: step 0 (login), index 1. */
        const val STEP_PAGE_RETRIEVE_WHATSAPP_HISTORY = A2IMainFragment.STEP_LOGIN
        const val STEP_1_1 = A2IMainFragment.LOGIN_INDEX_PARSE_BACKUP

    }

    /**
     * Sets up the captcha dialog, rebuilds the handler and title, and shows loading until proLogic
     * decides between skipping ahead and starting a cooldown. It also starts a three-minute timer
     * that reveals the help link.
     */
    override fun initData() {
        A2IDecodeEventAction.a2IVerificationPageViewEvent()
        KLog.e(TAG, "viewIncome initData")
        captchaDialog = CaptchaDialog()
        // On confirm, empty text or a missing handler is ignored. Otherwise the dialog closes and,
        // 700 ms later, MyHandler calls requestCode with the entered text.
        captchaDialog.setListener(object : OnOneResultListener<String> {
            override fun onConfirm(res: String?) {
                if (!TextUtils.isEmpty(res) && mHandler != null) {
                    val msg = mHandler!!.obtainMessage(MSG_KEY_CHECK_CODE_2)
                    msg.what = MSG_KEY_CHECK_CODE_2
                    msg.obj = res
                    captchaDialog.dismiss()
                    mHandler?.sendMessageDelayed(msg, 700)
                }
            }
        })
        refreshProperty()
        showLoading()
        proLogic()
        // This is a no-op unless isShowingError is already set, because of the guard in
        // onCodeInputReset.
        onCodeInputReset()
        // The wait is 1000 * 60 * 3 = 180000 ms. The coroutine can outlive the view, so attachment
        // and a live view are checked before binding is touched.
        launchOnIo {
            delay(1000 * 60L * 3)
            if (!isAdded || isDetached || isRemoving || view == null) {
                return@launchOnIo
            }
            if (!isActive) {
                return@launchOnIo
            }
            // GB returns here, and GD is excluded by the next check, so only the other transfer
            // types ever see the link from this timer.
            if (phoneViewModel.getTransType() == TransType.GB) {
                return@launchOnIo
            }
            if (phoneViewModel.getTransType() != TransType.GD) {
                withContext(Dispatchers.Main) {
                    binding.tvToLinkWeb.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun initView() {
        // The handler is created before any listener is attached, because the text watchers post
        // to it.
        mHandler = MyHandler(this)
        KLog.e(TAG, "viewIncome initView")
        binding.keyTip.text = UIUtils.getString(context, R.string.key_tip)
        binding.tvKeyTipsClose.setOnClickListener {
            binding.viewKeyTipsClose.visibility = View.GONE
            ClickTracker.trackViewOnClick(it)
        }
        // Each focus listener swaps the box between its focused and unfocused style, but does
        // nothing while the error style is showing.
        binding.etNum1.setOnFocusChangeListener { view, hasFocus ->
            if (binding == null || binding.etNum1 == null || isShowingError) return@setOnFocusChangeListener
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.etNum1)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.etNum1)
            }
        }
        binding.etNum2.setOnFocusChangeListener { view, hasFocus ->
            if (binding == null || binding.etNum2 == null || isShowingError) return@setOnFocusChangeListener
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.etNum2)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.etNum2)
            }
        }
        binding.etNum3.setOnFocusChangeListener { view, hasFocus ->
            if (binding == null || binding.etNum3 == null || isShowingError) return@setOnFocusChangeListener
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.etNum3)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.etNum3)
            }
        }
        binding.etNum4.setOnFocusChangeListener { view, hasFocus ->
            if (binding == null || binding.etNum4 == null || isShowingError) return@setOnFocusChangeListener
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.etNum4)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.etNum4)
            }
        }
        binding.etNum5.setOnFocusChangeListener { view, hasFocus ->
            if (binding == null || binding.etNum5 == null || isShowingError) return@setOnFocusChangeListener
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.etNum5)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.etNum5)
            }
        }
        binding.etNum6.setOnFocusChangeListener { view, hasFocus ->
            if (binding == null || binding.etNum6 == null || isShowingError) return@setOnFocusChangeListener
            if (hasFocus) {
                UIViewUtils.inputHasFocusedStatus(binding.etNum6)
            } else {
                UIViewUtils.inputNoFocusedStatus(binding.etNum6)
            }
        }
        binding.etNum1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // start is where the change starts. When a second character lands in a box, only one
            // is kept. Example: the box holds "3" and the user types "7" after it, so s = "37" and
            // start = 1, and the box becomes "7". If the digit is typed before the existing one,
            // s = "73" and start = 0, and the first character "7" is kept. The nested setText fires
            // again with length 1, so this does not loop.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) {
                    onCodeInputReset()
                }
                // Boxes 1 to 5 apply this trimming; etNum6 does not.
                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNum1.setText(s.subSequence(1, s.length).toString())
                        binding.etNum1.setSelection(1)
                    } else {
                        binding.etNum1.setText(s.subSequence(0, 1).toString())
                        binding.etNum1.setSelection(1)
                    }
                }
            }

            // When the box holds exactly one character and all six are filled, the keyboard is
            // hidden and MSG_KEY_CHECK_CODE is posted after 700 ms. Otherwise focus moves to the
            // next box.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum1 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum1)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        if (!TextUtils.isEmpty(binding.etNum1.text.toString())) {
                            binding.etNum2.requestFocus()
                        }
                    }
                }
            }
        })
        // For etNum2, a delete key release always moves focus back to etNum1, whether or not
        // etNum2 is empty. Returning false lets the EditText still handle the key itself.
        binding.etNum2.setOnKeyListener { view, i, keyEvent ->
            KLog.d("String:${binding.etNum2.text}, keycode$i , keyEvent?.getAction()${keyEvent?.action}")
            if (i == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                if (isShowingError) {
                    onCodeInputReset()
                }
                binding.etNum2.clearFocus()
                binding.etNum1.requestFocus()
            }
            return@setOnKeyListener false
        }
        binding.etNum2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) {
                    onCodeInputReset()
                }

                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNum2.setText(s.subSequence(1, s.length).toString())
                        binding.etNum2.setSelection(1)
                    } else {
                        binding.etNum2.setText(s.subSequence(0, 1).toString())
                        binding.etNum2.setSelection(1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum2 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum2)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum3.requestFocus()
                    }
                }
            }
        })
        // Boxes 3 to 6 step back only when their own box is already empty. A first delete clears
        // the digit, and a second one moves focus to the previous box.
        binding.etNum3.setOnKeyListener { view, i, keyEvent ->
            KLog.d("String:${binding.etNum3.text}, keycode$i , keyEvent?.getAction()${keyEvent?.action}")
            if (binding.etNum3.text.toString().isEmpty()) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                    if (isShowingError) {
                        onCodeInputReset()
                    }
                    binding.etNum3.clearFocus()
                    binding.etNum2.requestFocus()
                }
            }

            return@setOnKeyListener false
        }
        binding.etNum3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) {
                    onCodeInputReset()
                }

                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNum3.setText(s.subSequence(1, s.length).toString())
                        binding.etNum3.setSelection(1)
                    } else {
                        binding.etNum3.setText(s.subSequence(0, 1).toString())
                        binding.etNum3.setSelection(1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum3 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum3)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum4.requestFocus()
                    }
                }
            }
        })
        binding.etNum4.setOnKeyListener { view, i, keyEvent ->
            KLog.d("String:${binding.etNum3.text}, keycode$i , keyEvent?.getAction()${keyEvent?.action}")
            if (binding.etNum4.text.toString().isEmpty()) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                    if (isShowingError) {
                        onCodeInputReset()
                    }
                    binding.etNum4.clearFocus()
                    binding.etNum3.requestFocus()
                }
            }
            return@setOnKeyListener false
        }
        binding.etNum4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) {
                    onCodeInputReset()
                }

                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNum4.setText(s.subSequence(1, s.length).toString())
                        binding.etNum4.setSelection(1)
                    } else {
                        binding.etNum4.setText(s.subSequence(0, 1).toString())
                        binding.etNum4.setSelection(1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum4 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum4)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum5.requestFocus()
                    }
                }
            }
        })
        binding.etNum5.setOnKeyListener { view, i, keyEvent ->
            KLog.d("String:${binding.etNum4.text}, keycode$i , keyEvent?.getAction()${keyEvent?.action}")
            if (binding.etNum5.text.toString().isEmpty()) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                    if (isShowingError) {
                        onCodeInputReset()
                    }
                    binding.etNum5.clearFocus()
                    binding.etNum4.requestFocus()
                }
            }
            return@setOnKeyListener false
        }

        binding.etNum5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) {
                    onCodeInputReset()
                }

                if (s.length > 1) {
                    if (start == 1) {
                        binding.etNum5.setText(s.subSequence(1, s.length).toString())
                        binding.etNum5.setSelection(1)
                    } else {
                        binding.etNum5.setText(s.subSequence(0, 1).toString())
                        binding.etNum5.setSelection(1)
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum5 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum5)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum6.requestFocus()
                    }
                }
            }
        })
        binding.etNum6.setOnKeyListener { view, i, keyEvent ->
            if (binding.etNum6.text.toString().isEmpty()) {
                if (i == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                    if (isShowingError) {
                        onCodeInputReset()
                    }
                    binding.etNum6.clearFocus()
                    binding.etNum5.requestFocus()
                }
            }
            return@setOnKeyListener false
        }

        // The last box does no trimming and has no next box to focus. It only resets the error
        // style and triggers verification once every box is filled.
        binding.etNum6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                if (isShowingError) {
                    onCodeInputReset()
                }
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum6 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum6)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    }
                }
            }
        })


        // Both buttons start greyed out and their countdown messages are removed. They are enabled
        // only when MyHandler reaches enableSms or enableVoice.
        disableVoice(true)
        disableSms(true)
        binding.rlSendSms.setOnClickListener {
            onSmsCall(it)
            ClickTracker.trackViewOnClick(it)
        }
        binding.rlCallMe.setOnClickListener {
            onVoiceCall(it)
            ClickTracker.trackViewOnClick(it)
        }

        // The help link starts hidden (set below). It is shown by the three-minute timer or after
        // a failed verify, except for the GB and GD transfer types.
        binding.tvToLinkWeb.text =
            HtmlCompat.fromHtml(
                UIUtils.getString(context, R.string.re_64key_backup_guide),
                HtmlCompat.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
            )
        // Opens the key guide page with flags marking the entry point. When that page reports back
        // through its callback, the shared step page is reset to StepPage(0, 0).
        binding.tvToLinkWeb.setOnClickListener {
            A2IDecodeEventAction.a2IVerificationPageClickMethodEvent()
            val bundle = Bundle()
            bundle.putInt("fromParse", 1)
            bundle.putBoolean("fromSMSFAQ", true)
            Navigator.Goto(this, A2IGuideCrypt1564keyFragment().apply {
                this.callback = { status: Int?, info: Bundle? ->
                    viewModel.updateStepPage(StepPage(0, 0))
                }
            }, bundle)
            ClickTracker.trackViewOnClick(it)
        }

        binding.tvKeyFailed.visibility = View.INVISIBLE
        binding.viewKeyTipsClose.visibility = View.VISIBLE
        binding.tvToLinkWeb.visibility = View.GONE
    }

    /**
     * Resets the retry-after counter and replaces the handler. The title is built off the main
     * thread and then assigned on the main thread. With no stored number, the title is only the
     * SMS wording; otherwise the direction-forced "+code number" text is appended, with a null
     * result treated as "".
     */
    private fun refreshProperty() {
        mFastTimeLeft = 0
        mHandler = MyHandler(this)
        launchOnIo {
            val txt = if (TextUtils.isEmpty(phoneViewModel.getPhoneNumber())) {
                Html.fromHtml(UIUtils.getString(context, R.string.key_type_sms))
            } else {
                phoneTxt =
                    phoneViewModel.forceL2R("+${phoneViewModel.getPhoneCode()} ${phoneViewModel.getPhone(phoneViewModel.getPhoneNumber())}") ?: ""
                phoneTxt = "&nbsp;&nbsp;$phoneTxt"
                Html.fromHtml(UIUtils.getString(context, R.string.key_type_sms) + phoneTxt)
            }
            withContext(Dispatchers.Main) {
                binding.tvKeyTitle.text = txt
            }
        }
    }

    /**
     * Looks up the key path for the stored phone number, with null numbers and paths mapped to "".
     * If a key file exists, verification is skipped and the step page moves on. Otherwise any
     * running resend cooldown is restored.
     */
    private fun proLogic() {
        subscribe = launchOnIo {
            val keyPath = phoneViewModel.getKeyPathByPhoneNumber(phoneViewModel.getPhoneNumber() ?: "")
            val decryptKeyFile = File(keyPath ?: "")
            val isHasKey = decryptKeyFile.exists()
            KLog.d("check local decrypt key path=${decryptKeyFile.path} and exist：$isHasKey")
            withContext(Dispatchers.Main) {
                if (isHasKey) {
                    //代表本地有key
                    viewModel.updateStepPage(
                        StepPage(
                            STEP_PAGE_RETRIEVE_WHATSAPP_HISTORY,
                            STEP_1_1
                        )
                    )
                } else {
                    //本地没有key，重新发送验证码获取登陆信息
                    startFirstTimeSendCode()
                }
            }

        }
    }

    /**
     * With isRemoveCall false (during a countdown), the remaining time is shown when it is at
     * least 1 second. With true, pending VOICE_MIN ticks are removed so the countdown stops. In
     * both cases the button is disabled and greyed.
     */
    fun disableVoice(isRemoveCall: Boolean) {
        if (!isRemoveCall) {
            if (mVoiceTimeLeft >= 1) {
                binding.tvCallMeTime.visibility = View.VISIBLE
                binding.tvCallMeTime.text = dateFormat(mVoiceTimeLeft)
            }
        }
        binding.rlCallMe.isEnabled = false
        binding.ivCallMe.setImageResource(R.mipmap.icon_call_me_unable)
        binding.tvCallMe.setTextColor(UIUtils.getColor(R.color.color_12121D_alpha_4D))

        if (isRemoveCall) {
            mHandler?.removeMessages(VOICE_MIN)
        }
    }

    /**
     * Same contract as disableVoice, applied to the SMS button and MSG_MIN.
     */
    fun disableSms(isRemoveCall: Boolean) {
        if (!isRemoveCall) {
            if (mSmsTimeLeft >= 1) {
                binding.tvRecentSmsTime.visibility = View.VISIBLE
                binding.tvRecentSmsTime.text = dateFormat(mSmsTimeLeft)
            }
        }
        binding.rlSendSms.isEnabled = false
        binding.ivRecentSms.setImageResource(R.mipmap.icon_recent_sms_unable)
        binding.tvRecentSms.setTextColor(UIUtils.getColor(R.color.color_12121D_alpha_4D))
        if (isRemoveCall) {
            mHandler?.removeMessages(MSG_MIN)
        }
    }

    /**
     * Zeroes the counter, hides the time label, restores the active look, and drops any queued
     * VOICE_MIN tick so a late tick cannot disable the button again.
     */
    fun enableVoice() {
        KLog.e(TAG, "enableVoice: ")
        mVoiceTimeLeft = 0
        binding.tvCallMeTime.visibility = View.GONE
        binding.rlCallMe.isEnabled = true
        binding.ivCallMe.setImageResource(R.mipmap.icon_call_me_enable)
        binding.tvCallMe.setTextColor(UIUtils.getColor(R.color.color_338DFC))
        mHandler?.removeMessages(VOICE_MIN)
    }

    /**
     * SMS counterpart of enableVoice, dropping queued MSG_MIN ticks.
     */
    fun enableSms() {
        KLog.e(TAG, "enableSms: ")
        mSmsTimeLeft = 0
        binding.tvRecentSmsTime.visibility = View.GONE
        binding.rlSendSms.isEnabled = true
        binding.ivRecentSms.setImageResource(R.mipmap.icon_recent_sms_enable)
        binding.tvRecentSms.setTextColor(UIUtils.getColor(R.color.color_338DFC))
        mHandler?.removeMessages(MSG_MIN)
    }

    /**
     * Formats seconds as zero-padded HH:MM:SS. Example: 75 takes the lower branch, giving minute 1
     * and second 15, so "00:01:15". 3725 gives hour 1 with 125 left, which is over 60, so minute 2
     * and second 5, giving "01:02:05".
     */
    fun dateFormat(second: Int): String {
        var hour: Int;
        var minute: Int;
        var second: Int = second;
        if (second >= 3600) {
            hour = second / 3600;
            second %= 3600
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60
                    second %= 60
                    if (second == 0) {
                        second = 0;
                    }
                } else {
                    minute = 0
                }
            } else {
                minute = 0;
                second = 0;
            }
        } else {
            hour = 0;
            minute = second / 60
            second %= 60
            if (second == 0) {
                second = 0;
            }
        }
        return (if (hour < 10) "0$hour" else hour.toString()) + ":" + (if (minute < 10) "0$minute" else minute.toString()) + ":" + (if (second < 10) "0$second" else second.toString())
    }


    /**
     * 请求验证码
     */
    private fun requestCode(code: String? = null) {
        // Shows loading, disables both send buttons and all six boxes, and clears any pending
        // cooldown ticks. It then fires sendCodeRequest on the IO dispatcher with the optional
        // captcha text and the current isSMSType. The request's return value is not read, and this
        // method re-enables nothing.
        showLoading()
        binding.rlSendSms.isEnabled = false
        binding.rlCallMe.isEnabled = false
        binding.tvKeyFailed.setTextColor(UIUtils.getColor(R.color.color_error_txt))
        mHandler?.removeMessages(MSG_MIN)
        mHandler?.removeMessages(VOICE_MIN)
        setCodeEnterEnabled(false)
        A2IDecodeEventAction.a2IVerificationCodeRequestBeginEvent(isSMSType)
        launchOnIo {
            sendCodeWithRetry(this, code, this@A2ISendCodeAndDownloadKeyFragment)
        }
    }

    /**
     * Always shows the error label in the error colour. With showPopup true, the message gets a
     * trailing FAQ icon span whose tap opens the FAQ popup. LinkMovementMethod is set so that the
     * clickable span receives touches; with showPopup false, plain text is set instead.
     */
    fun setSendKeyOrVerifyKeyFailTxt(msg: String, showPopup: Boolean) {
        binding.tvKeyFailed.visibility = View.VISIBLE
        binding.tvKeyFailed.highlightColor = Color.WHITE
        binding.tvKeyFailed.setTextColor(UIUtils.getColor(R.color.color_error_txt))
        if (showPopup) {
            val imageSpan: VerticalImageSpan? =
                FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
            binding.tvKeyFailed.text = FAQViewHelper.getFaqTxtSpan(msg, imageSpan) { view ->
                val location = IntArray(2)
                binding.tvKeyFailed.getLocationOnScreen(location)
                if (popup == null) {
                    popup = FAQPopupWindows(
                        requireContext(),
                        UIUtils.getString(context, R.string.send_key_faq_title),
                        UIUtils.getString(context, R.string.send_key_faq_detail)
                    )
                }
                // Without a usable icon position (a null span or a negative showX), the popup
                // anchors to the tapped view. Otherwise it is placed at 14 dp plus the icon's
                // showX, uses a 41 dp offset, and is aligned to the label's on-screen y from
                // getLocationOnScreen.
                if (imageSpan == null || imageSpan.showX < 0) popup?.showPopupWindow(view) else popup?.showPopupWindowByXY(
                    view,
                    UIUtils.dip2Px(14) + imageSpan!!.showX,
                    UIUtils.dip2Px(41),
                    location[1],
                    imageSpan!!.topX
                )
                ClickTracker.trackViewOnClick(view)
            }
            binding.tvKeyFailed.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.tvKeyFailed.text = msg
        }
    }

    /**
     * Only logs the code; nothing else happens.
     */
    fun sendErr(errCode: String) {
        KLog.e("send error:$errCode")
    }

    /**
     * Each box holds at most one character after trimming, so true means six characters are
     * entered.
     */
    private fun checkAllText(): Boolean {
        val num1 = TextUtils.isEmpty(binding.etNum1.text)
        val num2 = TextUtils.isEmpty(binding.etNum2.text)
        val num3 = TextUtils.isEmpty(binding.etNum3.text)
        val num4 = TextUtils.isEmpty(binding.etNum4.text)
        val num5 = TextUtils.isEmpty(binding.etNum5.text)
        val num6 = TextUtils.isEmpty(binding.etNum6.text)
        return !(num1 || num2 || num3 || num4 || num5 || num6)
    }

    /**
     * 开始使用短信验证码访问日志
     */
    fun checkSmsCode(smsCode: String) {
        // While more than 1 second of retry-after remains, a toast shows the wait and nothing is
        // sent. Otherwise the error label is hidden, the box style is reset, and the code is
        // verified off the main thread with the result handled on the main thread.
        KLog.d(TAG, "checkSmsCode")
        if (mFastTimeLeft > 1) {
            Toaster.show(
                String.format(
                    UIUtils.getString(context, R.string.fast_wait),
                    mFastTimeLeft.toString() + "S"
                )
            )
            return
        }
        binding.tvKeyFailed.visibility = View.INVISIBLE
        binding.tvKeyFailed.setTextColor(UIUtils.getColor(R.color.color_error_txt))
        onCodeInputReset()
        //开始使用短信验证码访问日志
        A2IDecodeEventAction.a2IVerificationCodeVerifiBeginEvent(isSMSType)
        showLoading()
        launchOnIo {
            CheckSmsCodeLoop(smsCode, this@A2ISendCodeAndDownloadKeyFragment).run(this)
        }
    }

    /**
     * 检查短信验证码结果
     */
    fun checkCodeVerifyResult(out2Json: Out2Bean) {
        // Compares status case-insensitively. "ok" moves to the next step. "fail" with reason
        // "security_code" clears the boxes, resets the saved send time to -1, and sets StepPage(0,
        // 3). Any other result is tracked as a failure and handled on the main thread.
        hideLoading()
        if ("ok".equals(out2Json.status, true)) {
            KLog.d("check sms code result：success. jump to next page")
            A2IDecodeEventAction.a2IVerificationCodeVerifiSuccessEvent(isSMSType)
            toParsePageWhenSuccess()
        } else if ("fail".equals(out2Json.status, true) && "security_code".equals(
                out2Json.reason,
                true
            )
        ) {
            A2IDecodeEventAction.a2IVerificationCodeVerifiSuccessEvent(isSMSType)
            KLog.d("check sms code result：need check again")
            clear()
            phoneViewModel.savePhoneCodeSendSuccessTime(-1)
            viewModel.updateStepPage(StepPage(0, 3))
        } else {
            A2IDecodeEventAction.a2IVerificationCodeVerifiFailEvent(
                isSMSType,
                out2Json.status
            )
            launchOnMain {
                if (phoneViewModel.getTransType() != TransType.GB && phoneViewModel.getTransType() != TransType.GD) {
                    binding.tvToLinkWeb.visibility = View.VISIBLE
                }
                // A reason containing both "fail" and "mismatch" shows the mismatch message with
                // the red boxes. A positive retry_after starts the FAST_KEY_SEND countdown: for
                // 30, the first tick after 1 s shows 29 seconds left, and the count continues to
                // 0. Anything else shows the generic error after 500 ms.
                if (out2Json.reason.contains("fail") && out2Json.reason.contains(
                        "mismatch"
                    )
                ) {
                    setSendKeyOrVerifyKeyFailTxt(
                        UIUtils.getString(context, R.string.key_code_error_mismatch),
                        false
                    )
                    onCodeError()
                } else if (out2Json.retry_after > 0) {
                    mFastTimeLeft = out2Json.retry_after
                    mHandler?.sendEmptyMessageDelayed(FAST_KEY_SEND, 1000)
                } else {
                    mHandler?.sendEmptyMessageDelayed(MSG_KEY_CODE_FAIL, 500)
                }
            }
            KLog.e("check sms code result：Verify_Fail --reason: ${out2Json.status}")
        }
    }

    /**
     * 判断是否能直接从本地登陆信息获取key
     */
    fun useLoginInfoToGetDecryptKey() {
        // Reads the stored login JSON and accepts it only when verifymsg is non-empty, contains
        // "ok" and does not contain "fail". On acceptance, verifymsg is copied into out2, the
        // object is re-serialised and saved, and the flow moves on. Rejection or any exception
        // falls back to requesting an SMS code on the main thread.
        startTime = System.currentTimeMillis()
        launchOnIo {
            try {
                val jsonString = phoneViewModel.getGsoninSuccessData()
                var gsoninObj = GsonUtils.parseObject(jsonString, gsonin::class.java)
                // 接口失败
                if (gsoninObj == null || TextUtils.isEmpty(gsoninObj.verifymsg)
                    || gsoninObj.verifymsg.contains("fail")
                    || !gsoninObj.verifymsg.contains("ok")
                    || gsoninObj.verifymsg == "error"
                ) {
                    KLog.d("use local login info not exist，try to send sms code to get login info ")
                    withContext(Dispatchers.Main) {
                        sendSms()
                    }
                    return@launchOnIo
                }
                try {
                    gsoninObj.out2 = gsoninObj.verifymsg
                    val gsoninString = Gson().toJson(gsoninObj)
                    phoneViewModel.saveGsoninSuccess(gsoninString)
                    toParsePageWhenSuccess()
                } catch (e: Exception) {
                    KLog.e("e:$e")
                    e.printStackTrace()
                    KLog.e(
                        "DOWNLOAD_KEY_REPORT",
                        "parse local key error:" + e.localizedMessage
                    )
                    withContext(Dispatchers.Main) {
                        sendSms()
                    }
                }
            } catch (e: Exception) {
                KLog.e("e:$e")
                e.printStackTrace()
                KLog.e(
                    "DOWNLOAD_KEY_REPORT",
                    "parse local key error:" + e.localizedMessage
                )
                withContext(Dispatchers.Main) {
                    sendSms()
                }
            }
        }
    }

    /**
     * 第一次进入页面，需要判断是否能发送验证码
     */
    fun startFirstTimeSendCode() {
        // A missing send time counts as 0, which gives a huge interval and no cooldown. Within 60
        // s of the last send, both buttons get wait = 60 minus whole elapsed seconds. Example:
        // 22500 ms elapsed gives 22 seconds, so the wait is 38 and "00:00:38" is shown, ticking
        // every second. Later, showResendCountdownOrSend recalls a send of the last 30 minutes or
        // sends a new code.
        launchOnIo {
            val lastTime = phoneViewModel.getPhoneCodeSendSuccessTime(phoneViewModel.getPhoneNumber())
                ?: 0L
            //判断时间间隔60秒内执行倒计时
            val sendInterval: Long = System.currentTimeMillis() - lastTime
            KLog.d("sendTime=$lastTime  intervalTime=${sendInterval / 1000}s")
            withContext(Dispatchers.Main) {
                if (sendInterval < 60 * 1000) {
                    //执行倒计时
                    smsWait = 60 - (sendInterval / 1000).toInt()
                    mSmsTimeLeft = smsWait
                    binding.tvRecentSmsTime.visibility = View.VISIBLE
                    binding.tvRecentSmsTime.text = dateFormat(mSmsTimeLeft)
                    mHandler?.sendEmptyMessageDelayed(MSG_MIN, 1000)
                    disableSms(false)
                    binding.rlCallMe.isEnabled = false
                    binding.ivCallMe.setImageResource(R.mipmap.icon_call_me_unable)
                    binding.tvCallMe.setTextColor(UIUtils.getColor(R.color.color_12121D_alpha_4D))

                    voiceWait = 60 - (sendInterval / 1000).toInt()
                    mVoiceTimeLeft = voiceWait
                    binding.tvCallMeTime.visibility = View.VISIBLE
                    binding.tvCallMeTime.text = dateFormat(mVoiceTimeLeft)
                    mHandler?.sendEmptyMessageDelayed(VOICE_MIN, 1000)
                    disableVoice(false)
                } else {
                    showResendCountdownOrSend(this@A2ISendCodeAndDownloadKeyFragment, sendInterval, lastTime)
                }
            }
        }
    }

    /**
     * Switches the title to the SMS wording, hides any error, resets the box style, and then
     * requests an SMS code.
     */
    fun onSmsCall(view: View) {
        binding.tvKeyTitle.text =
            Html.fromHtml(UIUtils.getString(context, R.string.key_type_sms) + phoneTxt)
        binding.tvKeyFailed.visibility = View.INVISIBLE
        onCodeInputReset()
        sendSms()
    }

    fun sendSms() {
        // The flag must be set before requestCode, which reads it for the request and for
        // tracking.
        isSMSType = true
        requestCode()
    }

    /**
     * Voice counterpart of onSmsCall: voice wording in the title, then a voice-call request.
     */
    fun onVoiceCall(view: View) {
        binding.tvKeyTitle.text =
            Html.fromHtml(UIUtils.getString(context, R.string.key_type_voice) + phoneTxt)
        binding.tvKeyFailed.visibility = View.INVISIBLE
        onCodeInputReset()
        sendVoice()
    }

    private fun sendVoice() {
        isSMSType = false
        requestCode()
    }

    /**
     * Launches its own coroutine, so it can be called from the main thread or from an IO
     * coroutine. Saving -1 as the send time makes the next startFirstTimeSendCode see an interval
     * of at least now + 1 ms, so no cooldown starts.
     */
    fun toParsePageWhenSuccess() {
        launchOnIo {
            //置空验证码发送的成功的时间
            phoneViewModel.savePhoneCodeSendSuccessTime(-1)
            withContext(Dispatchers.Main) {
                //验证成功直接进入到解析key页面
                viewModel.updateStepPage(
                    StepPage(
                        STEP_PAGE_RETRIEVE_WHATSAPP_HISTORY,
                        STEP_1_1
                    )
                )
            }
        }
    }

    /**
     * 清空验证码输入框
     */
    fun clear() {
        // Each setText("") runs the box's watcher, which resets the error style if it is showing.
        // With empty text, the length-1 checks skip focus moves and verification.
        binding.etNum1.setText("")
        binding.etNum2.setText("")
        binding.etNum3.setText("")
        binding.etNum4.setText("")
        binding.etNum5.setText("")
        binding.etNum6.setText("")
    }

    /**
     * Called just before verification so that no box keeps focus while the request is in flight.
     */
    private fun clearFocusAll() {
        binding.etNum1.clearFocus()
        binding.etNum2.clearFocus()
        binding.etNum3.clearFocus()
        binding.etNum4.clearFocus()
        binding.etNum5.clearFocus()
        binding.etNum6.clearFocus()
    }

    /**
     * requestCode calls this with false so the boxes cannot be edited while a code request is
     * running.
     */
    fun setCodeEnterEnabled(isEnabled: Boolean) {
        binding.etNum1.isEnabled = isEnabled
        binding.etNum2.isEnabled = isEnabled
        binding.etNum3.isEnabled = isEnabled
        binding.etNum4.isEnabled = isEnabled
        binding.etNum5.isEnabled = isEnabled
        binding.etNum6.isEnabled = isEnabled
    }

    /**
     * Stops timers and jobs before the base class tears down the view.
     */
    override fun onDestroyView() {
        KLog.e(TAG, "viewIncome onDestroyView")
        onLivePageCall()
        super.onDestroyView()
    }

    /**
     * 离开页面
     */
    private fun onLivePageCall() {
        // Removes every queued message (a null token matches all of them), clears the handler's
        // reference, and nulls the handler. It also zeroes all three counters and cancels the
        // proLogic job if it is still running.
        KLog.d(TAG, "onLivePageCall")
        hideLoading()
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.clear()
        mHandler = null
        mSmsTimeLeft = 0
        mVoiceTimeLeft = 0
        mFastTimeLeft = 0
        subscribe?.let {
            if (!it.isCompleted && it.isActive) {
                it.cancel()
            }
        }
    }

    /**
     * Idempotent: the guard makes repeat calls cost nothing. The next typed character or delete in
     * any box reverts the style through onCodeInputReset.
     */
    private fun onCodeError() {
        if (isShowingError)
            return
        isShowingError = true
        val bgResId = R.drawable.wutsapper_shape_code_input_error
        val textColor =
            ResourcesCompat.getColor(resources, R.color.color_error_txt, null)
        binding.etNum1.setBackgroundResource(bgResId)
        binding.etNum2.setBackgroundResource(bgResId)
        binding.etNum3.setBackgroundResource(bgResId)
        binding.etNum4.setBackgroundResource(bgResId)
        binding.etNum5.setBackgroundResource(bgResId)
        binding.etNum6.setBackgroundResource(bgResId)
        binding.etNum1.setTextColor(textColor)
        binding.etNum2.setTextColor(textColor)
        binding.etNum3.setTextColor(textColor)
        binding.etNum4.setTextColor(textColor)
        binding.etNum5.setTextColor(textColor)
        binding.etNum6.setTextColor(textColor)
    }

    /**
     * Restores the normal selector background and text colour on all six boxes. It is safe to call
     * on every keystroke, because it returns at once when no error is showing.
     */
    fun onCodeInputReset() {
        if (!isShowingError)
            return
        isShowingError = false
        //背景图
        val bgResId = R.drawable.wutsapper_selector_input
        //字体颜色
        val textColor =
            ResourcesCompat.getColor(resources, R.color.color_12121D, null)
        binding.etNum1.setBackgroundResource(bgResId)
        binding.etNum2.setBackgroundResource(bgResId)
        binding.etNum3.setBackgroundResource(bgResId)
        binding.etNum4.setBackgroundResource(bgResId)
        binding.etNum5.setBackgroundResource(bgResId)
        binding.etNum6.setBackgroundResource(bgResId)
        binding.etNum1.setTextColor(textColor)
        binding.etNum2.setTextColor(textColor)
        binding.etNum3.setTextColor(textColor)
        binding.etNum4.setTextColor(textColor)
        binding.etNum5.setTextColor(textColor)
        binding.etNum6.setTextColor(textColor)
    }

    override fun onPause() {
        super.onPause()
        // Closes the FAQ popup when the page is paused.
        popup?.dismiss()
    }

    /**
     * Runs on the main looper, so every branch can touch views. The fragment is held through a
     * SoftReference, so queued messages do not keep it strongly reachable; once it is collected,
     * messages are dropped.
     */
    class MyHandler(activity: A2ISendCodeAndDownloadKeyFragment) :
        Handler(Looper.getMainLooper()) {
        private val softReference = SoftReference(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity = softReference.get()
            if (activity != null) {
                when (msg.what) {
                    MSG_MIN -> {
                        // Decrements first, then reschedules while time remains. Example: from 38,
                        // the label shows 37 down to 1, and at 0 the SMS button is enabled unless
                        // smsWait is negative.
                        activity.mSmsTimeLeft--
                        if (activity.mSmsTimeLeft > 0) {
                            activity.disableSms(false)
                            sendEmptyMessageDelayed(MSG_MIN, 1000)
                        } else {
                            if (activity.smsWait < 0) {
                                activity.disableSms(true)
                            } else {
                                activity.enableSms()
                            }
                        }
                    }

                    VOICE_MIN -> {
                        // Same countdown as MSG_MIN, for the voice button.
                        activity.mVoiceTimeLeft--
                        if (activity.mVoiceTimeLeft > 0) {
                            activity.disableVoice(false)
                            sendEmptyMessageDelayed(VOICE_MIN, 1000)
                        } else {
                            if (activity.voiceWait < 0) {
                                activity.disableVoice(true)
                            } else {
                                activity.enableVoice()
                            }
                        }
                    }

                    MSG_KEY_CODE_FAIL -> {
                        // Shows the generic error text with red boxes and hides the loading that
                        // checkSmsCode showed.
                        activity.setSendKeyOrVerifyKeyFailTxt(
                            UIUtils.getString(
                                activity.context,
                                R.string.key_code_error_tip
                            ),
                            false
                        )
                        activity.onCodeError()
                        activity.hideLoading()
                    }

                    FAST_KEY_SEND -> {
                        // Each tick hides loading, decrements the wait, and rewrites the label
                        // with the formatted remaining time. When the label was hidden, it is made
                        // visible and the boxes turn red. At 0 the generic error replaces the wait
                        // text.
                        activity.hideLoading()
                        activity.mFastTimeLeft--
                        if (activity.mFastTimeLeft > 0) {
                            val wasHidden = activity.binding.tvKeyFailed.visibility != View.VISIBLE
                            val timeStr = activity.dateFormat(activity.mFastTimeLeft)
                            activity.setSendKeyOrVerifyKeyFailTxt(
                                String.format(
                                    UIUtils.getString(activity.context, R.string.fast_wait),
                                    timeStr
                                ),
                                false
                            )
                            if (wasHidden) {
                                activity.binding.tvKeyFailed.visibility = View.VISIBLE
                                activity.onCodeError()
                            }
                            sendEmptyMessageDelayed(FAST_KEY_SEND, 1000)
                        } else {
                            activity.setSendKeyOrVerifyKeyFailTxt(
                                UIUtils.getString(
                                    activity.context,
                                    R.string.key_code_error_tip
                                ),
                                false
                            )
                            activity.onCodeError()
                        }
                    }

                    MSG_KEY_CHECK_CODE -> {
                        activity.clearFocusAll()
                        // Concatenates the six boxes in order into one code string.
                        activity.checkSmsCode(
                            activity.binding.etNum1.text.toString() +
                                    activity.binding.etNum2.text.toString() +
                                    activity.binding.etNum3.text.toString() +
                                    activity.binding.etNum4.text.toString() +
                                    activity.binding.etNum5.text.toString() +
                                    activity.binding.etNum6.text.toString()
                        )
                    }

                    MSG_KEY_CHECK_CODE_2 -> {
                        // Requests a new code with the captcha text, reusing whatever isSMSType
                        // was set by the last send.
                        activity.requestCode(msg.obj.toString())
                    }

                    else -> {
                        KLog.d(TAG, "msg no handle")
                    }
                }

            }
        }

        /**
         * Clears the reference so that later messages find no fragment and do nothing.
         */
        fun clear() {
            if (softReference.get() != null) {
                softReference.clear()
            }
        }
    }
}

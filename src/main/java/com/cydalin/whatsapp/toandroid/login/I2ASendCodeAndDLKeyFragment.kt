/*
 * Runs the verification-code screen that gets the decryption key files for the phone number held
 * in the shared view model. initData starts proLogic, which checks whether all three key files
 * already exist on disk. If they do, useLoginInfoToGetDecryptKey checks the saved login response
 * and either downloads through toParsePageWhenSuccess or falls back to startFirstTimeSendCode.
 * That method resumes a running SMS countdown or requests a fresh code. The six one-digit boxes
 * move focus forward and back on their own, and filling the last one posts MSG_KEY_CHECK_CODE.
 * MyHandler, on the main looper, then joins the digits and calls checkSmsCode, and it also drives
 * the per-second button countdowns through the time-left fields it shares with the fragment.
 */
package com.cydalin.whatsapp.toandroid.login

import android.graphics.Color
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
import androidx.fragment.app.activityViewModels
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
import com.cydalin.res.databinding.ActivityToAndKeyBinding
import com.cydalin.toandroid.R
import com.cydalin.wa.domain.model.key.Out2Bean
import com.cydalin.whatsapp.toandroid.tracking.I2ATransferEventAction
import com.cydalin.widget3.toast.Toaster
import java.io.File
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils
import cydalin.common.utils.UIViewUtils

/**
 * 发送验证码，并下载钥匙
 * 1.自动检查本地是否存在钥匙，若存在则直接解密
 * 2.若不存在，自动发送验证码
 */
class I2ASendCodeAndDLKeyFragment : BaseFragment<ActivityToAndKeyBinding>() {

    /**
     * Message codes used as Message.what for MyHandler, plus the channel flag read by requestCode.
     */
    companion object {
        private const val TAG = "I2ASendCodeAndDLKeyFragment"

        //短信发送成功，验证码输入完成
        const val MSG_KEY_CHECK_CODE = 1003
        /**
         * Carries the captcha text in msg.obj, and MyHandler passes it to requestCode as the
         * captcha argument.
         */
        const val MSG_KEY_CHECK_CODE_2 = 1004

        //秒钥
        const val FAST_KEY_SEND = 1010

        //钥匙下载失败
        const val MSG_KEY_CODE_FAIL = 1005
        /**
         * Countdown ticks for the SMS and voice buttons; each tick re-posts itself after 1000 ms
         * while time remains.
         */
        const val MSG_MIN = 1001
        const val VOICE_MIN = 1008

        /**
         * Lives in the companion, so one value is shared by every instance in the process; sendSms
         * and sendVoice set it just before requestCode reads it.
         */
        internal var isSMSType = true
    }

    /**
     * Scoped to the host activity, so the phone number, saved send time and key paths are the same
     * ones other fragments of that activity see.
     */
    private val phoneViewModel: I2APhoneNumberViewModel by activityViewModels()

    /**
     * Built in initData; its confirm listener forwards a non-empty captcha to MyHandler.
     */
    private lateinit var captchaDialog: CaptchaDialog

    /**
     * 分别为短信验证码和语音验证码的等待时间
     */
    internal var smsWait = 0
    /**
     * Wait seconds last returned by requestVerifyCode for each channel. A negative value makes the
     * countdown end with the button still disabled, and startFirstTimeSendCode subtracts elapsed
     * time from smsWait to resume a countdown.
     */
    internal var voiceWait = 0

    /**
     * time left
     */
    private var startTime = 0L
    /**
     * Seconds left on each countdown, decremented once per tick by MyHandler and zeroed in
     * onLivePageCall; while mFastTimeLeft is above 1, checkSmsCode refuses to submit.
     */
    internal var mSmsTimeLeft = 0
    internal var mVoiceTimeLeft = 0
    internal var mFastTimeLeft = 0

    //手机号信息展示
    internal var phoneTxt = ""
    /**
     * Created in initView and set to null in onLivePageCall; every post goes through ?., so
     * nothing is queued once the view is torn down.
     */
    internal var mHandler: MyHandler? = null
    /**
     * Holds only the proLogic job, which is the one job onLivePageCall cancels.
     */
    private var subscribe: Job? = null
    override var insetNavigationBar = true
    override var insetStatusBar = true
    /**
     * Loading is shown before proLogic starts and is hidden by whichever path finishes: resumed
     * countdown, requestCode result, download result or error. onCodeInputReset returns at once
     * unless error styling is on.
     */
    override fun initData() {
        KLog.e(TAG, "viewIncome initData")
        captchaDialog = CaptchaDialog()
        captchaDialog.setListener(object : OnOneResultListener<String> {
            override fun onConfirm(res: String) {
                // Ignores an empty captcha and the case where the handler was already released by
                // onLivePageCall.
                if (!TextUtils.isEmpty(res) && null != mHandler) {
                    val msg = mHandler!!.obtainMessage(MSG_KEY_CHECK_CODE_2)
                    msg.what = MSG_KEY_CHECK_CODE_2
                    msg.obj = res
                    captchaDialog.dismiss()
                    // The dialog is dismissed first, and the new code request is sent 700 ms later
                    // through MSG_KEY_CHECK_CODE_2.
                    mHandler?.sendMessageDelayed(msg, 700L)
                }
            }
        })
        // Resets mFastTimeLeft and fills the title with the phone number in the background.
        refreshProperty()
        // 本地校验，
        showLoading()
        proLogic()
        onCodeInputReset()
    }

    /**
     * Wires the six digit boxes so that each holds one character, focus moves on after a digit and
     * back on delete, and a full set posts the auto-check. It also wires the SMS and voice
     * buttons, which start disabled.
     */
    override fun initView() {
        KLog.e(TAG, "viewIncome initView")
        mHandler = MyHandler(this@I2ASendCodeAndDLKeyFragment)
        binding.keyTip.text = UIUtils.getString(requireContext(), R.string.key_tip)
        binding.tvKeyTipsClose.setOnClickListener {
            binding.viewKeyTipsClose.visibility = View.GONE
            ClickTracker.trackViewOnClick(it)
        }
        // Focus styling is applied only while no error styling is showing, so a focus change
        // cannot overwrite the red boxes set by onCodeError. The same rule holds for boxes 2 to 6.
        binding.etNum1.setOnFocusChangeListener { _, hasFocus ->
            if (binding != null && binding.etNum1 != null && !isShowingError) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.etNum1)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.etNum1)
                }
            }
        }
        binding.etNum2.setOnFocusChangeListener { _, hasFocus ->
            if (binding != null && binding.etNum2 != null && !isShowingError) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.etNum2)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.etNum2)
                }
            }
        }
        binding.etNum3.setOnFocusChangeListener { _, hasFocus ->
            if (binding != null && binding.etNum3 != null && !isShowingError) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.etNum3)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.etNum3)
                }
            }
        }
        binding.etNum4.setOnFocusChangeListener { _, hasFocus ->
            if (binding != null && binding.etNum4 != null && !isShowingError) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.etNum4)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.etNum4)
                }
            }
        }
        binding.etNum5.setOnFocusChangeListener { _, hasFocus ->
            if (binding != null && binding.etNum5 != null && !isShowingError) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.etNum5)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.etNum5)
                }
            }
        }
        binding.etNum6.setOnFocusChangeListener { _, hasFocus ->
            if (binding != null && binding.etNum6 != null && !isShowingError) {
                if (hasFocus) {
                    UIViewUtils.inputHasFocusedStatus(binding.etNum6)
                } else {
                    UIViewUtils.inputNoFocusedStatus(binding.etNum6)
                }
            }
        }
        // The watchers for boxes 1 to 5 share one pattern: any edit clears error styling, extra
        // characters are trimmed to one, and a completed box either starts the check or moves
        // focus.
        binding.etNum1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Typing a new digit after an error removes the red styling right away.
                if (isShowingError) onCodeInputReset()
                // A box holds one digit. If it gets two, start == 1 means the new digit was typed
                // after the old one, so the later part is kept. For example, "3" plus typed "7"
                // gives "37" with start 1, and the box becomes "7". Any other start, such as
                // pasting "123456" into an empty box, keeps only the first character, "1".
                if (s.length > 1) {
                    if (start == 1) {//正常输入
                        // setText fires this watcher again with a one-character text, which skips
                        // this branch, so the trim runs only once.
                        binding.etNum1.setText(
                            s.subSequence(
                                1,
                                s.length
                            ).toString()
                        )
                        // Puts the cursor after the single digit so the next key lands at start 1
                        // and takes the typed-after branch.
                        binding.etNum1.setSelection(1)
                    } else {//粘贴文本
                        binding.etNum1.setText(
                            s.subSequence(
                                0,
                                1
                            ).toString()
                        )
                        binding.etNum1.setSelection(1)
                    }
                }
            }

            // On exactly one character, either all six boxes are filled, which hides the keyboard
            // and posts MSG_KEY_CHECK_CODE 700 ms later, or focus moves to the next box. An empty
            // box after a delete does neither.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum1 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum1)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else if (!TextUtils.isEmpty(binding.etNum1.text.toString())) {
                        binding.etNum2.requestFocus()
                    }

                }
            }
        })
        // On delete key-up, focus goes back to box 1.
        binding.etNum2.setOnKeyListener { _, keyCode, keyEvent ->
            KLog.d("String:" + binding.etNum2.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + keyEvent?.action)
            if (keyCode == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                if (isShowingError) onCodeInputReset()
                binding.etNum2.clearFocus()
                binding.etNum1.requestFocus()
            }
            // Returns false so the EditText still handles the key itself and deletes its own
            // digit.
            return@setOnKeyListener false
        }
        binding.etNum2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Same trimming rule as box 1: a digit typed after the existing one replaces it, and
            // otherwise only the first character is kept.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) onCodeInputReset()
                if (s.length > 1) {
                    if (start == 1) {//正常输入
                        binding.etNum2.setText(
                            s.subSequence(
                                1,
                                s.length
                            ).toString()
                        )
                        binding.etNum2.setSelection(1)
                    } else {//粘贴文本
                        binding.etNum2.setText(
                            s.subSequence(
                                0,
                                1
                            ).toString()
                        )
                        binding.etNum2.setSelection(1)
                    }
                }
            }

            // Completing box 2 either starts the check or moves focus to box 3.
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

        // Focus moves back only when this box is already empty, so the first delete clears the
        // digit and the second one steps back to box 2.
        binding.etNum3.setOnKeyListener { _, keyCode, keyEvent ->
            KLog.d("String:" + binding.etNum3.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + keyEvent?.action)
            if (binding.etNum3.text.toString().isEmpty() && keyCode == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                if (isShowingError) onCodeInputReset()
                binding.etNum3.clearFocus()
                binding.etNum2.requestFocus()
            }
            return@setOnKeyListener false
        }
        binding.etNum3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Same one-digit trimming as the boxes before it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) onCodeInputReset()
                if (s.length > 1) {
                    if (start == 1) {//正常输入
                        binding.etNum3.setText(
                            s.subSequence(
                                1,
                                s.length
                            ).toString()
                        )
                        binding.etNum3.setSelection(1)
                    } else {//粘贴文本
                        binding.etNum3.setText(
                            s.subSequence(
                                0,
                                1
                            ).toString()
                        )
                        binding.etNum3.setSelection(1)
                    }
                }
            }

            // Completing box 3 either starts the check or moves focus to box 4.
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

        // Same as box 3: a delete in an empty box 4 moves focus to box 3.
        binding.etNum4.setOnKeyListener { _, keyCode, keyEvent ->
            KLog.d("String:" + binding.etNum3.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + keyEvent?.action)
            if (binding.etNum4.text.toString().isEmpty() && keyCode == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                if (isShowingError) onCodeInputReset()
                binding.etNum4.clearFocus()
                binding.etNum3.requestFocus()
            }
            return@setOnKeyListener false
        }
        binding.etNum4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Same one-digit trimming as the boxes before it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) onCodeInputReset()
                if (s.length > 1) {
                    if (start == 1) {//正常输入
                        binding.etNum4.setText(
                            s.subSequence(
                                1,
                                s.length
                            ).toString()
                        )
                        binding.etNum4.setSelection(1)
                    } else {//粘贴文本
                        binding.etNum4.setText(
                            s.subSequence(
                                0,
                                1
                            ).toString()
                        )
                        binding.etNum4.setSelection(1)
                    }
                }
            }

            // Completing box 4 either starts the check or moves focus to box 5.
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

        // A delete in an empty box 5 moves focus to box 4.
        binding.etNum5.setOnKeyListener { _, keyCode, keyEvent ->
            KLog.d("String:" + binding.etNum4.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + keyEvent?.action)
            if (binding.etNum5.text.toString().isEmpty() && keyCode == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                if (isShowingError) onCodeInputReset()
                binding.etNum5.clearFocus()
                binding.etNum4.requestFocus()
            }
            return@setOnKeyListener false
        }
        binding.etNum5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Same one-digit trimming as the boxes before it.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                if (isShowingError) onCodeInputReset()
                if (s.length > 1) {
                    if (start == 1) {//正常输入
                        binding.etNum5.setText(
                            s.subSequence(
                                1,
                                s.length
                            ).toString()
                        )
                        binding.etNum5.setSelection(1)
                    } else {//粘贴文本
                        binding.etNum5.setText(
                            s.subSequence(
                                0,
                                1
                            ).toString()
                        )
                        binding.etNum5.setSelection(1)
                    }
                }
            }

            // Completing box 5 either starts the check or moves focus to box 6.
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

        // A delete in an empty box 6 moves focus to box 5.
        binding.etNum6.setOnKeyListener { _, keyCode, keyEvent ->
            if (binding.etNum6.text.toString().isEmpty() && keyCode == KeyEvent.KEYCODE_DEL && keyEvent != null && keyEvent.action == KeyEvent.ACTION_UP) {
                if (isShowingError) onCodeInputReset()
                binding.etNum6.clearFocus()
                binding.etNum5.requestFocus()
            }
            return@setOnKeyListener false
        }
        binding.etNum6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            // Same one-digit trimming as the boxes before it; its error reset runs in
            // afterTextChanged.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 1) {
                    if (start == 1) {//正常输入
                        binding.etNum6.setText(
                            s.subSequence(
                                1,
                                s.length
                            ).toString()
                        )
                        binding.etNum6.setSelection(1)
                    } else {//粘贴文本
                        binding.etNum6.setText(
                            s.subSequence(
                                0,
                                1
                            ).toString()
                        )
                        binding.etNum6.setSelection(1)
                    }
                }
            }

            // As the last box, a completed box 6 only starts the check when all six are filled and
            // never moves focus.
            override fun afterTextChanged(s: Editable?) {
                if (isShowingError) onCodeInputReset()
                if (s != null && s.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum6 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum6)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    }
                }
            }
        })

        // Resends the code by SMS and records the click.
        binding.rlSendSms.setOnClickListener {
            onSmsCall(it)
            ClickTracker.trackViewOnClick(it)
        }
        // Requests the code by voice call and records the click.
        binding.rlCallMe.setOnClickListener {
            onVoiceCall(it)
            ClickTracker.trackViewOnClick(it)
        }
        binding.tvKeyFailed.visibility = View.INVISIBLE
        binding.viewKeyTipsClose.visibility = View.VISIBLE

        // 默认值 发送短信过程中才可点击
        disableVoice(true)
        // With disableVoice above, both buttons start disabled and any pending countdown ticks are
        // removed until requestCode or startFirstTimeSendCode starts a countdown.
        disableSms(true)
    }



    /**
     * 刷新手机号展示
     */
    private fun refreshProperty() {
        // Clears any leftover wait, so checkSmsCode is not blocked when the page starts.
        mFastTimeLeft = 0
        // Builds the title off the main thread. With no phone number it shows only the label.
        // Otherwise it shows the label, two non-breaking spaces and "+code number" wrapped by
        // forceL2R. phoneTxt is stored for onSmsCall and onVoiceCall.
        launchOnIo {
            val text = if (TextUtils.isEmpty(phoneViewModel.getPhoneNumber()))
                Html.fromHtml(UIUtils.getString(requireContext(), R.string.key_type_sms))
            else {
                phoneTxt = phoneViewModel.forceL2R("+" + phoneViewModel.getPhoneCode()
                        + ' ' + phoneViewModel.getPhone(phoneViewModel.getPhoneNumber()))?:""
                Html.fromHtml(
                    UIUtils.getString(requireContext(), R.string.key_type_sms)
                            + "&nbsp;&nbsp;" + phoneTxt
                )
            }
            // The view is touched only after switching back to the main dispatcher.
            withContext(Dispatchers.Main) {
                binding.tvKeyTitle.text = text
            }
        }

    }

    /**
     * Set true by onCodeError and false by onCodeInputReset; each of those returns early when the
     * flag already matches, so repeated calls restyle nothing.
     */
    private var isShowingError = false

    /**
     * 检查本地是否已有钥匙文件
     */
    private fun proLogic() {
        // Looks up the three key file paths for the current phone number, using an empty string
        // when there is none, and checks them on the IO dispatcher.
        subscribe = launchOnIo {
            val keyFilePath = phoneViewModel.getKeyPathByPhoneNumber(phoneViewModel.getPhoneNumber() ?: "")
            val hashRandKeyFilePath = phoneViewModel.getHashRand(phoneViewModel.getPhoneNumber() ?: "")
            val hashTagKeyFilePath = phoneViewModel.getHashTagKey(phoneViewModel.getPhoneNumber() ?: "")
            // True only when all three paths are non-null, non-empty and point to existing files;
            // one missing file sends the flow to startFirstTimeSendCode.
            val existKey = !(keyFilePath == null || TextUtils.isEmpty(keyFilePath) || !File(keyFilePath).exists()
                    || hashRandKeyFilePath == null || TextUtils.isEmpty(hashRandKeyFilePath) || !File(hashRandKeyFilePath).exists()
                    || hashTagKeyFilePath == null || TextUtils.isEmpty(hashTagKeyFilePath) || !File(hashTagKeyFilePath).exists())

            KLog.d("check local decrypt key is exist：$existKey")
            KLog.d("check local key ：$keyFilePath")
            KLog.d("check local hashRandKey ：$hashRandKeyFilePath")
            KLog.d("check local hashTagKey ：$hashTagKeyFilePath")
            // Either branch runs on the main thread because both start UI work and further
            // launches.
            withContext(Dispatchers.Main) {
                if (existKey) {
                    useLoginInfoToGetDecryptKey()
                } else {
                    startFirstTimeSendCode()
                }
            }
        }
    }

    /**
     * With isRemoveCall false, it shows the remaining time once at least 1 second is left; for
     * example, mVoiceTimeLeft 75 shows "00:01:15". With true, it cancels pending VOICE_MIN ticks
     * and leaves the time label as it is. The button is disabled in both cases.
     */
    internal fun disableVoice(isRemoveCall: Boolean) {
        if (!isRemoveCall && mVoiceTimeLeft >= 1) {
            binding.tvCallMeTime.visibility = View.VISIBLE
            binding.tvCallMeTime.text = dateFormat(mVoiceTimeLeft)
        }
        binding.rlCallMe.isEnabled = false
        binding.ivCallMe.setImageResource(R.mipmap.icon_call_me_unable)
        binding.tvCallMe.setTextColor(UIUtils.getColor(R.color.color_12121D_alpha_4D))
        if (isRemoveCall) mHandler?.removeMessages(VOICE_MIN)
    }

    /**
     * Same rule as disableVoice for the SMS button, its time label and MSG_MIN ticks.
     */
    internal fun disableSms(isRemoveCall: Boolean) {
        if (!isRemoveCall && mSmsTimeLeft >= 1) {
            binding.tvRecentSmsTime.visibility = View.VISIBLE
            binding.tvRecentSmsTime.text = dateFormat(mSmsTimeLeft)
        }
        binding.rlSendSms.isEnabled = false
        binding.ivRecentSms.setImageResource(R.mipmap.icon_recent_sms_unable)
        binding.tvRecentSms.setTextColor(UIUtils.getColor(R.color.color_12121D_alpha_4D))
        if (isRemoveCall) mHandler?.removeMessages(MSG_MIN)
    }

    /**
     * Ends the voice countdown: it zeroes the counter, hides the time label, re-enables the button
     * with its active icon and colour, and drops queued ticks.
     */
    internal fun enableVoice() {
        KLog.e(TAG, "enableVoice: ")
        mVoiceTimeLeft = 0
        binding.tvCallMeTime.visibility = View.GONE
        binding.rlCallMe.isEnabled = true
        binding.ivCallMe.setImageResource(R.mipmap.icon_call_me_enable)
        binding.tvCallMe.setTextColor(
            UIUtils.getColor(R.color.color_338DFC)
        )
        //结束任务
        mHandler?.removeMessages(VOICE_MIN)
    }

    /**
     * Ends the SMS countdown in the same way as enableVoice does for voice.
     */
    internal fun enableSms() {
        KLog.e(TAG, "enableSms: ")
        mSmsTimeLeft = 0
        binding.tvRecentSmsTime.visibility = View.GONE
        binding.rlSendSms.isEnabled = true
        binding.ivRecentSms.setImageResource(R.mipmap.icon_recent_sms_enable)
        binding.tvRecentSms.setTextColor(
            UIUtils.getColor(R.color.color_338DFC)
        )
        //结束任务
        mHandler?.removeMessages(MSG_MIN)
    }

    /**
     * 将整形数字格式化为字符串
     */
    fun dateFormat(times: Int): String {
        // Returns "HH:MM:SS" with each part padded to two digits. For example, 75 gives minute 1
        // and second 15, so "00:01:15". 3725 gives remainder 125 and hours 1, then minute 2 and
        // second 5, so "01:02:05". 7200 gives remainder 0, so "02:00:00".
        var hours = 0
        var minute = 0
        var second = 0
        // second first holds the remainder after whole hours, which the hour branch then splits
        // into minutes and seconds.
        second = times % 3600
        if (times >= 3600) {
            hours = times / 3600
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60
                    second = second % 60
                    if (second == 0) second = 0
                } else {
                    minute = 0
                }
            } else {
                minute = 0
                second = 0
            }
        } else {
            // Below one hour, minutes and seconds come straight from times.
            minute = times / 60
            second = times % 60
            if (second == 0) second = 0
        }
        // Values of 10 or more are printed as they are, so 100 hours gives "100".
        val stringHours = if (hours < 10) "0$hours" else hours.toString()
        val stringMinute = if (minute < 10) "0$minute" else minute.toString()
        val stringSecond = if (second < 10) "0$second" else second.toString()
        return "$stringHours:$stringMinute:$stringSecond"
    }

    /**
     * Switches the title to the SMS label, hides the old error, clears error styling and requests
     * a new SMS code.
     */
    fun onSmsCall(view: View) {
        binding.tvKeyTitle.text =
            Html.fromHtml(UIUtils.getString(requireContext(), R.string.key_type_sms) + phoneTxt)
        binding.tvKeyFailed.visibility = View.INVISIBLE
        onCodeInputReset()
        sendSms()
    }

    /**
     * Sets the channel flag before requestCode reads it; startFirstTimeSendCode also calls this.
     */
    internal fun sendSms() {
        isSMSType = true
        requestCode()
    }

    /**
     * Same as onSmsCall, but with the voice label and a voice-call request.
     */
    fun onVoiceCall(view: View) {
        binding.tvKeyTitle.text =
            Html.fromHtml(UIUtils.getString(requireContext(), R.string.key_type_voice) + phoneTxt)
        binding.tvKeyFailed.visibility = View.INVISIBLE
        onCodeInputReset()
        sendVoice()
    }

    /**
     * Sets the flag to voice before requestCode reads it.
     */
    private fun sendVoice() {
        isSMSType = false
        requestCode()
    }

    /**
     * 获取验证码
     */
    private fun requestCode(captcha: String? = null) {
        // While the request runs, loading shows, both buttons and the digit boxes are disabled,
        // and all countdown ticks are removed, so no old countdown can re-enable a button
        // mid-request.
        showLoading()
        //初始状态
        binding.rlSendSms.isEnabled = false
        binding.rlCallMe.isEnabled = false
        binding.tvKeyFailed.setTextColor(UIUtils.getColor(R.color.color_error_txt))
        mHandler?.removeMessages(MSG_MIN)
        mHandler?.removeMessages(VOICE_MIN)

        setCodeEnterEnabled(false)
        launchOnIo {
            // captcha is non-null only when the call comes from MSG_KEY_CHECK_CODE_2, after the
            // captcha dialog.
            val waitSeconds = phoneViewModel.requestVerifyCode(isSMSType, captcha)
            withContext(Dispatchers.Main) {
                hideLoading()
                setCodeEnterEnabled(true)
                // The returned wait becomes both the channel's wait and its counter, and the first
                // tick fires 1 s later. For example, 60 shows "00:01:00" and re-enables the button
                // on the 60th tick. A wait of 0 or less shows no label, and the first tick ends
                // the countdown at once.
                if (isSMSType) {
                    smsWait = waitSeconds
                    mSmsTimeLeft = waitSeconds
                    disableSms(false)
                    mHandler?.sendEmptyMessageDelayed(MSG_MIN, 1000)
                } else {
                    voiceWait = waitSeconds
                    mVoiceTimeLeft = waitSeconds
                    disableVoice(false)
                    mHandler?.sendEmptyMessageDelayed(VOICE_MIN, 1000)
                }
            }
        }
    }

    /**
     * Shows the failure line in the error colour. With isShowFAQ, it adds a help icon span whose
     * click opens an explanation popup; otherwise it shows plain text.
     */
    internal fun setSendKeyOrVerifyKeyFailTxt(txt: String, isShowFAQ: Boolean) {
        binding.tvKeyFailed.visibility = View.VISIBLE
        binding.tvKeyFailed.highlightColor = Color.WHITE
        binding.tvKeyFailed.setTextColor(UIUtils.getColor(R.color.color_error_txt))
        if (isShowFAQ) {
            val faqImageDrawableSpan = FAQViewHelper.getFAQImageDrawableSpan(R.drawable.wuts_ic_faq_help)
            binding.tvKeyFailed.text =
                FAQViewHelper.getFaqTxtSpan(txt, faqImageDrawableSpan) {
                    // Screen coordinates of the failure line, passed to the popup so it can be
                    // placed under the icon.
                    val showFAQLocation = IntArray(2)
                    binding.tvKeyFailed.getLocationOnScreen(showFAQLocation)
                    // The popup is built once and then reused; onPause dismisses it.
                    if (popup == null) popup = FAQPopupWindows(
                        requireContext(),
                        UIUtils.getString(requireContext(), R.string.send_key_faq_title),
                        UIUtils.getString(requireContext(), R.string.send_key_faq_detail)
                    )
                    //如果需要捕获XY坐标，则修改样式small
                    if (null != faqImageDrawableSpan && faqImageDrawableSpan.showX >= 0) {
                        // A non-negative showX means the span recorded where the icon was drawn,
                        // so the popup is placed at that offset plus 14 dp.
                        popup?.showPopupWindowByXY(
                            it, faqImageDrawableSpan.showX + UIUtils.dip2Px(14),
                            UIUtils.dip2Px(41), showFAQLocation[1], faqImageDrawableSpan.topX
                        )
                    } else {
                        popup?.showPopupWindow(it)
                    }
                    ClickTracker.trackViewOnClick(it)
                }
            // Without a LinkMovementMethod, the click span would receive no touches.
            binding.tvKeyFailed.movementMethod = LinkMovementMethod.getInstance()
        } else {
            binding.tvKeyFailed.text = txt
        }
    }

    /**
     * Only logs the error text.
     */
    internal fun sendErr(err: String) {
        KLog.e("send error:$err")
    }


    /**
     * True only when none of the six boxes is empty, which is what starts the auto-check.
     */
    private fun checkAllText(): Boolean {
        val num1Empty = TextUtils.isEmpty(binding.etNum1.text)
        val num2Empty = TextUtils.isEmpty(binding.etNum2.text)
        val num3Empty = TextUtils.isEmpty(binding.etNum3.text)
        val num4Empty = TextUtils.isEmpty(binding.etNum4.text)
        val num5Empty = TextUtils.isEmpty(binding.etNum5.text)
        val num6Empty = TextUtils.isEmpty(binding.etNum6.text)
        return !(num1Empty || num2Empty || num3Empty || num4Empty || num5Empty || num6Empty)
    }

    /**
     * Created on first FAQ click inside setSendKeyOrVerifyKeyFailTxt.
     */
    private var popup: FAQPopupWindows? = null

    /**
     * While more than 1 second of fast wait remains, it only shows a toast with the seconds, such
     * as "5S", and does not submit. Otherwise it hides the old error, shows loading, checks the
     * code on the IO dispatcher, and hands the result to checkCodeVerifyResult on the main thread.
     */
    fun checkSmsCode(smsCode: String) {
        KLog.d(TAG, "checkSmsCode $smsCode")
        if (mFastTimeLeft > 1) {
            Toaster.show(
                String.format(
                    UIUtils.getString(requireContext(), R.string.fast_wait),
                    mFastTimeLeft.toString() + "S"
                )
            )
        } else {
            binding.tvKeyFailed.visibility = View.INVISIBLE
            binding.tvKeyFailed.setTextColor(UIUtils.getColor(R.color.color_error_txt))
            onCodeInputReset()
            showLoading()
            launchOnIo {
                val out2Bean = phoneViewModel.checkSmsCode(smsCode)
                withContext(Dispatchers.Main) {
                    checkCodeVerifyResult(out2Bean)
                }
            }
        }
    }

    /**
     * Three outcomes. Status "ok", in any case, starts the key download. Status "fail" with reason
     * "security_code" goes to the second-code page. Anything else shows the code error and red
     * boxes. Loading is hidden first in every case.
     */
    internal fun checkCodeVerifyResult(out2Json: Out2Bean) {
        hideLoading()
        if ("ok".equals(out2Json.status, true)) {// {"status": "ok"}
            //成功调用
            KLog.d("check sms code result：success. jump to next page")
            toParsePageWhenSuccess()
        } else {
            if ("fail".equals(out2Json.status, true)
                && "security_code".equals(out2Json.reason, true)
            ) {
                KLog.d("check sms code result：need check again")
                // The boxes are emptied before leaving, so no stale digits are left if the page is
                // shown again.
                clear()
                // A send time of -1 fails the sendTime > 0 test in startFirstTimeSendCode, so a
                // later visit requests a fresh code instead of resuming a countdown.
                phoneViewModel.savePhoneCodeSendSuccessTime(-1)
                Navigator.Goto(this, I2ACheckSecondCodeFragment())
            } else {
                // Re-enables the boxes so the user can correct the code.
                launchOnMain {
                    setCodeEnterEnabled(true)
                    setSendKeyOrVerifyKeyFailTxt(
                        UIUtils.getString(requireContext(), R.string.key_code_error_tip), false
                    )
                    onCodeError()
                }
                KLog.e("check sms code result：Verify_Fail --reason: ${out2Json.status}")
            }
        }
    }

    /**
     * Used when all key files already exist. It accepts the saved login response only if verifymsg
     * is non-empty, contains "ok", lacks "fail" and is not "error". For example, "ok" passes and
     * "fail ok" does not. Rejection or any exception falls back to startFirstTimeSendCode.
     */
    internal fun useLoginInfoToGetDecryptKey() {
        startTime = System.currentTimeMillis()
        launchOnIo {
            try {
                //1.check local login info status
                val loginInfo = phoneViewModel.getGsoninSuccessData()
                // Parses the stored JSON into gsonin; a null result fails the check below.
                val localInfo = GsonUtils.parseObject(loginInfo, gsonin::class.java)

                if (null != localInfo && !TextUtils.isEmpty(localInfo.verifymsg)
                    && !localInfo.verifymsg!!.contains("fail")
                    && localInfo.verifymsg!!.contains("ok")
                    && localInfo.verifymsg != "error"
                ) {
                    //1.1 use local login info get decrypt Key file
                    toParsePageWhenSuccess()
                } else {
                    // Reached when the saved response is missing or not accepted.
                    KLog.d("use local login info not exist，try to send sms code to get login info ")
                    //1.2 use local login info get decrypt Key file error, maybe key is invalid
                    withContext(Dispatchers.Main) {
                        startFirstTimeSendCode()
                    }
                }
            } catch (e: Exception) {
                // A parse or read failure is logged and handled like a missing login response.
                KLog.e("e:$e")
                e.printStackTrace()
                KLog.e("DOWNLOAD_KEY_REPORT", "parse local key error:" + e.localizedMessage)
                withContext(Dispatchers.Main) {
                    startFirstTimeSendCode()
                }
            }

        }

    }

    /**
     * Avoids sending a new code when one was sent recently. For example, with smsWait 60 and a
     * send 25 s ago, leftSeconds is 35, and the countdown resumes from 35 without a request. A
     * saved time of 0 or -1, or an expired wait, sends a new SMS instead.
     */
    internal fun startFirstTimeSendCode() {
        launchOnIo {//防止返回重新获取，进行判断
            // A missing saved time is treated as 0, which always leads to a new send.
            val sendTime = phoneViewModel.getPhoneCodeSendSuccessTime(phoneViewModel.getPhoneNumber()) ?: 0L
            val intervalTime = System.currentTimeMillis() - sendTime
            KLog.d("sendTime=$sendTime  intervalTime=${intervalTime / 1000}s")
            withContext(Dispatchers.Main) {
                // smsWait is this instance's field; it stays 0 until requestCode sets it, so
                // leftSeconds is positive only after a request in this instance.
                val leftSeconds = smsWait - (intervalTime / 1000).toInt()
                if (sendTime > 0 && leftSeconds > 0) {
                    hideLoading()
                    mSmsTimeLeft = leftSeconds
                    disableSms(false)
                    mHandler?.sendEmptyMessageDelayed(MSG_MIN, 1000)
                } else {
                    sendSms()
                }
            }
        }
    }

    /**
     * Clears the saved send time, then downloads the key on the IO dispatcher and reports start,
     * failure or success events. A download exception is reported with its message and treated as
     * a missing file.
     */
    internal fun toParsePageWhenSuccess() {
        launchOnIo {
            phoneViewModel.savePhoneCodeSendSuccessTime(-1)
            I2ATransferEventAction.i2aDownloadKeyStartEvent()
            val keyFilePath = try {
                phoneViewModel.downloadDecodeEncodeKeyToAndroid()
            } catch (e: Exception) {
                I2ATransferEventAction.i2aDownloadKeyFailEvent(e.message ?: "error")
                null
            }
            // Stops without touching the UI if the coroutine was cancelled during the download,
            // and reports "cancel".
            if (!isActive) {
                I2ATransferEventAction.i2aDownloadKeyFailEvent("cancel")
                return@launchOnIo
            }
            val hashRandKeyFilePath = phoneViewModel.getHashRand(phoneViewModel.getPhoneNumber() ?: "")
            val hashTagKeyFilePath = phoneViewModel.getHashTagKey(phoneViewModel.getPhoneNumber() ?: "")
            // Checked again after the path lookups, for the same reason.
            if (!isActive) {
                I2ATransferEventAction.i2aDownloadKeyFailEvent("cancel")
                return@launchOnIo
            }
            KLog.d("download key file path = $keyFilePath，hashRandKeyFilePath=$hashRandKeyFilePath hashTagKeyFilePath=$hashTagKeyFilePath")

            // All three files must exist. If any one is missing, the download counts as failed.
            if (null == keyFilePath || !File(keyFilePath).exists() ||
                null == hashRandKeyFilePath || !(File(hashRandKeyFilePath).exists()) ||
                null == hashTagKeyFilePath || !(File(hashTagKeyFilePath).exists())
            ) {
                I2ATransferEventAction.i2aDownloadKeyFailEvent("-1")
                // Posted from the IO dispatcher; since the handler uses the main looper, the error
                // UI is updated on the main thread 500 ms later.
                mHandler?.sendEmptyMessageDelayed(MSG_KEY_CODE_FAIL, 500)
            } else {
                I2ATransferEventAction.i2aDownloadKeySuccessEvent()
                // On success the page goes on to the conversion on the main thread.
                withContext(Dispatchers.Main) {
                    toParsePageWhenSuccessUi()
                }
            }

        }

    }

    /**
     * Each setText fires the box watchers with empty text, which clears error styling but starts
     * no check and moves no focus.
     */
    internal fun clear() {
        binding.etNum1.setText("")
        binding.etNum2.setText("")
        binding.etNum3.setText("")
        binding.etNum4.setText("")
        binding.etNum5.setText("")
        binding.etNum6.setText("")
    }


    /**
     * Called before the auto-check so no box keeps focus or the keyboard during verification.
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
     * Enables or disables all six boxes together; requestCode turns them off while a request runs.
     */
    internal fun setCodeEnterEnabled(isEnabled: Boolean) {
        binding.etNum1.isEnabled = isEnabled
        binding.etNum2.isEnabled = isEnabled
        binding.etNum3.isEnabled = isEnabled
        binding.etNum4.isEnabled = isEnabled
        binding.etNum5.isEnabled = isEnabled
        binding.etNum6.isEnabled = isEnabled
    }

    /**
     * Cleans up before the base class releases the view.
     */
    override fun onDestroyView() {
        KLog.e(TAG, "viewIncome onDestroyView")
        onLivePageCall()
        super.onDestroyView()
    }

    /**
     * 退出页面回收资源
     */
    private fun onLivePageCall() {
        // Drops all queued messages, including pending countdown ticks and checks, and releases
        // the handler's reference. Nulling mHandler makes later ?. posts from running coroutines
        // do nothing. Only the proLogic job is cancelled here.
        KLog.d(TAG, "onLivePageCall")
        hideLoading()
        //清空handler
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.clear()
        mHandler = null
        //加载值清零
        mSmsTimeLeft = 0
        mVoiceTimeLeft = 0
        mFastTimeLeft = 0

        //取消任务
        subscribe?.let {
            // Cancels only a job that is still running.
            if (!it.isCompleted && it.isActive) {
                it.cancel()
            }
        }
    }

    /**
     * Turns all six boxes red with error text colour; the flag makes a second call return early.
     */
    internal fun onCodeError() {
        if (isShowingError) return
        isShowingError = true
        val bgError = R.drawable.wutsapper_shape_code_input_error
        val numErrorColor = ResourcesCompat.getColor(
            resources,
            R.color.color_error_txt, null
        )
        binding.etNum1.setBackgroundResource(bgError)
        binding.etNum2.setBackgroundResource(bgError)
        binding.etNum3.setBackgroundResource(bgError)
        binding.etNum4.setBackgroundResource(bgError)
        binding.etNum5.setBackgroundResource(bgError)
        binding.etNum6.setBackgroundResource(bgError)
        binding.etNum1.setTextColor(numErrorColor)
        binding.etNum2.setTextColor(numErrorColor)
        binding.etNum3.setTextColor(numErrorColor)
        binding.etNum4.setTextColor(numErrorColor)
        binding.etNum5.setTextColor(numErrorColor)
        binding.etNum6.setTextColor(numErrorColor)
    }

    /**
     * Restores the focus-aware selector background and normal text colour. The focus listeners
     * rely on isShowingError being false again before they restyle.
     */
    internal fun onCodeInputReset() {
        if (!isShowingError) {
            return
        }
        isShowingError = false
        val selector = R.drawable.wutsapper_selector_input
        val normalColor = ResourcesCompat.getColor(
            resources,
            R.color.color_12121D, null
        )
        binding.etNum1.setBackgroundResource(selector)
        binding.etNum2.setBackgroundResource(selector)
        binding.etNum3.setBackgroundResource(selector)
        binding.etNum4.setBackgroundResource(selector)
        binding.etNum5.setBackgroundResource(selector)
        binding.etNum6.setBackgroundResource(selector)
        binding.etNum1.setTextColor(normalColor)
        binding.etNum2.setTextColor(normalColor)
        binding.etNum3.setTextColor(normalColor)
        binding.etNum4.setTextColor(normalColor)
        binding.etNum5.setTextColor(normalColor)
        binding.etNum6.setTextColor(normalColor)
    }

    /**
     * Keeps the FAQ popup from staying on screen after the page loses the foreground.
     */
    override fun onPause() {
        super.onPause()
        popup?.dismiss()
    }

    /**
     * Posts to the main looper, so handleMessage always runs on the UI thread, even when a message
     * comes from an IO coroutine. It holds the fragment through a SoftReference and ignores
     * messages once that reference is empty.
     */
    internal class MyHandler(activity: I2ASendCodeAndDLKeyFragment) :
        Handler(Looper.getMainLooper()) {
        private val softReference: SoftReference<I2ASendCodeAndDLKeyFragment> =
            SoftReference<I2ASendCodeAndDLKeyFragment>(activity)


        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // Null after clear() or once the referent is reclaimed, and then the message is
            // dropped.
            val activity = softReference.get()
            if (null != activity) {
                when (msg.what) {
                    // Each tick takes a second off. For example, from 2 it drops to 1, updates the
                    // label and re-posts; from 1 it reaches 0 and ends the countdown. A negative
                    // smsWait keeps the button disabled; otherwise enableSms re-enables it.
                    MSG_MIN -> {
                        //接受短信倒计时
                        activity.mSmsTimeLeft--

                        if (activity.mSmsTimeLeft > 0) {
                            activity.disableSms(false)
                            this.sendEmptyMessageDelayed(MSG_MIN, 1000)
                        } else {
                            //再此增加短时间多次发送判断
                            if (activity.smsWait < 0) {
                                activity.disableSms(true)
                                return
                            }
                            activity.enableSms()
                        }
                    }

                    // Same countdown rule for the voice button, using mVoiceTimeLeft and
                    // voiceWait.
                    VOICE_MIN -> {
                        //语音验证码倒计时
                        activity.mVoiceTimeLeft--

                        if (activity.mVoiceTimeLeft > 0) {
                            activity.disableVoice(false)
                            this.sendEmptyMessageDelayed(VOICE_MIN, 1000)
                        } else {
                            //再此增加短时间多次发送判断
                            if (activity.voiceWait < 0) {
                                activity.disableVoice(true)
                                return
                            }
                            activity.enableVoice()
                        }
                    }

                    // Joins the six boxes in order into the code; for example, boxes 1 to 6
                    // holding 1 to 6 give "123456".
                    MSG_KEY_CHECK_CODE -> {
                        //自动检验
                        activity.clearFocusAll()
                        activity.checkSmsCode(
                            activity.binding.etNum1.text.toString() +
                                    activity.binding.etNum2.text.toString() +
                                    activity.binding.etNum3.text.toString() +
                                    activity.binding.etNum4.text.toString() +
                                    activity.binding.etNum5.text.toString() +
                                    activity.binding.etNum6.text.toString()
                        )
                    }

                    // Requests a new code with the captcha entered in the dialog.
                    MSG_KEY_CHECK_CODE_2 -> {//二次验证码，需要重新获取
                        activity.requestCode(msg.obj.toString())
                    }

                    // One tick of the fast-key wait. While time remains, the failure line shows
                    // the time left, such as "00:00:02" after a tick from 3, and it ticks again
                    // after 1 s. At zero, it shows the generic code error instead.
                    FAST_KEY_SEND -> {
                        activity.hideLoading()
                        activity.mFastTimeLeft--
                        if (activity.mFastTimeLeft > 0) {
                            //显示具体时间
                            activity.setSendKeyOrVerifyKeyFailTxt(
                                String.format(
                                    UIUtils.getString(
                                        activity.requireContext(),
                                        R.string.fast_wait
                                    ),
                                    activity.dateFormat(activity.mFastTimeLeft)
                                ), false
                            )
                            // The first time the line becomes visible, the boxes also turn red;
                            // later ticks only update the text.
                            if (activity.binding.tvKeyFailed.visibility != View.VISIBLE) {
                                activity.binding.tvKeyFailed.visibility = View.VISIBLE
                                activity.onCodeError()
                            }
                            this.sendEmptyMessageDelayed(FAST_KEY_SEND, 1000)
                        } else {
                            activity.setSendKeyOrVerifyKeyFailTxt(
                                UIUtils.getString(
                                    activity.requireContext(),
                                    R.string.key_code_error_tip
                                ), false
                            )
                            activity.onCodeError()
                        }

                    }

                    // Posted by toParsePageWhenSuccess when a key file is missing after the
                    // download; it shows the code error, turns the boxes red and hides loading.
                    MSG_KEY_CODE_FAIL -> {
                        activity.setSendKeyOrVerifyKeyFailTxt(
                            UIUtils.getString(
                                activity.requireContext(),
                                R.string.key_code_error_tip
                            ), false
                        )
                        activity.onCodeError()
                        activity.hideLoading()
                        if (activity.smsWait >= 0 && activity.mSmsTimeLeft <= 0) {
                            activity.enableSms()
                        }
                    }

                    else -> {
                        KLog.d(TAG, "msg no handle")
                    }
                }
            }
        }

        /**
         * Empties the reference so any message still delivered is ignored; onLivePageCall calls
         * this after removing the queued messages.
         */
        fun clear() {
            if (null != softReference.get()) {
                softReference.clear()
            }
        }
    }
}

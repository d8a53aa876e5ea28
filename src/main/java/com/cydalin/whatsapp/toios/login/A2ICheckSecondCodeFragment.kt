/*
 * Collects a six-character two-step verification code through six one-character boxes and sends it
 * off for checking in the background. Each box keeps a single character and moves focus forward
 * when filled; Delete on an empty box moves focus back. Once all six are filled, a delayed Handler
 * message submits the code after 700 ms. The result then either advances the step page, shows a
 * mismatch error, or locks input for a wait period counted down by one-second Handler ticks. The
 * fragment and its handler share isTwoStepEnable, mEnterAginTimeLeft and isShowingError, and the
 * handler is cleared in onDestroyView.
 */
package com.cydalin.whatsapp.toios.login

import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.activityViewModels
import com.cydalin.arch.base.fragment.BaseFragment
import com.cydalin.arch.ext.launchOnIo
import com.cydalin.dm.utils.GsonUtils
import com.cydalin.dm.utils.NumberUtils
import com.cydalin.dm.utils.ToolUtil
import com.cydalin.logger.KLog
import com.cydalin.wa.domain.model.key.OutStep2Bean
import com.cydalin.whatsapp.toios.A2iViewModel
import com.cydalin.whatsapp.toios.R
import com.cydalin.whatsapp.toios.StepPage
import com.cydalin.whatsapp.toios.databinding.FragmentA2iCheckSecondCodeBinding
import com.cydalin.whatsapp.toios.tracking.A2IDecodeEventAction
import java.lang.ref.SoftReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import mt.cydalin.baselibrary.utils.UIUtils

/**
 * Fragment for entering the six-character two-step code; it reads the step page from A2iViewModel
 * and verifies the code through A2IPhoneNumberViewModel, both scoped to the activity.
 */
class A2ICheckSecondCodeFragment : BaseFragment<FragmentA2iCheckSecondCodeBinding>() {

    companion object {
        private const val TAG = "A2ICheckSecondCodeFragment"
        /**
         * Message "what" code for one tick of the wait countdown; each tick handles one second of
         * mEnterAginTimeLeft.
         */
        const val ENTER_AGIN_TIME = 1001
        /**
         * Message "what" code that submits the code once all six boxes are filled; it is posted
         * with a 700 ms delay.
         */
        const val MSG_KEY_CHECK_CODE = 1003
    }

    private val viewModel by activityViewModels<A2iViewModel>()
    private val phoneViewModel by activityViewModels<A2IPhoneNumberViewModel>()
    /**
     * Created in initView before any watcher can post to it, and set to null in onLivePageCall, so
     * every use goes through a safe call.
     */
    private var mHandler: MyHandle? = null
    /**
     * Seconds still to wait before another code may be entered; set from guess_wait and lowered by
     * one on each ENTER_AGIN_TIME tick.
     */
    private var mEnterAginTimeLeft: Int = 0
    /**
     * True while the boxes wear the error style; onCodeError and onCodeInputReset check it, so
     * each restyle runs only when the state actually changes.
     */
    private var isShowingError: Boolean = false
    /**
     * False during the wait countdown, which makes MSG_KEY_CHECK_CODE do nothing; set back to true
     * when the countdown ends.
     */
    private var isTwoStepEnable: Boolean = true
    /**
     * Wires the six boxes in a chain (watchers for forward moves, key listeners for Delete), then
     * resets text, focus, error style and countdown state so the page opens empty and editable.
     */
    override fun initView() {
        mHandler = MyHandle(this)
        binding.etNum1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Keeps one character per box: if the new text is longer than one, the character just
            // typed wins. Example: the box holds "3" and the user types "7" after it, so s = "37"
            // and start = 1, and the box becomes "7"; typed before it, s = "73" and start = 0, and
            // the box also keeps "7".
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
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

            // Acts only when the box holds exactly one character, so the trimming in onTextChanged
            // has already run.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    // All six filled: hide the keyboard and re-post the check message. Removing
                    // any pending one first means a burst of edits leads to a single submission
                    // 700 ms after the last one.
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum1 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum1)
                        mHandler?.removeMessages(MSG_KEY_CHECK_CODE)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        if (!TextUtils.isEmpty(binding.etNum1.text.toString()))
                            binding.etNum2.requestFocus()
                    }
                }
            }
        })

        // On Delete key-up in an empty box, focus moves back to the previous box and that box is
        // blanked. Returning false leaves the key event to normal handling.
        binding.etNum2.setOnKeyListener { v, keyCode, event ->
            KLog.e(
                TAG,
                "String:" + binding.etNum2.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + event?.getAction()
            )
            if (binding.etNum2.text.toString().isEmpty()) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event?.getAction() == KeyEvent.ACTION_UP) {
                    // Typing again after an error brings the boxes back to the normal style.
                    onCodeInputReset()
                    binding.etNum2.clearFocus()
                    binding.etNum1.requestFocus()
                    binding.etNum1.setText(R.string.blank)
                }
            }
            false
        }

        binding.etNum2.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 1) {
                    if (start == 1) {
                        binding.etNum2.setText(s.subSequence(1, s.length).toString())
                        binding.etNum2.setSelection(1)
                    } else {
                        binding.etNum2.setText(s.subSequence(0, 1).toString())
                        binding.etNum2.setSelection(1)
                    }
                }
            }

            // Same forward step as the first box: submit once all six are filled, otherwise move
            // focus to the next box.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum2 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum2)
                        mHandler?.removeMessages(MSG_KEY_CHECK_CODE)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum3.requestFocus()
                    }
                }
            }
        })

        // Delete on an empty third box goes back to the second one and blanks it, like the other
        // key listeners.
        binding.etNum3.setOnKeyListener { v, keyCode, event ->
            KLog.e(
                TAG,
                "String:" + binding.etNum3.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + event?.getAction()
            )
            if (binding.etNum3.text.toString().isEmpty()) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event?.getAction() == KeyEvent.ACTION_UP) {
                    onCodeInputReset()
                    binding.etNum3.clearFocus()
                    binding.etNum2.requestFocus()
                    binding.etNum2.setText(R.string.blank)
                }
            }
            false
        }

        binding.etNum3.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 1) {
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
                if (s?.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum3 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum3)
                        mHandler?.removeMessages(MSG_KEY_CHECK_CODE)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum4.requestFocus()
                    }
                }
            }
        })

        // Delete on an empty fourth box goes back to the third one and blanks it.
        binding.etNum4.setOnKeyListener { v, keyCode, event ->
            KLog.e(
                TAG,
                "String:" + binding.etNum3.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + event?.getAction()
            )

            if (binding.etNum4.text.toString().isEmpty()) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event?.getAction() == KeyEvent.ACTION_UP) {
                    onCodeInputReset()
                    binding.etNum4.clearFocus()
                    binding.etNum3.requestFocus()
                    binding.etNum3.setText(R.string.blank)
                }
            }
            false
        }

        binding.etNum4.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 1) {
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
                if (s?.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum4 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum4)
                        mHandler?.removeMessages(MSG_KEY_CHECK_CODE)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum5.requestFocus()
                    }
                }
            }
        })

        // Delete on an empty fifth box goes back to the fourth one and blanks it.
        binding.etNum5.setOnKeyListener { v, keyCode, event ->
            KLog.e(
                TAG,
                "String:" + binding.etNum4.text + ", keycode" + keyCode + " , keyEvent?.getAction()" + event?.getAction()
            )

            if (binding.etNum5.text.toString().isEmpty()) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event?.getAction() == KeyEvent.ACTION_UP) {
                    onCodeInputReset()
                    binding.etNum5.clearFocus()
                    binding.etNum4.requestFocus()
                    binding.etNum4.setText(R.string.blank)
                }
            }
            false
        }

        binding.etNum5.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.length > 1) {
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
                if (s?.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum5 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum5)
                        mHandler?.removeMessages(MSG_KEY_CHECK_CODE)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    } else {
                        binding.etNum6.requestFocus()
                    }
                }
            }
        })

        // Delete on an empty last box goes back to the fifth one and blanks it; there is no box
        // after this one to move to.
        binding.etNum6.setOnKeyListener { v, keyCode, event ->
            if (binding.etNum6.text.toString().isEmpty()) {
                if (keyCode == KeyEvent.KEYCODE_DEL && event?.getAction() == KeyEvent.ACTION_UP) {
                    onCodeInputReset()
                    binding.etNum6.clearFocus()
                    binding.etNum5.requestFocus()
                    binding.etNum5.setText(R.string.blank)
                }
            }
            false
        }

        binding.etNum6.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // The last box has no trimming step; afterTextChanged below reacts only when it holds
            // exactly one character.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Nothing follows the last box, so a filled box either submits the code or does
            // nothing.
            override fun afterTextChanged(s: Editable?) {
                if (s?.length == 1) {
                    if (checkAllText()) {
                        KLog.d(TAG, "binding.etNum6 checkAllText success")
                        ToolUtil.hideSoftInput(binding.etNum6)
                        mHandler?.removeMessages(MSG_KEY_CHECK_CODE)
                        mHandler?.sendEmptyMessageDelayed(MSG_KEY_CHECK_CODE, 700)
                    }
                }
            }

        })

        // Makes a new handler if the current one no longer points at this fragment, so the posts
        // below reach a live target.
        if (mHandler?.softReference?.get() == null) {
            mHandler = MyHandle(this)
        }
        clearEdit()
        setEnable()
        clearEditFocus()
        binding.tvError.visibility = View.GONE
        onCodeInputReset()
        // Drops any countdown tick left over and resets the wait state, so a new view never starts
        // out locked.
        mHandler?.removeMessages(ENTER_AGIN_TIME)
        isTwoStepEnable = true
        mEnterAginTimeLeft = 0
    }

    /**
     * Reports the tracking event for showing the two-step popup.
     */
    override fun initData() {
        A2IDecodeEventAction.a2IVerificationCodeTwoStepPopupViewEvent()
    }

    /**
     * Handler tied to the Looper of the thread that builds it (here the main thread from
     * initView). It holds the fragment only through a SoftReference and drops any message once
     * that reference is gone.
     */
    class MyHandle(activity: A2ICheckSecondCodeFragment) : Handler() {
        val softReference = SoftReference<A2ICheckSecondCodeFragment>(activity)

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            val activity: A2ICheckSecondCodeFragment = softReference.get() ?: return
            when (msg.what) {
                // Submits only while input is not locked and all six boxes are filled; it joins
                // the boxes in order, first to sixth, into one six-character string.
                MSG_KEY_CHECK_CODE -> {
                    if (activity.isTwoStepEnable) {
                        if (activity.checkAllText()) {
                            activity.checkSmsCode(
                                "" + activity.binding.etNum1.text +
                                    activity.binding.etNum2.text +
                                    activity.binding.etNum3.text +
                                    activity.binding.etNum4.text +
                                    activity.binding.etNum5.text +
                                    activity.binding.etNum6.text
                            )
                        }
                    }
                }
                // Countdown tick: lowers the remaining seconds first, then either shows the
                // remaining time and posts the next tick, or ends the lock. Example: guess_wait =
                // 30 gives a first tick after 1 s that shows "00:00:29"; the tick that reaches 0
                // unlocks the boxes.
                ENTER_AGIN_TIME -> {
                    activity.mEnterAginTimeLeft--
                    val mEnterAginTimeLeft = activity.mEnterAginTimeLeft
                    if (mEnterAginTimeLeft > 0) {
                        activity.binding.tvError.visibility = View.VISIBLE
                        activity.onCodeError()
                        activity.hideLoading()
                        activity.binding.tvError.text =
                            UIUtils.getString(
                                activity.context,
                                R.string.incorrect_tips
                            ) + " " + activity.dateFormat(activity.mEnterAginTimeLeft)
                        // Empties the boxes and keeps them unfocusable on every tick, so nothing
                        // typed during the wait can be submitted.
                        activity.clearEdit()
                        sendEmptyMessageDelayed(ENTER_AGIN_TIME, 1000)
                        activity.isTwoStepEnable = false
                        activity.setUnable()
                    } else {
                        activity.setEnable()
                        activity.clearEditFocus()
                        activity.binding.tvError.visibility = View.GONE
                        activity.onCodeInputReset()
                        activity.hideLoading()
                        removeMessages(ENTER_AGIN_TIME)
                        activity.isTwoStepEnable = true
                    }
                }
                else -> {
                    KLog.d("handler no handle")
                }
            }
        }
    }


    /**
     * Empties all six boxes; each watcher then sees length 0 and does nothing.
     */
    private fun clearEdit() {
        binding.etNum1.setText("")
        binding.etNum2.setText("")
        binding.etNum3.setText("")
        binding.etNum4.setText("")
        binding.etNum5.setText("")
        binding.etNum6.setText("")
    }

    /**
     * Locks input during the wait countdown by making every box unfocusable in both key and touch
     * mode.
     */
    private fun setUnable() {
        binding.etNum1.isFocusable = false
        binding.etNum1.isFocusableInTouchMode = false
        binding.etNum2.isFocusable = false
        binding.etNum2.isFocusableInTouchMode = false
        binding.etNum3.isFocusable = false
        binding.etNum3.isFocusableInTouchMode = false
        binding.etNum4.isFocusable = false
        binding.etNum4.isFocusableInTouchMode = false
        binding.etNum5.isFocusable = false
        binding.etNum5.isFocusableInTouchMode = false
        binding.etNum6.isFocusable = false
        binding.etNum6.isFocusableInTouchMode = false
    }

    /**
     * Makes every box focusable again and focuses the first box, where the next code starts.
     */
    private fun setEnable() {
        binding.etNum1.isFocusableInTouchMode = true
        binding.etNum1.isFocusable = true
        binding.etNum1.requestFocus()
        binding.etNum2.isFocusableInTouchMode = true
        binding.etNum2.isFocusable = true
        binding.etNum3.isFocusableInTouchMode = true
        binding.etNum3.isFocusable = true
        binding.etNum4.isFocusableInTouchMode = true
        binding.etNum4.isFocusable = true
        binding.etNum5.isFocusableInTouchMode = true
        binding.etNum5.isFocusable = true
        binding.etNum6.isFocusableInTouchMode = true
        binding.etNum6.isFocusable = true
    }


    /**
     * Leaves focus only on the first box, so typing starts again from the start of the chain.
     */
    private fun clearEditFocus() {
        binding.etNum1.requestFocus()
        binding.etNum2.clearFocus()
        binding.etNum3.clearFocus()
        binding.etNum4.clearFocus()
        binding.etNum5.clearFocus()
        binding.etNum6.clearFocus()
    }

    // Formats a number of seconds as hh:mm:ss
    private fun dateFormat(value: Int): String {
        // Hours and minutes are split off only when value is at least 3600. Example: 3725 gives
        // hour 1, then 125 s left, so minute 2 and second 5, giving "01:02:05"; 125 gives
        // "00:02:05". Each part is padded to two digits when below 10.
        var second: Int = value % 3600
        var minute: Int = 0
        var hour: Int = 0
        if (value >= 3600) {
            hour = value / 3600
            if (second != 0) {
                if (second >= 60) {
                    minute = second / 60
                    second %= 60
                } else {
                    minute = 0
                }
            } else {
                second = 0
                minute = 0
            }
        } else {
            minute = value / 60
            second = value % 60
        }

        return "${
            if (hour < 10) "0$hour" else "$hour"
        }:${if (minute < 10) "0$minute" else "" + minute}" +
                ":${if (second < 10) "0$second" else "" + second}"
    }

    /**
     * True only when none of the six boxes is empty; both the watchers and the handler call it
     * before a check is submitted.
     */
    private fun checkAllText(): Boolean {
        return !(TextUtils.isEmpty(binding.etNum1.text) ||
                TextUtils.isEmpty(binding.etNum2.text) ||
                TextUtils.isEmpty(binding.etNum3.text) ||
                TextUtils.isEmpty(binding.etNum4.text) ||
                TextUtils.isEmpty(binding.etNum5.text) ||
                TextUtils.isEmpty(binding.etNum6.text))
    }


    /**
     * Runs only for a code of exactly six characters. It shows loading, clears any error style,
     * then verifies on an IO coroutine and passes the outcome to checkCodeVerifyResult on the main
     * thread.
     */
    private fun checkSmsCode(smsCode: String) {
        KLog.d("checkKey step2 smsCode:$smsCode")
        if (TextUtils.isEmpty(smsCode) || smsCode.length != 6) {
            return
        }
        showLoading()
        binding.tvError.visibility = View.GONE
        onCodeInputReset()
        A2IDecodeEventAction.a2IVerificationCodeTwoStepPopupBeginEvent()
        launchOnIo {
            if (TextUtils.isEmpty(smsCode)) {
                return@launchOnIo
            }
            KLog.d("checkKey step2 start ")
            var out2Json: OutStep2Bean? = null
            // Up to three attempts until a parsable response arrives
            var retriesLeft = 3
            // The loop stops at the first reply that yields an OutStep2Bean. A reply that is empty
            // or reads as an integer counts as a failed attempt, and an exception is logged and
            // also uses up one of the three tries.
            while (retriesLeft > 0 && out2Json == null) {
                retriesLeft--
                KLog.d("check sms code step2： " + (3 - retriesLeft) + " time，begin")
                try {
                    val result = phoneViewModel.checkPhoneStep2Code(smsCode)
                    if (!TextUtils.isEmpty(result) && NumberUtils.toInt(result, -1) == -1) {
                        out2Json = GsonUtils.parseObject(result, OutStep2Bean::class.java)
                        KLog.d("check sms code step2： " + (3 - retriesLeft) + " time，finish，success，content：" + result)
                    } else {
                        KLog.d("check sms code： " + (3 - retriesLeft) + " time，finish，fail，fail network code ：" + result)
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, "checkPhoneStep2Code error:" + e.localizedMessage)
                }
            }
            // Skips updating the UI if the coroutine was cancelled while the requests ran.
            if (!isActive) return@launchOnIo
            withContext(Dispatchers.Main) {
                KLog.d("check sms code step2：finish，begin handle check result")
                checkCodeVerifyResult(out2Json)
            }
        }
    }

    /**
     * Decides the outcome on the main thread. A null result (all three tries failed) or status
     * "fail" is an error; any other status counts as success and moves the flow on to StepPage(0,
     * 1).
     */
    internal fun checkCodeVerifyResult(out2Json: OutStep2Bean?) {
        if ((out2Json != null && "fail".equals(
                out2Json.status,
                ignoreCase = true
            )) || out2Json == null
        ) {
            // Without a response, the failure event is reported with "-1" in place of a status.
            val errorCode = out2Json?.status ?: "-1"
            A2IDecodeEventAction.a2IVerificationCodeTwoStepPopupFailEvent(errorCode)
            hideLoading()
            KLog.e("PARSE_FAILED_REPORT", "Incorrect PIN. Try again")
            if (out2Json == null) {
                KLog.e("check sms code step2：finish，fail 3 time ！！")
                KLog.e(
                    "PARSE_FAILED_REPORT",
                    "check sms code step2：finish，fail 3 time！mMainWhatsapp.conectWastep2--out2Json is null, "
                )
                binding.tvError.visibility = View.VISIBLE
                binding.tvError.text = getString(R.string.mismatch_tips)
                onCodeError()
                clearEdit()
                setEnable()
                clearEditFocus()
            } else if (out2Json.guess_wait < 5) {
                binding.tvError.visibility = View.VISIBLE
                hideLoading()
                binding.tvError.text = getString(R.string.mismatch_tips)
                onCodeError()
                clearEdit()
                setEnable()
                clearEditFocus()
            } else {
                // A longer wait starts the countdown. The first tick comes after one second and
                // lowers guess_wait before showing it, so the display starts one second below the
                // server value.
                mEnterAginTimeLeft = out2Json.guess_wait
                mHandler?.removeMessages(ENTER_AGIN_TIME)
                mHandler?.sendEmptyMessageDelayed(ENTER_AGIN_TIME, 1000)
            }
        } else {
            A2IDecodeEventAction.a2IVerificationCodeTwoStepPopupSuccessEvent()
            KLog.d("check sms code step2：finish，success")
            binding.tvError.visibility = View.GONE
            onCodeInputReset()
            hideLoading()
            // Success hands the flow to the next page through the activity-scoped view model.
            viewModel.updateStepPage(StepPage(0, 1))
        }
    }

    /**
     * Stops the handler before the view goes away, so no delayed check or countdown tick reaches
     * the binding after it is destroyed.
     */
    override fun onDestroyView() {
        KLog.e(TAG, "viewIncome onDestroyView")
        onLivePageCall()
        super.onDestroyView()
    }

    /**
     * Removes every pending message, clears the fragment reference and drops the handler, so a
     * message already being handled returns early and later calls through mHandler do nothing.
     */
    private fun onLivePageCall() {
        KLog.d(TAG, "onLivePageCall")
        mHandler?.removeCallbacksAndMessages(null)
        mHandler?.softReference?.clear()
        mHandler = null
    }

    /**
     * Gives all six boxes the error background and text colour; the isShowingError guard makes
     * repeated calls, such as one per countdown tick, do nothing after the first.
     */
    private fun onCodeError() {
        if (isShowingError) {
            return
        }
        isShowingError = true
        val bg = R.drawable.wutsapper_shape_code_input_error
        val txt = ResourcesCompat.getColor(resources, R.color.color_error_txt, null)
        binding.etNum1.setBackgroundResource(bg)
        binding.etNum2.setBackgroundResource(bg)
        binding.etNum3.setBackgroundResource(bg)
        binding.etNum4.setBackgroundResource(bg)
        binding.etNum5.setBackgroundResource(bg)
        binding.etNum6.setBackgroundResource(bg)
        binding.etNum1.setTextColor(txt)
        binding.etNum2.setTextColor(txt)
        binding.etNum3.setTextColor(txt)
        binding.etNum4.setTextColor(txt)
        binding.etNum5.setTextColor(txt)
        binding.etNum6.setTextColor(txt)
    }

    /**
     * Brings back the normal background and text colour. It only has an effect after onCodeError,
     * so the frequent calls from the key listeners and checkSmsCode are cheap.
     */
    private fun onCodeInputReset() {
        if (!isShowingError) {
            return
        }
        isShowingError = false
        val bg = R.drawable.wutsapper_selector_input
        val txt = ResourcesCompat.getColor(resources, R.color.color_12121D, null)
        binding.etNum1.setBackgroundResource(bg)
        binding.etNum2.setBackgroundResource(bg)
        binding.etNum3.setBackgroundResource(bg)
        binding.etNum4.setBackgroundResource(bg)
        binding.etNum5.setBackgroundResource(bg)
        binding.etNum6.setBackgroundResource(bg)
        binding.etNum1.setTextColor(txt)
        binding.etNum2.setTextColor(txt)
        binding.etNum3.setTextColor(txt)
        binding.etNum4.setTextColor(txt)
        binding.etNum5.setTextColor(txt)
        binding.etNum6.setTextColor(txt)
    }
}

/*
 * Shows a dialog asking why a transfer was left, with five reason checkboxes and a free-text box.
 * The checkbox listeners and the text watcher keep five flags up to date and enable OK only while
 * at least one box is checked or the text is non-empty. OK joins the text and the checked reasons
 * into one comma-terminated string, shows a success toast, passes the string to dismissCall and
 * closes. Cancel passes null instead.
 */
package com.cydalin.whatsapp.toios.otherview

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import com.quick.qt.analytics.autotrack.ClickTracker
import com.cydalin.arch.base.dialog.BaseDialogFragment
import com.cydalin.logger.KLog
import com.cydalin.res.databinding.ToIosDialogLeaveReasonBinding
import com.cydalin.whatsapp.toios.R
import com.cydalin.widget3.toast.ToastParams
import com.cydalin.widget3.toast.Toaster
import com.cydalin.widget3.toast.style.CustomToastStyle

class TransferLeaveDialog : BaseDialogFragment<ToIosDialogLeaveReasonBinding>() {
    /**
     * Receives the joined reason string from OK or null from cancel, always before dismiss() runs.
     */
    var dismissCall: ((String?) -> Unit)? = null
    /**
     * Reset to an empty string on each OK tap, so earlier reasons never accumulate.
     */
    private var finalReason: String? = null

    /**
     * One flag per checkbox, written only by that box's listener; the other listeners and the OK
     * handler read them.
     */
    internal var check1 = false
    internal var check2 = false
    internal var check3 = false
    internal var check4 = false
    internal var check5 = false

    override fun initData() {

    }

    override fun initView() {
        val btnOk = binding.root.findViewById<Button>(R.id.btn_dialog_ok)
        // Starts disabled; only the listeners below enable it, once a box is checked or text is
        // entered.
        btnOk.isEnabled = false
        val btnCancel = binding.root.findViewById<ImageButton>(R.id.imb_later)
        val checkbox1 = binding.root.findViewById<CheckBox>(R.id.cbReason1)
        val checkbox2 = binding.root.findViewById<CheckBox>(R.id.cbReason2)
        val checkbox3 = binding.root.findViewById<CheckBox>(R.id.cbReason3)
        val checkbox4 = binding.root.findViewById<CheckBox>(R.id.cbReason4)
        val checkbox5 = binding.root.findViewById<CheckBox>(R.id.cbReason5)
        val reasonDes = binding.root.findViewById<EditText>(R.id.editSuggest)

        // Uses the new state b for this box in place of check1, plus the other four flags and the
        // current text. Unchecking the last box while the text is empty disables OK again. Each of
        // the five listeners repeats this pattern with its own flag.
        checkbox1.setOnCheckedChangeListener { compoundButton, b ->
            check1 = b
            btnOk.isEnabled =
                if (b || check2 || check3 || check4 || check5 || !TextUtils.isEmpty(
                        reasonDes.text.toString()
                    )
                ) {
                    true
                } else {
                    false
                }
            ClickTracker.trackViewOnClick(compoundButton)
        }

        checkbox2.setOnCheckedChangeListener { compoundButton, b ->
            check2 = b
            btnOk.isEnabled =
                if (b || check1 || check3 || check4 || check5 || !TextUtils.isEmpty(
                        reasonDes.text.toString()
                    )
                ) {
                    true
                } else {
                    false
                }
            ClickTracker.trackViewOnClick(compoundButton)
        }

        checkbox3.setOnCheckedChangeListener { compoundButton, b ->
            check3 = b
            btnOk.isEnabled =
                if (b || check1 || check2 || check4|| check5 || !TextUtils.isEmpty(
                        reasonDes.text.toString()
                    )
                ) {
                    true
                } else {
                    false
                }
            ClickTracker.trackViewOnClick(compoundButton)
        }

        checkbox4.setOnCheckedChangeListener { compoundButton, b ->
            check4 = b
            btnOk.isEnabled =
                if (b || check1 || check2 || check3 || check5 || !TextUtils.isEmpty(
                        reasonDes.text.toString()
                    )
                ) {
                    true
                } else {
                    false
                }
            ClickTracker.trackViewOnClick(compoundButton)
        }

        checkbox5.setOnCheckedChangeListener { compoundButton, b ->
            check5 = b
            btnOk.isEnabled =
                if (b || check1 || check2 || check3 || check4 || !TextUtils.isEmpty(
                        reasonDes.text.toString()
                    )
                ) {
                    true
                } else {
                    false
                }
            ClickTracker.trackViewOnClick(compoundButton)
        }

        reasonDes.addTextChangedListener(object : TextWatcher {
            // Only this callback acts: clearing the text disables OK unless some box is still
            // checked.
            override fun afterTextChanged(s: Editable?) {
                btnOk.isEnabled =
                    if (check1 || check2 || check3 || check4 || check5 || !TextUtils.isEmpty(
                            reasonDes.text.toString()
                        )
                    ) {
                        true
                    } else {
                        false
                    }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        btnOk.setOnClickListener {
            // Free text comes first, then the reasons in checkbox order, each followed by a comma.
            // For example, text "late" with boxes 1 and 4 checked gives
            // "late,Stuck_transmission,Slow_transmission_speed,".
            finalReason = ""

            if (!TextUtils.isEmpty(reasonDes.text.toString())) {
                finalReason += reasonDes.text.toString() + ","
            }

            if (check1) {
                finalReason += "Stuck_transmission,"
            }
            if (check2) {
                finalReason += "Suspend_transmission,"
            }
            if (check3) {
                finalReason += "Too_long_waiting_time,"
            }
            if (check4) {
                finalReason += "Slow_transmission_speed,"
            }
            if (check5) {
                finalReason += "Insufficient_power,"
            }

            val param = ToastParams()
            param.text = getString(R.string.submit_success)
            param.style = CustomToastStyle(R.layout.muts_view_toast_success)
            param.duration = 2 * 1000

            Toaster.show(param)
            KLog.d("Cancel_Reason",finalReason ?: "null")
            // The callback runs while the dialog is still showing, before dismiss below.
            dismissCall?.invoke(finalReason)

            dismiss()

            ClickTracker.trackViewOnClick(it)
        }

        btnCancel.setOnClickListener {
            // Null sets cancel apart from OK, whose string is never null and always ends in a
            // comma.
            dismissCall?.invoke(null)
            dismiss()

            ClickTracker.trackViewOnClick(it)
        }
    }

    /**
     * Only forwards to the base dismiss, which both buttons call after reporting to dismissCall.
     */
    override fun dismiss() {
        super.dismiss()
    }
}

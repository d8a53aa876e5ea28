/*
 * Turns six single-character EditText fields from the iCloud fragment binding into one PIN entry.
 * The constructor stores the fields in order, attaches a text watcher to each and a backspace
 * handler to fields two to six, then focuses the first field. Each one-character change moves
 * focus to the first empty field. Once no field is empty, it hides the keyboard, joins the trimmed
 * characters in field order and passes the string to the CallBack. reset() empties every field for
 * a new attempt.
 */
package mt.cydalin.mobiletrans.icloud;

import android.content.Context;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.LinkedList;
import java.util.List;

import com.cydalin.mobiletrans.databinding.IcloudFragmentBinding;

public class PinView {
    /**
     * The list order is the digit order: index 0 is the first digit, and both focus moves and the
     * joined PIN follow this order.
     */
    private List<EditText> mEditList = new LinkedList<>();
    private CallBack mCallBack;
    private Context mContext;

    public PinView(IcloudFragmentBinding mIcloudFragmentBinding, CallBack callback) {
        mCallBack = callback;
        mContext = mIcloudFragmentBinding.getRoot().getContext();
        mEditList.add(mIcloudFragmentBinding.etNum1);
        mEditList.add(mIcloudFragmentBinding.etNum2);
        mEditList.add(mIcloudFragmentBinding.etNum3);
        mEditList.add(mIcloudFragmentBinding.etNum4);
        mEditList.add(mIcloudFragmentBinding.etNum5);
        mEditList.add(mIcloudFragmentBinding.etNum6);
        initEvent();
        showSoftInputFromWindow(mIcloudFragmentBinding.etNum1);
    }

    public void showSoftInput(){
        showSoftInputFromWindow(mEditList.get(0));
    }

    /**
     * Only makes the field focusable and requests focus; it never calls InputMethodManager itself.
     */
    public void showSoftInputFromWindow(EditText editText) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /**
     * Clearing a field fires its watcher with length 0, which returns early, so reset never
     * triggers onPin.
     */
    public void reset() {
        for (EditText etv : mEditList) {
            etv.setText("");
            etv.clearFocus();
        }
    }


    private void initEvent() {
        for (int i = 0; i < mEditList.size(); i++) {
            EditText curEditText = mEditList.get(i);
            curEditText.addTextChangedListener(new CustomTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    // Only content of exactly one character goes on: a deletion (length 0) or
                    // pasted text such as "12" (length 2) is ignored.
                    if (s == null || s.length() != 1) return;
                    // Move focus to the first empty field, if any
                    for (int i = 0, j = mEditList.size(); i < j; i++) {
                        EditText etv = mEditList.get(i);
                        if (TextUtils.isEmpty(etv.getText().toString())) {
                            etv.requestFocus();
                            return;
                        }
                    }
                    // Reached only when all six fields hold text; hideSoftInput skips the call
                    // when the window token is null, as for a detached view.
                    hideSoftInput(curEditText.getWindowToken());
                    StringBuilder mStringBuilder = new StringBuilder();
                    for (EditText editText : mEditList) {
                        if (TextUtils.isEmpty(editText.getText())) {
                            editText.requestFocus();
                            return;
                        }
                        // Characters are joined in list order, e.g. fields holding 4, 8, 1, 5, 9,
                        // 2 give "481592"; a field holding only a space trims to nothing, so that
                        // PIN is shorter than six characters.
                        mStringBuilder.append(String.valueOf(editText.getText()).trim());
                    }
                    curEditText.clearFocus();
                    onPinEnd(mStringBuilder.toString());
                }
            });
        }

        // Backspace on an empty field clears and focuses the previous one
        for (int i = 1; i < mEditList.size(); i++) {
            // The loop starts at 1 because the first field has no previous field to step back to.
            EditText preEditText = mEditList.get(i - 1);
            EditText curEditText = mEditList.get(i);
            curEditText.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (curEditText.getText().toString().isEmpty() &&
                            keyCode == KeyEvent.KEYCODE_DEL &&
                            event.getAction() == KeyEvent.ACTION_UP) {
                        curEditText.clearFocus();
                        preEditText.requestFocusFromTouch();
                        preEditText.setText("");
                    }
                    // Returning false leaves the key event unconsumed, so normal delete handling
                    // still runs; clearing preEditText fires its watcher with length 0, which does
                    // nothing.
                    return false;
                }
            });
        }
    }

    private void onPinEnd(String pins) {
        // The callback may be null, in which case a completed PIN is dropped.
        if (mCallBack != null) {
            mCallBack.onPin(pins);
        }
    }

    private void hideSoftInput(IBinder iBinder) {
        if ((iBinder != null)) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(iBinder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    public interface CallBack {
        void onPin(String pin);
    }

    /**
     * The empty stubs let each watcher above override only afterTextChanged.
     */
    private static abstract class CustomTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }
}

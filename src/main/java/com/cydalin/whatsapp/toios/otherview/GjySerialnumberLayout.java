/*
 * Builds a grid of one-character edit cells for entering a long code, by default 64 of them,
 * placed in groups of four inside four row containers. Every cell gets the same listeners: a text
 * watcher that splits multi-character input and moves focus forward, a delete handler that clears
 * the current or previous cell, and a paste hook that fills the whole grid at once. setText,
 * clearText, getText and the watcher raise the shared isSettingTxt flag around programmatic edits,
 * so the watcher ignores the changes these edits cause. Each cell's view id is its index in
 * editViews, which is how listeners find neighbours.
 */
package com.cydalin.whatsapp.toios.otherview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cydalin.dm.utils.ToolUtil;
import com.cydalin.logger.KLog;
import com.cydalin.res.R;
import com.cydalin.views.MyEditText;
import mt.cydalin.baselibrary.utils.ByteAndStringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 自定义输入验证码view
 */
public class GjySerialnumberLayout extends RelativeLayout {
    /**
     * Cells in input order; a cell's position in this list equals the view id it is given when
     * created.
     */
    private List<MyEditText> editViews;

    private LinearLayout ll_content;

    private int textColor;//字体颜色

    private int codeNumber;//验证码位数
    /**
     * While true, each cell's afterTextChanged returns at once, so programmatic edits neither move
     * focus nor notify onInputListener.
     */
    private boolean isSettingTxt = false;//是否正在设置text内容，解决循环更新问题

    private OnInputFocusListener onInputFocusListener = null;//聚焦监听
    private OnPasteListener mOnPasteListener = null;//粘贴监听
    private OnInputListener onInputListener;

    public GjySerialnumberLayout(Context context) {
        this(context, null);
    }

    public GjySerialnumberLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GjySerialnumberLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadView(attrs);
    }

    private void loadView(AttributeSet attrs) {
        //加载View
        View view = LayoutInflater.from(getContext()).inflate(R.layout.verification_code, this);
        ll_content = view.findViewById(R.id.ll_code_content);
        //获取自定义属性
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.Verificationcode);
        textColor = ta.getColor(R.styleable.Verificationcode_code_text_color, getResources().getColor(R.color.wutsapper_text_primary));//字体颜色
        // Defaults to 64 cells; an odd count above 8 is rounded up to even, so 9 becomes 10 while
        // 7 stays 7.
        codeNumber = ta.getInt(R.styleable.Verificationcode_code_number, 64);
        if (codeNumber > 8 && codeNumber % 2 == 1) {
            codeNumber += 1;
        }
        ta.recycle();

        initView();
    }

    public void clearCursor() {
        for (MyEditText ed : editViews) {
            ed.setCursorVisible(false);
        }
    }

    private void initView() {
        editViews = new ArrayList<>();
        LinearLayout line1 = new LinearLayout(getContext());
        line1.setGravity(Gravity.START);
        LinearLayout line2 = new LinearLayout(getContext());
        line2.setGravity(Gravity.START);
        LinearLayout line3 = new LinearLayout(getContext());
        line3.setGravity(Gravity.START);
        LinearLayout line4 = new LinearLayout(getContext());
        line4.setGravity(Gravity.START);
        // Holds the group of four currently being filled; a new one replaces it whenever i is a
        // multiple of 4.
        final LinearLayout[] childLin = {new LinearLayout(getContext())};
        //循环创建
        for (int i = 0; i < codeNumber; i++) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.verifation_code_item, null);
            MyEditText code_child = view.findViewById(R.id.tv_code);
            code_child.setTextColor(textColor);
            code_child.setZTListener(new MyEditText.onTextContextMenuItemListener() {
                @Override
                public boolean onTextContextMenuItem(int i, String textSelected) {
                    // The paste listener hears every context-menu text, even an empty one, before
                    // any length check.
                    if (mOnPasteListener != null) {
                        mOnPasteListener.onPaste(textSelected);
                    }
                    if (TextUtils.isEmpty(textSelected)) {
                        return false;
                    }
                    KLog.d("parse data:" + textSelected);
                    // Only a text of exactly 64 characters fills the grid. It goes through
                    // getCodeOnLanguage, and if that throws, the raw text is spread instead.
                    // Returning true consumes the menu action, while false lets the default
                    // behaviour run.
                    if (textSelected.length() == 64) {
                        try {
                            setText(ByteAndStringUtils.getCodeOnLanguage(textSelected));
                        } catch (Exception e) {
                            e.printStackTrace();
                            setText(textSelected);
                        }
                        if (onInputListener != null) {
                            onInputListener.onSucess(getText());
                        }
                        return true;

                    }
                    return false;
                }
            });
            // The index doubles as the view id, so the watcher and key listener can reach
            // neighbouring cells directly.
            code_child.setId(i);
            code_child.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    // Focusing any cell while the grid is blank sends focus back to the first
                    // cell; getText pads empty cells with spaces, which trim removes.
                    if (b && TextUtils.isEmpty(getText().trim()))
                        showCode(0, "");

                    if (onInputFocusListener != null) {
                        onInputFocusListener.onFocus(b);
                    }
                }
            });
            code_child.addTextChangedListener(new TextWatcher() {
                String beforeTxt = "";

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    // Remembered so afterTextChanged can tell which characters were just added.
                    beforeTxt = s.toString();
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isSettingTxt)
                        return;
                    if (s != null && s.length() > 0) {
                        String newNumStr = s.toString();
                        int next = code_child.getId();
                        // Input that would run past the last cell is dropped: with 64 cells, two
                        // characters landing in cell 63 give 2 + 63 > 64, and the cell is cleared.
                        if (newNumStr.length() + next > codeNumber) {
                            code_child.setText("");
                        } else if (newNumStr.length() > 1 && next < editViews.size()) {
                            //多个值的情况
                            isSettingTxt = true;
                            // Keeps only what was added: before "5" and now "57" leaves "7". If
                            // removing the old text leaves nothing, as with before "5" and now
                            // "55", the last character is kept instead.
                            String temp = newNumStr.replace(beforeTxt, "");
                            if (TextUtils.isEmpty(temp)) {
                                temp = newNumStr.substring(newNumStr.length() - 1);
                            }
                            code_child.setText(temp.substring(0, 1));
                            // A pasted run such as "0123" goes on one character a cell, and focus
                            // ends on the cell of its last character.
                            for (int k = 1; k < temp.length(); k++) {
                                showCode(next + k, temp.charAt(k) + "");
                            }

                            // Focus moves on only when the next cell already holds text; showCode
                            // writes that same text back and the cursor is placed after it.
                            next += temp.length();
                            if (next < editViews.size()) {
                                EditText num = editViews.get(next);
                                String value = Objects.requireNonNull(num.getText()).toString();
                                if (!TextUtils.isEmpty(value)) {
                                    showCode(next, value);
                                    num.setSelection(num.getText().toString().length());
                                }
                            }
                            isSettingTxt = false;
                        } else if (next < codeNumber - 1) {
                            isSettingTxt = true;
                            EditText num = editViews.get(next + 1);
                            showCode(next + 1, num.getText().toString());
                            isSettingTxt = false;
                        }
                    }

                    // Runs on every change the flag lets through, including the clearing branch,
                    // passing the current padded code.
                    if (onInputListener != null) {
                        onInputListener.onSucess(getText());
                    }
                }
            });
            code_child.setOnTextDeleteListener(onTextDeleteListener);
            // Shows the cursor only on a cell that already has focus when the finger lifts;
            // returning false lets the cell still handle the touch itself.
            code_child.setOnTouchListener((v, event) -> {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!v.isFocused() && v instanceof EditText) {
                        ((EditText) v).setCursorVisible(false);
                    } else if (v.isFocused() && v instanceof EditText) {
                        ((EditText) v).setCursorVisible(true);
                    }
                }
                return false;
            });
            //验证码监听删除动作
            code_child.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Delete-key presses are consumed and routed to onTextDeleteListener with this
                    // cell's index, so the cell never performs its own deletion; other keys pass
                    // through.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        onTextDeleteListener.onDelete(code_child.getId());
                        return true;
                    }
                    event.getAction();
                    return false;
                }
            });

            //每4位一组，新建一个线性布局
            if (i % 4 == 0) {
                // Groups start at 0, 4, 8 and so on. With 64 cells, groups starting below 15 go to
                // the first row, those below 31 to the second, and so on: four equally weighted
                // groups of four per row.
                childLin[0] = new LinearLayout(getContext());
                childLin[0].setGravity(Gravity.LEFT);
                childLin[0].setOrientation(LinearLayout.HORIZONTAL);
                childLin[0].setGravity(Gravity.CENTER_HORIZONTAL);
                LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (i < 15) {
                    line1.addView(childLin[0], lay);
                } else if (i < 31) {
                    line2.addView(childLin[0], lay);
                } else if (i < 47) {
                    line3.addView(childLin[0], lay);
                } else if (i < 63) {
                    line4.addView(childLin[0], lay);
                }
            }
            LinearLayout.LayoutParams lp;

            // The first and last cells of each group take the spare width and push their text
            // toward the inner two cells, so the four characters sit together; the sides swap when
            // the language contains "ar".
            if (i % 4 == 0) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (ToolUtil.getLanguage().contains("ar")) {
                    code_child.setGravity(Gravity.LEFT);
                } else {
                    code_child.setGravity(Gravity.RIGHT);
                }
            } else if (i % 4 == 3) {
                lp = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
                if (ToolUtil.getLanguage().contains("ar")) {
                    code_child.setGravity(Gravity.RIGHT);
                } else {
                    code_child.setGravity(Gravity.LEFT);
                }
            } else {
                lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            }
            childLin[0].addView(view, lp);

            editViews.add(code_child);
        }
        ll_content.addView(line1);
        ll_content.addView(line2);
        ll_content.addView(line3);
        ll_content.addView(line4);
        //最后设置长度限制
        InputFilter[] filters = {new InputFilter.LengthFilter(1)};
        // Only the last cell is limited to one character; the others may briefly hold more, which
        // the watcher splits. codeNumber must be at least 1 here, or get(codeNumber - 1) throws.
        editViews.get(codeNumber - 1).setFilters(filters);
        editViews.get(0).setFocusable(true);
        editViews.get(0).setFocusableInTouchMode(true);
    }

    /**
     * 控制光标的开启
     *
     * @param position 光标开启的位置
     */
    private void showCode(int position, String txt) {
        // Positions outside the list are ignored; otherwise the cell is focused before txt is
        // written into it.
        if (position < 0 || position >= editViews.size()) {
            return;
        }
        editViews.get(position).setFocusable(true);
        editViews.get(position).setFocusableInTouchMode(true);
        editViews.get(position).requestFocus();
        editViews.get(position).setText(txt);
    }

    /**
     * 删除验证码后的回调监听事件
     */
    private final MyEditText.OnTextDeleteListener onTextDeleteListener = new MyEditText.OnTextDeleteListener() {
        @Override
        public boolean onDelete(int position) {
            // A non-empty cell with its cursor past the start is cleared in place. Otherwise the
            // previous cell is focused and cleared, so pressing delete in empty cell 5 empties
            // cell 4 and moves there. On cell 0 nothing changes.
            if (position >= 0 && position < editViews.size()) {
                //验证码监听删除动作
                EditText num = editViews.get(position);
                //不为空且光标不在开头，删除当前
                if (!num.getText().toString().equals("") && num.getSelectionEnd() != 0) {
                    //当前有文本-清理当前文本
                    num.setText("");
                } else {
                    int prePos = position - 1;//前一个
                    if (prePos >= 0 && prePos < editViews.size()) {
                        removeCode(prePos);
                    }
                }
            }
            return false;
        }
    };

    private void removeCode(int position) {
        editViews.get(position).setFocusable(true);
        editViews.get(position).setFocusableInTouchMode(true);
        editViews.get(position).requestFocus();
        editViews.get(position).setText("");
    }

    public void setOnInputFocusListener(OnInputFocusListener onInputFocusListener) {
        this.onInputFocusListener = onInputFocusListener;
    }

    public void setOnInputListener(OnInputListener onInputListener) {
        this.onInputListener = onInputListener;
    }

    public void setOnPasteListener(OnPasteListener mOnPasteListener) {
        this.mOnPasteListener = mOnPasteListener;
    }

    /**
     * 设置验证码（以字符串的方式）
     *
     * @param contents String类型的验证码
     */
    public void setText(String contents) {
        // Newlines are dropped first, then characters map one per cell: a space leaves its cell
        // empty, and cells past the end of the text are cleared. For "A C" on 64 cells, cells 0
        // and 2 get A and C and the rest are empty.
        contents = contents.replace("\n", "");
        // The flag keeps each cell's watcher from moving focus or notifying onInputListener while
        // cells are rewritten.
        isSettingTxt = true;
        char[] arr = null;
        if (!TextUtils.isEmpty(contents)) {
            arr = contents.toCharArray();
        }

        for (int i = 0; i < editViews.size(); i++) {
            MyEditText et = editViews.get(i);
            if (arr != null && i < arr.length) {
                if (' ' != arr[i]) {
                    et.setText(arr[i] + "");
                } else {
                    et.setText("");
                }
            } else {
                et.setText("");
            }
        }
        //设置焦点到最后
        if (arr != null && arr.length > 0) {
            EditText editText;
            // Focus lands on the cell of the last character, or on the last cell when the text is
            // longer than the grid; characters beyond the grid are ignored.
            if (arr.length - 1 < editViews.size()) {
                editText = editViews.get(arr.length - 1);
            } else {
                editText = editViews.get(editViews.size() - 1);
            }

            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();
            if (editText.getText() != null && editText.getText().length() > 0) {
                // Index 1 is the end of a one-character cell, so the cursor goes after the
                // character.
                editText.setSelection(1);
            }
        }
        isSettingTxt = false;
    }

    public void clearText() {
        // Clears under the flag so no per-cell callbacks fire, then notifies the listener once
        // with the all-space code.
        isSettingTxt = true;
        for (int i = 0; i < editViews.size(); i++) {
            editViews.get(i).setText("");
        }
        editViews.get(0).requestFocus();
        isSettingTxt = false;
        if (onInputListener != null) {
            onInputListener.onSucess(getText());
        }
    }

    /**
     * 获取验证码信息
     */
    public String getText() {

        boolean wasSettingTxt = isSettingTxt;
        isSettingTxt = true;
        StringBuilder sb = new StringBuilder();
        // Each empty cell contributes a space, so the result keeps one position per cell: A,
        // empty, C gives "A C". Callers use trim to test for blank input.
        for (int i = 0; i < editViews.size(); i++) {
            MyEditText et = editViews.get(i);
            if (et.getText() == null || TextUtils.isEmpty(et.getText().toString())) {
                sb.append(" ");
            } else {
                sb.append(et.getText().toString());
            }

        }
        isSettingTxt = wasSettingTxt;

        return sb.toString();
    }

    public EditText focusView() {
        // Returns the cell holding focus, or null when focus is outside the grid.
        for (int i = 0; i < editViews.size(); i++) {
            MyEditText et = editViews.get(i);
            if (et.isFocused()) {
                return et;
            }
        }
        return null;
    }

    public EditText lastView() {
        if (editViews.size() > 0) {
            return editViews.get(editViews.size() - 1);
        }
        return null;
    }

    public EditText firstView() {
        if (editViews.size() > 0) {
            return editViews.get(0);
        }
        return null;
    }

    /**
     * Receives every context-menu text offered to a cell, before any length check.
     */
    public interface OnPasteListener {
        void onPaste(String textSelected);
    }

    /**
     * Called with the padded code, one character or space per cell, after user edits, a
     * 64-character paste, and clearText.
     */
    public interface OnInputListener {
        void onSucess(String code);
    }

    /**
     * 聚焦
     */
    public interface OnInputFocusListener {
        void onFocus(boolean isFocus);
    }

}

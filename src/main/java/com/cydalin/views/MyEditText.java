/*
 * One cell of the key grid: a paste from the context menu is offered first to the ZT listener
 * with the clipboard text, and the delete key is offered to the delete listener with this cell's
 * position (its view id). A listener that returns true takes the action over.
 */
package com.cydalin.views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class MyEditText extends AppCompatEditText {
    public interface onTextContextMenuItemListener {
        boolean onTextContextMenuItem(int id, String text);
    }

    public interface OnTextDeleteListener {
        boolean onDelete(int position);
    }

    private onTextContextMenuItemListener ztListener;
    private OnTextDeleteListener deleteListener;

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZTListener(onTextContextMenuItemListener listener) {
        ztListener = listener;
    }

    public void setOnTextDeleteListener(OnTextDeleteListener listener) {
        deleteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && ztListener != null) {
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = cm == null ? null : cm.getPrimaryClip();
            CharSequence text = clip == null || clip.getItemCount() == 0 ? "" : clip.getItemAt(0).coerceToText(getContext());
            if (ztListener.onTextContextMenuItem(id, text.toString())) {
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteListener != null && deleteListener.onDelete(getId())) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);
        if (connection == null) {
            return null;
        }
        return new InputConnectionWrapper(connection, true) {
            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                if (beforeLength == 1 && afterLength == 0 && deleteListener != null && deleteListener.onDelete(getId())) {
                    return true;
                }
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        };
    }
}

/*
 * Watches a root view's visible height and reports the soft keyboard opening (the visible part
 * shrinks by more than 200 px) and closing (it grows back by more than 200 px).
 */
package mt.cydalin.baselibrary.widget;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class EPSoftKeyBoardListener {
    private static final int THRESHOLD_PX = 200;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow();

        void keyBoardHide();
    }

    private OnSoftKeyBoardChangeListener listener;
    private int visibleHeight;

    private EPSoftKeyBoardListener(View rootView) {
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                if (visibleHeight == 0) {
                    visibleHeight = height;
                } else if (visibleHeight - height > THRESHOLD_PX) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardShow();
                    }
                } else if (height - visibleHeight > THRESHOLD_PX) {
                    visibleHeight = height;
                    if (listener != null) {
                        listener.keyBoardHide();
                    }
                }
            }
        });
    }

    public static EPSoftKeyBoardListener setListener(View rootView, OnSoftKeyBoardChangeListener listener) {
        EPSoftKeyBoardListener keyBoardListener = new EPSoftKeyBoardListener(rootView);
        keyBoardListener.setOnSoftKeyBoardChangeListener(listener);
        return keyBoardListener;
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}

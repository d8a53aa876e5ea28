/*
 * Toasts of the key-scan screens; a success toast can be placed by gravity.
 */
package mt.cydalin.baselibrary.utils;

import android.widget.Toast;

public final class ToastUtil {
    private static final ToastUtil INSTANCE = new ToastUtil();

    private ToastUtil() {
    }

    public static ToastUtil getInstance() {
        return INSTANCE;
    }

    public void showSusscess(String text, int gravity) {
        Toast toast = Toast.makeText(UIUtils.getContext(), text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}

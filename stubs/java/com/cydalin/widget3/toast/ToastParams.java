/*
 * Stand-in (see Toaster): what one toast shows, how it looks and how long it stays, in ms or as a
 * Toast length constant.
 */
package com.cydalin.widget3.toast;

import com.cydalin.widget3.toast.style.CustomToastStyle;

public class ToastParams {
    public CharSequence text;
    public CustomToastStyle style;
    public int duration;
}

package cydalin.common.utils;

import android.content.Context;
import android.provider.Telephony;

public final class Utils {
    private Utils() {
    }

    /** Package name of the phone's default SMS app, or null when there is none. */
    public static String getDefaultSmsApp(Context context) {
        return Telephony.Sms.getDefaultSmsPackage(context);
    }
}

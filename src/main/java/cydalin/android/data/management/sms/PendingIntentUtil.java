package cydalin.android.data.management.sms;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

/** PendingIntents for the app's own receivers. */
public final class PendingIntentUtil {
    private PendingIntentUtil() {
    }

    /** The intent is bound to this app: Android 14 refuses a mutable PendingIntent of an implicit intent. */
    public static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        intent.setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }
}

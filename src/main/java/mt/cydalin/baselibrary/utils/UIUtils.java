/*
 * The application context and version, set once by init at start-up, with resource and screen
 * helpers around it. The transfer type (0 WhatsApp, 1 WhatsApp Business) picks the app name that
 * strings with a %s placeholder receive.
 */
package mt.cydalin.baselibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

public final class UIUtils {
    private static final int TRANS_TYPE_BUSINESS = 1;

    public static String versionName = "";
    public static int screenWidth;
    public static int screenHeight;

    private static Context context;
    private static boolean debug;
    private static int transType;

    private UIUtils() {
    }

    public static void init(Context appContext, int verCode, String verName, boolean isDebug) {
        context = appContext.getApplicationContext();
        versionName = verName;
        debug = isDebug;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    public static Context getContext() {
        return context;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }

    public static int getTransType() {
        return transType;
    }

    public static void setTransType(int type) {
        transType = type;
    }

    public static String getString(int resId) {
        return getString(null, resId);
    }

    /** Formats with args when given, else with the app name of the current transfer type. */
    public static String getString(Context ctx, int resId, Object... args) {
        if (args.length == 0) {
            return getStringByType(ctx, resId, transType);
        }
        return (ctx != null ? ctx : context).getString(resId, args);
    }

    public static String getStringByType(Context ctx, int resId, int type) {
        String appName = type == TRANS_TYPE_BUSINESS ? "WhatsApp Business" : "WhatsApp";
        String text = (ctx != null ? ctx : context).getString(resId);
        // A string with other placeholders than the app name's (%1$s) is returned for the caller to format.
        return text.contains("%2$") ? text : String.format(text, appName);
    }

    public static int getColor(int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static int dip2Px(int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void hideIputKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }
}

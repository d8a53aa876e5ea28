/*
 * Decides whether to ask the user to make this app the default SMS app before an SMS scan. The
 * prompt applies only on Android 10 or later, on a Pixel 6 model, with Arabic as the default
 * locale, and only while the app does not already hold the SMS role.
 */
package cydalin.common.utils;

import android.app.role.RoleManager;
import android.content.Context;
import android.os.Build;
import android.provider.Telephony;

import java.util.Locale;

/**
 * 针对 Pixel 6、系统语言为阿拉伯语、且本应用非默认短信应用时，判断是否应引导用户将本应用设为默认短信应用。
 */
public final class SmsRestrictedReadWorkaround {

    private SmsRestrictedReadWorkaround() {
    }

    /** 机型名包含 Pixel 6（含 Pixel 6 Pro / Pixel 6a 等） */
    public static boolean isGooglePixel6Device() {
        // Case-sensitive substring match on the model string.
        return Build.MODEL.contains("Pixel 6");
    }

    /** 系统语言为阿拉伯语（language 为 ar） */
    public static boolean isArabicSystemLocale() {
        String lang = Locale.getDefault().getLanguage();
        return lang != null && "ar".equalsIgnoreCase(lang);
    }

    /** 本应用是否为默认短信应用（优先通过 RoleManager 判断，否则比较默认短信包名） */
    public static boolean isAppDefaultSms(Context context) {
        // RoleManager exists only from API 29. If the service is null or the SMS role is
        // unavailable, the check falls through to comparing package names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager rm = context.getSystemService(RoleManager.class);
            if (rm != null && rm.isRoleAvailable(RoleManager.ROLE_SMS)) {
                return rm.isRoleHeld(RoleManager.ROLE_SMS);
            }
        }
        String pkg = Telephony.Sms.getDefaultSmsPackage(context);
        // A null default package, meaning no default is set, counts as not default.
        return pkg != null && pkg.equals(context.getPackageName());
    }

    /**
     * 扫描短信前是否应引导设为默认短信：Android 10+（API 29）、Pixel 6 机型、系统语言为阿拉伯语，且本应用非默认短信应用时返回 true。
     */
    public static boolean shouldOfferDefaultSmsPromptBeforeSmsScan(Context context) {
        // Cheap checks come first and short-circuit, so the role lookup runs only when every other
        // condition holds.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        if (!isGooglePixel6Device()) {
            return false;
        }
        if (!isArabicSystemLocale()) {
            return false;
        }
        return !isAppDefaultSms(context);
    }

}

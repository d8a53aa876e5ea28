/*
 * Small device helpers of the chat-transfer screens: the user's language and country, the soft
 * keyboard, free storage, the system's app-details page, and text direction.
 */
package com.cydalin.dm.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

import mt.cydalin.baselibrary.utils.UIUtils;

public final class ToolUtil {
    private static final String HOME_URL = "https://www.example.com/";

    private ToolUtil() {
    }

    /** The user's language code, e.g. "en" or "ar". */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /** The country of the SIM card, upper case, or the locale's country without one. */
    public static String getCountryByIms() {
        TelephonyManager tm = (TelephonyManager) UIUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getSimCountryIso();
        return (country == null || country.isEmpty() ? Locale.getDefault().getCountry() : country).toUpperCase(Locale.US);
    }

    /** The vendor's home page in the user's language, English at the root. */
    public static String getMTHomeUrlByLanguage() {
        String language = getLanguage();
        return "en".equals(language) ? HOME_URL : HOME_URL + language + "/";
    }

    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /** Free bytes on the shared storage. */
    public static long getAvailableStore() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }

    /** Opens the system's details page of an installed app. */
    public static void launchAppDetail(Activity activity, String packageName) {
        if (activity == null || packageName == null) {
            return;
        }
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + packageName));
        activity.startActivity(intent);
    }

    /** Keeps a left-to-right text, such as a phone number, in order inside right-to-left text. */
    public static String forceL2R(String text) {
        return "\u202A" + text + "\u202C";
    }
}

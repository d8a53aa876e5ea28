package com.cydalin.mobiletrans.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.android.material.tabs.TabLayout;

import java.util.Collection;

/** The application context and small screen helpers; init() is called by MainApplication. */
public final class UIUtils {
    private static Context context;

    private UIUtils() {
    }

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static String getString(int resId) {
        return context.getString(resId);
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static void redirect(Context from, Class<?> target) {
        Intent intent = new Intent(from, target);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void redirect(Context from, Class<?> target, String key, boolean value) {
        Intent intent = new Intent(from, target);
        intent.putExtra(key, value);
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public static void hideIputKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /** Tabs share the width while they fit on the screen, and scroll when they don't. */
    public static void dynamicSetTabLayoutMode(TabLayout tabLayout) {
        tabLayout.post(() -> {
            int tabsWidth = 0;
            View strip = tabLayout.getChildAt(0);
            if (strip instanceof android.view.ViewGroup) {
                android.view.ViewGroup group = (android.view.ViewGroup) strip;
                for (int i = 0; i < group.getChildCount(); i++) {
                    View tab = group.getChildAt(i);
                    tab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                    tabsWidth += tab.getMeasuredWidth();
                }
            }
            int screenWidth = tabLayout.getResources().getDisplayMetrics().widthPixels;
            tabLayout.setTabMode(tabsWidth <= screenWidth ? TabLayout.MODE_FIXED : TabLayout.MODE_SCROLLABLE);
        });
    }
}

/*
 * Process-wide holder of the application and of the system bar insets that the first page
 * measured, so later pages and dialogs can pad by them before they receive insets themselves.
 */
package com.cydalin.arch.base.app;

import android.app.Application;

import androidx.core.graphics.Insets;

public final class AppProvider {
    public static final AppProvider instance = new AppProvider();

    private Application application;
    private Insets insets;

    private AppProvider() {
    }

    public static AppProvider getInstance() {
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public Insets getWindowInsets() {
        return insets;
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }
}

/*
 * Collects installed non-system apps that have a launch intent, as ApkItem records. It also offers
 * static helpers that read a package's version code, or the label and icon of an APK file on disk.
 * getItemList filters the installed packages through getLunchActivity and isSystemApp. It then
 * looks up each remaining package's label and base APK path.
 */
package com.cydalin.mobiletrans.core.collect.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.cydalin.mobiletrans.core.collect.BaseCollector;
import com.cydalin.mobiletrans.core.collect.TransferType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ApkHelp implements BaseCollector {

    @Override
    public TransferType getType() {
        return TransferType.App;
    }

    @Override
    public List<Object> getItemList(Context context) {
        List<Object> appItemList = new ArrayList<>();
        PackageManager pm = context.getPackageManager();
        // Flag 0 asks for no extra package details; only the package name and applicationInfo are
        // used below.
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages.size() > 0) {
            for (PackageInfo info : packages) {
                if (info == null) {
                    continue;
                }
                // Apps with no launcher entry are skipped. This includes most background services
                // and plugins.
                if (!getLunchActivity(context, info.packageName)) {
                    continue;
                }
                if(isSystemApp(info)) {
                    continue;
                }
                try {
                    // If a package is removed between listing and this lookup,
                    // NameNotFoundException skips just that app.
                    ApplicationInfo applicationInfo = pm.getApplicationInfo(info.packageName, 0);
                    ApkItem apkItem = new ApkItem();
                    // The id is left empty because apps are identified by packageName instead.
                    apkItem.mId = "";
                    apkItem.mName = applicationInfo.loadLabel(pm).toString();
                    apkItem.mPath = applicationInfo.sourceDir;
                    // File.length gives 0 when the APK can't be read, so such an item carries zero
                    // length.
                    apkItem.mLength = new File(applicationInfo.sourceDir).length();
                    apkItem.packageName = info.packageName;
                    appItemList.add(apkItem);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        return appItemList;
    }

    // A package without a launch intent throws here and counts as not launchable
    public static boolean getLunchActivity(Context ctx, String packagename) {
        try {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(packagename);
            intent.getComponent().getClassName();
            return true;
        } catch (NullPointerException e) {
            return false;
        }
    }

    //判断当前应用程序是否是系统预装的应用程序
    public static boolean isSystemApp(PackageInfo pInfo) {
        return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) ;
    }

    /**
     * Returns 0 when the package is not installed, since the exception is caught and the default
     * stays.
     */
    public static int getVersionCode(Context ctx, String packageName) {
        int versioncode = 0;
        try {
            PackageInfo pi = ctx.getPackageManager().getPackageInfo(packageName, 0);
            versioncode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versioncode;
    }


    public static Drawable getApkIcon(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        // Parses the archive file itself, and returns null when the file is not a readable APK.
        PackageInfo info = pm.getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_ACTIVITIES);
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Pointing both source paths at the archive makes loadIcon read resources from this
            // file rather than from an installed copy.
            appInfo.sourceDir = apkFilePath;
            appInfo.publicSourceDir = apkFilePath;
            try {
                return appInfo.loadIcon(pm);
            } catch (OutOfMemoryError e) {
                Log.e("ApkIconLoader", e.toString());
            }
        }
        return null;
    }

    public static String getApkName(Context context, String apkFilePath) {
        PackageManager pm = context.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkFilePath,
                PackageManager.GET_ACTIVITIES);
        // Same archive parsing as getApkIcon. Here any exception from loading the label yields
        // null.
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            appInfo.sourceDir = apkFilePath;
            appInfo.publicSourceDir = apkFilePath;
            try {
                return appInfo.loadLabel(pm).toString();
            } catch (Exception e) {
                Log.e("ApkIconLoader", e.toString());
            }
        }
        return null;
    }
}

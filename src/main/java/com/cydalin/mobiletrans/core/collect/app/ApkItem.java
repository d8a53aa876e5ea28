/*
 * File item for an installed app, adding its package name.
 */
package com.cydalin.mobiletrans.core.collect.app;

import com.cydalin.mobiletrans.core.collect.FileItem;

public class ApkItem extends FileItem {
    public String packageName = "";
}

package com.cydalin.mobiletrans.core.logic.transfer;

import android.os.Environment;

import java.io.File;

/**
 * Where the new phone keeps a received file: MobileTrans/ on external storage, under its name.
 */
public class FilePathHelp {
    public static File getAndCreateFile(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), "MobileTrans");
        dir.mkdirs();
        return new File(dir, new File(path).getName());
    }
}

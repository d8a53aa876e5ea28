package com.cydalin.mobiletrans.core.logic.transfer;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Where the new phone keeps a received file: MobileTrans/ on external storage, under its name.
 */
public class FilePathHelp {
    public static File getAndCreateFile(String path) {
        File dir = new File(Environment.getExternalStorageDirectory(), "MobileTrans");
        dir.mkdirs();
        return new File(dir, new File(path).getName());
    }

    /**
     * A new empty file for a file that starts to arrive: its name, or "name (1).ext" and on while
     * that name is taken, so two sent files with one name land apart.
     */
    public static File createNewFile(String path) throws IOException {
        File file = getAndCreateFile(path);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; !file.createNewFile(); i++) {
            file = new File(file.getParentFile(), base + " (" + i + ")" + extension);
        }
        return file;
    }
}

package com.cydalin.mobiletrans.common.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.util.List;

/**
 * Hands received files to the media scanner, so galleries and players find them.
 */
public class MediaScanner {
    private final Context mContext;

    public MediaScanner(Context context) {
        mContext = context.getApplicationContext();
    }

    public void scanFiles(List<String> paths, String[] mimeTypes) {
        MediaScannerConnection.scanFile(mContext, paths.toArray(new String[0]), mimeTypes, null);
    }
}

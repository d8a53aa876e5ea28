package com.cydalin.mobiletrans.core.collect.image;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cydalin.mobiletrans.core.collect.BaseCollector;
import com.cydalin.mobiletrans.core.collect.TransferType;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the photos of MediaStore, newest first.
 */
public class ImageHelp implements BaseCollector {

    @Override
    public TransferType getType() {
        return TransferType.Image;
    }

    @Override
    public List<Object> getItemList(Context context) {
        return query(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false);
    }

    /**
     * Reads id, name, path, size, album and (for videos) duration of each row of uri.
     */
    public static List<Object> query(Context context, Uri uri, boolean video) {
        List<Object> list = new ArrayList<>();
        String[] projection = video
                ? new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.Video.Media.DURATION}
                : new String[]{MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.mId = cursor.getString(0);
                item.mName = cursor.getString(1);
                item.mPath = cursor.getString(2);
                item.mLength = cursor.getLong(3);
                item.bucket = cursor.getString(4);
                if (video) {
                    item.duration = cursor.getLong(5);
                }
                list.add(item);
            }
        }
        return list;
    }
}

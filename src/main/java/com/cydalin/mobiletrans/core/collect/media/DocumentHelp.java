package com.cydalin.mobiletrans.core.collect.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.cydalin.mobiletrans.core.collect.BaseCollector;
import com.cydalin.mobiletrans.core.collect.FileItem;
import com.cydalin.mobiletrans.core.collect.TransferType;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the documents (office files, PDF, text) among MediaStore's files.
 */
public class DocumentHelp implements BaseCollector {
    public static final String[] SUFFIXES = {".doc", ".docx", ".xls", ".xlsx", ".ppt", ".pptx", ".pdf", ".txt"};

    @Override
    public TransferType getType() {
        return TransferType.Document;
    }

    @Override
    public List<Object> getItemList(Context context) {
        StringBuilder selection = new StringBuilder();
        String[] args = new String[SUFFIXES.length];
        for (int i = 0; i < SUFFIXES.length; i++) {
            selection.append(i == 0 ? "" : " OR ").append(MediaStore.MediaColumns.DATA).append(" LIKE ?");
            args[i] = "%" + SUFFIXES[i];
        }
        return query(context, MediaStore.Files.getContentUri("external"), selection.toString(), args);
    }

    public static List<Object> query(Context context, Uri uri, String selection, String... args) {
        List<Object> list = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            while (cursor != null && cursor.moveToNext()) {
                FileItem item = new FileItem();
                item.mId = cursor.getString(0);
                item.mName = cursor.getString(1);
                item.mPath = cursor.getString(2);
                item.mLength = cursor.getLong(3);
                list.add(item);
            }
        }
        return list;
    }
}

/*
 * Stand-in for the PictureSelector v2 library (not served by a registry here): it asks the
 * system's picker for pictures (ACTION_GET_CONTENT) and reads the picked ones back from the
 * result. Builder options that only style the picker are accepted and have no effect.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private final Activity mActivity;
    private String mMime = "*/*";
    private int mSelectionMode = 2;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelector openGallery(int mimeType) {
        mMime = PictureMimeType.toMime(mimeType);
        return this;
    }

    public PictureSelector loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelector imageSpanCount(int count) {
        return this;
    }

    /** 1: one picture, 2: several. */
    public PictureSelector selectionMode(int mode) {
        mSelectionMode = mode;
        return this;
    }

    public PictureSelector isCamera(boolean camera) {
        return this;
    }

    public PictureSelector imageFormat(String format) {
        return this;
    }

    public PictureSelector compress(boolean compress) {
        return this;
    }

    public PictureSelector selectionMedia(List<LocalMedia> selected) {
        return this;
    }

    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType(mMime)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mSelectionMode != 1);
        mActivity.startActivityForResult(intent, requestCode);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> list = new ArrayList<>();
        if (data == null) {
            return list;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                list.add(new LocalMedia(clip.getItemAt(i).getUri().toString()));
            }
        } else if (data.getData() != null) {
            list.add(new LocalMedia(data.getData().toString()));
        }
        return list;
    }
}

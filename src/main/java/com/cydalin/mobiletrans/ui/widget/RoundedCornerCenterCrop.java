package com.cydalin.mobiletrans.ui.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide transformation: center-crop, then round the corners by the given radius.
 */
public class RoundedCornerCenterCrop extends BitmapTransformation {
    private final int mRadius;

    public RoundedCornerCenterCrop(int radius) {
        mRadius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, mRadius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(("RoundedCornerCenterCrop" + mRadius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornerCenterCrop && ((RoundedCornerCenterCrop) o).mRadius == mRadius;
    }

    @Override
    public int hashCode() {
        return ("RoundedCornerCenterCrop" + mRadius).hashCode();
    }
}

package com.cydalin.mobiletrans.ui.widget;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * The picture picker's image loading, done by Glide.
 */
public class GlideEngine implements ImageEngine {
    private static final GlideEngine mInstance = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return mInstance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }
}

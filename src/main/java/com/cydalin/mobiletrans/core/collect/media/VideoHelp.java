package com.cydalin.mobiletrans.core.collect.media;

import android.content.Context;
import android.provider.MediaStore;

import com.cydalin.mobiletrans.core.collect.BaseCollector;
import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.collect.image.ImageHelp;

import java.util.List;

/**
 * Collects the videos of MediaStore as ImageItems with their duration.
 */
public class VideoHelp implements BaseCollector {

    @Override
    public TransferType getType() {
        return TransferType.Video;
    }

    @Override
    public List<Object> getItemList(Context context) {
        return ImageHelp.query(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, true);
    }
}

package com.cydalin.mobiletrans.core.collect.media;

import android.content.Context;
import android.provider.MediaStore;

import com.cydalin.mobiletrans.core.collect.BaseCollector;
import com.cydalin.mobiletrans.core.collect.TransferType;

import java.util.List;

/**
 * Collects the audio files of MediaStore.
 */
public class AudioHelp implements BaseCollector {

    @Override
    public TransferType getType() {
        return TransferType.Audio;
    }

    @Override
    public List<Object> getItemList(Context context) {
        return DocumentHelp.query(context, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null);
    }
}

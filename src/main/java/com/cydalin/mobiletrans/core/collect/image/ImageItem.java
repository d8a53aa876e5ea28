package com.cydalin.mobiletrans.core.collect.image;

import com.cydalin.mobiletrans.core.collect.FileItem;

/**
 * A photo or a video: its album (bucket) and, for a video, its duration in milliseconds.
 */
public class ImageItem extends FileItem {
    public String bucket;
    public long duration;
}

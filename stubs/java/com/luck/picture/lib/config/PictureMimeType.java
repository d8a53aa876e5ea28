/*
 * Stand-in for the PictureSelector v2 library (not served by a registry here): the kinds of
 * media the picker offers.
 */
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    /** The MIME filter of a kind. */
    public static String toMime(int type) {
        return type == 1 ? "image/*" : "*/*";
    }
}

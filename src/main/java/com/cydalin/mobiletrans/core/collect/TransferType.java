/*
 * Lists the seven kinds of transferable data. Each kind has a numeric index, a lowercase string
 * key, a flag for whether its items are files, a string resource for its display name, and an ios
 * flag. Both getType lookups scan values() one by one and return null when nothing matches, so
 * callers must handle null.
 */
package com.cydalin.mobiletrans.core.collect;

import com.cydalin.mobiletrans.R;

public enum TransferType {
    Image(0, "image", true, R.string.type_image, true),
    Video(1, "video", true, R.string.type_video, true),
    Document(2, "document", true, R.string.type_document, true),
    Contact(3, "contact", false, R.string.type_contact, true),
    App(4, "app", true, R.string.type_app, false),
    Audio(5, "audio", true, R.string.type_audio, false),
    Calendar(6, "calendar", false, R.string.type_calendar, false);
    public final int index;
    public final String type;
    public final boolean isFile;
    public final int nameId;
    public final boolean ios;

    TransferType(int index, String type, boolean isFile, int nameId, boolean ios) {
        this.index = index;
        this.type = type;
        this.isFile = isFile;
        this.nameId = nameId;
        this.ios = ios;
    }

    /**
     * The match is case-sensitive: "image" gives Image, but "Image" gives null.
     */
    public static TransferType getType(String type) {
        for (TransferType info : values()) {
            if (info.type.equals(type)) {
                return info;
            }
        }
        return null;
    }

    /**
     * The indices here run from 0 to 6, so any other value, such as 7, gives null.
     */
    public static TransferType getType(int index) {
        for (TransferType info : values()) {
            if (info.index == index) {
                return info;
            }
        }
        return null;
    }
}

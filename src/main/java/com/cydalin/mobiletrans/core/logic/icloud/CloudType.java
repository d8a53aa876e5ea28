package com.cydalin.mobiletrans.core.logic.icloud;

import com.cydalin.mobiletrans.core.collect.TransferType;

/**
 * The kinds of iCloud data that can be imported; a TypeItem of the import carries the index.
 */
public enum CloudType {
    Contact(0, TransferType.Contact),
    Calendar(1, TransferType.Calendar),
    Photo(2, TransferType.Image),
    Video(3, TransferType.Video);

    public final int index;
    public final TransferType transferType;

    CloudType(int index, TransferType transferType) {
        this.index = index;
        this.transferType = transferType;
    }

    /** The phone's type for an iCloud index; Contact for an unknown one. */
    public static TransferType getTransferType(int index) {
        for (CloudType type : values()) {
            if (type.index == index) {
                return type.transferType;
            }
        }
        return TransferType.Contact;
    }
}

/*
 * Wraps a raw byte array as a package with no header, so the data and length are exactly those
 * bytes, and recycle does nothing.
 */
package com.cydalin.mobiletrans.core.logic.transfer.test;

import com.cydalin.mobiletrans.core.net.base.BasePackage;

public class NoHeaderPackage extends BasePackage {
    private byte[] mPackageBytes;

    public void setPackageBytes(byte[] packageBytes) {
        mPackageBytes = packageBytes;
    }

    @Override
    public byte[] getPackageData() {
        return mPackageBytes;
    }

    @Override
    public int getPackageLength() {
        // This throws NullPointerException if the bytes were never set or were set to null, which
        // NoLengthPackageReader does at end of stream.
        return mPackageBytes.length;
    }

    @Override
    public void recycle() {

    }
}

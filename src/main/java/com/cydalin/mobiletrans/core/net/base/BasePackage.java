/*
 * Abstract unit of transfer that exposes its bytes and length and can be recycled.
 */
package com.cydalin.mobiletrans.core.net.base;

public abstract class BasePackage {



    public abstract byte[] getPackageData();
    public abstract int getPackageLength();

    public abstract void recycle();
}

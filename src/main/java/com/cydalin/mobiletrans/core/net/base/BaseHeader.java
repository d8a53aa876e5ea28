/*
 * Contract for a header that is encoded into and decoded from a byte array of a reported length.
 */
package com.cydalin.mobiletrans.core.net.base;

public abstract  class BaseHeader {
   public abstract void encode( byte[] headerBytes);
    public abstract void decode( byte[] headerBytes);
    public abstract int getHeaderLength();
}

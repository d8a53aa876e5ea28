package com.cydalin.mobiletrans.core.logic.bean;

/**
 * Handshake sent after connecting (header 11): role, free space and the last transfer's id.
 */
public class DeviceInfo {
    public int from;
    public boolean newPhone;
    public boolean change;
    public long available;
    public long lastTransfer;
}

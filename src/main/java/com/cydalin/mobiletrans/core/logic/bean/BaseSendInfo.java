package com.cydalin.mobiletrans.core.logic.bean;

/**
 * One item of a transfer. progress counts what the receiver has; reason is nonzero on failure.
 */
public class BaseSendInfo {
    public long id;
    public String type;
    public long length;
    public long progress;
    public int reason;
}

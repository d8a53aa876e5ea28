package com.cydalin.mobiletrans.core.logic.bean;

/**
 * Progress of one item as the receiving phone reports it.
 */
public class FileReceiveInfo {
    public long id;
    public String type;
    public long length;
    public long start;
    public long end;
    public long progress;
    public int reason;
    public int count = 1;

    @Override
    public String toString() {
        return "FileReceiveInfo{id=" + id + ", type=" + type + ", length=" + length + ", progress=" + progress
                + ", reason=" + reason + ", count=" + count + "}";
    }
}

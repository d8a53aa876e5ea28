package com.cydalin.mobiletrans.core.logic.bean;

/**
 * A file item: the bytes from start to end of path. On the receiving phone path is where it landed.
 */
public class FileSendInfo extends BaseSendInfo {
    public String path;
    public String name;
    public long start;
    public long end;
}

/*
 * Common fields for a transferable file: name, path, id and byte length.
 */
package com.cydalin.mobiletrans.core.collect;

public class FileItem {
    public String mName;
    public String mPath;
    public String mId;
    public long mLength;
}

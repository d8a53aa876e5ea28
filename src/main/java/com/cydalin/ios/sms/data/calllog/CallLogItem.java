/*
 * A FileItem that also carries the number of call-log entries it stands for, reported through
 * getTotalCount.
 */
package com.cydalin.ios.sms.data.calllog;

import cydalin.android.data.management.FileItem;

public class CallLogItem extends FileItem {

    private int totalCount;

    /**
     * Starts selected only when there is at least one entry.
     */
    public CallLogItem(int callLogCount) {
        totalCount = callLogCount;
        setSelect(getTotalCount() != 0);
    }

    @Override
    public String toString() {
        return "{\"callLogCount:" + totalCount + ", \"mId:\"" + mId + "\", \"mPath:\""
                + mPath + "\", \"mName:\""
                + mName + "\", \"mLength:" + mLength + "}";
    }

    @Override
    public long getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

}

package com.cydalin.mobiletrans.core.logic.data;

import com.cydalin.mobiletrans.ui.send.progress.ProgressState;

/**
 * Counters of one TransferType (type is its index) during a transfer.
 */
public class TypeItem {
    public int type;
    public ProgressState state = ProgressState.Wait;
    public long size;
    public long completeSize;
    public long progressSize;
    public long failSize;
    public int count;
    public int completeCount;
    public int failCount;

    public TypeItem(int index) {
        type = index;
    }

    public void reset() {
        state = ProgressState.Wait;
        size = completeSize = progressSize = failSize = 0;
        count = completeCount = failCount = 0;
    }

    @Override
    public String toString() {
        return "TypeItem{type=" + type + ", state=" + state + ", size=" + size + ", completeSize=" + completeSize
                + ", count=" + count + ", completeCount=" + completeCount + ", failCount=" + failCount + "}";
    }
}

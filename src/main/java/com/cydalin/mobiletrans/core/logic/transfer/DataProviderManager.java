package com.cydalin.mobiletrans.core.logic.transfer;

import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;
import com.cydalin.mobiletrans.core.logic.data.TransferDetail;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Builds the provider of a transfer: texts first, then files, each handed out once.
 */
public class DataProviderManager {
    private static final DataProviderManager mInstance = new DataProviderManager();
    private final ConcurrentLinkedQueue<Object> mQueue = new ConcurrentLinkedQueue<>();

    public static DataProviderManager getInstance() {
        return mInstance;
    }

    public DataProvider getDataProvider(TransferDetail detail) {
        mQueue.clear();
        for (List<TextSendInfo> list : detail.mTextMap.values()) {
            mQueue.addAll(list);
        }
        for (List<FileSendInfo> list : detail.mFileMap.values()) {
            mQueue.addAll(list);
        }
        return mQueue::poll;
    }

    public void onClear() {
        mQueue.clear();
    }
}

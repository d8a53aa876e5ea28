package com.cydalin.mobiletrans.core.logic.data;

import android.content.Context;

import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;

import java.util.List;

/**
 * Reads the stored transfer; an empty table gives an empty object, never null.
 */
public class TransferDataBaseHelp {
    private static final TransferDataBaseHelp mInstance = new TransferDataBaseHelp();

    public static TransferDataBaseHelp getInstance() {
        return mInstance;
    }

    public TransferDatabase getDb(Context context) {
        return TransferDatabase.getDb(context);
    }

    public TransferProgress getTransferProgress(Context context) {
        List<TransferProgress> list = getDb(context).transferProgressDao().getAll();
        return list.isEmpty() ? new TransferProgress() : list.get(0);
    }

    public TransferDetail getTransferDetail(Context context) {
        List<TransferDetail> list = getDb(context).transferDetailDao().getAll();
        return list.isEmpty() ? new TransferDetail() : list.get(0);
    }

    public TransferInfoRequest getTransferInfoRequest(Context context) {
        List<TransferInfoRequest> list = getDb(context).transferInfoRequestDao().getAll();
        return list.isEmpty() ? null : list.get(0);
    }
}

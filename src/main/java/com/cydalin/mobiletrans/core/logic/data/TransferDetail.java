package com.cydalin.mobiletrans.core.logic.data;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;

import java.util.HashMap;
import java.util.List;

/**
 * Every item of a transfer, by type: files and texts apart.
 */
@Entity
public class TransferDetail {
    @PrimaryKey(autoGenerate = true)
    public int uid;
    public HashMap<TransferType, List<FileSendInfo>> mFileMap = new HashMap<>();
    public HashMap<TransferType, List<TextSendInfo>> mTextMap = new HashMap<>();
}

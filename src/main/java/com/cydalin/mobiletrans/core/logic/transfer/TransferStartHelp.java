/*
 * Starts new transfers and resumes interrupted ones through a single shared instance.
 * startTransfer copies the caller's detail, then on the shared executor and under this object's
 * lock sets up progress tracking, stores the request and detail, records the local role and starts
 * the socket manager with a data provider built from the copy. startTransferAgain reloads the
 * stored request and detail, keeps only unfinished entries and starts the socket manager with
 * them; progress tracking resumes only if that start succeeds. onTransferAgainCheck decides from
 * the peer's device info and the stored request whether a resume is possible.
 */
package com.cydalin.mobiletrans.core.logic.transfer;

import android.content.Context;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService;
import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.logic.bean.BaseSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.DeviceInfo;
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;
import com.cydalin.mobiletrans.core.logic.connect.ConstantInfo;
import com.cydalin.mobiletrans.core.logic.data.LastRole;
import com.cydalin.mobiletrans.core.logic.data.TransferDataBaseHelp;
import com.cydalin.mobiletrans.core.logic.data.TransferDatabase;
import com.cydalin.mobiletrans.core.logic.data.TransferDetail;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class TransferStartHelp {
  private static TransferStartHelp mTransferHelp = new TransferStartHelp();

  /**
   * Working copy cleared and refilled by both start methods and handed to progress tracking and
   * the data provider.
   */
  private TransferDetail mTransferDetail = new TransferDetail();

  public static TransferStartHelp getInstance() {
    return mTransferHelp;
  }

  public void startTransfer(Context context, TransferInfoRequest transferInfoRequest, TransferDetail transferDetail) {
    mTransferDetail.mFileMap.clear();
    mTransferDetail.mTextMap.clear();
    // Each per-type list is copied into a new LinkedList, so later changes to these lists leave
    // the caller's lists alone; the entry objects themselves are shared.
    for (Map.Entry<TransferType, List<FileSendInfo>> entry : transferDetail.mFileMap.entrySet()) {
      List<FileSendInfo> fileList = new LinkedList<>(entry.getValue());
      mTransferDetail.mFileMap.put(entry.getKey(), fileList);
    }
    for (Map.Entry<TransferType, List<TextSendInfo>> entry : transferDetail.mTextMap.entrySet()) {
      List<TextSendInfo> textList = new LinkedList<>(entry.getValue());
      mTransferDetail.mTextMap.put(entry.getKey(), textList);
    }
    // Quick check on the calling thread; it is repeated under the lock because another queued
    // start may have begun in the meantime.
    if (!ConstantInfo.INSTANCE.getBaseSocketManager().isConnect()
        || ConstantInfo.INSTANCE.getBaseSocketManager().isStart()) {
      return;
    }

    GlobalExecutorService.execute(() -> {
      synchronized (TransferStartHelp.this) {
        if (ConstantInfo.INSTANCE.getBaseSocketManager().isStart()) {
          return;
        }

        TransferProgressHelp.getInstance().onTransferStart(context, transferInfoRequest, mTransferDetail);
        KLog.d("transfer start save cur transfer info");
        TransferDatabase db = TransferDatabase.getDb(context);
        db.transferInfoRequestDao().deleteAll();
        db.transferDetailDao().deleteAll();
        // Stores the caller's detail object; the working copy goes to progress tracking and the
        // data provider.
        db.transferDetailDao().insert(transferDetail);
        db.transferInfoRequestDao().insert(transferInfoRequest);
        // onTransferAgainCheck later reads this stored role through lastNewPhone.
        new LastRole(context).save(false);
        KLog.d("save detail = " + mTransferDetail.mFileMap.toString());
        DataProvider dataProvider = DataProviderManager.getInstance().getDataProvider(mTransferDetail);
        ConstantInfo.INSTANCE.getBaseSocketManager().start(transferInfoRequest, dataProvider);
      }
    });
  }

  /**
   * Progress tracking receives the full stored detail while the senders get only the unfinished
   * entries. Any exception is printed and the resume is dropped.
   */
  public void startTransferAgain(Context context) {
    try {
      TransferInfoRequest transferInfoRequest = TransferDataBaseHelp.getInstance().getTransferInfoRequest(context);
      TransferDetail detail = TransferDataBaseHelp.getInstance().getTransferDetail(context);

      mTransferDetail.mFileMap.clear();
      if (detail != null && !detail.mFileMap.isEmpty()) {
        HashMap<TransferType, List<FileSendInfo>> sendAgainMap = getSendAgainMap(detail.mFileMap);
        mTransferDetail.mFileMap.putAll(sendAgainMap);
      }

      mTransferDetail.mTextMap.clear();
      if (detail != null && !detail.mTextMap.isEmpty()) {
        HashMap<TransferType, List<TextSendInfo>> sendAgainMap = getSendAgainMap(detail.mTextMap);
        mTransferDetail.mTextMap.putAll(sendAgainMap);
      }

      DataProvider dataProvider = DataProviderManager.getInstance().getDataProvider(mTransferDetail);
      if (ConstantInfo.INSTANCE.getBaseSocketManager().isConnect()
          && ConstantInfo.INSTANCE.getBaseSocketManager().start(transferInfoRequest, dataProvider)) {
        TransferProgressHelp.getInstance().onTransferStartAgain(context, transferInfoRequest, detail);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  // 只保留未传完的文件和未发送的文本
  private <T extends BaseSendInfo> HashMap<TransferType, List<T>> getSendAgainMap(Map<TransferType, List<T>> fileMap) {
    // A file entry is kept while progress is below end - start, so start 0, end 100 and progress
    // 100 is dropped; a text entry is kept only at progress 0. Types whose filtered list is empty
    // are left out, and null comes back for null or empty input or on any exception.
    try {
      if (fileMap == null || fileMap.size() == 0) {
        return null;
      }
      HashMap<TransferType, List<T>> sendAgainMap = new HashMap<>(10);
      for (TransferType type : fileMap.keySet()) {
        List<T> list = fileMap.get(type);
        List<T> sendAgainList = new LinkedList<>();
        if (list != null) {
          for (T info : list) {
            if (info instanceof FileSendInfo) {
              FileSendInfo fileInfo = (FileSendInfo) info;
              if (fileInfo.progress < fileInfo.end - fileInfo.start) {
                sendAgainList.add(info);
              }
            } else if (info instanceof TextSendInfo) {
              TextSendInfo textInfo = (TextSendInfo) info;
              if (textInfo.progress == 0) {
                sendAgainList.add(info);
              }
            }

          }
          if (!sendAgainList.isEmpty()) {
            sendAgainMap.put(type, sendAgainList);
          }
        }
      }
      return sendAgainMap;
    } catch (Exception e) {
    }
    return null;
  }

  public enum TransferAgain {
    /**
     * 默认状态，尚未检测
     */
    NONE,
    /**
     * 不需要重传
     */
    NO,
    /**
     * 需要重传
     */
    YES;
  }

  // 表示是否是重传
  private TransferAgain mCanTransferAgain = TransferAgain.NONE;

  public TransferAgain getTransferAgainState() {
    return mCanTransferAgain;
  }

  public void resetTransferAgainState() {
    KLog.d("TAGTRANS_TRANSFER_TEST", " resetTransferAgainState");
    mCanTransferAgain = TransferAgain.NONE;
  }

  // 检测是否进行重传
  public void onTransferAgainCheck(Context context, DeviceInfo deviceInfo) {
    boolean canTransferAgain = false;
    // 本机不是新机 && 对方是新机 && 存在上次传输记录 && 是同一个请求 && 上次本机不是新机
    if (!ConstantInfo.INSTANCE.isNewPhone() && deviceInfo.newPhone && deviceInfo.lastTransfer > 0) {
      List<TransferInfoRequest> requestList = TransferDatabase.getDb(context).transferInfoRequestDao().getAll();
      if (!requestList.isEmpty()) {
        // Only the first stored request is compared; startTransfer deletes all stored requests
        // before inserting, so there is normally one.
        TransferInfoRequest ineRequest = requestList.get(0);
        if (ineRequest.id == deviceInfo.lastTransfer) {
          LastRole lastRole = new LastRole(context);
          boolean lastNewRole = lastRole.lastNewPhone();
          if (!lastNewRole) {
            canTransferAgain = true;
          } else {
            canTransferAgain = false;
          }
        }
      }
    }

    // Every check sets YES or NO, so NONE remains only until the first check or after
    // resetTransferAgainState.
    if (canTransferAgain) {
      mCanTransferAgain = TransferAgain.YES;
    } else {
      mCanTransferAgain = TransferAgain.NO;
    }
    KLog.d("TAGTRANS_TRANSFER_TEST", "mCanTransferAgain=" + mCanTransferAgain);
  }

}

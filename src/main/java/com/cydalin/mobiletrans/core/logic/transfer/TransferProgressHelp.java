/*
 * Tracks the per-type progress of one transfer in a single shared instance and saves it to the
 * database. Progress reports enter through onTransferProgress, which matches each report by id
 * against the file or text entry held in the detail maps, raises the stored progress, and adds the
 * change to the counters of the matching TypeItem. updateProgress then rebuilds the overall item
 * from every per-type item and passes the per-type list to each registered listener. Reports that
 * arrive before onTransferStart or onTransferStartAgain sets the start time are held in a wait
 * list and replayed once it is set. The progress object is written at start, both detail and
 * progress are written in onTransferDone, and resetProgress clears all of this state.
 */
package com.cydalin.mobiletrans.core.logic.transfer;

import android.content.Context;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.logic.bean.FileReceiveInfo;
import com.cydalin.mobiletrans.core.logic.bean.FileSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TextSendInfo;
import com.cydalin.mobiletrans.core.logic.bean.TransferInfoRequest;
import com.cydalin.mobiletrans.core.logic.data.OnChangeCallback;
import com.cydalin.mobiletrans.core.logic.data.TransferDataBaseHelp;
import com.cydalin.mobiletrans.core.logic.data.TransferDatabase;
import com.cydalin.mobiletrans.core.logic.data.TransferDetail;
import com.cydalin.mobiletrans.core.logic.data.TransferProgress;
import com.cydalin.mobiletrans.core.logic.data.TypeItem;
import com.cydalin.mobiletrans.ui.send.progress.ProgressState;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

public class TransferProgressHelp {
  /**
   * Eager singleton created when the class loads; every caller shares its counters, maps and
   * listeners.
   */
  private static TransferProgressHelp mTransferHelp = new TransferProgressHelp();

  public static TransferProgressHelp getInstance() {
    return mTransferHelp;
  }

  /**
   * Replaced as a whole by onTransferStartAgain with the copy loaded from the database, so a list
   * obtained earlier from getItemList still points at the previous object's list.
   */
  private TransferProgress mTransferProgress = new TransferProgress();
  /**
   * Per-type lists keyed by TransferType, with one entry per id, filled both by
   * onReceiveFileSuccess and by progress reports.
   */
  private TransferDetail mTransferDetail = new TransferDetail();
  private TransferInfoRequest mTransferInfoRequest;

  /**
   * Reports received while mStartTime is 0; emptied only by resetProgress.
   */
  private List<FileReceiveInfo> mWaitCacheList = new LinkedList<>();

  /**
   * Aggregate over all types, reset and summed again on every updateProgress call.
   */
  private TypeItem mAllItem = new TypeItem(0);

  private List<OnChangeCallback> mListeners = new ArrayList<>();
  /**
   * Zero means no transfer has started; volatile because transferStart and addProgressListener
   * read it without taking the lock.
   */
  private volatile long mStartTime;

  public TypeItem getAllItem() {
    return mAllItem;
  }

  /**
   * Returns the live list, so callers see later counter changes and must not modify it.
   */
  public List<TypeItem> getItemList() {
    return mTransferProgress.typeProgress;
  }

  public void resetProgress() {
    KLog.d("TAGTRANS_TRANSFER_TEST", " resetProgress");
    mTransferProgress.typeProgress.clear();
    mStartTime = 0;
    mAllItem.reset();
    mTransferDetail.mFileMap.clear();
    mTransferDetail.mTextMap.clear();
    mWaitCacheList.clear();
  }

  /**
   * True from the time a start method stamps the clock until resetProgress sets it back to 0.
   */
  public boolean transferStart() {
    return mStartTime != 0;
  }

  /**
   * Each table is emptied before the insert, so only the in-memory detail and progress of this
   * transfer remain stored.
   */
  public void onTransferDone(Context context) {
    KLog.d("TAGTRANS_TRANSFER_TEST", "onTransferDone() save data " + mTransferDetail.mFileMap.size());
    TransferDatabase.getDb(context).transferDetailDao().deleteAll();
    TransferDatabase.getDb(context).transferDetailDao().insert(mTransferDetail);
    TransferDatabase.getDb(context).transferProgressDao().deleteAll();
    TransferDatabase.getDb(context).transferProgressDao().insert(mTransferProgress);
  }

  /**
   * If the type's list already holds an entry with the same id, only its path is overwritten and
   * progress or reason are left as they were; otherwise the whole info object is appended.
   */
  public synchronized void onReceiveFileSuccess(FileSendInfo fileSendInfo) {
    TransferType type = TransferType.getType(fileSendInfo.type);
    List<FileSendInfo> fileList = mTransferDetail.mFileMap.get(type);
    if (fileList == null) {
      fileList = new LinkedList<>();
      mTransferDetail.mFileMap.put(type, fileList);
    }
    boolean contain = false;
    for (FileSendInfo info : fileList) {
      if (info.id == fileSendInfo.id) {
        contain = true;
        info.path = fileSendInfo.path;
        break;
      }
    }
    if (!contain) {
      fileList.add(fileSendInfo);
    }
  }

  /**
   * Reads the detail saved in the database, not the in-memory maps. An entry fails when its
   * progress differs from end - start or its reason is non-zero; for example, start 0, end 100 and
   * progress 60 is a failure.
   */
  public List<FileSendInfo> getFailList(Context context, TransferType type) {
    List<FileSendInfo> failList = new LinkedList<>();
    List<FileSendInfo> fileList = TransferDataBaseHelp.getInstance().getTransferDetail(context).mFileMap.get(type);
    if (fileList != null) {
      for (FileSendInfo info : fileList) {
        if (info.progress != info.end - info.start || info.reason != 0) {
          failList.add(info);
        }
      }
    }
    return failList;
  }

  /**
   * Uses the exact inverse of the getFailList test, so each stored entry of a type lands in
   * exactly one of the two lists.
   */
  public List<FileSendInfo> getSuccessList(Context context, TransferType type) {
    List<FileSendInfo> fileList = TransferDataBaseHelp.getInstance().getTransferDetail(context).mFileMap.get(type);
    List<FileSendInfo> successList = new LinkedList<>();
    if (fileList == null) {
      return successList;
    }
    for (FileSendInfo info : fileList) {
      if (info.reason == 0 && info.progress == info.end - info.start) {
        successList.add(info);
      }
    }
    return successList;
  }

  /**
   * Gathers every in-memory entry of every type without testing progress or reason.
   */
  public List<FileSendInfo> getAllSuccessList() {
    List<FileSendInfo> successList = new LinkedList<>();
    for (TransferType type : mTransferDetail.mFileMap.keySet()) {
      successList.addAll(mTransferDetail.mFileMap.get(type));
    }
    return successList;
  }

  /**
   * putAll replaces whole per-type lists for keys already present. Per-type items are built only
   * when none exist yet, so a repeated call keeps the earlier counters. Request types that
   * TransferType.getType cannot resolve are skipped.
   */
  public synchronized void onTransferStart(Context context, TransferInfoRequest mTransferInfoRequest, TransferDetail transferDetail) {
    if (transferDetail != null) {
      mTransferDetail.mFileMap.putAll(transferDetail.mFileMap);
      mTransferDetail.mTextMap.putAll(transferDetail.mTextMap);
    }
    this.mTransferInfoRequest = mTransferInfoRequest;
    // Must be set before onWaitCheck, otherwise the replayed reports would see a start time of 0
    // and be queued again.
    mStartTime = System.currentTimeMillis();
    KLog.d("TAGTRANS_TRANSFER_TEST", " onTransferStart " + mTransferInfoRequest.toString());
    if (mTransferProgress.typeProgress.isEmpty()) {
      for (TransferInfoRequest.TypeInfo typeItem : mTransferInfoRequest.list) {
        TransferType type = TransferType.getType(typeItem.type);
        if (type != null) {
          TypeItem item = new TypeItem(type.index);
          item.count = typeItem.count;
          item.size = typeItem.length;
          mTransferProgress.typeProgress.add(item);
        }
      }
    }
    TransferDatabase.getDb(context).transferProgressDao().deleteAll();
    TransferDatabase.getDb(context).transferProgressDao().insert(mTransferProgress);
    onWaitCheck(context);
    updateProgress();
  }

  /**
   * Unlike onTransferStart, the counters are loaded from the database so the tally continues from
   * the stored values; transferDetail must not be null because its maps are read directly.
   */
  public synchronized void onTransferStartAgain(Context context, TransferInfoRequest transferInfoRequest, TransferDetail transferDetail) {
    mTransferDetail.mFileMap.putAll(transferDetail.mFileMap);
    mTransferDetail.mTextMap.putAll(transferDetail.mTextMap);
    KLog.d("TAGTRANS_TRANSFER_TEST", " onTransferStartAgain transferInfoRequest = " + transferInfoRequest.toString());
    mTransferProgress = TransferDataBaseHelp.getInstance().getTransferProgress(context);
    this.mTransferInfoRequest = transferInfoRequest;
    mStartTime = System.currentTimeMillis();
    KLog.d("TAGTRANS_TRANSFER_TEST", " onTransferStartAgain detail file = " + transferDetail.mFileMap.size());
    onWaitCheck(context);
    updateProgress();
  }


  /**
   * Snapshot of an entry before the current report is applied; for a newly created entry progress
   * and reason stay 0 and isNew is true.
   */
  static class PreState {
    public long progress;
    public int reason;
    public boolean isNew;
  }

  /**
   * Example: an entry stored at 40 with start 0 and end 100 gets a report of 100 with reason 0, so
   * 60 is added to completeSize and progressSize and the report's count to completeCount. For a
   * new entry preProgress is 0, so the whole reported progress is counted.
   */
  public synchronized void onTransferProgress(Context context, FileReceiveInfo fileReceiveInfo) {
    KLog.v("onTransferProgress " + fileReceiveInfo.toString());
    if (mStartTime == 0) {
      KLog.v("TAGTRANS_TRANSFER_TEST", " onTransferProgress wait ========= ");
      mWaitCacheList.add(fileReceiveInfo);
      return;
    }
    long progress = fileReceiveInfo.progress;
    PreState preState;
    TransferType type = TransferType.getType(fileReceiveInfo.type);
    // The report's type string must resolve to a TransferType, since the result is dereferenced
    // here.
    if (type.isFile) {
      preState = updatePreFileProgress(fileReceiveInfo, type);
    } else {
      preState = updatePreTextProgress(fileReceiveInfo, type);
    }
    long preProgress = preState.progress;
    KLog.v("onTransferProgress preProgress=" + preProgress + " curProgress=" + progress);
    // Reports for a known item that do not move past the stored progress are dropped, so repeated
    // or late reports are not counted twice. A failure reported at the same progress is dropped as well.
    if (preProgress >= progress && !preState.isNew) {
      return;
    }
    // A type missing from the per-type list still has its detail entry updated, but no counters
    // change; listeners are notified anyway.
    TypeItem typeItem = getTypeItem(fileReceiveInfo.type);
    if (typeItem != null) {
      KLog.d(fileReceiveInfo.toString());
      if (fileReceiveInfo.reason == 0) {
        // Completion means progress has reached end - start; for text entries start and end come
        // from the report itself.
        if (progress == fileReceiveInfo.end - fileReceiveInfo.start) {
          typeItem.completeCount += fileReceiveInfo.count;
          KLog.d("===success " + fileReceiveInfo.toString());
        }
        typeItem.completeSize += progress - preProgress;
      } else {
        // A failure adds the report's full length to failSize, while progressSize below still
        // grows only by the progress change.
        typeItem.failCount += fileReceiveInfo.count;
        typeItem.failSize += fileReceiveInfo.length;
        int reason = preState.reason;

        KLog.d("===fail " + fileReceiveInfo.toString());

      }
      typeItem.progressSize += progress - preProgress;
    }
    updateProgress();
  }

  /**
   * Replays the waiting reports in arrival order under the caller's lock; the list itself is left
   * in place.
   */
  private void onWaitCheck(Context context) {
    if (!mWaitCacheList.isEmpty()) {
      KLog.d("TAGTRANS_TRANSFER_TEST", " try wait ========= " + mWaitCacheList.size());
      for (FileReceiveInfo info : mWaitCacheList) {
        onTransferProgress(context, info);
      }
    }
  }

  /**
   * Called only from synchronized methods, so listeners run on the reporting thread while the lock
   * is held.
   */
  private void updateProgress() {
    updateAllItem(mTransferProgress.typeProgress);
    for (OnChangeCallback listener : mListeners) {
      if (listener != null) {
        listener.onChange(mTransferProgress.typeProgress);
      }
    }
  }

  /**
   * Progress of an existing entry only moves forward, while its reason is always replaced by the
   * latest report's reason.
   */
  private PreState updatePreFileProgress(FileReceiveInfo fileReceiveInfo, TransferType type) {
    List<FileSendInfo> fileList = mTransferDetail.mFileMap.get(type);
    if (fileList == null) {
      fileList = new LinkedList<>();
      mTransferDetail.mFileMap.put(type, fileList);
    }
    FileSendInfo preInfo = null;
    for (FileSendInfo info : fileList) {
      if (info.id == fileReceiveInfo.id) {
        preInfo = info;
        break;
      }
    }
    PreState state = new PreState();
    if (preInfo == null) {
      state.isNew = true;
      FileSendInfo newInfo = new FileSendInfo();
      newInfo.id = fileReceiveInfo.id;
      newInfo.type = fileReceiveInfo.type;
      newInfo.length = fileReceiveInfo.length;
      newInfo.start = fileReceiveInfo.start;
      newInfo.end = fileReceiveInfo.end;
      newInfo.progress = fileReceiveInfo.progress;
      newInfo.reason = fileReceiveInfo.reason;
      fileList.add(newInfo);
    } else {
      state.progress = preInfo.progress;
      state.reason = preInfo.reason;
      if (fileReceiveInfo.progress > preInfo.progress) {
        preInfo.progress = fileReceiveInfo.progress;
      }
      preInfo.reason = fileReceiveInfo.reason;
    }
    return state;
  }

  /**
   * Same matching as for files, but a new text entry copies count instead of start and end.
   */
  private PreState updatePreTextProgress(FileReceiveInfo fileReceiveInfo, TransferType type) {
    List<TextSendInfo> textList = mTransferDetail.mTextMap.get(type);
    if (textList == null) {
      textList = new LinkedList<>();
      mTransferDetail.mTextMap.put(type, textList);
    }
    TextSendInfo preInfo = null;
    for (TextSendInfo info : textList) {
      if (info.id == fileReceiveInfo.id) {
        preInfo = info;
        break;
      }
    }
    PreState state = new PreState();
    if (preInfo == null) {
      state.isNew = true;
      TextSendInfo newInfo = new TextSendInfo();
      newInfo.id = fileReceiveInfo.id;
      newInfo.type = fileReceiveInfo.type;
      newInfo.length = fileReceiveInfo.length;
      newInfo.reason = fileReceiveInfo.reason;
      newInfo.count = fileReceiveInfo.count;
      newInfo.progress = fileReceiveInfo.progress;
      textList.add(newInfo);
    } else {
      state.progress = preInfo.progress;
      state.reason = preInfo.reason;
      if (fileReceiveInfo.progress > preInfo.progress) {
        preInfo.progress = fileReceiveInfo.progress;
      }
      preInfo.reason = fileReceiveInfo.reason;
    }
    return state;
  }

  /**
   * Linear search comparing each item's type with the TransferType index; requireNonNull throws if
   * the type string does not resolve, but only when the list is not empty.
   */
  private TypeItem getTypeItem(String type) {
    for (TypeItem item : mTransferProgress.typeProgress) {
      if (item.type == Objects.requireNonNull(TransferType.getType(type)).index) {
        return item;
      }
    }
    return null;
  }

  /**
   * successSize and failSize count types, not bytes. A type is Success when all its items
   * completed and Fail when completed plus failed items make up its count; otherwise its state is
   * left unchanged. The overall state is set only once every type has settled: three settled types
   * with two successes give Fail, and an empty list also gives Fail.
   */
  private void updateAllItem(List<TypeItem> list) {
    mAllItem.reset();
    int successSize = 0;
    int failSize = 0;
    for (TypeItem item : list) {
      mAllItem.count += item.count;
      mAllItem.size += item.size;
      mAllItem.completeCount += item.completeCount;
      mAllItem.completeSize += item.completeSize;
      mAllItem.failSize += item.failSize;
      mAllItem.failCount += item.failCount;
      mAllItem.progressSize += item.progressSize;
      // A type with count 0 and nothing completed counts as Success.
      if (item.count == item.completeCount) {
        item.state = ProgressState.Success;
        successSize++;
      } else if (item.count == item.completeCount + item.failCount) {
        item.state = ProgressState.Fail;
        failSize++;
      }
    }
    if (failSize + successSize == list.size()) {
      if (successSize == 0 || successSize != list.size()) {
        mAllItem.state = ProgressState.Fail;
      } else {
        mAllItem.state = ProgressState.Success;
      }
    }
    // Speed is bytes per elapsed millisecond and, like the percentage of the request length, is
    // only logged.
    if (mTransferInfoRequest != null) {
      long time = System.currentTimeMillis() - mStartTime;
      if (time > 0) {
        long speed = mAllItem.completeSize / time;
        KLog.v("onTransferProgress " + (int) (mAllItem.completeSize * 100 / mTransferInfoRequest.length) + " speed=" + speed + " k/s " + " time=" + time);
      }
    }
    KLog.v("onTransferProgress mAllItem=" + mAllItem.toString());
  }


  /**
   * A listener added after a transfer has started gets the current list at once; registration does
   * not take the lock.
   */
  public void addProgressListener(OnChangeCallback listener) {
    mListeners.add(listener);
    if (mStartTime > 0 && mTransferInfoRequest != null) {
      listener.onChange(mTransferProgress.typeProgress);
    }
    KLog.d("mStartTime = " + mStartTime);
  }

  public void removeProgressListener(OnChangeCallback listener) {
    mListeners.remove(listener);
  }
}

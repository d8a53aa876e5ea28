/*
 * The iCloud client: it fetches each kind from the account (Apple's data service, stood in for by
 * standin.icloud.ICloudAccount) with progress, and imports the chosen kinds through the writers that
 * the phone uses for received data.
 */
package com.cydalin.mobiletrans.core.logic.icloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.common.utils.GlobalExecutorService;
import com.cydalin.mobiletrans.common.utils.MediaScanner;
import com.cydalin.mobiletrans.core.collect.calendar.TransferCalendarManager;
import com.cydalin.mobiletrans.core.collect.calendar.bean.CalendarEvent;
import com.cydalin.mobiletrans.core.collect.contact.TransferContactManager;
import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget;
import com.cydalin.mobiletrans.core.logic.data.OnChangeCallback;
import com.cydalin.mobiletrans.core.logic.data.TypeItem;
import com.cydalin.mobiletrans.core.logic.transfer.FilePathHelp;
import com.cydalin.mobiletrans.core.net.protocol.CodeFactory;
import com.cydalin.mobiletrans.ui.send.progress.ProgressState;
import com.cydalin.mobiletrans.ui.send.select.SelectGroupItem;
import com.cydalin.mobiletrans.ui.send.select.SelectItem;

import standin.icloud.ICloudAccount;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class CloudManager {
    private static final CloudManager mInstance = new CloudManager();
    private final List<TypeItem> mTypeList = new ArrayList<>();
    private final List<List<SelectItem>> mItems = new ArrayList<>();
    private final List<SelectGroupItem> mSelectList = new ArrayList<>();
    private final TypeItem mAllItem = new TypeItem(0);
    private final List<OnChangeCallback> mCallbacks = new ArrayList<>();
    private volatile int mRun;

    public static CloudManager getInstance() {
        return mInstance;
    }

    /**
     * Lists a row for each kind at once, then fetches the kinds one after another, telling the
     * callbacks of each item; a kind that can't be read ends as Fail.
     */
    public synchronized void requestAllInfo() {
        int run = ++mRun;
        mTypeList.clear();
        mItems.clear();
        mAllItem.reset();
        for (CloudType type : CloudType.values()) {
            mTypeList.add(new TypeItem(type.index));
            mItems.add(new ArrayList<>());
        }
        List<TypeItem> types = new ArrayList<>(mTypeList);
        List<List<SelectItem>> items = new ArrayList<>(mItems);
        GlobalExecutorService.execute(() -> {
            for (CloudType type : CloudType.values()) {
                TypeItem item = types.get(type.ordinal());
                try {
                    for (Object value : ICloudAccount.fetch(type)) {
                        long length = value instanceof File ? ((File) value).length()
                                : CodeFactory.encode(value).getBytes(StandardCharsets.UTF_8).length;
                        items.get(type.ordinal()).add(new SelectItem(value, length));
                        item.count++;
                        item.size += length;
                        notifyChange(run);
                    }
                    item.state = ProgressState.Success;
                } catch (Exception e) {
                    KLog.e("CloudManager", "fetch " + type + " fail " + e);
                    item.state = ProgressState.Fail;
                }
                notifyChange(run);
            }
        });
    }

    /** Tells the callbacks, unless the fetch [run] was cancelled or followed by another. */
    private void notifyChange(int run) {
        List<OnChangeCallback> callbacks;
        synchronized (this) {
            if (run != mRun) {
                return;
            }
            callbacks = new ArrayList<>(mCallbacks);
        }
        for (OnChangeCallback callback : callbacks) {
            callback.onChange(mTypeList);
        }
    }

    public List<TypeItem> getTypeList() {
        return mTypeList;
    }

    public TypeItem getAllItem() {
        return mAllItem;
    }

    /** One group a kind, one row an item fetched, for the select page. */
    public synchronized void prepareSelect() {
        mSelectList.clear();
        for (int i = 0; i < mTypeList.size(); i++) {
            SelectGroupItem group = new SelectGroupItem();
            group.setMType(CloudType.getTransferType(mTypeList.get(i).type));
            for (SelectItem child : mItems.get(i)) {
                group.addChild(child);
            }
            mSelectList.add(group);
        }
    }

    public List<SelectGroupItem> getSelectList() {
        return mSelectList;
    }

    /**
     * Puts the chosen items on the phone, off the main thread: contacts and events through the
     * writers of received data (as from an iPhone), photos and videos as received files that the
     * media scanner is told of. The kinds' counters then hold what was chosen and what landed;
     * [onDone] runs on the main thread.
     */
    public void importSelect(Context context, Runnable onDone) {
        Context app = context.getApplicationContext();
        GlobalExecutorService.execute(() -> {
            mAllItem.reset();
            List<String> paths = new ArrayList<>();
            for (int i = 0; i < mSelectList.size(); i++) {
                SelectGroupItem group = mSelectList.get(i);
                TypeItem item = mTypeList.get(i);
                List<Object> chosen = new ArrayList<>();
                for (SelectItem child : group.getMChildList()) {
                    if (child.getSelected()) {
                        chosen.add(child.getValue());
                    }
                }
                item.reset();
                item.count = chosen.size();
                item.size = group.getSelectLength();
                int copied = 0;
                long copiedSize = 0;
                try {
                    if (item.type == CloudType.Contact.index) {
                        List<ITarget.TRawContact> contacts = new ArrayList<>();
                        for (Object value : chosen) {
                            contacts.add((ITarget.TRawContact) value);
                        }
                        TransferContactManager.insertContact(app, contacts, false);
                    } else if (item.type == CloudType.Calendar.index) {
                        List<CalendarEvent> events = new ArrayList<>();
                        for (Object value : chosen) {
                            events.add((CalendarEvent) value);
                        }
                        TransferCalendarManager.insertCalendar(app, events, false);
                    } else {
                        for (Object value : chosen) {
                            paths.add(copy((File) value).getPath());
                            copied++;
                            copiedSize += ((File) value).length();
                        }
                    }
                    item.completeCount = item.count;
                    item.completeSize = item.size;
                    item.state = ProgressState.Success;
                } catch (Exception e) {
                    KLog.e("CloudManager", "import " + item.type + " fail " + e);
                    item.completeCount = copied;
                    item.completeSize = copiedSize;
                    item.failCount = item.count - copied;
                    item.failSize = item.size - copiedSize;
                    item.state = ProgressState.Fail;
                }
                mAllItem.count += item.count;
                mAllItem.size += item.size;
                mAllItem.completeCount += item.completeCount;
                mAllItem.completeSize += item.completeSize;
                mAllItem.failCount += item.failCount;
                mAllItem.failSize += item.failSize;
            }
            mAllItem.state = mAllItem.failCount == 0 ? ProgressState.Success : ProgressState.Fail;
            if (!paths.isEmpty()) {
                new MediaScanner(app).scanFiles(paths, null);
            }
            new Handler(Looper.getMainLooper()).post(onDone);
        });
    }

    private static File copy(File file) throws Exception {
        File target = FilePathHelp.createNewFile(file.getPath());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[64 * 1024];
            for (int read; (read = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, read);
            }
        }
        return target;
    }

    public synchronized void cancel() {
        mRun++;
        mTypeList.clear();
    }

    public synchronized void setOnChangeCallBack(OnChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public synchronized void removeOnChangeCallBack(OnChangeCallback callback) {
        mCallbacks.remove(callback);
    }
}

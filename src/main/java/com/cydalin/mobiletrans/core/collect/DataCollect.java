/*
 * Holds one shared cache that maps each transfer type to the items gathered by seven collectors.
 * prepare refills the cache by running every collector in turn and checking file items against the
 * disk on the way. getAllData hands out a copy of the map under the same lock. Until prepare has
 * finished once, getAllData returns an empty map, so callers must run prepare first.
 */
package com.cydalin.mobiletrans.core.collect;

import android.content.Context;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.collect.app.ApkHelp;
import com.cydalin.mobiletrans.core.collect.calendar.CalendarHelp;
import com.cydalin.mobiletrans.core.collect.contact.ContactHelp;
import com.cydalin.mobiletrans.core.collect.image.ImageHelp;
import com.cydalin.mobiletrans.core.collect.media.AudioHelp;
import com.cydalin.mobiletrans.core.collect.media.DocumentHelp;
import com.cydalin.mobiletrans.core.collect.media.VideoHelp;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class DataCollect {
    /**
     * Built in the static block when the class loads, so getInstance never returns null.
     */
    private static DataCollect mInstance;
    private List<BaseCollector> mCollectorList;
    /**
     * Written only in prepare and read only in getAllData, both while holding the lock on this
     * instance.
     */
    private HashMap<TransferType, List<Object>> mHashMap;
    /**
     * A second prepare call that arrives while one is running returns at once, without waiting and
     * without refreshing.
     */
    private final AtomicBoolean isUpdating = new AtomicBoolean(false);

    static {
        mInstance = new DataCollect();
    }

    private DataCollect() {
        mCollectorList = new LinkedList<>();
        mHashMap = new HashMap<>();
        mCollectorList.add(new ContactHelp());
        mCollectorList.add(new ImageHelp());
        mCollectorList.add(new VideoHelp());
        mCollectorList.add(new DocumentHelp());
        mCollectorList.add(new AudioHelp());
        mCollectorList.add(new ApkHelp());
        mCollectorList.add(new CalendarHelp());
    }

    public static DataCollect getInstance() {
        return mInstance;
    }

    public void prepare(Context context) {
        if (isUpdating.compareAndSet(false, true)) {
            synchronized (this) {
                mHashMap.clear();
                // Clearing and refilling happen inside one lock, so getAllData never sees a
                // half-filled map.
                mHashMap.putAll(getAllDataReal(context.getApplicationContext()));
                isUpdating.set(false);
            }
        }
    }

    /**
     * Builds a new map that holds the same list objects. Adding or removing keys in the result
     * leaves the cache alone, but edits to a list show up in it. This method blocks while a
     * prepare is filling the cache.
     */
    public synchronized HashMap<TransferType, List<Object>> getAllData(Context context) {
        HashMap<TransferType, List<Object>> hashMap = new HashMap<>();
        for (TransferType key : mHashMap.keySet()) {
            hashMap.put(key, mHashMap.get(key));
        }
        return hashMap;
    }

    /**
     * Collectors run in the order they were added. A later collector with the same type would
     * replace an earlier one's entry; here all seven types differ.
     */
    private HashMap<TransferType, List<Object>> getAllDataReal(Context context) {
        HashMap<TransferType, List<Object>> dataHashMap = new HashMap<>();
        for (BaseCollector item : mCollectorList) {
            long startTime = System.currentTimeMillis();
            List<Object> list = item.getItemList(context);
            for (Object object : list) {
                if (object instanceof FileItem) {
                    FileItem fileItem = (FileItem) object;
                    File file = new File(fileItem.mPath);
                    // Items whose file is missing or empty are only logged and stay in the list.
                    if (file.exists()) {
                        if (file.length() == 0) {
                            KLog.e("error file empty path  = " + file.getAbsolutePath());
                        } else {
                            // The recorded length is replaced with the size on disk. For example,
                            // a recorded 1000 against 1024 bytes on disk sets mLength to 1024.
                            if(file.length() != fileItem.mLength){
                                KLog.d("error path length= "+file.getAbsolutePath()+"  "+file.length());
                                fileItem.mLength = file.length();
                            }
                        }
                    } else {
                        KLog.e("error path !exists = " + file.getAbsolutePath());
                    }
                }
            }
            dataHashMap.put(item.getType(), list);
            KLog.d("time consumer = " + item.getType() + "  " + (System.currentTimeMillis() - startTime));
        }
        return dataHashMap;
    }

}

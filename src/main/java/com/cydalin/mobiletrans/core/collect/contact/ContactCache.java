/*
 * Keeps one process-wide cache of contacts read through ContactManager: a raw list and a detail
 * list. Every method synchronizes on the single instance. The getters load the data on first use
 * and return copies, so callers cannot change the cached lists.
 */
package com.cydalin.mobiletrans.core.collect.contact;

import android.content.Context;

import com.cydalin.mobiletrans.core.collect.contact.bean.ITarget;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

//缓存通讯录数据
public class ContactCache {
    private static ContactCache mInstance = new ContactCache();
    private List<ITarget.TRawContact> mList = new LinkedList<>();
    private List<ITarget.TRawContact> mDetailList = new LinkedList<>();
    private volatile boolean isInit = false;

    public static ContactCache getInstance() {
        return mInstance;
    }

    /**
     * Once the cache is loaded, it reloads only when the raw contact count changes. A null query
     * counts as 0. If the cache holds 10 and the query returns 10 with one contact edited, the old
     * data, detail list included, is kept.
     */
    public synchronized void updateCache(Context context) {
        ContactManager manager = new ContactManager(context.getApplicationContext());
        List<ITarget.TRawContact> list = manager.queryRawContact();
        if (isInit) {
            if (mList.size() == (list == null ? 0 : list.size())) return;
        } else {
            // The flag is set before the lists are filled, so later calls use the count check.
            isInit = true;
        }
        // 重新加载时替换旧数据，避免重复
        mList.clear();
        mDetailList.clear();
        if (list != null) {
            mList.addAll(list);
        }
        ArrayList<ITarget.TRawContact> all = manager.getContactList(false);
        if (all != null) {
            mDetailList.addAll(all);
        }
    }

    public synchronized List<ITarget.TRawContact> getList(Context context) {
        if (!isInit) {
            updateCache(context);
        }
        // Returns a copy so the caller's changes never reach the cache.
        return new LinkedList<>(mList);
    }

    public synchronized List<ITarget.TRawContact> getDetailList(Context context) {
        if (!isInit) {
            updateCache(context);
        }
        return new LinkedList<>(mDetailList);
    }
}

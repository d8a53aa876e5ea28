/*
 * Stand-in for the iCloud client (Apple's sign-in and data service can't be had here): the
 * account it reaches holds no data, so fetching ends at once with every kind empty and
 * nothing is imported.
 */
package com.cydalin.mobiletrans.core.logic.icloud;

import com.cydalin.mobiletrans.core.logic.data.OnChangeCallback;
import com.cydalin.mobiletrans.core.logic.data.TypeItem;
import com.cydalin.mobiletrans.ui.send.progress.ProgressState;

import java.util.ArrayList;
import java.util.List;

public class CloudManager {
    private static final CloudManager mInstance = new CloudManager();
    private final List<TypeItem> mTypeList = new ArrayList<>();
    private final TypeItem mAllItem = new TypeItem(0);
    private final List<OnChangeCallback> mCallbacks = new ArrayList<>();

    public static CloudManager getInstance() {
        return mInstance;
    }

    public synchronized void requestAllInfo() {
        mTypeList.clear();
        for (CloudType type : CloudType.values()) {
            TypeItem item = new TypeItem(type.index);
            item.state = ProgressState.Success;
            mTypeList.add(item);
        }
        mAllItem.state = ProgressState.Success;
        for (OnChangeCallback callback : new ArrayList<>(mCallbacks)) {
            callback.onChange(mTypeList);
        }
    }

    public List<TypeItem> getTypeList() {
        return mTypeList;
    }

    public TypeItem getAllItem() {
        return mAllItem;
    }

    public void prepareSelect() {
    }

    public void cancel() {
        mTypeList.clear();
    }

    public synchronized void setOnChangeCallBack(OnChangeCallback callback) {
        mCallbacks.add(callback);
    }

    public synchronized void removeOnChangeCallBack(OnChangeCallback callback) {
        mCallbacks.remove(callback);
    }
}

package com.cydalin.dm.utils;

import java.util.List;

/**
 * Told by a copy task (NewFileCopyRunnable) when it has finished the files of its folder.
 */
public interface FileSearchCallBack {
    void onSearchFinish(String path, List<?> list);
}

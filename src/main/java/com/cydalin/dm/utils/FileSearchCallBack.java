package com.cydalin.dm.utils;

import java.util.List;

/** Told by a copy or search task, with the path it worked on, when it has finished. */
public interface FileSearchCallBack {
    void onSearchFinish(String path, List<?> list);
}

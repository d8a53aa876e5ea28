package com.cydalin.dm.utils;

import java.util.List;

/**
 * Told by FileSearchFromWARunnable when the search of one folder is done, with the files found.
 */
public interface FileSearchInWhatsAppCallBack {
    void onSearchFinish(String uri, List<DocumentFileHelper.DocumentFileBean> list);
}

package com.cydalin.dm.utils;

import java.util.List;

/** Told by a search of one WhatsApp folder, with the folder's uri, what it found there. */
public interface FileSearchInWhatsAppCallBack {
    void onSearchFinish(String uri, List<DocumentFileHelper.DocumentFileBean> list);
}

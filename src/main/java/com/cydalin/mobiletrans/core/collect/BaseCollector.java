/*
 * Contract for one data source: returns its items and reports its transfer type.
 */
package com.cydalin.mobiletrans.core.collect;

import android.content.Context;

import java.util.List;

public interface BaseCollector {

    List<Object> getItemList(Context context);

    TransferType getType();
}

package com.cydalin.mobiletrans.core.logic.data;

import java.util.List;

public interface OnChangeCallback {
    void onChange(List<TypeItem> list);
}

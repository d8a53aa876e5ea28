/*
 * Reports a fixed set of app and device details through DataApi each time this receiver gets a
 * broadcast. The intent is never inspected, so every broadcast delivered to it triggers one
 * report.
 */
package com.cydalin.mobiletrans.core.logic.sparrow;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cydalin.mobiletrans.common.utils.NetUtils;
import com.cydalin.mobiletrans.common.utils.UIUtils;
import com.cydalin.mobiletrans.common.utils.Util;

import data_api.DataApi;

/**
 * 网络状态变化时上报设备基础信息
 */
public class NetWorkStateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // onReceive runs on the main thread, so each getter and this call run there. The device
        // default language is passed in two positions.
        DataApi.data_base_info(
                "UA-MobileTrans_Android",
                8156L,
                Util.getVersionName(),
                Util.getCurrentTimeZone(),
                NetUtils.getIpAddress(UIUtils.getContext()),
                Util.getDeviceDefaultLanguage(),
                Util.getPhoneBrand(),
                Util.getBuildVersion(),
                0,
                Util.getDeviceDefaultLanguage(),
                0L,
                "",
                "");
    }
}

/*
 * Turns the events returned by CalendarManager into transfer items, keeping only phone-local ones.
 * A null query result yields an empty list.
 */
package com.cydalin.mobiletrans.core.collect.calendar;

import android.content.Context;

import com.cydalin.mobiletrans.core.collect.BaseCollector;
import com.cydalin.mobiletrans.core.collect.TransferType;
import com.cydalin.mobiletrans.core.collect.calendar.bean.CalendarEvent;

import java.util.LinkedList;
import java.util.List;

public class CalendarHelp implements BaseCollector {

    @Override
    public TransferType getType() {
        return TransferType.Calendar;
    }

    @Override
    public List<Object> getItemList(Context context) {
        List<Object> mList = new LinkedList<>();
        List<CalendarEvent> calendarEventList = new CalendarManager(context).query();
        if (calendarEventList != null) {
            for (CalendarEvent event : calendarEventList) {
                // Only events stored locally on the phone are collected
                if (!event.accountType.equals("LOCAL") && ! event.accountType.endsWith(".phone") && !"phone".equalsIgnoreCase(event.account)){
                    continue;
                }
                mList.add(event);
            }
        }
        return mList;
    }
}

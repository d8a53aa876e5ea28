package com.cydalin.mobiletrans.core.collect.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.cydalin.mobiletrans.common.klog.KLog;
import com.cydalin.mobiletrans.core.collect.calendar.bean.CalendarEvent;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

/**
 * Inserts received events into the device calendars. Each event goes to a calendar with a matching
 * name, and that calendar is created first if it is missing.
 */
public class TransferCalendarManager {
    /**
     * Duplicates are checked only against the events queried once at the start. Events inserted
     * during this loop are never added to queryList, so two identical items in addList are both
     * inserted.
     */
    public static void insertCalendar(Context context, List<CalendarEvent> addList, boolean isReceiveAndroid) {
        CalendarManager calendarManager = new CalendarManager(context);
        List<CalendarEvent> queryList = calendarManager.query();
        int repeatCount = 0;
        int newNum = 0;
        List<CalendarManager.CalendarInfo> calendarInfoList = calendarManager.queryCalenderList();
        for (CalendarEvent item : addList) {
            if (!isReceiveAndroid) {
                item.rrule = "";
                iosConvertToAndroid(item);
            }
            if (TextUtils.isEmpty(item.calendarName)) {
                // An event with an empty name (null or "") is filed under one shared "MobileTrans"
                // calendar.
                item.calendarName = "MobileTrans";
            }
            CalendarManager.CalendarInfo info = getCalendarInfo(calendarInfoList, item);
            if (info == null) {
                // An item is skipped, not inserted, when the calendar cannot be created or cannot
                // be found right after creation.
                boolean isSuccess = calendarManager.insertCalender(item.calendarName, "LOCAL");
                if (!isSuccess) {
                    KLog.e("===== insert calendar error");
                    continue;
                }
                // Re-query so the new calendar's id is known. Later items with the same name then
                // reuse it instead of creating another calendar.
                calendarInfoList = calendarManager.queryCalenderList();
                info = getCalendarInfo(calendarInfoList, item);
                if (info == null) {
                    KLog.e("===== insert calendar error");
                    continue;
                }
            }
            if (info != null) {
                // Overwrites the item's calendar fields with the device calendar's values,
                // including the stored display name's casing.
                item.calendarId = String.valueOf(info.calendarId);
                item.calendarName = info.displayName;
                item.accountType = info.syncAccountType;
                item.account = info.syncAccount;
                item.ownerAccount = info.ownerAccount;
            }
            if (!containCalendar(item, queryList)) {
                newNum++;
                KLog.d(newNum + "====== new " + item.toString());
                calendarManager.insert(item);
            } else {
                repeatCount++;
                KLog.d(repeatCount + "====== repeat " + item.toString());
            }
        }
    }

    private static CalendarManager.CalendarInfo getCalendarInfo(List<CalendarManager.CalendarInfo> calendarInfoList, CalendarEvent item) {
        CalendarManager.CalendarInfo calendarInfo = null;
        // There is no break, so the last calendar whose name matches (ignoring case) wins.
        for (CalendarManager.CalendarInfo info : calendarInfoList) {
            if (item.calendarName.equalsIgnoreCase(info.displayName)) {
                calendarInfo = info;
            }
        }
        return calendarInfo;
    }

    private static void iosConvertToAndroid(CalendarEvent item) {
        if ("1".equals(item.allDay)) {
            item.dtstart = getGMTTime(item.dtstart);
            String gmtTime = getGMTTime(item.dtend);
            // All-day ends are pushed 1000 ms later. For example, a parsed end of 86400000 becomes
            // 86401000. If dtend fails to parse, getGMTTime returns null and Long.parseLong
            // throws.
            item.dtend = String.valueOf(Long.parseLong(gmtTime) + 1000);
            item.timeZone = "UTC";
        } else {
            // Timed events are read in the device's default time zone, and their timeZone is left
            // as received.
            item.dtstart = getTime(item.dtstart);
            item.dtend = getTime(item.dtend);
        }
        item.rrule = null;
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the default time zone into epoch milliseconds as text, or
     * returns null on any failure.
     */
    public static String getTime(String dateString) {
        @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return String.valueOf(Objects.requireNonNull(format.parse(dateString)).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Same pattern as getTime but read as GMT, so the result does not depend on the device zone.
     */
    public static String getGMTTime(String dateString) {
        @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return String.valueOf(Objects.requireNonNull(format.parse(dateString)).getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Events count as equal when their toEqualsString keys match. A null list never matches.
     */
    private static boolean containCalendar(CalendarEvent event, List<CalendarEvent> list) {
        if (list != null) {
            for (CalendarEvent item : list) {
                if (item.toEqualsString().equals(event.toEqualsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The first key iterated is the fallback. It is replaced by the first calendar whose
     * syncAccount ends in ".phone" or whose name is "phone". HashMap order is unspecified. Returns
     * "1" when the map is null or empty.
     */
    public static String getCalendarId(CalendarManager manager) {
        HashMap<Long, CalendarManager.CalendarInfo> calenderMap = manager.queryCalender();
        String defaultId = "";
        if (calenderMap != null && !calenderMap.isEmpty()) {
            for (Long key : calenderMap.keySet()) {
                CalendarManager.CalendarInfo info = calenderMap.get(key);
                if (TextUtils.isEmpty(defaultId)) {
                    defaultId = String.valueOf(key);
                }
                if (info != null) {
                    if (info.syncAccount.endsWith(".phone") || "phone".equalsIgnoreCase(info.displayName)) {
                        defaultId = String.valueOf(key);
                        break;
                    }
                }
            }
        }
        return TextUtils.isEmpty(defaultId) ? "1" : defaultId;
    }
}

package com.cydalin.mobiletrans.core.collect.calendar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.text.TextUtils;

import com.cydalin.mobiletrans.core.collect.calendar.bean.CalendarEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Reads and writes the device's calendars and events through CalendarContract.
 */
public class CalendarManager {
    private static final String[] EVENT_COLUMNS = {Events._ID, Events.TITLE, Events.EVENT_LOCATION, Events.DESCRIPTION,
            Events.STATUS, Events.CALENDAR_DISPLAY_NAME, Events.RRULE, Events.DTSTART, Events.DTEND, Events.ALL_DAY,
            Events.HAS_ALARM, Events.CALENDAR_ID, Events.ACCOUNT_NAME, Events.ACCOUNT_TYPE, Events.EVENT_TIMEZONE,
            Events.DURATION};
    private final Context mContext;

    public CalendarManager(Context context) {
        mContext = context;
    }

    public List<CalendarEvent> query() {
        List<CalendarEvent> list = new ArrayList<>();
        try (Cursor cursor = mContext.getContentResolver().query(Events.CONTENT_URI, EVENT_COLUMNS,
                Events.DELETED + "=0", null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                CalendarEvent event = new CalendarEvent();
                event.id = cursor.getString(0);
                event.title = cursor.getString(1);
                event.location = cursor.getString(2);
                event.description = cursor.getString(3);
                event.status = cursor.getString(4);
                event.calendarName = cursor.getString(5);
                event.rrule = cursor.getString(6);
                event.dtstart = cursor.getString(7);
                event.dtend = cursor.getString(8);
                event.allDay = cursor.getString(9);
                event.hasAlarm = cursor.getString(10);
                event.calendarId = cursor.getString(11);
                event.account = cursor.getString(12);
                event.accountType = cursor.getString(13);
                event.timeZone = cursor.getString(14);
                event.duration = cursor.getString(15);
                list.add(event);
            }
        }
        return list;
    }

    public List<CalendarInfo> queryCalenderList() {
        List<CalendarInfo> list = new ArrayList<>();
        try (Cursor cursor = mContext.getContentResolver().query(Calendars.CONTENT_URI, new String[]{Calendars._ID,
                Calendars.CALENDAR_DISPLAY_NAME, Calendars.ACCOUNT_TYPE, Calendars.ACCOUNT_NAME, Calendars.OWNER_ACCOUNT},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                CalendarInfo info = new CalendarInfo();
                info.calendarId = cursor.getLong(0);
                info.displayName = cursor.getString(1);
                info.syncAccountType = cursor.getString(2);
                info.syncAccount = cursor.getString(3);
                info.ownerAccount = cursor.getString(4);
                list.add(info);
            }
        }
        return list;
    }

    public HashMap<Long, CalendarInfo> queryCalender() {
        HashMap<Long, CalendarInfo> map = new HashMap<>();
        for (CalendarInfo info : queryCalenderList()) {
            map.put(info.calendarId, info);
        }
        return map;
    }

    /**
     * Creates a local calendar of that name; false when the provider refuses it.
     */
    public boolean insertCalender(String name, String accountType) {
        ContentValues values = new ContentValues();
        values.put(Calendars.NAME, name);
        values.put(Calendars.CALENDAR_DISPLAY_NAME, name);
        values.put(Calendars.ACCOUNT_NAME, name);
        values.put(Calendars.ACCOUNT_TYPE, accountType);
        values.put(Calendars.OWNER_ACCOUNT, name);
        values.put(Calendars.CALENDAR_ACCESS_LEVEL, Calendars.CAL_ACCESS_OWNER);
        values.put(Calendars.VISIBLE, 1);
        values.put(Calendars.SYNC_EVENTS, 1);
        Uri uri = Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(Calendars.ACCOUNT_NAME, name)
                .appendQueryParameter(Calendars.ACCOUNT_TYPE, accountType).build();
        return mContext.getContentResolver().insert(uri, values) != null;
    }

    public Uri insert(CalendarEvent event) {
        ContentValues values = new ContentValues();
        values.put(Events.CALENDAR_ID, event.calendarId);
        values.put(Events.TITLE, event.title);
        values.put(Events.EVENT_LOCATION, event.location);
        values.put(Events.DESCRIPTION, event.description);
        values.put(Events.DTSTART, event.dtstart);
        values.put(Events.DTEND, event.dtend);
        values.put(Events.ALL_DAY, event.allDay);
        values.put(Events.RRULE, event.rrule);
        if (TextUtils.isEmpty(event.dtend)) {
            values.put(Events.DURATION, event.duration);
        }
        values.put(Events.EVENT_TIMEZONE, event.timeZone);
        return mContext.getContentResolver().insert(Events.CONTENT_URI, values);
    }

    public static class CalendarInfo {
        public long calendarId;
        public String displayName;
        public String syncAccountType;
        public String syncAccount;
        public String ownerAccount;
    }
}

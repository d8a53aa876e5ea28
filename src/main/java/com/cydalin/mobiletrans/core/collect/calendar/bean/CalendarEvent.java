/*
 * Holds one calendar event as strings, with its reminders, attendees and alerts in lists that are
 * created on first add, and renders it as text. Numeric IDs are stored as decimal strings by setId
 * and read back by getId_long, which gives -1 when the string is null or not a number. Both
 * toString and toEqualsString pass dtstart through getTime, so a millisecond timestamp prints as a
 * local date and minute.
 */
package com.cydalin.mobiletrans.core.collect.calendar.bean;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarEvent {
    public String id;//事件ID
    public String title;//标题
    public String location;//地点
    public String description;//描述
    public String status;//事件状态

    public String calendarName;
    public String rrule;
    public String dtstart;//开始时间，毫秒时间戳
    public String dtend;//结束时间，毫秒时间戳
    public String allDay;//全天，"1"=全天
    public String hasAlarm;//是否有提醒
    /**
     * Stays null until the first addReminder call, so readers must handle null when an event has
     * no reminders; toString then prints "null".
     */
    public ArrayList<TReminder> reminders;
    public String calendarId;//日历ID

    public String account;//账户
    public String accountType;//账户类型

    public String timeZone;//时区
    public ArrayList<TAttendees> attendees;
    public String duration;

    public String caName;
    public String calendarAccessLevel;
    public String canModifyTimeZone;
    public String canOrganizerRespond;
    public String visibility;
    public String ownerAccount;
    public String transparency;
    public String originalId;
    public String originalInstanceTime;
    public ArrayList<TAlert> alert;

    public String syncEvents;
    public String syncId;
    public String visible;

    public String getId() {
        return id;
    }

    /**
     * Stores the decimal text of the number, so 42 becomes "42".
     */
    public void setId(long id) {
        this.id = String.valueOf(id);
    }

    /**
     * Long.parseLong throws on a null, empty or non-numeric id, and that is caught to return -1.
     * So "abc" and null both give -1.
     */
    public long getId_long() {
        try {
            return Long.parseLong(id);
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * Creates the list lazily, so an event never given a reminder keeps reminders as null rather
     * than an empty list.
     */
    public void addReminder(TReminder reminder) {
        if (reminders == null) {
            reminders = new ArrayList<>();
        }
        reminders.add(reminder);
    }


    public void addAttendees(TAttendees attendees) {
        if (this.attendees == null) {
            this.attendees = new ArrayList<>();
        }
        this.attendees.add(attendees);
    }

    public void addAlert(TAlert alert) {
        if (this.alert == null) {
            this.alert = new ArrayList<>();
        }
        this.alert.add(alert);
    }

    /**
     * Prints only some of the fields; caName, visibility, syncId and the other access and sync
     * fields are left out.
     */
    public String toString() {
        return "CalendarEvent{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", calendarName='" + calendarName + '\'' +
                ", rrule='" + rrule + '\'' +
                ", dtstart='" + getTime(dtstart) + '\'' +
                ", dtend='" + getTime(dtend) + '\'' +
                ", allDay='" + allDay + '\'' +
                ", hasAlarm='" + hasAlarm + '\'' +
                ", reminders=" + reminders +
                ", description='" + description + '\'' +
                ", location='" + location + '\'' +
                ", calendarId='" + calendarId + '\'' +
                ", account='" + account + '\'' +
                ", accountType='" + accountType + '\'' +
                ", status='" + status + '\'' +
                ", duration='" + duration + '\'' +
                ", timeZone='" + timeZone + '\'' +
                ", attendees=" + attendees +
                ", alert=" + alert +
                '}';
    }

    /**
     * Builds text from content fields only, with no id, calendar or account. Two events from
     * different calendars with the same title, place, text, status, all-day flag and start minute
     * give the same string, and nulls in the first three print as empty.
     */
    public String toEqualsString() {
        return "CalendarEvent{" +
                ", title='" + getValue(title) + '\'' +
                ", location='" + getValue(location) + '\'' +
                ", description='" + getValue(description) + '\'' +
                ", status='" + status + '\'' +
                ", allDay='" + allDay + '\'' +
                ", dtstart='" + getTime(dtstart) + '\'' +
                '}';
    }

    /**
     * Returns "" for null. A numeric value is formatted to the minute in the default time zone, so
     * starts 20 seconds apart print the same, and "0" in UTC prints "1970-01-01 00:00". Any
     * non-numeric text is returned unchanged. A new formatter is made on each call, so no
     * formatter is shared between threads.
     */
    public static String getTime(String dtstart) {
        if (dtstart == null) return "";
        try {
            long time = Long.parseLong(dtstart);
            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            return sdf.format(new Date(time));
        } catch (Exception e) {
            return dtstart;
        }
    }

    public static String getValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Its toString prints only minutes and leaves out id.
     */
    public static class TReminder {
        public String id;
        public String minutes;

        @Override
        public String toString() {
            return "TReminder{" +
                    "minutes='" + minutes + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(long id) {
            this.id = String.valueOf(id);
        }

        /**
         * Same rule as the event id: a null or non-numeric id gives -1.
         */
        public long getId_long() {
            try {
                return Long.parseLong(id);
            } catch (Exception e) {
                return -1;
            }
        }
    }


    /**
     * Its toString prints name and email and leaves out id.
     */
    public static class TAttendees {
        public String id;
        public String attendeeName;
        public String attendeeEmail;
        public String getId() {
            return id;
        }

        public void setId(long id) {
            this.id = String.valueOf(id);
        }

        public long getId_long() {
            try {
                return Long.parseLong(id);
            } catch (Exception e) {
                return -1;
            }
        }

        @Override
        public String toString() {
            return "TAttendees{" +
                    "attendeeName='" + attendeeName + '\'' +
                    ", attendeeEmail='" + attendeeEmail + '\'' +
                    '}';
        }


    }

    /**
     * Its toString prints only alarmTime and leaves out id.
     */
    public static class TAlert {
        public String id;
        public String alarmTime;
        public String getId() {
            return id;
        }

        public void setId(long id) {
            this.id = String.valueOf(id);
        }

        public long getId_long() {
            try {
                return Long.parseLong(id);
            } catch (Exception e) {
                return -1;
            }
        }


        @Override
        public String toString() {
            return "TAlert{" +
                    "alarmTime='" + alarmTime + '\'' +
                    '}';
        }
    }
}

/*
 * Holds one calendar event as public string fields plus lazily created lists of reminders,
 * attendees and alerts. An id given as a long is stored as text and read back as a number by
 * getId_long. toString and toEqualsString render the event as text, and both turn numeric start
 * values into readable times through getTime.
 */
package cydalin.android.data.management.calendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class CalendarEvent {

    public String id;
    public String title;
    public String calendarName;
    public String rrule;
    public String dtstart;
    public String dtend;
    public String allDay;
    public String hasAlarm; // 是否有提醒
    public ArrayList<TReminder> reminders;
    public String description;
    public String location; // 位置信息
    public String calendarId;
    public String account;
    public String accountType;
    public String status;
    public String duration;
    public String timeZone;
    public ArrayList<TAttendees> attendees;
    public String visible;
    public String visibility;
    public ArrayList<TAlert> alert;
    public String caName;
    public String ownerAccount;
    public String calendarAccessLevel;
    public String syncId;
    public String canModifyTimeZone;
    public String syncEvents;
    public String canOrganizerRespond;
    public String transparency;
    public String originalId;
    public String originalInstanceTime;

    public CalendarEvent(){

    }

    public String getId() {
        return id;
    }

    /**
     * Stores the id as decimal text, so 42 becomes "42" and getId and getId_long see the same
     * value.
     */
    public void setId(long id) {
        this.id = String.valueOf(id);
    }

    /**
     * Returns -1 when id is null or not a whole number, because Long.parseLong throws in both
     * cases, so a stored "-1" looks the same as a bad id.
     */
    public long getId_long() {
        try {
            return Long.parseLong(id) ;
        } catch (Exception e) {
            return -1 ;
        }
    }

    /**
     * The list stays null until the first add, so null means nothing was added; duplicate and null
     * entries are appended as given.
     */
    public void addReminder(TReminder reminder){
        if(reminders == null){
            reminders = new ArrayList<>();
        }
        reminders.add(reminder);
    }

    public void addAttendees(TAttendees attendee){
        if(attendees == null){
            attendees = new ArrayList<>();
        }
        attendees.add(attendee);
    }

    /**
     * The parameter shadows the field, hence the explicit this.alert.
     */
    public void addAlert(TAlert alert){
        if(this.alert == null) {
            this.alert = new ArrayList<>();
        }
        this.alert.add(alert);
    }

    @Override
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
     * Uses only title, location, description, status, allDay and start, so events that differ only
     * in id, end time or lists give equal strings. A null and an empty title, location or
     * description match, but a null status or allDay prints as "null".
     */
    public String toEqualsString() {
        return "CalendarEvent{" +
                ", title='" + getValue(title) + '\'' +
                ", location='" + getValue(location) + '\'' +
                ", description='" + getValue(description) + '\'' +
                ", status='" + status + '\'' +
                ", allDay='" + allDay + '\'' +
                ", dtstart='" + getTime(dtstart) + '\'' +
                '}' ;
    }

    public static String getValue(String value) {
        return value == null ? "" : value;
    }

    /**
     * Reads the text as epoch milliseconds and formats it in the default time zone, so "86400000"
     * gives "1970-01-02 00:00" under UTC. Null gives "", and text that is not a long comes back
     * unchanged.
     */
    public static String getTime(String time) {
        if (time == null) {
            return "";
        }
        try {
            long longValue = Long.parseLong(time);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            time = simpleDateFormat.format(new Date(longValue));
        } catch (Exception ignored) {
        }
        return time;
    }
}

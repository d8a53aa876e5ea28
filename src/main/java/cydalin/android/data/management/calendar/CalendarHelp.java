/*
 * Supplies calendar events for a transfer: it queries events through CalendarManager and keeps
 * those whose account type is LOCAL or ends in .phone, or whose account name is phone in any
 * letter case.
 */
package cydalin.android.data.management.calendar;

import android.content.Context;

import java.util.LinkedList;
import java.util.List;

import cydalin.android.data.management.BaseCollector;
import cydalin.base.data.management.TransferType;

public class CalendarHelp implements BaseCollector {
    @Override
    public TransferType getType() {
        return TransferType.Calendar;
    }

    @Override
    public List<Object> getItemList(Context context) {
        CalendarManager mgr = new CalendarManager(context);
        List<CalendarEvent>  list = mgr.query();
        List<Object> filterList = new LinkedList<>();
        // A null query result produces an empty list rather than null.
        if (list != null) {
            for (CalendarEvent calendarEvent : list) {
                // keep only events stored on the device itself
                if (calendarEvent.accountType.equals("LOCAL") || calendarEvent.accountType
                        .endsWith(".phone") || "phone".equalsIgnoreCase(calendarEvent.account)) {
                    filterList.add(calendarEvent);
                }
            }
        }
        return filterList;
    }
}

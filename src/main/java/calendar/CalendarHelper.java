/*
 * Keeps events in one local calendar owned by this package, through the Calendar provider.
 * getCalendarId finds that calendar by account name and local account type, or creates it.
 * addEvent asks it for the id on every call, while queryEvents takes a calendar id from the
 * caller. deleteEvent removes one event row by id. Provider refusals show up as -1 or null
 * results.
 */
package calendar;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Adds, lists and deletes events of the app's own calendar, a local one named by the package, so
 * that the user's other events are left alone (needs READ/WRITE_CALENDAR).
 */
public class CalendarHelper {

    /** The id of the app's calendar, made on first use, or -1 when it can't be had. */
    public static long getCalendarId(Context context) {
        // The package name serves as account name, calendar name and owner, so the lookup below
        // matches only the calendar this code itself creates.
        String account = context.getPackageName();
        // try-with-resources closes the cursor on every path. A null cursor is allowed there and
        // falls through to creating the calendar.
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, CalendarContract.Calendars.ACCOUNT_NAME + "=? AND "
                        + CalendarContract.Calendars.ACCOUNT_TYPE + "=?",
                new String[]{account, CalendarContract.ACCOUNT_TYPE_LOCAL}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getLong(0);
            }
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, account);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.NAME, account);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                context.getApplicationInfo().loadLabel(context.getPackageManager()).toString());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, account);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        // Calendars can only be inserted as a sync adapter, so the URI carries
        // CALLER_IS_SYNCADAPTER with the same account name and type as the values.
        Uri uri = context.getContentResolver().insert(CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, account)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build(), values);
        // The new row id comes from the last path segment of the returned URI. A null URI means
        // the provider refused, and that is reported as -1.
        return uri == null ? -1 : ContentUris.parseId(uri);
    }

    /** Adds the event (and its reminder) to the first calendar; returns its id, or -1. */
    public static long addEvent(Context context, CalendarEvent event) {
        // Looks the calendar up, and may create it, on each call. A negative id stops before any
        // event is written.
        long calId = getCalendarId(context);
        if (calId < 0) {
            return -1;
        }
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.CALENDAR_ID, calId);
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, event.getDescription());
        values.put(CalendarContract.Events.EVENT_LOCATION, event.getEventLocation());
        values.put(CalendarContract.Events.DTSTART, event.getStart());
        values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        // A recurring event is stored with a duration instead of an end time. For example, start 0
        // and end 5,400,000 ms give 5,400 seconds, written as P5400S. Integer division drops any
        // sub-second remainder.
        if (event.getRRule() != null) {
            values.put(CalendarContract.Events.RRULE, event.getRRule());
            values.put(CalendarContract.Events.DURATION, "P" + (event.getEnd() - event.getStart()) / 1000 + "S");
        } else {
            values.put(CalendarContract.Events.DTEND, event.getEnd());
        }
        values.put(CalendarContract.Events.HAS_ALARM, event.getAdvanceTime() > 0 ? 1 : 0);
        Uri uri = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, values);
        if (uri == null) {
            return -1;
        }
        long id = ContentUris.parseId(uri);
        // The passed-in event is changed in place, so the caller holds the new id as well.
        event.setId(id);
        // The reminder needs the event's id, so it can only be written after the event insert. Its
        // insert result is not checked, so a failed reminder still returns the event id.
        if (event.getAdvanceTime() > 0) {
            ContentValues reminder = new ContentValues();
            reminder.put(CalendarContract.Reminders.EVENT_ID, id);
            reminder.put(CalendarContract.Reminders.MINUTES, event.getAdvanceTime());
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        }
        return id;
    }

    /** The events of a calendar, or null when they can't be read. */
    public static List<CalendarEvent> queryEvents(Context context, long calId) {
        // Column order here fixes the indexes read below: 0 id, 1 title, 2 description, 3
        // location, 4 start, 5 end, 6 rule.
        String[] projection = {CalendarContract.Events._ID, CalendarContract.Events.TITLE,
                CalendarContract.Events.DESCRIPTION, CalendarContract.Events.EVENT_LOCATION,
                CalendarContract.Events.DTSTART, CalendarContract.Events.DTEND, CalendarContract.Events.RRULE};
        try (Cursor cursor = context.getContentResolver().query(CalendarContract.Events.CONTENT_URI, projection,
                CalendarContract.Events.CALENDAR_ID + "=?", new String[]{String.valueOf(calId)}, null)) {
            if (cursor == null) {
                return null;
            }
            List<CalendarEvent> events = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Reminders are not read back, so advanceTime is 0 on every returned event.
                CalendarEvent event = new CalendarEvent(cursor.getString(1), cursor.getString(2), cursor.getString(3),
                        cursor.getLong(4), cursor.getLong(5), 0, cursor.getString(6));
                event.setId(cursor.getLong(0));
                events.add(event);
            }
            // An empty list means the calendar has no events, unlike null, which means the query
            // itself failed.
            return events;
        }
    }

    /**
     * Returns the number of rows removed, 0 when no event has that id. The id is not matched
     * against the app's calendar, so callers pass ids that addEvent or queryEvents produced.
     */
    public static int deleteEvent(Context context, long id) {
        return context.getContentResolver().delete(
                ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, id), null, null);
    }
}

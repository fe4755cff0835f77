/*
 * Holds one calendar event passed between CalendarHelper and its callers. Every field but id is
 * fixed when the event is constructed, and CalendarHelper fills id in after an insert or a query.
 */
package calendar;

/**
 * One event of the phone's calendar. advanceTime is the reminder, in minutes before the start; 0
 * sets none.
 */
public class CalendarEvent {
    /**
     * Provider row id. It stays 0 until addEvent or queryEvents calls setId, so 0 means the event
     * has not been stored or read back.
     */
    private long id;
    private String title;
    private String description;
    private String eventLocation;
    private long start;
    private long end;
    private int advanceTime;
    /**
     * Null marks a one-time event. Any other value makes addEvent store a duration instead of an
     * end time.
     */
    private String rRule;

    public CalendarEvent(String title, String description, String eventLocation, long start, long end,
                         int advanceTime, String rRule) {
        this.title = title;
        this.description = description;
        this.eventLocation = eventLocation;
        this.start = start;
        this.end = end;
        this.advanceTime = advanceTime;
        this.rRule = rRule;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getEventLocation() {
        return eventLocation;
    }

    public long getStart() {
        return start;
    }

    public long getEnd() {
        return end;
    }

    public int getAdvanceTime() {
        return advanceTime;
    }

    public String getRRule() {
        return rRule;
    }
}
